/*
 * Presents the keys of a NavigableMap as a NavigableSet by forwarding each navigation call to the
 * map held by the MapKeySet superclass. Ceiling, floor, higher and lower map to the matching key
 * lookups. Range sets come from the map's sub-, head- and tail-maps, and the descending set is the
 * map's descending key set. The constructor accepts any Map, but the methods cast it to
 * NavigableMap, so it must be one.
 */
package app.player.support;

import java.util.Iterator;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableMapKeySet extends MapKeySet
    implements NavigableSet {

  public NavigableMapKeySet(Map map) {
    super(map);
  }

  @Override
  public Map backingMap() {
    // Both backing-map accessors return the same map object; the cast only narrows the declared
    // type.
    return (NavigableMap) (Map) map;
  }

  @Override
  public SortedMap sortedBackingMap() {
    return (NavigableMap) (Map) map;
  }

  @Override
  public Object ceiling(Object obj) {
    return ((NavigableMap) (Map) map).ceilingKey(obj);
  }

  @Override
  public Iterator descendingIterator() {
    return descendingSet().iterator();
  }

  @Override
  public NavigableSet descendingSet() {
    return ((NavigableMap) (Map) map).descendingKeySet();
  }

  @Override
  public Object floor(Object obj) {
    return ((NavigableMap) (Map) map).floorKey(obj);
  }

  @Override
  public NavigableSet headSet(Object toElement, boolean inclusive) {
    // Range sets are views of the map, so changes made through either one show up in the other.
    return ((NavigableMap) (Map) map).headMap(toElement, inclusive).navigableKeySet();
  }

  @Override
  public Object higher(Object obj) {
    return ((NavigableMap) (Map) map).higherKey(obj);
  }

  @Override
  public Object lower(Object obj) {
    return ((NavigableMap) (Map) map).lowerKey(obj);
  }

  @Override
  public Object pollFirst() {
    // Removes the first entry from the map and passes it to s1.d; an empty map gives a null entry.
    return com.google.common.collect.s1.d(((NavigableMap) (Map) map).pollFirstEntry());
  }

  @Override
  public Object pollLast() {
    return com.google.common.collect.s1.d(((NavigableMap) (Map) map).pollLastEntry());
  }

  @Override
  public NavigableSet subSet(
      Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
    return ((NavigableMap) (Map) map)
        .subMap(fromElement, fromInclusive, toElement, toInclusive)
        .navigableKeySet();
  }

  @Override
  public NavigableSet tailSet(Object fromElement, boolean inclusive) {
    return ((NavigableMap) (Map) map).tailMap(fromElement, inclusive).navigableKeySet();
  }

  @Override
  public SortedSet headSet(Object toElement) {
    // The SortedSet forms use the standard bounds: head excludes toElement, sub includes from and
    // excludes to, and tail includes fromElement. For example, keys 1, 2 and 3 with headSet(2)
    // give {1}.
    return headSet(toElement, false);
  }

  @Override
  public SortedSet subSet(Object fromElement, Object toElement) {
    return subSet(fromElement, true, toElement, false);
  }

  @Override
  public SortedSet tailSet(Object fromElement) {
    return tailSet(fromElement, true);
  }
}
