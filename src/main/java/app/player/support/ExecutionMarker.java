package app.player.support;

/**
 * Declares no members; it only tags DownstreamSubscriber implementers.
 */
public interface ExecutionMarker extends DownstreamSubscriber {


}
