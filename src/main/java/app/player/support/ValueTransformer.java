/*
 * One-method contract whose transform takes a coroutine Continuation and returns an Object.
 */
package app.player.support;

import kotlin.coroutines.Continuation;

public interface ValueTransformer {
    Object transform(Continuation continuation);
}
