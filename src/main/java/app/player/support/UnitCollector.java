/*
 * Flow that emits no values: collect returns Unit at once, so collectors finish immediately;
 * INSTANCE is shared.
 */
package app.player.support;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class UnitCollector implements Flow {
    public static final UnitCollector INSTANCE = new UnitCollector();

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
