/*
 * Encodes and decodes long arrays element by element for the PrimitiveArrayCodec base, which
 * supplies the descriptor used on every encoder and decoder call. Decoding appends into a
 * GrowableLongArray builder one value at a time, and encoding writes the first given count of
 * values together with their indexes.
 */
package app.player.support;

public final class LongArraySerializer extends PrimitiveArrayCodec {
    /**
     * Shared instance built with LongElementSerializer.INSTANCE as its element serializer.
     */
    public static final LongArraySerializer instance = new LongArraySerializer(LongElementSerializer.INSTANCE);

    @Override
    public final int sizeOf(Object obj) {
        long[] values = (long[]) obj;
        NullChecks.checkParameter(values, "<this>");
        return values.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int i, Object obj) {
        GrowableLongArray builder = (GrowableLongArray) obj;
        NullChecks.checkParameter(builder, "builder");
        long decodeLongElement = decoder.decodeLongElement(descriptor, i);
        // Capacity is ensured before the write at builder.size; for example, with size 3 the value
        // goes to index 3 and size becomes 4.
        ArrayBuilderSupport.ensureCapacity(builder);
        long[] values = builder.values;
        int i2 = builder.size;
        builder.size = i2 + 1;
        values[i2] = decodeLongElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = (long[]) obj;
        NullChecks.checkParameter(values, "<this>");
        return new GrowableLongArray(values);
    }

    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object obj, int i) {
        long[] values = (long[]) obj;
        NullChecks.checkParameter(encoder, "encoder");
        NullChecks.checkParameter(values, "content");
        // The count i must not exceed values.length, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeLongElement(descriptor, i2, values[i2]);
        }
    }

    public LongArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }
}
