package app.player.support;

import android.app.Activity;
import android.content.Context;

import com.alsanex.lipsync.http.INoProguard;

/**
 * Checks run before data or a window is used.
 */
public final class ParamFilter {
    private ParamFilter() {
    }

    /**
     * A bean counts as valid when it exists and reports itself available.
     */
    public static boolean isValid(INoProguard bean) {
        return bean != null && bean.isAvailable();
    }

    /**
     * An activity that exists and is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * A context a window can be shown on: any non-null context, and for an activity one that is
     * still alive.
     */
    public static boolean isContextUsable(Context context) {
        if (context instanceof Activity) {
            return isActivityAlive((Activity) context);
        }
        return context != null;
    }
}
