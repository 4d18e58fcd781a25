package app.player.support;

/**
 * Ignores the collector, emits nothing and returns Unit at once. One shared instance.
 */
public final class UnitCollector implements Flow {
    public static final UnitCollector INSTANCE = new UnitCollector();

    @Override
    public Object collect(FlowCollector flowCollector, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
