/*
 * A Map.Entry that forwards each of the entry methods shown to the entry returned by delegate2(),
 * which subclasses supply. getKey and hashCode are final, while getValue, setValue and equals may
 * be overridden.
 */
package app.player.support;

import java.util.Map;

public abstract class ForwardingMapEntry extends DelegatingObject implements Map.Entry {

    public abstract Map.Entry delegate2();

    @Override
    public final Object getKey() {
        return delegate2().getKey();
    }

    @Override
    public Object getValue() {
        return delegate2().getValue();
    }

    @Override
    public Object setValue(Object value) {
        return delegate2().setValue(value);
    }

    @Override
    public boolean equals(Object object) {
        // Equality follows the delegate's rules, which keeps it consistent with the forwarded
        // hashCode.
        return delegate2().equals(object);
    }

    @Override
    public final int hashCode() {
        return delegate2().hashCode();
    }
}
