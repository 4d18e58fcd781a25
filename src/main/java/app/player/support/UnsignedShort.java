package app.player.support;

/** A short element boxed by ShortArrayIterator. */
public final class UnsignedShort {
    public final short value;

    public UnsignedShort(short value) {
        this.value = value;
    }
}
