/*
 * Takes hasNext straight from the source. Each next returns an IndexedValue holding a running
 * counter and the source element, and removal is refused.
 */
package app.player.support;

import java.util.Iterator;

// Wraps an iterator and pairs every element with its position.
public final class IndexingIterator<T> implements Iterator<IndexedValue<T>>, IteratorTag {

    public int index;
    public final Iterator<T> source;

    public IndexingIterator(Iterator<T> iterator) {
        Intrinsics.checkParameterNotNull(iterator,"iterator");
        this.source = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.source.hasNext();
    }

    @Override
    public IndexedValue<T> next() {
        int i = this.index;
        // The counter advances before source.next() runs, so a throwing source still uses up an
        // index. A negative value means the int wrapped around and is handed to
        // ArrayHelper.throwIndexOverflow.
        this.index = i + 1;
        if (i < 0) {
            ArrayHelper.throwIndexOverflow();
        }
        return new IndexedValue<>(i, this.source.next());
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
