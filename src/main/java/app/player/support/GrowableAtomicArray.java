/*
 * Array of references that grows on demand: reads go through the current volatile array, and
 * writes past the end copy it into a larger one.
 */
package app.player.support;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableAtomicArray(final int length) {
        array = new AtomicReferenceArray<>(length);
    }

    public final int currentLength() {
        return this.array.length();
    }

    public final Object get(final int i) {
        AtomicReferenceArray<Object> curArray = array;
        // Indexes at or past the current length return null instead of throwing.
        if (i < curArray.length()) {
            return curArray.get(i);
        }
        return null;
    }

    /**
     * Takes no lock itself, so writers must be serialized by the caller; otherwise two growths
     * could each copy the old array and one write would be lost.
     */
    public final void setSynchronized(final int index, final Object element) {
        AtomicReferenceArray<Object> curArray = this.array;
        int oldSize = curArray.length();
        if (index < oldSize) {
            curArray.set(index, element);
            return;
        }
        // grow to at least index + 1, doubling the old size where that is larger
        int n;
        AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(
                (index + 1) < (n = (oldSize * 2)) ?  n : index + 1);
        for(int i = 0; i < oldSize; ++i) {
            newArray.set(i, curArray.get(i));
        }
        newArray.set(index, element);
        // The new array is fully copied and filled before it is published, so a reader sees either
        // the old array or the complete new one.
        this.array = newArray;
    }
}
