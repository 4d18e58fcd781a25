/*
 * Entry-set view over one of three map types, chosen by kind: 0 is a descending view, 1 an
 * iterating map, and any other value a keyed holder. Iteration and asMap switch on kind to reach
 * the backing map, and removal has its own path only for kind 2.
 */
package app.player.support;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MapEntryView extends MapViewBase {
    // Selects which kind of backing map this view wraps.
    public final int kind;
    public final Map source;

    @Override
    public final Map asMap() {
        // A kind that does not match the source's real type makes this cast throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return (DescendingMapView) this.source;
            case 1:
                return (IteratingMap) this.source;
            default:
                return (KeyedMapHolder) this.source;
        }
    }

    @Override
    public final boolean remove(Object obj) {
        boolean removed;
        switch (this.kind) {
            // Removal goes through the delegate's key set, so removing the key also removes its
            // entry; kinds above 2 fall through to the superclass instead.
            case 2:
                if (contains(obj)) {
                    Map.Entry entry = (Map.Entry) obj;
                    Objects.requireNonNull(entry);
                    ((KeyedMapHolder) this.source).delegate.keySet().remove(entry.getKey());
                    removed = true;
                } else {
                    removed = false;
                }
                return removed;
            default:
                return super.remove(obj);
        }
    }

    @Override
    public final Iterator iterator() {
        IteratingMap iteratingMap;
        int kind = this.kind;
        Map map = this.source;
        switch (kind) {
            case 0:
                return ((DescendingMapView) map).delegate.entryIterator();
            case 1:
                iteratingMap = (IteratingMap) map;
                return iteratingMap.entryIterator();
            default:
                // Keys are read from the live key set, and each one passes through a KeyMapper
                // built with this view.
                Set keys = ((KeyedMapHolder) map).delegate.keySet();
                return new com.google.common.collect.r1(keys.iterator(), new KeyMapper(this, 2));
        }
    }

    public MapEntryView(Map map, int kind) {
        super(0);
        this.kind = kind;
        this.source = map;
    }
}
