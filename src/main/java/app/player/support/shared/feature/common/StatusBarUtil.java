package app.player.support.shared.feature.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar helpers of the immersive feedback screens.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Pads the title view by the status bar height once, so it sits below the bar. */
    public static void adjustTitleView(View titleView, Activity activity) {
        if (titleView == null || activity == null || titleView.getTag(titleView.getId()) != null) {
            return;
        }
        int height = statusBarHeight(activity);
        titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop() + height,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
            titleView.setLayoutParams(params);
        }
        titleView.setTag(titleView.getId(), Boolean.TRUE);
    }

    /** Dark icons on a light bar when dark is true. */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (activity != null && activity.getWindow() != null) {
            new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView())
                    .setAppearanceLightStatusBars(dark);
        }
    }

    public static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
