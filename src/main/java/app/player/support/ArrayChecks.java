package app.player.support;

/**
 * True when the array has at least one non-empty entry.
 */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    public static boolean hasContent(String[] values) {
        if (values != null) {
            for (String value : values) {
                if (value != null && !value.isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
