/*
 * Supplies items by index to AbstractIndexedIterator from one of three sources chosen by kind.
 * These are entries of an IndexedMapView, iterators over a CombinedIterable's sources, or elements
 * of an ImmutableList. The ImmutableList constructor starts at the given index and sets kind 2.
 */
package app.player.support;

import com.google.common.collect.ImmutableList;

public final class IndexedIterator extends AbstractIndexedIterator {

    public final Object source;
    public final int kind;

    public IndexedIterator(int start, ImmutableList immutableList) {
        super(immutableList.size(), start);
        this.kind = 2;
        this.source = immutableList;
    }

    public IndexedIterator(Object obj, int size, int kind) {
        super(size, 0);
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public final Object getItem(int index) {
        switch (this.kind) {
            case 0:
                IndexedMapView indexedMapView = (IndexedMapView) this.source;
                // Kind 0 checks the index against the map's current size before building an
                // IndexedEntry. Kinds 1 and 2 rely on the array or list access to reject a bad
                // index.
                ErrorUtil.checkElementIndex(index, indexedMapView.indexMap.size());
                return new IndexedEntry(indexedMapView, index);
            case 1:
                return ((Iterable[]) ((CombinedIterable) this.source).sources)[index].iterator();
            default:
                return ((ImmutableList) this.source).get(index);
        }
    }
}
