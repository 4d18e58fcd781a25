package app.player.support;

import com.google.common.collect.UnmodifiableIterator;

import java.util.ListIterator;

/**
 * add and set always throw, so the iterator cannot modify the list; traversal comes from
 * UnmodifiableIterator.
 */
public abstract class ReadOnlyListIterator2 extends UnmodifiableIterator implements ListIterator {
    /**
     * @throws UnsupportedOperationException on all invocations.
     */
    @Override public final void add(Object e) {
        throw new UnsupportedOperationException();
    }

    /**
     * @throws UnsupportedOperationException on all invocations.
     */
    @Override public final void set(Object e) {
        throw new UnsupportedOperationException();
    }
}
