package app.player.support;

public interface TimeoutBaseListener {
}
