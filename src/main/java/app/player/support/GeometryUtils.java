package app.player.support;

/**
 * Text joining helpers.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String withPrefix(String prefix, String value) {
        return prefix + value;
    }

    /** Appends value, then suffix, and returns the whole text. */
    public static String buildMessage(StringBuilder builder, String suffix, int value) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }

    /** "欢迎使用" + app name. */
    public static String formatWelcome(String prefix, String appName) {
        return prefix + appName;
    }

    public static String formatPrivacyContent(String before, String appName, String after) {
        return before + appName + after;
    }
}
