/*
 * Adapts a Kotlin one-argument function into a ThrowableHandler, forwarding each handled throwable
 * to it.
 */
package app.player.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ExceptionCallback extends ThrowableHandler {
    public final Function1 callback;

    public ExceptionCallback(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        // The cast throws ClassCastException for a non-Throwable argument; the bridge then returns
        // Kotlin Unit.
        this.invoke(((Throwable)value));
        return Unit.INSTANCE;
    }

    @Override
    public void invoke(Throwable throwable) {
        this.callback.invoke(throwable);
    }
}
