/*
 * Base for the app's dialogs: it keeps the creating Context and guards show and dismiss so they do
 * nothing while ParamFilter reports that context unusable. Any exception they raise is printed
 * rather than thrown, and subclasses size their content with getContentLayoutParams.
 */
package com.lanlelin.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import app.player.support.AppContextHolder;
import app.player.support.DisplayUtils;
import app.player.support.ParamFilter;
import app.player.support.ResourceUtils;

public class BaseDialog extends Dialog {
    /**
     * Kept alongside getContext so that show and dismiss can check the caller's own context.
     */
    public Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static ViewGroup.LayoutParams getContentLayoutParams() {
        // Width is the screen width less 80dp, e.g. 1080px at 3x density gives 1080 - 240 = 840px;
        // height wraps content.
        int width = DisplayUtils.getScreenWidth(AppContextHolder.appContext) - ResourceUtils.dp2px(80.0F);
        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Final, so no subclass can skip these checks; isShowing avoids dismissing a dialog that is
     * not on screen.
     */
    @Override
    public final void dismiss() {
        try {
            if (isShowing() && ParamFilter.isContextUsable(this.context)) {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            if (ParamFilter.isContextUsable(this.context)) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
