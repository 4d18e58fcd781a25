package app.player.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator of a GeneratedSequence: the first item is initialValue(), each next one is
 * nextValue(previous); a null item ends the sequence.
 */
public final class GeneratedSequenceIterator implements Iterator, KMappedMarker {
    public final GeneratedSequence sequence;
    public Object nextItem;
    /** -2 before the first item, -1 next item not computed yet, 0 ended, 1 item ready. */
    public int nextState = -2;

    public GeneratedSequenceIterator(GeneratedSequence sequence) {
        this.sequence = sequence;
    }

    private void computeNext() {
        nextItem = nextState == -2 ? sequence.initialValue.invoke() : sequence.nextValue.invoke(nextItem);
        nextState = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (nextState < 0) {
            computeNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        nextState = -1;
        return nextItem;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
