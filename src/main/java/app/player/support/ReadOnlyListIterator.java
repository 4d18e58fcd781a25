/*
 * Bidirectional iterator over a BaseReadOnlyList that adds backward movement and index queries to
 * the forward iteration of ReadOnlyIterator. It shares the inherited index cursor, which previous
 * moves back before reading. add and set always throw UnsupportedOperationException.
 */
package app.player.support;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public class ReadOnlyListIterator extends ReadOnlyIterator implements ListIterator {
    public final BaseReadOnlyList list;

    public ReadOnlyListIterator(BaseReadOnlyList list, int index) {
        super(list);
        this.list = list;
        int size = list.size();
        // IndexChecker checks the start index against the list size before it becomes the cursor.
        IndexChecker.checkPositionIndex(index, size);
        this.index = index;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // The decrement happens before get: at index 3, previous returns element 2 and leaves the
        // index at 2, so nextIndex then reports 2.
        this.index = this.index - 1;
        return this.list.get(this.index);
    }

    @Override
    public final int previousIndex() {
        // At the start, where the index is 0, this returns -1.
        return this.index - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
