/*
 * Grows a char array on demand and builds a copy trimmed to its first length characters.
 */
package app.player.support;

import java.util.Arrays;

public final class CharArrayBuilder extends PrimitiveBuilder {
    public char[] buffer;
    public int length;

    public CharArrayBuilder(char[] bufferWithData) {
        Intrinsics.checkParameterNotNull(bufferWithData, "bufferWithData");
        this.buffer = bufferWithData;
        this.length = bufferWithData.length;

        // Ensures room for at least 10 chars; an array already that long is kept as given.
        ensureCapacity(10);
    }

    @Override
    public Object build() {
        char[] copyOf = Arrays.copyOf(this.buffer, this.length);
        Intrinsics.checkReturnNotNull(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override
    public void ensureCapacity(int minCapacity) {
        if (this.buffer.length < minCapacity) {
            char[] current = this.buffer;
            // The new size is the larger of minCapacity and twice the current size: 3 chars
            // needing 10 grow to 10, while 8 chars needing 10 grow to 16.
            int length2 = minCapacity;
            if (minCapacity < (current.length * 2)) {
                length2 = current.length * 2;
            }
            char[] copyOf = Arrays.copyOf(current, length2);
            Intrinsics.checkReturnNotNull(copyOf, "copyOf(...)");
            this.buffer = copyOf;
        }
    }

    @Override
    public int getSize() {
        return this.length;
    }
}
