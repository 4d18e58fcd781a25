package app.player.support;

/**
 * Log-text helpers: a label followed by a code, and builders started from several parts.
 */
public final class ErrorCodeFormatter {
    private ErrorCodeFormatter() {
    }

    /** format(404, "code:") gives "code:404". */
    public static String format(int code, String label) {
        return label + code;
    }

    public static StringBuilder builderOf(String... parts) {
        StringBuilder builder = new StringBuilder();
        GeometryUtils.appendAll(builder, parts);
        return builder;
    }
}
