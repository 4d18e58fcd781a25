package app.player.support;

public abstract class AnimationCurves {

    public static final LazyValue DEFAULT_CURVE;
    public static final LazyValue FAST_CURVE;
    public static final LazyValue OUTGOING_CURVE;

    static {
        // Each curve is built on first access rather than at class load.
        LazyUtils.lazyOf(new CurveInitializer(3));
        DEFAULT_CURVE = LazyUtils.lazyOf(new CurveInitializer(0));
        FAST_CURVE = LazyUtils.lazyOf(new CurveInitializer(1));
        int defaultValue = AnimationDefaults.defaultValue;
        OUTGOING_CURVE = LazyUtils.lazyOf(new CurveInitializer(2));
    }
}
