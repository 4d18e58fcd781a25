/*
 * Gives Multiset.Entry implementations value semantics built only on getElement and getCount,
 * which subclasses supply. Equality, hashing and text all read those two methods. So an entry
 * equals any Multiset.Entry with the same count and an equal element, whatever that entry's class.
 */
package app.player.support;

import com.google.common.base.Objects;
import com.google.common.collect.Multiset;

import javax.annotation.CheckForNull;

public abstract class AbstractMultisetEntry implements Multiset.Entry
{
    public AbstractMultisetEntry() {
    }

    public AbstractMultisetEntry(final int i) {
    }

    @Override
    public boolean equals(@CheckForNull final Object o) {
        if (!(o instanceof Multiset.Entry)) {
            return false;
        }
        final Multiset.Entry multisetEntry = (Multiset.Entry)o;
        return this.getCount() == multisetEntry.getCount() && Objects.equal(this.getElement(), multisetEntry.getElement());
    }
    
    @Override
    public int hashCode() {
        final Object element = this.getElement();
        int hashCode;
        if (element == null) {
            hashCode = 0;
        }
        else {
            hashCode = element.hashCode();
        }
        return hashCode ^ this.getCount();
    }
    
    @Override
    public String toString() {
        final String value = String.valueOf(this.getElement());
        final int count = this.getCount();
        String string;
        if (count == 1) {
            string = value;
        }
        else {
            string = value + " x " + count;
        }
        return string;
    }
}
