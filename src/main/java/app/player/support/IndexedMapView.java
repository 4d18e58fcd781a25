/*
 * Presents a fixed key set as a map whose values are stored elsewhere: indexMap maps each key to
 * an Integer slot, and subclasses read and write that slot through getValueAt and setValueAt. Key
 * lookups, size and emptiness come straight from indexMap, while get and put first translate the
 * key to its slot. Keys cannot be added or removed; put only replaces the values of existing keys.
 */
package app.player.support;

import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.Set;

public abstract class IndexedMapView extends AbstractImmutableMap {
    public final ImmutableMap indexMap;

    public abstract String typeName();

    public abstract Object getValueAt(int i);

    public abstract Object setValueAt(int i, Object obj);

    public IndexedMapView(ImmutableMap immutableMap) {
        this.indexMap = immutableMap;
    }

    @Override
    public final Iterator entryIterator() {
        return new IndexedIterator(this, this.indexMap.size(), 0);
    }

    @Override
    public final boolean containsKey(Object obj) {
        return this.indexMap.containsKey(obj);
    }

    @Override
    public final Object get(Object obj) {
        // An unknown key yields null without calling getValueAt.
        Integer num = (Integer) this.indexMap.get(obj);
        if (num == null) {
            return null;
        }
        return getValueAt(num.intValue());
    }

    @Override
    public final boolean isEmpty() {
        return this.indexMap.isEmpty();
    }

    @Override
    public final Set keySet() {
        return this.indexMap.keySet();
    }

    @Override
    public Object put(Object obj, Object obj2) {
        ImmutableMap immutableMap = this.indexMap;
        Integer num = (Integer) immutableMap.get(obj);
        // put never adds a key: an unknown key raises IllegalArgumentException naming typeName,
        // the key and the valid key set.
        if (num != null) {
            return setValueAt(num.intValue(), obj2);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(typeName());
        sb.append(" ");
        sb.append(obj);
        sb.append(" not in ");
        sb.append(immutableMap.keySet());
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * remove and clear always throw, because the key set is fixed.
     */
    @Override
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        return this.indexMap.size();
    }

    @Override
    public final void clear() {
        throw new UnsupportedOperationException();
    }
}
