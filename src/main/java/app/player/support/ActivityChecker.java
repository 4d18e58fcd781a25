package app.player.support;

import android.app.Activity;

/**
 * Whether an activity can no longer show anything.
 */
public final class ActivityChecker {
    private ActivityChecker() {
    }

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
