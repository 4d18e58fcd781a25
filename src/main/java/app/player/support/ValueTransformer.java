package app.player.support;

/**
 * Single-method contract mapping a suspend continuation to a result object.
 */
public interface ValueTransformer {
    Object transform(SuspendContinuation continuation);
}
