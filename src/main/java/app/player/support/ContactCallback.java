package app.player.support;

/**
 * Listener of the contact field of LybContactView; TextChangeWatcher reaches the form through it.
 */
public interface ContactCallback {
}
