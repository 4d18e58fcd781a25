package app.player.support;

/**
 * Holds the next listener of a type-listener chain.
 */
public class ListenerHost {
    public TypeListener listener;
}
