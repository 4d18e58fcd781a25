package app.player.support;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;

/**
 * Status bar handling of the container pages.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /**
     * Gives the placeholder view at the top of a page the height of the status bar.
     */
    public static void setStatusBarPadding(View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        Resources res = statusBarView.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? res.getDimensionPixelSize(id) : 0;
        ViewGroup.LayoutParams lp = statusBarView.getLayoutParams();
        if (lp != null) {
            lp.height = height;
            statusBarView.setLayoutParams(lp);
        }
    }

    /**
     * dark true draws dark status bar icons, for light page backgrounds.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(dark);
    }
}
