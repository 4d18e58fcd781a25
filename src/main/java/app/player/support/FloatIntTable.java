/*
 * Pairs float keys with int colors in parallel arrays and resamples the table at new positions.
 * Colors that fall between keys are blended in linear light through ColorInterpolator. equals and
 * hashCode compare both arrays by content.
 */
package app.player.support;

import java.util.Arrays;

public class FloatIntTable {
    /**
     * Must be in ascending order for the binary search in interpolate to work; values[i] belongs
     * to keys[i].
     */
    public final float[] keys;
    public final int[] values;

    /**
     * Copies element by element into this table's own arrays, with the count taken from the source
     * values array. A source longer than this table throws ArrayIndexOutOfBoundsException.
     */
    public final void copyFrom(FloatIntTable floatIntTable) {
        for (int i = 0; i < floatIntTable.values.length; i++) {
            float f = floatIntTable.keys[i];
            this.keys[i] = f;
            this.values[i] = floatIntTable.values[i];
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FloatIntTable floatIntTable = (FloatIntTable) obj;
        return Arrays.equals(this.keys, floatIntTable.keys) && Arrays.equals(this.values, floatIntTable.values);
    }

    @Override
    public final int hashCode() {
        // Hashes both arrays by content, which matches the content comparison in equals.
        return Arrays.hashCode(this.values) + (Arrays.hashCode(this.keys) * 31);
    }

    public FloatIntTable(float[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }

    public final FloatIntTable interpolate(float[] positions) {
        int[] colors = new int[positions.length];
        for (int i = 0; i < positions.length; i++) {
            float f = positions[i];
            int binarySearch = Arrays.binarySearch(this.keys, f);
            if (binarySearch >= 0) {
                colors[i] = this.values[binarySearch];
            } else {
                // On a miss, binarySearch returns minus the insertion point minus 1, and this
                // recovers the insertion point. A position before the first key clamps to the
                // first color, and one past the last key clamps to the last color.
                int shifted = binarySearch + 1;
                int insertionPoint = -shifted;
                if (insertionPoint == 0) {
                    colors[i] = this.values[0];
                } else if (insertionPoint == this.values.length) {
                    colors[i] = this.values[this.values.length - 1];
                } else {
                    int lower = insertionPoint - 1;
                    float lowerKey = this.keys[lower];
                    // Between two keys, the fraction is the position's share of the gap. For
                    // example, with keys 0 and 1 and a position of 0.25, the blend is a quarter of
                    // the way from values[lower] to values[insertionPoint].
                    colors[i] = ColorInterpolator.blendColors((f - lowerKey) / (this.keys[insertionPoint] - lowerKey), this.values[lower], this.values[insertionPoint]);
                }
            }
        }
        // The new table keeps the caller's positions array itself as its keys.
        return new FloatIntTable(positions, colors);
    }
}
