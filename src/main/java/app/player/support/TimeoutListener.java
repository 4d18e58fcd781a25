package app.player.support;

public interface TimeoutListener {
    void onTimeout(long index);
}
