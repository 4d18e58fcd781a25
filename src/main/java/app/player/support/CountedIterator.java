/*
 * Reads elements one by one, read-only, in a mode chosen by kind, using remaining as the counter.
 * Kinds 0 and 1 count remaining down from the collection's size and turn it into a front-to-back
 * index, reading through elementAt or valueAt respectively. Any other kind wraps an iterator and
 * discards its first count elements on the first hasNext or next call, then passes elements
 * through. Removal always throws.
 */
package app.player.support;

import java.util.Iterator;

// Kinds 0 and 1 walk an indexed collection; kind 2 skips the first elements of an iterator.
public final class CountedIterator<T> implements Iterator<T> , IteratorTag {

    public final int kind;
    public final Object source;
    public int remaining;

    /**
     * Takes the size once; the index in next is worked out against the current size, so a later
     * change in size shifts which elements are read.
     */
    public CountedIterator(IndexedCollection<T> indexedCollection, int kind) {
        this.kind = kind;
        this.source = indexedCollection;
        this.remaining = indexedCollection.size();
    }

    public CountedIterator(CountedSequence countedSequence) {
        kind = 2;
        this.source = countedSequence.source.iterator();
        this.remaining = countedSequence.count;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            default: {
                Iterator iterator = (Iterator)this.source;
                // Skipping runs here or in next, whichever is called first; once remaining reaches
                // zero the loop does nothing.
                while (this.remaining > 0 && iterator.hasNext()) {
                    iterator.next();
                    --this.remaining;
                }
                return iterator.hasNext();
            }
            case 1: {
                return this.remaining > 0;
            }
            case 0: {
                return this.remaining > 0;
            }

        }
    }

    @Override
    public final T next() {
        switch (kind) {
            default: {
                Iterator iterator = (Iterator)this.source;
                while (this.remaining > 0 && iterator.hasNext()) {
                    iterator.next();
                    --this.remaining;
                }
                return (T)iterator.next();
            }
            case 1: {
                IndexedCollection indexedCollection = (IndexedCollection)this.source;
                // The index is size minus the old remaining: with size 3 the calls read indexes 0,
                // 1 and 2. Nothing checks bounds here, so callers must stop when hasNext is false.
                int current = this.remaining;
                this.remaining = current - 1;
                return (T)indexedCollection.valueAt(indexedCollection.size() - current);
            }
            case 0: {
                IndexedCollection indexedCollection = (IndexedCollection)this.source;
                int current = this.remaining;
                this.remaining = current - 1;
                return (T)indexedCollection.elementAt(indexedCollection.size() - current);
            }

        }
    }

    @Override
    public final void remove() {
        switch (kind){
            default:{
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 1: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
            case 0: {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

        }

    }
}
