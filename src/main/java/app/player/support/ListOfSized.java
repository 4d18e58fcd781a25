/*
 * Abstract mutable set base that takes its size from the subclass's getSize and requires
 * subclasses to supply add, while AbstractSet provides the other operations.
 */
package app.player.support;

import kotlin.jvm.internal.markers.KMutableSet;

import java.util.AbstractSet;
import java.util.Set;

public abstract class ListOfSized extends AbstractSet implements Set, KMutableSet {
    public ListOfSized() {
    }

    @Override
    public final int size() {
        return this.getSize();
    }

    @Override
    public abstract boolean add(Object element);

    public abstract int getSize();

    /**
     * The int argument is ignored, so this behaves like the no-argument constructor.
     */
    public ListOfSized(int i) {
    }

}
