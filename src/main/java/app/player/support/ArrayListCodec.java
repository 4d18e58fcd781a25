/*
 * Serializes ArrayList values for a collection serializer base class: the element serializer
 * passed in supplies the element descriptor, and the overrides create, size, grow and fill the
 * list while decoding.
 */
package app.player.support;

import java.util.ArrayList;
import java.util.Collection;

public final class ArrayListCodec extends CollectionSerializerBase {


    public final ArrayListDescriptor descriptor;

    public ArrayListCodec(Serializer element) {
        super(element);
        AppGlobals.checkNotNullParameter(element, "element");
        // The list descriptor wraps the element's descriptor, so it reflects the element type
        // chosen by the caller.
        this.descriptor = new ArrayListDescriptor(element.getDescriptor());
    }

    @Override
    public final Object createEmpty() {
        return new ArrayList<>();
    }

    @Override
    public final int size(Object value) {
        ArrayList list = (ArrayList) value;
        AppGlobals.checkNotNullParameter(list, "<this>");
        return list.size();
    }

    @Override
    public final void ensureCapacity(int capacity, Object value) {
        ArrayList list = (ArrayList) value;
        AppGlobals.checkNotNullParameter(list, "<this>");
        list.ensureCapacity(capacity);
    }

    @Override
    public final IndexedCollection getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final Object createFromNull(Object value) {
        AppGlobals.checkNotNullParameter(value, "<this>");
        // Copies the given collection into a new ArrayList, so later inserts do not touch the
        // source.
        return new ArrayList<>((Collection) value);
    }

    @Override
    public final Object asMutable(Object value) {
        ArrayList list = (ArrayList) value;
        AppGlobals.checkNotNullParameter(list, "<this>");
        // Returns the same list without copying, so inserts made through it change the caller's
        // instance.
        return list;
    }

    @Override
    public final void insertAt(int index, Object value, Object element) {
        ArrayList list = (ArrayList) value;
        AppGlobals.checkNotNullParameter(list, "<this>");
        // add at an index shifts later elements right; the index must lie between zero and the
        // current size.
        list.add(index, element);
    }
}
