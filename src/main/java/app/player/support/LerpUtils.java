package app.player.support;

/**
 * Linear interpolation in the (end, start, fraction, base) form the colour and point evaluators call.
 */
public final class LerpUtils {
    private LerpUtils() {
    }

    /** base + (end - start) * fraction; with base == start this moves from start towards end. */
    public static float lerp(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
