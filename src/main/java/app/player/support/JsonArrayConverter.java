/*
 * Converts between Java object arrays and JSON arrays. toList turns each element into its JSON
 * form with JsonWriter.jsonbIntoJson and gathers the results into an ArrayList. fromJsonArray
 * accepts only an org.json.alipay.a_2 value and fills a new array of the target's component type,
 * one JsonParser.convert call per element. isSupportedType accepts every array class.
 */
package app.player.support;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public final class JsonArrayConverter implements JsonConverter, JsonTypeAdapter {
    @Override
    public final Object toList(final Object obj) {
        // Primitive arrays such as int[] are not Object[], so this cast throws ClassCastException
        // for them.
        Object[] array = (Object[]) obj;
        ArrayList list = new ArrayList();
        for (Object element : array) {
            list.add(JsonWriter.jsonbIntoJson(element));
        }

        return list;
    }

    @Override
    public final Object fromJsonArray(final Object value, final Type targetType) {
        // Only the exact class counts; a subclass or any other value gives null.
        if (!value.getClass().equals(org.json.alipay.a_2.class))
            return null;


        if (targetType instanceof GenericArrayType) {
            throw new IllegalArgumentException("Does not support generic array!");
        } else {
            final org.json.alipay.a_2 array = (org.json.alipay.a_2) value;
            // targetType must be a plain Class for an array, for example String[].class, which
            // gives String here.
            final Class<?> componentType = ((Class<?>) targetType).getComponentType();
            final int size = array.a();
            // Array.newInstance also builds primitive arrays; Array.set then unwraps each boxed
            // result and throws if a type does not fit.
            final Object obj = Array.newInstance(componentType, size);
            for (int i = 0; i < size; i++) {
                Array.set(obj, i, JsonParser.convert(array.a(i), componentType));
            }

            return obj;
        }
    }

    @Override
    public final boolean isSupportedType(final Class cls) {
        return (cls.isArray());
    }
}
