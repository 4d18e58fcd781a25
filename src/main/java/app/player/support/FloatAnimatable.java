package app.player.support;

/**
 * Marker for objects with one animatable float (FloatValueHolder adds the value accessors).
 */
public interface FloatAnimatable {
}
