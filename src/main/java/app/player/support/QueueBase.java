package app.player.support;

public interface QueueBase {
}
