/*
 * Serves as the base class for the app's activities. onCreate sets up the status bar through
 * ImmersionBar, and onResume and onPause bracket a MobclickAgent page record keyed by the concrete
 * subclass's simple name. safeFinishActivity picks a plain finish or a transition finish using the
 * isTransitionRunning flag that callers set.
 */
package com.alsanex.lipsync.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OSUtils;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;
import app.player.support.SystemBarInsets;

@StabilityInferred(parameters = 0)
public class BaseActivity extends AppCompatActivity {

    private boolean isTransitionRunning = false;

    public static final int $stable = 8;

    public final boolean isTransitionRunning() {
        return isTransitionRunning;
    }

    public final void setTransitionRunning(boolean isTransitionRunning) {
        this.isTransitionRunning = isTransitionRunning;
    }

    /**
     * Builds a new SystemBarInsets on each call, so the height is not cached between calls.
     */
    public final int getStatueBarHeight() {
        return (new SystemBarInsets(this, 0)).statusBarHeight;
    }

    public final int getNavigationBarHeight() {
        return (new SystemBarInsets(this, 0)).navigationBarHeight;
    }

    /**
     * Subclasses return true to request dark status-bar text; the default false keeps light text.
     */
    public boolean isDarkStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        boolean isDartMode = isDarkStatusBar();
        immersionBar.statusBarDarkFont(isDartMode);
        if (isDartMode && !OSUtils.isMIUI6Later()) {
            OSUtils.isFlymeOS4Later();
        }

        // The status-bar colour is set whatever the dark-font choice; init() comes last so that
        // all the settings above are applied.
        immersionBar.statusBarColorInt(ContextCompat.getColor(this, R.color.main_color));
        immersionBar.init();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * While a transition is running, finish() is called directly and any exception is swallowed;
     * otherwise finishAfterTransition() is tried, with finish() as the fallback if it throws.
     */
    public final void safeFinishActivity() {
        if (isTransitionRunning) {
            try {
                finish();
            } catch (Exception e) {
            }
        } else {
            try {
                finishAfterTransition();
            } catch (Exception e) {
                finish();
            }
        }
    }

    public final void showToast(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        ToastUtils.INSTANCE.showToastShort(msg);

    }

}
