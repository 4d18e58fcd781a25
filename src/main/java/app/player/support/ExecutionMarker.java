package app.player.support;

import io.reactivex.FlowableSubscriber;

/**
 * Declares no members; it only tags FlowableSubscriber implementers.
 */
public interface ExecutionMarker<T> extends FlowableSubscriber<T> {


}
