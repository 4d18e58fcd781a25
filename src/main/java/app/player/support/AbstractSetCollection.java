/*
 * Gives a Kotlin AbstractCollection the Set rules for equality and hashing. Two sets are equal
 * when their sizes match and this one contains every element of the other. The hash is the sum of
 * the element hashes, so iteration order has no effect on it.
 */
package app.player.support;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.collections.AbstractCollection;

public abstract class AbstractSetCollection extends AbstractCollection implements Set
{
    public static final SetCompanion Companion = new SetCompanion(null);

    @Override
    public boolean equals(Object other) {
        boolean e;
        if (other == this) {
            e = true;
        } else if (other instanceof Set) {
            Set otherSet = (Set) other;
            // The size check runs first, so the containsAll scan only runs for sets of equal size.
            e = size() == otherSet.size() && containsAll((Collection) otherSet);
        } else {
            e = false;
        }

        return e;
    }

    @Override
    public int hashCode() {
        Iterator iterator = iterator();
        int hash = 0;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            // A null element adds 0, and int overflow just wraps around.
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
