/*
 * Base activity that applies the configured feedback theme and inflates the subclass layout. When
 * LybConfig enables an immersive status bar, it lets content draw under a transparent status bar,
 * then lets StatusBarUtil adjust the title view and the status bar icon darkness. Subclasses
 * supply only the layout and the title view.
 */
package com.drarorix.lyb.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.drarorix.lyb.config.LybConfig;

import app.player.support.shared.feature.common.StatusBarUtil;

public abstract class ImmersiveActivity extends FragmentActivity
{

    public abstract View getTitleView();

    public abstract int getLayoutResId();

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        // The theme has to be set before super.onCreate and setContentView, or views inflate with
        // the manifest theme.
        this.setTheme(LybConfig.getConfig().getFeedbackTheme());
        super.onCreate(savedInstanceState);
        this.setContentView(this.getLayoutResId());
        if (LybConfig.getConfig().isImmersiveStatusBar())
        {
            if (null != this.getWindow()) {
                Window window = this.getWindow();
                // Draws bar backgrounds so colour 0 (transparent) takes effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            }
            // This runs after setContentView, so a subclass getTitleView that calls findViewById
            // finds the inflated title.
            StatusBarUtil.adjustTitleView(this.getTitleView(), this);
            // A dark-mode setting that is not configured counts as false.
            StatusBarUtil.setStatusBarDarkMode(this, null != LybConfig.getConfig().getDarkMode() ? LybConfig.getConfig().getDarkMode() : false);
        }
    }
}
