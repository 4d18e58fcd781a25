/*
 * Abstract map that creates its entry, key and value views on first request and caches them in
 * fields, so later calls return the same view objects. Subclasses must supply createEntrySet. The
 * key and value views default to KeySetView and ValuesView built on this map.
 */
package app.player.support;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Set;

public abstract class CachedAbstractMap extends AbstractMap {
    /**
     * Transient, so the cached views are not serialized; after deserialization they are null and
     * get created again on first use.
     */
    public transient Set entrySetCache;
    public transient Set keySetCache;
    public transient Collection valuesCache;

    /**
     * Called once per map at most while entrySetCache stays set, because entrySet is final and
     * caches its result.
     */
    public abstract Set createEntrySet();

    public Set createKeySet() {
        return new KeySetView(this);
    }

    public Collection createValues() {
        return new ValuesView(this);
    }

    @Override
    public final Set entrySet() {
        Set entrySet = this.entrySetCache;
        if (entrySet == null) {
            entrySet = this.createEntrySet();
            this.entrySetCache = entrySet;
        }

        return entrySet;
    }

    @Override
    public Set keySet() {
        Set keySet = this.keySetCache;
        if (keySet == null) {
            keySet = this.createKeySet();
            this.keySetCache = keySet;
        }

        return keySet;
    }

    @Override
    public final Collection values() {
        Collection values = this.valuesCache;
        if (values == null) {
            values = this.createValues();
            this.valuesCache = values;
        }

        return values;
    }
}
