/*
 * Base for read-only Map.Entry types: subclasses supply getKey and getValue, and equality, hashing
 * and the "key=value" text all come from those two calls. An entry equals any Map.Entry with an
 * equal key and value. Its hash is the XOR of the key and value hashes, so it can mix with other
 * map entries.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import javax.annotation.CheckForNull;

public abstract class AbstractMapEntry implements Map.Entry {

    public AbstractMapEntry() {
    }

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public AbstractMapEntry(int unused) {
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry<?,?> that = (Map.Entry) object;
            // Intrinsics.areEqual treats two nulls as equal, so null keys or values still match.
            return Intrinsics.areEqual(this.getKey(), that.getKey()) && Intrinsics.areEqual(this.getValue(), that.getValue());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        Object key = this.getKey();
        Object value = this.getValue();
        // A null key or value adds 0. For example, key hash 5 and value hash 3 give 5 ^ 3 = 6.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public Object setValue(Object object) {
        // Entries can't be changed through this type; a subclass must override this to allow
        // writes.
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.getKey());
        builder.append("=");
        builder.append(this.getValue());
        return builder.toString();
    }
}
