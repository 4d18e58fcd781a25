package com.melvetro.login.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Layout helpers of the login page for small screens.
 */
public class ViewUtils {

    /**
     * The screen width in pixels (720 on a 720p screen), or 0 without a context.
     */
    public static float getDpi(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void reTopMarginFrameLayout(View view, int topMargin) {
        setMargins(view, topMargin, -1);
    }

    public static void reTopMarginLinearLayout(View view, int topMargin) {
        setMargins(view, topMargin, -1);
    }

    public static void reBotMarginRelativeLayout(View view, int bottomMargin) {
        setMargins(view, -1, bottomMargin);
    }

    private static void setMargins(View view, int top, int bottom) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (top >= 0) {
            lp.topMargin = top;
        }
        if (bottom >= 0) {
            lp.bottomMargin = bottom;
        }
        view.setLayoutParams(lp);
    }
}
