package app.player.support;

/**
 * Single-method interface, so it can be implemented with a lambda.
 */
public interface Subscribable {

    public abstract void subscribe(DownstreamSubscriber ds);
}
