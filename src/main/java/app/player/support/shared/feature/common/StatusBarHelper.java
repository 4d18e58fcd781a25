package app.player.support.shared.feature.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view of status bar height at the top of the window, for systems whose translucent status bar
 * needs a backdrop (EMUI 3). Hidden until the caller shows it.
 */
public final class StatusBarHelper {
    public final View statusBarView;
    public final boolean showStatusBar;

    public StatusBarHelper(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarView = new View(activity);
        statusBarView.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.statusBarHeight(activity));
        decor.addView(statusBarView, params);
        showStatusBar = params.height > 0;
    }
}
