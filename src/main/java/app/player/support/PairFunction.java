package app.player.support;

/**
 * A function of two values.
 */
public interface PairFunction {
    Object apply(Object first, Object second);
}
