/*
 * Serial descriptor for a class with a fixed number of named elements. It starts with placeholder
 * names, and addElement must then be called once per element in index order. The call that fills
 * the last slot builds the name-to-index map behind getElementNameSet. Child serializers, type
 * parameters and the hash code are computed lazily, and equality compares the serial name, the
 * type parameters and each element descriptor's serial name and kind.
 */
package app.player.support;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.LazyThreadSafetyMode;

public class PluginSerialDescriptor implements IndexedCollection, ElementNameSetProvider {
    public final String serialName;
    public final SerializerProvider annotations;
    public final int elementsCount;
    public final List[] elementAnnotations;
    /**
     * Per-element optional flags; addElement always writes false.
     */
    public final boolean[] elementOptional;
    public final Object typeParameters;
    public final Object childSerializers;
    public final String[] elementNames;
    /**
     * Stays an empty map until the last element is added, then maps each name to its index.
     */
    public Object indices;
    public final Object hashCodeLazy;
    /**
     * Index of the last filled element; it is -1 before any addElement call.
     */
    public int position;

    public PluginSerialDescriptor(String serialName, SerializerProvider annotations, int elementsCount, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit value 2 in the mask means the annotations argument was omitted, so null is passed
        // instead.
        this(serialName, (i & 2) != 0 ? (SerializerProvider) null : annotations, elementsCount);
    }

    public PluginSerialDescriptor(String serialName, SerializerProvider annotations, int i) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        this.serialName = serialName;
        this.annotations = annotations;
        this.elementsCount = i;
        this.position = -1;
        String[] strArr = new String[i];
        for (int i2 = 0; i2 < i; i2++) {
            strArr[i2] = "[UNINITIALIZED]";
        }
        this.elementNames = strArr;
        int i3 = this.elementsCount;
        this.elementAnnotations = new List[i3];
        this.elementOptional = new boolean[i3];
        this.indices = kotlin.collections.MapsKt.emptyMap();
        // With PUBLICATION mode several threads may run an initializer at once, but every reader
        // sees the first stored result.
        LazyThreadSafetyMode publication = LazyThreadSafetyMode.PUBLICATION;
        // Each lazy gets its own DescriptorLazyValue selector: 0 feeds childSerializers, 1 feeds
        // typeParameters and 2 feeds hashCodeLazy.
        this.childSerializers = kotlin.LazyKt.lazy(publication, new DescriptorLazyValue(this, 0));
        this.typeParameters = kotlin.LazyKt.lazy(publication, new DescriptorLazyValue(this, 1));
        this.hashCodeLazy = kotlin.LazyKt.lazy(publication, new DescriptorLazyValue(this, 2));
    }

    @Override
    public final Set getElementNameSet() {
        return ((Map) this.indices).keySet();
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getElementName(int i) {
        return this.elementNames[i];
    }

    @Override
    public IndexedCollection getElementDescriptor(int i) {
        // The first call forces the lazy child-serializer array, and an index outside
        // elementsCount throws on the array access.
        return ((ElementSerializer[]) ((Lazy) this.childSerializers).getValue())[i].getDescriptor();
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PluginSerialDescriptor) {
                IndexedCollection indexedCollection = (IndexedCollection) obj;
                // Element names are not compared, so descriptors that differ only in element names
                // are equal. The other side's count and serial name come from its own getters.
                if (Intrinsics.areEqual(this.serialName, indexedCollection.getSerialName()) && Arrays.equals((IndexedCollection[]) ((Lazy) this.typeParameters).getValue(), (IndexedCollection[]) ((Lazy) ((PluginSerialDescriptor) obj).typeParameters).getValue()) && indexedCollection.getElementsCount() == this.elementsCount) {
                    int i = this.elementsCount;
                    for (int i2 = 0; i2 < i; i2++) {
                        if (!Intrinsics.areEqual(getElementDescriptor(i2).getSerialName(), indexedCollection.getElementDescriptor(i2).getSerialName()) || !Intrinsics.areEqual(getElementDescriptor(i2).getKind(), indexedCollection.getElementDescriptor(i2).getKind())) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final boolean isElementOptional(int i) {
        return this.elementOptional[i];
    }

    @Override
    public DescriptorKind getKind() {
        return ClassStructureKind.INSTANCE;
    }

    public final void addElement(String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        int i = this.position + 1;
        this.position = i;
        // A call beyond elementsCount overflows the arrays with ArrayIndexOutOfBoundsException.
        this.elementNames[i] = str;
        this.elementOptional[i] = false;
        this.elementAnnotations[i] = null;
        // Example: with elementsCount 3, the third call sets position to 2 and builds the map. A
        // repeated name keeps only its highest index.
        if (i == this.elementsCount - 1) {
            HashMap hashMap = new HashMap();
            int length = this.elementNames.length;
            for (int i2 = 0; i2 < length; i2++) {
                Integer valueOf = i2;
                hashMap.put(this.elementNames[i2], valueOf);
            }
            this.indices = hashMap;
        }
    }

    @Override
    public int hashCode() {
        return ((Number) ((Lazy) this.hashCodeLazy).getValue()).intValue();
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public String toString() {
        return kotlin.collections.b.J(ClampUtils.rangeUntil(0, this.elementsCount), ", ", this.serialName + '(', ")", new SerializerLambda(this, 4), 24);
    }
}
