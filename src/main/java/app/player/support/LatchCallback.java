package app.player.support;

/**
 * A waiter released by success, failure or an explicit release.
 */
public interface LatchCallback extends Releasable {
}
