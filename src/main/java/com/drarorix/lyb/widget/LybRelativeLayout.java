/*
 * A RelativeLayout that removes the top system inset before insets are applied, so content is not
 * padded below the status bar while the other edges keep their insets.
 */
package com.drarorix.lyb.widget;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

import app.player.support.WindowInsetsBuilders;

/**
 * @des 自定义roloutLayout
 */
public class LybRelativeLayout extends RelativeLayout {
    public LybRelativeLayout(Context context) {
        super(context);
    }

    public LybRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LybRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // Zeroing top before the base call drops the status-bar padding on the fitSystemWindows
        // path.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        // From Android Q, the system-window insets are offset by their own negative top, leaving
        // top at 0: (0, 72, 0, 48) becomes (0, 0, 0, 48). Older versions pass the insets through
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Insets rsc = Insets.of(0, - insets.getSystemWindowInsets().top, 0, 0);
            Insets systemWindow = Insets.add(insets.getSystemWindowInsets(), rsc);
            return super.dispatchApplyWindowInsets(WindowInsetsBuilders.createBuilderFrom(insets).setSystemWindowInsets(systemWindow).build());
        }
        return super.dispatchApplyWindowInsets(insets);
    }
}
