package app.player.support;

/**
 * The filter a CombinedRequest of kind 2 holds.
 */
public interface RequestFilter {
}
