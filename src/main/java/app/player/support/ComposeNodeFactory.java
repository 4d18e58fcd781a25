package app.player.support;

/**
 * String-building helpers: each appends its parts to the given builder in order and returns the
 * text.
 */
public final class ComposeNodeFactory {
    private ComposeNodeFactory() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendToString(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String appendAndBuild(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    public static String appendPair(StringBuilder builder, String a, String b) {
        return appendAndBuild(builder, a, b);
    }

    public static String buildUrl(StringBuilder builder, String a, String b) {
        return appendAndBuild(builder, a, b);
    }

    public static String appendWithSeparator(StringBuilder builder, String a, String separator, String b) {
        return appendToString(builder, a, separator, b);
    }

    /** "toIndex (5) is greater than size (3)." from (5, 3, "toIndex (", ") is greater than size (", ")."). */
    public static String buildMessage(int a, int b, String before, String between, String after) {
        return before + a + between + b + after;
    }

    /** The builder's prefix followed by the throwable's toString. */
    public static String appendThrowable(Throwable t, StringBuilder builder) {
        return builder.append(t).toString();
    }

    public static String appendMessage(Throwable t, StringBuilder builder) {
        return appendThrowable(t, builder);
    }

    public static String appendErrorMessage(Throwable t, StringBuilder builder) {
        return appendThrowable(t, builder);
    }

    public static String buildErrorMessage(Throwable t, StringBuilder builder) {
        return appendThrowable(t, builder);
    }

    public static String buildMessage(Throwable t, StringBuilder builder) {
        return appendThrowable(t, builder);
    }
}
