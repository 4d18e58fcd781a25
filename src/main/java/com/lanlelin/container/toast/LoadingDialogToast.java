/*
 * Shows a loading tip as a dialog fragment: the parent class inflates the layout from
 * inflateContentView, then onInitializeView writes the message and makes the dialog window
 * untitled, undimmed and transparent.
 */
package com.lanlelin.container.toast;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanlelin.container.R;
import com.lanlelin.container.fragment.CysBaseDialogFragment;

/**
 * 加载中
 *
 */
public class LoadingDialogToast extends CysBaseDialogFragment {

    /**
     * Message for the tip; set it before the view is initialized, because it is copied into the
     * TextView only in onInitializeView.
     */
    public String text;

    @Override
    public final int inflateContentView() {
        return R.layout.cys_toast_tip_loading_layout;
    }

    @Override
    public final void onInitializeView(View view) {
        TextView textView = view.findViewById(R.id.toast_tip_center_content);
        textView.setText(this.text);
        setCancelable(true);
        // Any exception from the window setup, such as a missing dialog, is printed and ignored,
        // so the text is still shown.
        try {
            Dialog dialog = getDialog();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉对话框title
            Window window = dialog.getWindow();
            if (window != null) {
                // A dim amount of 0 leaves the screen behind undarkened, and the transparent
                // background lets only the layout's own shape show.
                window.setDimAmount(0);
                window.setBackgroundDrawableResource(R.drawable.cys_transparent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
