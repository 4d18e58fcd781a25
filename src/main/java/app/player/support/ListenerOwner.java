package app.player.support;

/**
 * Something listeners can be attached to.
 */
public interface ListenerOwner {
}
