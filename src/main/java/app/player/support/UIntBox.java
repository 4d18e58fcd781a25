package app.player.support;

/** An int element boxed by IntArrayIterator. */
public final class UIntBox {
    public final int value;

    public UIntBox(int value) {
        this.value = value;
    }
}
