/*
 * Wraps an int whose 32 bits are read as an unsigned value for ordering and printing, while
 * equality and hashing use the raw bits.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedInt implements Comparable {
    public static final UnsignedIntFactory Companion;
    public final int value;

    static {
        Companion = new UnsignedIntFactory(null);
    }

    public UnsignedInt(final int value) {
        this.value = value;
    }
    
    @Override
    public final int compareTo(final Object o) {
        // Throws ClassCastException when compared with anything that is not an UnsignedInt.
        final int value = ((UnsignedInt)o).value;
        int value2 = this.value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 (0xFFFFFFFF) becomes
        // 0x7FFFFFFF and sorts above 1, which becomes 0x80000001.
        value2 ^= Integer.MIN_VALUE;
        return Intrinsics.compare(value2, value ^ Integer.MIN_VALUE);
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o instanceof UnsignedInt && this.value == ((UnsignedInt)o).value;
    }
    
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }
    
    @Override
    public final String toString() {
        // Widening to long and masking the low 32 bits gives the unsigned value; e.g. a value of
        // -1 prints as 4294967295.
        return String.valueOf(this.value & 0xFFFFFFFFL);
    }
}
