package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * A value animated over a non-empty keyframe list: setProgress moves it along, getValue gives the
 * value there, and a ParamCompute set through setValueCallback may supply the value instead.
 */
public abstract class BaseAnimation {
    public final KeyframeValueHolder keyframes;
    public ParamCompute paramCompute;
    public float overallProgress;

    public BaseAnimation(List<Keyframe> keyframes) {
        this.keyframes = keyframes.size() == 1 ? new SingleKeyframeValue(keyframes) : new KeyframeSequence(keyframes);
        this.overallProgress = this.keyframes.getStartProgress();
    }

    public void setValueCallback(ParamCompute paramCompute) {
        this.paramCompute = paramCompute;
    }

    /** Progress is kept within the span of the keyframes. */
    public void setProgress(float progress) {
        this.overallProgress = Math.max(keyframes.getStartProgress(), Math.min(progress, keyframes.getEndProgress()));
        keyframes.updateKeyframe(this.overallProgress);
    }

    /** Linear progress through the current keyframe: 0 at its start, 1 at its end. */
    public float currentProgress() {
        Keyframe keyframe = keyframes.getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0.0f;
        }
        return (overallProgress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /** The value at the current progress, eased by the keyframe's interpolators. */
    public Object getValue() {
        Keyframe keyframe = keyframes.getCurrentKeyframe();
        float linear = currentProgress();
        float progress = keyframe.interpolator == null ? linear : keyframe.interpolator.getInterpolation(linear);
        if (keyframe.xInterpolator != null && keyframe.yInterpolator != null) {
            return interpolate(keyframe, progress, keyframe.xInterpolator.getInterpolation(linear), keyframe.yInterpolator.getInterpolation(linear));
        }
        return getValue(keyframe, progress);
    }

    public abstract Object getValue(Keyframe keyframe, float progress);

    /** Form with separate x and y progress; values without two axes use progress alone. */
    public Object interpolate(Keyframe keyframe, float progress, float xProgress, float yProgress) {
        return getValue(keyframe, progress);
    }
}
