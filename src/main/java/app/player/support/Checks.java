package app.player.support;

import android.app.Activity;

/**
 * Checks before UI work.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean isActivityUnavailable(Activity activity) {
        return ActivityChecker.isInvalid(activity);
    }
}
