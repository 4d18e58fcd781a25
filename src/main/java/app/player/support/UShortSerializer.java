/*
 * Serializes the unsigned-short wrapper as an inline value named kotlin.UShort over the short
 * serializer. deserialize reads a short and wraps it in a ShortBox, and serialize unwraps the
 * ShortBox and writes its short.
 */
package app.player.support;

public final class UShortSerializer implements ValueSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    public static final InlinePrimitiveDescriptor DESCRIPTOR = InlineDescriptors.create("kotlin.UShort", ShortSerializer.INSTANCE);

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        short data = decoder.decodeInline(DESCRIPTOR).decodeShort();
        return new ShortBox(data);
    }

    @Override
    public void serialize(ValueEncoder encoder, Object bytes) {
        // The value must be a ShortBox, or the cast throws.
        short data = ((ShortBox) bytes).data;
        encoder.encodeInline(DESCRIPTOR).encodeShort(data);
    }

    @Override
    public IndexedCollection getDescriptor() {
        return DESCRIPTOR;
    }
}
