package app.player.support;

import java.lang.reflect.Method;

/**
 * System properties and message ids.
 */
public final class NavigableMapUtils {
    private NavigableMapUtils() {
    }

    /** android.os.SystemProperties.get through reflection; def when it cannot be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /** The MD5 of the text; "null" text for null. */
    public static String hashString(String text) {
        return HashUtils.md5(String.valueOf(text));
    }
}
