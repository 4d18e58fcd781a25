/*
 * Size resolver that always returns the fixed Size it was built with, without suspending, and
 * compares equal to any other resolver holding an equal size.
 */
package app.player.support;

import coil.size.Size;
import coil.size.SizeResolver;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ValueWrapper implements SizeResolver {
    public final Size value;

    public ValueWrapper(Size value) {
        this.value = value;
    }

    @Override
    public final Object size(Continuation continuation) {
        // Returns the stored size directly, so the continuation is never used.
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValueWrapper) {
            Size otherValue = ((ValueWrapper) other).value;
            if (Intrinsics.areEqual(this.value, otherValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null value, because hashCode is called on it directly.
        return value.hashCode();
    }
}
