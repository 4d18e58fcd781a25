/*
 * Turns JSON text, or already-parsed values, into objects of a requested reflective Type by trying
 * a fixed, ordered chain of converters. fromJson picks a parser from the brackets around the
 * trimmed text, or passes the string itself along. convert then offers the value to each converter
 * whose canConvert accepts the raw class and returns the first non-null result.
 */
package app.player.support;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public abstract class JsonParser {

    /**
     * Order is precedence: the first converter that accepts the class and returns a non-null value
     * wins, so earlier entries shadow later ones such as BeanConverter.
     */
    public static final ArrayList converters = new ArrayList();

    static {
        converters.add(new SimpleValueConverter());
        converters.add(new EnumConverter());
        converters.add(new DateConverter());
        converters.add(new MapConverter());
        converters.add(new JsonSetConverter());
        converters.add(new CollectionConverter());
        converters.add(new JsonArrayConverter());
        converters.add(new BeanConverter());
    }

    public static final Object convert(Object value, Type type) {
        Object result = null;
        for (Object item : JsonParser.converters) {
            JsonConverter converter = (JsonConverter) item;

            // Resolve the raw class of a (possibly parameterized) type.
            Type rawType = type;

            // Strips type arguments to reach the raw class, for example List<String> becomes List.
            // Wildcards, type variables and generic array types throw IllegalArgumentException.
            while (true) {
                if (rawType instanceof Class) {
                    rawType = (Class) rawType;
                    break;
                }
                if (rawType instanceof ParameterizedType) {
                    rawType = ((ParameterizedType) rawType).getRawType();
                } else {
                    throw new IllegalArgumentException("TODO");
                }
            }

            if (converter.canConvert((Class) rawType) && (result = converter.convert(value, type)) != null) {
                return result;
            }
        }
        // Null comes back when no converter accepts the class or when every accepting converter
        // returns null.
        return result;
    }

    public static final Object fromJson(String text, Type type) {
        // Null or empty text gives null without calling any converter. Whitespace-only text passes
        // this check, trims to an empty string and reaches convert as that string.
        if (text == null || text.length() == 0) {
            return null;
        }

        String trim = text.trim();
        Object jsonObject;
        if (trim.startsWith("[") && trim.endsWith("]")) {
            jsonObject = new org.json.alipay.a_2(trim);
        } else if (trim.startsWith("{") && trim.endsWith("}")) {
            jsonObject = new org.json.alipay.b(trim);
        } else {
            jsonObject = trim;
        }
        return convert(jsonObject, type);
    }
}
