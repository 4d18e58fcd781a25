/*
 * Forwards Multimap queries to the object returned by the abstract delegate(). A subclass supplies
 * the backing Multimap and overrides only what it changes. hashCode matches the delegate's, and
 * equals short-circuits on identity before asking the delegate.
 */
package app.player.support;

import com.google.common.collect.Multimap;

import javax.annotation.CheckForNull;

public abstract class ForwardingMultimap extends DelegatingObject implements Multimap {
    public ForwardingMultimap() {
    }

    @Override
    public boolean containsEntry(@CheckForNull Object key, @CheckForNull Object value) {
        return delegate().containsEntry(key, value);
    }

    @Override
    public boolean containsKey(@CheckForNull Object key) {
        return delegate().containsKey(key);
    }

    @Override
    public boolean containsValue(@CheckForNull Object value) {
        return delegate().containsValue(value);
    }

    @Override
    public boolean equals(@CheckForNull Object object) {
        // The same instance is equal without consulting the delegate; anything else gets the
        // delegate's answer.
        return object == this || delegate().equals(object);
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

    public abstract Multimap delegate();

    /**
     * This constructor ignores its int argument.
     */
    public ForwardingMultimap(int i) {
    }
}
