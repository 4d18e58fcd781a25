/*
 * Static helpers: one builds a CancellationException that carries both a message and a cause, the
 * other attaches one throwable to another as suppressed through Kotlin's addSuppressed.
 */
package app.player.support;

import java.util.concurrent.CancellationException;

public abstract class CoroutineExceptionsKt {
    public static final CancellationException CancellationException(String message, Throwable cause) {
        CancellationException exception = new CancellationException(message);
        // CancellationException has no constructor taking a cause, so the cause is attached
        // afterwards with initCause.
        exception.initCause(cause);
        return exception;
    }

    public static final void addSuppressedThrowable(Throwable throwable, Throwable exception) {
        kotlin.ExceptionsKt.addSuppressed(throwable, exception);
    }

}
