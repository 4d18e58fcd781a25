/*
 * Describes a list-like serial type over one element descriptor, always reporting the serial name
 * kotlin.collections.ArrayList.
 */
package app.player.support;

public final class ArrayListDescriptor extends ListLikeDescriptor {
    public ArrayListDescriptor(IndexedCollection elementDesc) {
        super(elementDesc, null);
        Intrinsics.checkNotNullParameter(elementDesc, "elementDesc");
    }

    @Override
    public final String getSerialName() {
        return "kotlin.collections.ArrayList";
    }
}
