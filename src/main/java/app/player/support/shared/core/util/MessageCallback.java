package app.player.support.shared.core.util;

/**
 * Listener of the message field of LybMessageView; TextChangeWatcher reaches the form through it.
 */
public interface MessageCallback {
}
