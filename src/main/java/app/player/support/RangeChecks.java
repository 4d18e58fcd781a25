/*
 * Throws IndexOutOfBoundsException when toIndex exceeds size; equal values pass, e.g. toIndex 5
 * with size 5.
 */
package app.player.support;

public class RangeChecks {
    public static final void checkRange(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }
}
