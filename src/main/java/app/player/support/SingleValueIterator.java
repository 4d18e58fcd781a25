/*
 * Yields its one value once, even when it is null, because the consumed flag rather than the value
 * tracks progress; a second next throws.
 */
package app.player.support;

import java.util.NoSuchElementException;

public final class SingleValueIterator<T> extends BaseIterator<T> {
    public final T value;

    public boolean consumed;

    public SingleValueIterator(T value) {
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !this.consumed;
    }

    @Override
    public T next() {
        if (this.consumed) {
            throw new NoSuchElementException();
        }
        this.consumed = true;
        return this.value;
    }
}
