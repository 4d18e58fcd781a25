package app.player.support;

public final class ValueWrapper implements ValueProvider {
    public final ValueHolder value;

    public ValueWrapper(ValueHolder value) {
        this.value = value;
    }

    @Override
    public final Object getValue(SuspendContinuation continuation) {
        // Returns the holder at once, never suspends, and ignores the continuation.
        return value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ValueWrapper) {
            ValueHolder otherValue = ((ValueWrapper) other).value;
            // Equality compares the held values through AppGlobals.areEqual. hashCode below needs
            // a non-null value.
            if (AppGlobals.areEqual(this.value, otherValue)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
