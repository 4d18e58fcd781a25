package app.player.support;

public final class ExceptionCallback extends ThrowableHandler {
    public final ObjectFunction callback;

    public ExceptionCallback(ObjectFunction callback) {
        this.callback = callback;
    }

    /**
     * This generic entry point casts the argument to Throwable, so any other type throws
     * ClassCastException. It always returns VoidValue.INSTANCE.
     */
    @Override
    public Object invoke(Object value) {
        this.invoke(((Throwable)value));
        return VoidValue.INSTANCE;
    }

    @Override
    public void invoke(Throwable throwable) {
        this.callback.invoke(throwable);
    }
}
