package app.player.support;

import com.airbnb.lottie.value.Keyframe;

/**
 * Finds the keyframe of an animation's keyframe list that the current progress falls in.
 */
public interface KeyframeValueHolder {
    boolean isEmpty();

    Keyframe getCurrentKeyframe();

    /** Moves to the keyframe of progress; true when the value may have changed. */
    boolean updateKeyframe(float progress);

    /** True when neither the keyframe nor the progress changed since the last call. */
    boolean isSameProgress(float progress);

    float getStartProgress();

    float getEndProgress();
}
