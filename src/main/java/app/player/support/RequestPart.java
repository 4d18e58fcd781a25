package app.player.support;

/**
 * One part of a CombinedRequest.
 */
public interface RequestPart {
}
