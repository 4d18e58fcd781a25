package app.player.support;

/**
 * A link in a chain of type listeners (MultiCallbackHolder.propagateType walks it).
 */
public interface TypeListener {
}
