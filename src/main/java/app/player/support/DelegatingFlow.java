/*
 * Flow that collects its source through a wrapper built around the caller's collector.
 */
package app.player.support;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DelegatingFlow implements ValueFlow {
    public final ValueFlow source;

    public DelegatingFlow(ValueFlow source) {
        this.source = source;
    }

    @Override
    public final Object collect(ValueCollector collector, SuspendContinuation continuation) {
        // wrap the collector and collect the source through it
        coil.compose.d wrapped = new coil.compose.d(collector);
        Object result = this.source.collect(wrapped, continuation);
        // A suspended source is reported as suspended so the coroutine resumes later; otherwise
        // collection ended and Unit is returned.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitValue.INSTANCE;
    }
}
