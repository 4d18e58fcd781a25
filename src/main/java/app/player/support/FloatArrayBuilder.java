/*
 * Growable float buffer seeded with a full array whose length becomes the size; capacity grows by
 * doubling and toArray returns a copy trimmed to size.
 */
package app.player.support;

import java.util.Arrays;

public final class FloatArrayBuilder extends PrimitiveBuilder {
    public float[] data;
    public int size;

    public FloatArrayBuilder(float[] bufferWithData) {
        Checks.checkParameterNotNull(bufferWithData, "bufferWithData");
        this.data = bufferWithData;
        this.size = bufferWithData.length;
        // Reallocates only when the seed has fewer than 10 slots.
        ensureCapacity(10);
    }

    @Override
    public final Object toArray() {
        float[] copied = Arrays.copyOf(data, size);
        Checks.checkExpressionNotNull(copied, "copyOf(...)");
        return copied;
    }

    @Override
    public final int getSize() {
        return size;
    }

    @Override
    public final void ensureCapacity(int i) {
        float[] fArr = this.data;
        if (fArr.length < i) {
            int doubled = fArr.length * 2;
            // Takes the larger of the request and double the length: length 4 asked for 10 gives
            // 10, asked for 6 gives 8.
            float[] copied = Arrays.copyOf(fArr, i < doubled ? doubled : i);
            Checks.checkExpressionNotNull(copied, "copyOf(...)");
            data = copied;
        }
    }
}
