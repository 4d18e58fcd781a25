package app.player.support;

/** A byte element boxed by ByteArrayIterator. */
public final class ByteBox {
    public final byte value;

    public ByteBox(byte value) {
        this.value = value;
    }
}
