/*
 * Iterates a short array from index 0 upward as a ShortIterator.
 */
package app.player.support;

import kotlin.collections.ShortIterator;

import java.util.NoSuchElementException;

public final class ShortArrayIterator2 extends ShortIterator {

    public final short[] array;

    public int index;

    public ShortArrayIterator2(short[] array) {
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final short nextShort() {
        // index advances before the read. If the read fails past the end, index is stepped back
        // and NoSuchElementException is thrown, which leaves the iterator unchanged.
        try {
            short[] array = this.array;
            int i = index;
            index = i + 1;
            return array[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

}
