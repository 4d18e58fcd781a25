package app.player.support;

import kotlin.jvm.functions.Function1;

/** A handler that is given a Throwable; ExceptionCallback forwards it to a function. */
public abstract class ThrowableHandler implements Function1 {
    public abstract void invoke(Throwable throwable);
}
