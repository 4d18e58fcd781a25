package app.player.support;

/**
 * A listener kept by a ListenerRegistry.
 */
public interface Listener {
}
