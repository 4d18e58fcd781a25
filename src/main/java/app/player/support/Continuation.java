/*
 * Interface for a resumable computation that exposes its coroutine context and accepts a result.
 */
package app.player.support;

import kotlin.coroutines.CoroutineContext;

public interface Continuation<T> {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
