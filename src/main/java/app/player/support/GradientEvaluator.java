/*
 * Interpolates gradient keyframes, each a table of float stop positions and int colors, into one
 * reused output table. The constructor sizes that cache to the longest start table found among the
 * keyframes. getValue overwrites the cache on every call and returns it, so a value returned
 * earlier changes on the next call.
 */
package app.player.support;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class GradientEvaluator extends BaseAnimation {
    public final FloatIntTable cachedGradient;

    public GradientEvaluator(List<Keyframe> list) {
        super(list);
        // Null start values are skipped, and if no keyframe has a start table the cache has length
        // zero.
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            FloatIntTable floatIntTable = (FloatIntTable) list.get(i2).startValue;
            if (floatIntTable != null) {
                i = Math.max(i, floatIntTable.values.length);
            }
        }
        this.cachedGradient = new FloatIntTable(new float[i], new int[i]);
    }

    @Override // app.player.support.BaseAnimation
    public final Object getValue(Keyframe keyframe, float f) {
        FloatIntTable floatIntTable = (FloatIntTable) keyframe.startValue;
        FloatIntTable floatIntTable2 = (FloatIntTable) keyframe.endValue;
        FloatIntTable floatIntTable3 = this.cachedGradient;
        float[] fArr = floatIntTable3.keys;
        int[] iArr = floatIntTable3.values;
        // Equal start and end tables, or a progress at or beyond either end, just copy one side
        // into the cache.
        if (!floatIntTable.equals(floatIntTable2)) {
            if (f <= 0.0f) {
                floatIntTable3.copyFrom(floatIntTable);
                return floatIntTable3;
            } else if (f >= 1.0f) {
                floatIntTable3.copyFrom(floatIntTable2);
                return floatIntTable3;
            } else {
                int[] iArr2 = floatIntTable.values;
                // Stops are blended pair by pair only when both sides have the same count;
                // otherwise an IllegalArgumentException reports both lengths.
                if (iArr2.length == floatIntTable2.values.length) {
                    for (int i = 0; i < iArr2.length; i++) {
                        float[] fArr2 = floatIntTable.keys;
                        float[] fArr3 = floatIntTable2.keys;
                        // The position is a linear blend, so at f = 0.25 positions 0.2 and 0.6
                        // give 0.3; colors go through ColorInterpolator.blendColors.
                        fArr[i] = com.airbnb.lottie.utils.MiscUtils.lerp(fArr2[i], fArr3[i], f);
                        iArr[i] = ColorInterpolator.blendColors(f, iArr2[i], floatIntTable2.values[i]);
                    }
                    // When the cache is longer than this gradient, the extra slots repeat the last
                    // stop; for example 3 stops in a 5-slot cache fill slots 3 and 4 with stop 2's
                    // position and color.
                    for (int length = iArr2.length; length < fArr.length; length++) {
                        fArr[length] = fArr[iArr2.length - 1];
                        iArr[length] = iArr[iArr2.length - 1];
                    }
                    return floatIntTable3;
                }
                StringBuilder sb = new StringBuilder("Cannot interpolate between gradients. Lengths vary (");
                sb.append(iArr2.length);
                sb.append(" vs ");
                throw new IllegalArgumentException(sb.append(floatIntTable2.values.length).append(")").toString());
            }
        }
        floatIntTable3.copyFrom(floatIntTable);
        return floatIntTable3;
    }
}
