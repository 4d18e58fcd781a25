/*
 * Serializes int arrays element by element through the hooks of ArrayElementSerializer. sizeOf and
 * writeContent drive encoding, while toBuilder, readElement and the accumulator rebuild an array
 * during decoding.
 */
package app.player.support;

public final class IntArraySerializer extends ArrayElementSerializer {
    public static final IntArraySerializer INSTANCE;

    static {
        IntArraySerializer serializer = new IntArraySerializer(IntSerializers.DEFAULT);
        INSTANCE = serializer;
    }

    public IntArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int sizeOf(Object array) {
        return ((int[])array).length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        IntArrayAccumulator accumulator = (IntArrayAccumulator) builder;
        int value = decoder.decodeIntElement(descriptor, index);
        // Capacity is ensured before the write so the buffer index stays in range; with position
        // 3, the value lands in buffer[3] and position becomes 4.
        PrimitiveBuilder.ensureCapacity(accumulator);
        int position = accumulator.position;
        accumulator.position = position + 1;
        accumulator.buffer[position] = value;
    }

    @Override
    public final Object toBuilder(Object array) {
        return new IntArrayAccumulator(((int[])array));
    }

    @Override
    public final Object empty() {
        return new int[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object content, int size) {
        // Writes elements 0 to size-1; a size larger than the array length throws
        // ArrayIndexOutOfBoundsException.
        for(int i = 0; i < size; ++i) {
            encoder.encodeIntElement(descriptor, i, ((int[])content)[i]);
        }
    }
}
