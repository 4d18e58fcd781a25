/*
 * Reflection type for an array whose element is a generic type, such as List<String>[], used with
 * Gson. equals uses Gson's structural comparison, so it matches any GenericArrayType with an equal
 * component type, and hashCode hashes only the component type to stay consistent with that.
 */
package app.player.support;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = type;
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && $Gson$Types.equals(this, (GenericArrayType) obj);
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
