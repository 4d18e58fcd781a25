/*
 * Adapts double[] to the generic primitive-array serializer: decoding fills a growable
 * DoubleArrayBuilder element by element, and encoding writes each double with its index under the
 * shared descriptor.
 */
package app.player.support;

public final class DoubleArraySerializer extends PrimitiveArraySerializer {

    public static final DoubleArraySerializer INSTANCE = new DoubleArraySerializer(DoubleValueSerializer.instance);

    @Override
    public final int collectionSize(Object obj) {
        double[] values = (double[]) obj;
        Intrinsics.checkParameterNotNull(values, "<this>");
        return values.length;
    }

    @Override
    public final void readElement(Decoder decoder, int i, Object obj) {
        // Capacity is ensured before the write; the value then goes at position, which advances by
        // one, so position 2 stores at index 2 and becomes 3.
        DoubleArrayBuilder builder = (DoubleArrayBuilder) obj;
        Intrinsics.checkParameterNotNull(builder, "builder");
        double decodeDoubleElement = decoder.decodeDoubleElement(descriptor, i);
        PrimitiveArrayBuilder.ensureCapacity(builder);
        double[] buffer = builder.buffer;
        int i2 = builder.position;
        builder.position = i2 + 1;
        buffer[i2] = decodeDoubleElement;
    }

    @Override
    public final Object toBuilder(Object obj) {
        double[] values = (double[]) obj;
        Intrinsics.checkParameterNotNull(values, "<this>");
        return new DoubleArrayBuilder(values);
    }

    @Override
    public final Object empty() {
        return new double[0];
    }

    @Override
    public final void writeContent(Encoder encoder, Object obj, int i) {
        double[] content = (double[]) obj;
        Intrinsics.checkParameterNotNull(encoder, "encoder");
        Intrinsics.checkParameterNotNull(content, "content");
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeDoubleElement(descriptor, i2, content[i2]);
        }
    }

    public DoubleArraySerializer(ValueSerializer serializer) {
        super(serializer);
    }
}
