package app.player.support;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * The shared Rx schedulers, under the names the callers use: single, computation, io,
 * trampoline and new thread.
 */
public abstract class AnimationCurves {

    public static final Scheduler SLOW_CURVE;
    public static final Scheduler DEFAULT_CURVE;
    public static final Scheduler FAST_CURVE;
    public static final Scheduler STANDARD_CURVE;
    public static final Scheduler OUTGOING_CURVE;

    static {
        SLOW_CURVE = Schedulers.single();
        DEFAULT_CURVE = Schedulers.computation();
        FAST_CURVE = Schedulers.io();
        STANDARD_CURVE = Schedulers.trampoline();
        OUTGOING_CURVE = Schedulers.newThread();
    }
}
