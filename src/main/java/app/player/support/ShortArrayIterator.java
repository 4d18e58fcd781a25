/*
 * Walks a short array from start to end, wrapping each element in UnsignedShort, and rejects
 * remove because the view is read-only.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ShortArrayIterator implements Iterator, KMappedMarker {
    public final short[] array;
    /**
     * Index of the next element to return; it starts at 0 and stops at array.length.
     */
    public int index;

    public ShortArrayIterator(short[] sArr) {
        Intrinsics.checkNotNullParameter(sArr, "array");
        this.array = sArr;
    }

    public boolean hasNext() {
        if (this.index < this.array.length) {
            return true;
        }
        return false;
    }

    public Object next() {
        if (this.index < this.array.length) {
            short[] sArr = this.array;
            int i = this.index;
            this.index = i + 1;
            return new UnsignedShort(sArr[i]);
        }
        // The message is the index that was out of range; for a three-element array that is
        // already exhausted it reads "3".
        throw new NoSuchElementException(String.valueOf(this.index));
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
