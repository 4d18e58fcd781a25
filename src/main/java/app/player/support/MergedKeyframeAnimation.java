/*
 * Animation over gradient keyframes that first gives each keyframe's start and end tables one
 * shared set of stop positions, then evaluates them with GradientEvaluator. The constructor
 * rewrites the given list in place, so the list must be mutable and callers see the replaced
 * keyframes.
 */
package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.Arrays;
import java.util.List;

public class MergedKeyframeAnimation extends BaseKeyframeAnimation {
    public MergedKeyframeAnimation(List<Keyframe> keyframes) {
        super(keyframes);
        // Keyframes whose gradients have a different stop count are resampled onto the union of both stop positions.
        for (int i = 0; i < keyframes.size(); ++i) {
            Keyframe keyframe = keyframes.get(i);
            final FloatIntTable startValue = (FloatIntTable)keyframe.startValue;
            final FloatIntTable endValue = (FloatIntTable)keyframe.endValue;
            if (startValue != null && endValue != null) {
                // Tables of equal length are left as they are, even if their positions differ.
                if (startValue.keys.length != endValue.keys.length) {
                    final float[] startPositions = startValue.keys;
                    final float[] endPositions = endValue.keys;

                    int totalLength = startPositions.length + endPositions.length;
                    int colorLength = 0;

                    float[] mergedPositions = new float[totalLength];
                    System.arraycopy(startPositions, 0, mergedPositions, 0, startPositions.length);
                    System.arraycopy(endPositions, 0, mergedPositions, startPositions.length, endPositions.length);

                    // Sorting puts duplicates side by side so the single pass below can drop them.
                    // Example: start keys [0, 0.5, 1] and end keys [0, 1] give [0, 0, 0.5, 1, 1].
                    Arrays.sort(mergedPositions);

                    // NaN is unequal to every float, so the first position is always kept; the
                    // example compacts to [0, 0.5, 1] with colorLength 3.
                    float previousPos = Float.NaN;
                    for (int colorIndex = 0; colorIndex < totalLength; colorIndex++) {
                        float pos = mergedPositions[colorIndex];
                        if (pos != previousPos) {
                            mergedPositions[colorLength] = pos;
                            colorLength++;
                            previousPos = mergedPositions[colorIndex];
                        }
                    }
                    final float[] positions = Arrays.copyOfRange(mergedPositions, 0, colorLength);
                    final FloatIntTable upscaledStartValue = startValue.interpolate(positions);
                    final FloatIntTable upscaledEndValue = endValue.interpolate(positions);
                    keyframe = keyframe.copyWith(upscaledStartValue, upscaledEndValue);
                }
            }
            // Every index is written back, including keyframes that were not changed.
            keyframes.set(i, keyframe);
        }
    }

    @Override
    public final BaseAnimation createAnimation() {
        return new GradientEvaluator((List) keyframes);
    }
}
