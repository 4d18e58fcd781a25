/*
 * Computes a value for each record, in one of two ways chosen by mode.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

public final class ScaledValueMapper extends ParamCompute {

    public final int mode;

    public final Object source;

    public ScaledValueMapper(Object source, int mode) {
        super();
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object compute(Record record) {
        switch (mode) {
            case 0:
                // Maps a 0..100 value onto 0..255.
                Float value = (Float) ((ParamCompute) source).compute(record);
                // In mode 0, source must be a ParamCompute that yields a Float; for example 100
                // becomes 255 and 40 becomes 102, while a null result stays null.
                return value != null ? Float.valueOf(value.floatValue() * 2.55F) : null;
            default:
                // Any other mode treats source as a function of the record and checks only that
                // the record is not null before calling it.
                Intrinsics.checkNotNullParameter(record, "frameInfo");
                return ((Function1) source).invoke(record);
        }
    }
}
