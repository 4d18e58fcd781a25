/*
 * Walks a byte array from front to back and yields each byte wrapped in a ByteBox. The index field
 * holds the position of the next byte: next() advances it, and hasNext() compares it with the
 * array length. The iterator is read-only, so remove always throws.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteArrayIterator implements Iterator, KMappedMarker {
    public final byte[] array;
    /**
     * Starts at 0, so the first next() returns array[0]; a three-byte array yields indices 0, 1
     * and 2, and then hasNext() is false.
     */
    public int index;

    /**
     * Creates an iterator over the given [array].
     */
    public ByteArrayIterator(byte[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public boolean hasNext() {
        return (this.index < array.length);
    }

    @Override
    public Object next() {
        int index = this.index;
        byte[] array = this.array;
        if (index < array.length) {
            this.index = (index + 1);
            return new ByteBox(array[index]);
        } else {
            // Past the end, the exception message carries the current index, for example "3" for a
            // three-byte array.
            throw new NoSuchElementException(String.valueOf(this.index));
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
