/*
 * Describes an array whose elements have the given descriptor, under the fixed serial name
 * kotlin.Array.
 */
package app.player.support;

public final class ArrayTypeDescriptor extends CollectionDescriptor {

    public ArrayTypeDescriptor(IndexedCollection kSerializer) {
        super(kSerializer, null);
        Intrinsics.checkNotNullParameter(kSerializer, "elementDesc");
    }


    @Override
    public final String serialName() {
        return "kotlin.Array";
    }
}
