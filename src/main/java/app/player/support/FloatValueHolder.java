/*
 * Float value that can be read and set, on top of FloatAnimatable.
 */
package app.player.support;

public interface FloatValueHolder extends FloatAnimatable {
  float getValue();

  void setValue(float value);
}
