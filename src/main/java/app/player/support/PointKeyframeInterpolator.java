/*
 * Interpolates between PointF keyframe values. A parameter override can supply the value;
 * otherwise x and y are interpolated separately and written into one shared point.
 */
package app.player.support;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Interpolates {@link PointF} keyframe values, reusing a single point instance.
 */
public class PointKeyframeInterpolator extends BaseAnimation {

    public final PointF point = new PointF();

    public PointKeyframeInterpolator(List<Keyframe> keyframes) {
        super(keyframes);
    }

    @Override
    public final Object getValue(Keyframe keyframe, final float steroidalProgress) {
        // Passes the same progress as the linear and hermite progress, so both axes follow the
        // same curve.
        return interpolate(keyframe, steroidalProgress, steroidalProgress, steroidalProgress);
    }

    @Override
    public final PointF interpolate(Keyframe keyframe,
                             final float steroidalProgress,
                             final float linearProgress,
                             final float hermiteProgress) {
        if (keyframe.startValue == null
                || keyframe.endValue == null) {
            // Both endpoints are needed for interpolation, so a keyframe missing either fails
            // immediately.
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF start = (PointF) keyframe.startValue;
        PointF end = (PointF) keyframe.endValue;


        ParamCompute paramCompute = this.paramCompute;
        if (paramCompute != null) {
            // A non-null override value is returned as it is and the shared point is left
            // untouched; a null falls back to the interpolation below.
            PointF value = (PointF) paramCompute.evaluate(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    start, end,
                    steroidalProgress,
                    currentProgress(),
                    overallProgress);
            if (value != null) {
                return value;
            }
        }
        // x uses linearProgress and y uses hermiteProgress, so the two axes can follow different
        // easing.
        float x = LerpUtils.lerp(end.x, start.x, linearProgress, start.x);
        float y = LerpUtils.lerp(end.y, start.y, hermiteProgress, start.y);
        PointF point = this.point;
        point.set(x, y);
        // The same instance is returned on every call and overwritten by the next one, so callers
        // that keep the value must copy it.
        return point;
    }
}
