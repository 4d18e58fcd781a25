package app.player.support;

/**
 * Applies a two-argument function to a two-element array.
 */
public interface PairCombiner extends MappingFunction {
}
