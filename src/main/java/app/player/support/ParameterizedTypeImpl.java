/*
 * Immutable ParameterizedType built from an owner, a raw type and type arguments, with equality
 * delegated to SupportUtils.typeEquals so it can compare equal to other ParameterizedType
 * implementations.
 */
package app.player.support;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Objects;

public final class ParameterizedTypeImpl implements ParameterizedType {
  public final Type ownerType;
  public final Type rawType;
  public final Type[] typeArguments;

  public ParameterizedTypeImpl(Type type, Type type2, Type... typeArr) {
    // A Class raw type needs an owner exactly when it is nested: Map.Entry with a null owner, or
    // String with a non-null one, throws IllegalArgumentException; other raw types skip this
    // check.
    if (!(type2 instanceof Class) || (type == null ? 1 : 0) == (((Class) type2).getEnclosingClass() != null ? 0 : 1)) {
      for (Type type3 : typeArr) {
        Objects.requireNonNull(type3, "typeArgument == null");
        SupportUtils.validateTypeArgument(type3);
      }
      this.ownerType = type;
      this.rawType = type2;
      // Cloned here and in getActualTypeArguments so no outside array can alter the stored
      // arguments.
      this.typeArguments = (Type[]) typeArr.clone();
      return;
    }
    throw new IllegalArgumentException();
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    return obj instanceof ParameterizedType && SupportUtils.typeEquals(this, (ParameterizedType) obj);
  }

  @Override // java.lang.reflect.ParameterizedType
  public final Type[] getActualTypeArguments() {
    return (Type[]) this.typeArguments.clone();
  }

  @Override // java.lang.reflect.ParameterizedType
  public final Type getOwnerType() {
    return this.ownerType;
  }

  @Override // java.lang.reflect.ParameterizedType
  public final Type getRawType() {
    return this.rawType;
  }

  @Override // java.lang.Object
  public final int hashCode() {
    int hashCode = Arrays.hashCode(this.typeArguments) ^ this.rawType.hashCode();
    Type type = this.ownerType;
    if (type != null) {
      // The owner joins the hash only when present.
      return hashCode ^ type.hashCode();
    }
    return hashCode;
  }

  @Override // java.lang.Object
  public final String toString() {
    Type[] typeArr = this.typeArguments;
    if (typeArr.length == 0) {
      return SupportUtils.typeToString(this.rawType);
    }
    // Reserves about 30 characters per type name; two arguments yield rawType<A, B>, while no
    // arguments print the raw type alone.
    StringBuilder sb = new StringBuilder((typeArr.length + 1) * 30);
    sb.append(SupportUtils.typeToString(this.rawType));
    sb.append("<");
    sb.append(SupportUtils.typeToString(typeArr[0]));
    for (int i = 1; i < typeArr.length; i++) {
      sb.append(", ");
      sb.append(SupportUtils.typeToString(typeArr[i]));
    }
    sb.append(">");
    return sb.toString();
  }
}
