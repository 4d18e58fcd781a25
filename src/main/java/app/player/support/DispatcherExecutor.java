/*
 * Adapts a coroutine dispatcher to java.util.concurrent.Executor, so code that accepts an Executor
 * can run its work on that dispatcher.
 */
package app.player.support;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherExecutor implements Executor {
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(Runnable command) {
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // The dispatcher is asked with an empty context; when it reports that no dispatch is
        // needed, the command runs synchronously on the calling thread.
        if (dispatcher.isDispatchNeeded(emptyCoroutineContext)) {
            this.dispatcher.dispatch(emptyCoroutineContext, command);
        } else {
            command.run();
        }
    }

    @Override
    public String toString() {
        // Reports the dispatcher's own description.
        return this.dispatcher.toString();
    }
}
