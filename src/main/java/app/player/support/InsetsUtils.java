package app.player.support;

import android.graphics.Insets;

/**
 * Builds insets with one side set.
 */
public final class InsetsUtils {
    private InsetsUtils() {
    }

    public static Insets ofTop(int top) {
        return Insets.of(0, top, 0, 0);
    }
}
