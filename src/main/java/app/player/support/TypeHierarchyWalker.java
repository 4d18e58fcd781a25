/*
 * Supplies the supertype lookups for SupertypeCollector over two representations chosen by kind:
 * Guava TypeToken for kind 0 and raw Class for any other kind. Interfaces, raw type and superclass
 * each come from the matching TypeToken or Class method.
 */
package app.player.support;

import com.google.common.reflect.TypeToken;

import java.util.Arrays;

public final class TypeHierarchyWalker extends SupertypeCollector {
    public final int kind;

    public TypeHierarchyWalker(int i) {
        super();
        kind = i;
    }

    @Override
    public final Iterable interfacesOf(Object obj) {
        switch (kind) {
            case 0:
                return ((TypeToken) obj).getGenericInterfaces();
        }
        return Arrays.asList(((Class) obj).getInterfaces());
    }

    @Override
    public final Class rawTypeOf(Object obj) {
        switch (kind) {
            case 0:
                return ((TypeToken) obj).getRawType();
        }
        return (Class) obj;
    }

    @Override
    public final Object superclassOf(Object obj) {
        switch (kind) {
            case 0:
                return ((TypeToken) obj).getGenericSuperclass();
        }
        // Class.getSuperclass returns null for Object, for interfaces and for primitives.
        return ((Class) obj).getSuperclass();
    }
}
