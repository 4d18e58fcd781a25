/*
 * Set view over one of two sources chosen by kind: with kind 0 the source is a plain Set, and with
 * any other kind it is a Guava MutableClassToInstanceMap whose backing entry set is viewed. Every
 * override switches on kind and falls back to the superclass otherwise. Kind 0 customises
 * membership tests, removal and the delegate, while kind 1 customises iteration and array
 * conversion.
 */
package app.player.support;

import com.google.common.collect.MutableClassToInstanceMap;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class ForwardingSetView extends SetForwarder {
    public final int kind;
    public final Object source;

    public ForwardingSetView(Object obj, int i) {
        super(0);
        kind = i;
        source = obj;
    }

    @Override
    public boolean contains(Object obj) {
        switch (kind) {
            case 0:
                boolean contains;
                Set set = (Set) source;
                if (obj != null) {
                    // This fails with NullPointerException when source is null, before any lookup.
                    set.getClass();
                    try {
                        contains = set.contains(obj);
                    } catch (ClassCastException | NullPointerException unused) {
                        contains = false;
                    }
                    if (contains) {
                        return true;
                    }
                }
                return false;
        }
        return super.contains(obj);
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (kind) {
            case 0:
                return standardContainsAll(collection);
        }
        return super.containsAll(collection);
    }

    @Override
    public final Set delegateSet() {
        switch (kind) {
            case 0:
                return (Set) source;
        }
        return ((MutableClassToInstanceMap) source).delegate().entrySet();
    }

    @Override
    public Iterator iterator() {
        switch (kind) {
            case 1:
                // Each entry from the backing entry set passes through TransformingIterator with
                // mode 4 before callers see it.
                return new TransformingIterator(delegateSet().iterator(), 4);
        }
        return super.iterator();
    }

    @Override
    public boolean remove(Object obj) {
        // Uses the same guards as contains: a null argument or a type error from the set yields
        // false and removes nothing.
        switch (kind) {
            case 0:
                boolean remove;
                Set set = (Set) source;
                if (obj != null) {
                    set.getClass();
                    try {
                        remove = set.remove(obj);
                    } catch (ClassCastException | NullPointerException unused) {
                        remove = false;
                    }
                    if (remove) {
                        return true;
                    }
                }
                return false;
        }
        return super.remove(obj);
    }

    @Override
    public boolean removeAll(Collection collection) {
        switch (kind) {
            case 0:
                return standardRemoveAll(collection);
        }
        return super.removeAll(collection);
    }

    @Override
    public Object[] toArray() {
        switch (kind) {
            case 1:
                return standardToArray();
        }
        return super.toArray();
    }

    @Override
    public Object[] toArray(Object[] objArr) {
        switch (kind) {
            case 1:
                return standardToArray(objArr);
        }
        return super.toArray(objArr);
    }

    @Override
    public Object delegate() {
        switch (kind) {
            case 0:
                return (Set) source;
        }
        return super.delegate();
    }

    @Override
    public Collection delegateCollection() {
        switch (kind) {
            case 0:
                return (Set) source;
        }
        return super.delegateCollection();
    }
}
