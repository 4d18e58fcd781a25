package app.player.support;

/**
 * Listener of a string request; StringResultListenerImpl carries its callback.
 */
public interface StringResultListener {
}
