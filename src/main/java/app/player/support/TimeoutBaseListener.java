package app.player.support;

public interface TimeoutBaseListener {
    void onTimeout(long index);
}
