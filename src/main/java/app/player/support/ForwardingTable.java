/*
 * Base for a Guava Table that forwards each shown query to the Table returned by delegate(), which
 * subclasses supply. equals returns true at once for the same instance and otherwise asks the
 * delegate. hashCode also comes from the delegate, so a wrapper and its delegate hash alike.
 * Methods not shown here follow from DelegatingObject and Table.
 */
package app.player.support;

import com.google.common.collect.Table;

import javax.annotation.CheckForNull;

public abstract class ForwardingTable extends DelegatingObject implements Table {
    public ForwardingTable() {
    }

    @Override
    public abstract Table delegate();

    @Override
    public boolean contains(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return delegate().contains(obj, obj2);
    }

    @Override
    public boolean containsColumn(@CheckForNull Object obj) {
        return delegate().containsColumn(obj);
    }

    @Override
    public boolean containsRow(@CheckForNull Object obj) {
        return delegate().containsRow(obj);
    }

    @Override
    public boolean containsValue(@CheckForNull Object obj) {
        return delegate().containsValue(obj);
    }

    @Override
    public boolean equals(@CheckForNull Object obj) {
        // Comparing with itself skips the call to the delegate.
        return obj == this || delegate().equals(obj);
    }

    @Override
    @CheckForNull
    public Object get(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return delegate().get(obj, obj2);
    }

    @Override
    public int hashCode() {
        return delegate().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return delegate().isEmpty();
    }

    @Override
    public int size() {
        return delegate().size();
    }

    /**
     * Ignores its argument and does no more than the no-argument constructor.
     */
    public ForwardingTable(int i) {
    }
}
