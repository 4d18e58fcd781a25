/*
 * Turns one specific JSON collection class into a HashSet, converting each value it holds to the
 * element type named in the requested Set type.
 */
package app.player.support;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public final class JsonSetConverter implements JsonConverter {
    @Override
    public final boolean canHandle(Class cls) {
        return Set.class.isAssignableFrom(cls);
    }

    @Override
    public final Object deserialize(Object jsonSetObject, Type type) {
        // Exact class match: subclasses and other inputs yield null rather than an exception.
        if (!jsonSetObject.getClass().equals(org.json.alipay.a_2.class)) {
            return null;
        }
        org.json.alipay.a_2 jsonSet = (org.json.alipay.a_2) jsonSetObject;
        Set<Object> result = new HashSet<Object>();
        // A raw or non-parameterized type falls back to Object, so values are converted without a
        // target element type.
        Type typeArgument = Object.class;
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            typeArgument = parameterizedType.getActualTypeArguments()[0];
        }
        for (int i = 0; i < jsonSet.a(); i++) {
            Object elementObject = jsonSet.a(i);
            // Values that convert equal collapse into one entry, and order is not kept.
            result.add(JsonValueConverter.convert(elementObject, typeArgument));
        }
        return result;
    }
}
