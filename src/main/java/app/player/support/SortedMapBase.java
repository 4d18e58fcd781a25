/*
 * Builds the NavigableMap navigation methods from a few primitives: bounded head and tail views,
 * an ascending entry iterator and a descending one. Ceiling, floor, higher and lower lookups read
 * the first or last entry of a head or tail view with the right inclusivity. First and last
 * entries come from the front of an iterator. Descending and key-set views wrap this map.
 */
package app.player.support;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;

public abstract class SortedMapBase extends AbstractImmutableMap implements NavigableMap {
    @Override
    public final Map.Entry ceilingEntry(Object obj) {
        // With keys 1, 3, 5: ceiling(3) is 3, higher(3) is 5, floor(4) is 3 and lower(3) is 1,
        // each chosen by the inclusive flag on the view.
        return tailMap(obj, true).firstEntry();
    }

    @Override
    public final Object ceilingKey(Object obj) {
        return com.google.common.collect.s1.d(ceilingEntry(obj));
    }

    @Override
    public final NavigableSet descendingKeySet() {
        return new DescendingMapView(this).navigableKeySet();
    }

    @Override
    public final NavigableMap descendingMap() {
        return new DescendingMapView(this);
    }

    @Override
    public final Map.Entry firstEntry() {
        return (Map.Entry) NavigableMapUtils.nextOrDefault(entryIterator(), null);
    }

    @Override
    public final Object firstKey() {
        Map.Entry entry = firstEntry();
        if (entry != null) {
            return entry.getKey();
        }
        // Unlike firstEntry, which returns null on an empty map, the key accessors throw
        // NoSuchElementException.
        throw new NoSuchElementException();
    }

    @Override
    public final Map.Entry floorEntry(Object obj) {
        return headMap(obj, true).lastEntry();
    }

    @Override
    public final Object floorKey(Object obj) {
        return com.google.common.collect.s1.d(floorEntry(obj));
    }

    @Override
    public final SortedMap headMap(Object obj) {
        // Single-argument views follow the SortedMap rules: headMap excludes the bound, tailMap
        // includes it, and subMap includes the low bound and excludes the high one.
        return headMap(obj, false);
    }

    @Override
    public final Map.Entry higherEntry(Object obj) {
        return tailMap(obj, false).firstEntry();
    }

    @Override
    public final Object higherKey(Object obj) {
        return com.google.common.collect.s1.d(higherEntry(obj));
    }

    @Override
    public final Set keySet() {
        // Each call returns a new key-set view over this map.
        return new NavigableMapKeySet(this);
    }

    @Override
    public final Map.Entry lastEntry() {
        return (Map.Entry) NavigableMapUtils.nextOrDefault(descendingEntryIterator(), null);
    }

    @Override
    public final Object lastKey() {
        Map.Entry entry = lastEntry();
        if (entry != null) {
            return entry.getKey();
        }
        throw new NoSuchElementException();
    }

    @Override
    public final Map.Entry lowerEntry(Object obj) {
        return headMap(obj, false).lastEntry();
    }

    @Override
    public final Object lowerKey(Object obj) {
        return com.google.common.collect.s1.d(lowerEntry(obj));
    }

    @Override
    public final NavigableSet navigableKeySet() {
        return new NavigableMapKeySet(this);
    }

    @Override
    public final Map.Entry pollFirstEntry() {
        // Polling hands the ascending or descending iterator to NavigableMapUtils.pollNext, so
        // removal depends on that iterator.
        return (Map.Entry) NavigableMapUtils.pollNext(entryIterator());
    }

    @Override
    public final Map.Entry pollLastEntry() {
        return (Map.Entry) NavigableMapUtils.pollNext(descendingEntryIterator());
    }

    @Override
    public final SortedMap subMap(Object obj, Object obj2) {
        return subMap(obj, true, obj2, false);
    }

    @Override
    public final SortedMap tailMap(Object obj) {
        return tailMap(obj, true);
    }

    /**
     * Must yield entries from the largest key down, because lastEntry and pollLastEntry take its
     * first item.
     */
    public abstract Iterator descendingEntryIterator();
}
