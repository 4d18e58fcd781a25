/*
 * Rewrites a reflective Type so that each wildcard without a lower bound becomes a fresh
 * artificial type variable, descending through array components, type arguments and owner types.
 * Classes, type variables and ? super wildcards come back unchanged. All nested resolvers share
 * one AtomicInteger, so capture ids stay unique across a whole resolution.
 */
package app.player.support;

import com.google.common.reflect.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

public class TypeResolver {
   public static final TypeResolver INSTANCE = new TypeResolver(new AtomicInteger());
   public final AtomicInteger counter;

   public TypeResolver(AtomicInteger counter) {
      this.counter = counter;
   }

   public final Type resolve(Type type) {
      // Fails with NullPointerException on a null type before any branch is tried.
      type.getClass();
      if (type instanceof Class) {
         return type;
      } else if (type instanceof TypeVariable) {
         return type;
      } else if (type instanceof GenericArrayType) {
         GenericArrayType arrayType = (GenericArrayType)type;
         return Types.d((new TypeResolver(this.counter)).resolve(arrayType.getGenericComponentType()));
      } else if (type instanceof ParameterizedType) {
         ParameterizedType parameterizedType = (ParameterizedType)type;
         Class rawType = (Class)parameterizedType.getRawType();
         TypeVariable[] typeParameters = rawType.getTypeParameters();
         Type[] arguments = parameterizedType.getActualTypeArguments();

         // Each argument is resolved against the raw class's matching type parameter, so the two
         // arrays must line up one to one.
         for(int i = 0; i < arguments.length; ++i) {
            TypeVariable variable = typeParameters[i];
            VariableTypeResolver resolver = new VariableTypeResolver(this.counter, variable);
            arguments[i] = resolver.resolve(arguments[i]);
         }

         TypeResolver ownerResolver = new TypeResolver(this.counter);
         Type ownerType = parameterizedType.getOwnerType();
         type = ownerType == null ? null : ownerResolver.resolve(ownerType);
         return Types.newParameterizedTypeWithOwner(type, rawType, arguments);
      } else if (type instanceof WildcardType) {
         WildcardType wildcardType = (WildcardType)type;
         type = wildcardType;
         // Both ? and ? extends Number have no lower bound and are captured.
         if (wildcardType.getLowerBounds().length == 0) {
            type = this.captureWildcard(wildcardType.getUpperBounds());
         }

         return type;
      } else {
         throw new AssertionError("must have been one of the known types");
      }
   }

   public TypeVariable captureWildcard(Type[] upperBounds) {
      AtomicInteger counter = this.counter;
      // With the counter at 0, the first capture gets id 1, the next gets 2, and so on; the name
      // lists the upper bounds joined by '&'.
      int id = counter.incrementAndGet();
      return Types.newArtificialTypeVariable(TypeResolver.class, "capture#" + id + "-of ? extends " + (new TextJoiner(String.valueOf('&'))).join(Arrays.asList(upperBounds)), upperBounds);
   }
}
