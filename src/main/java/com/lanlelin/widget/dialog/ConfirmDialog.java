/*
 * General confirmation dialog: onCreate inflates the confirm layout at the shared content width
 * and looks up the close, icon, title, subtitle, confirm and cancel views. It fills them and
 * attaches listeners only when ConfirmOptions were given. Each listener simply dismisses the
 * dialog. With no options, the views keep their layout defaults and have no click handlers.
 */
package com.lanlelin.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelin.widget.R;

import app.player.support.DelayedRunnable;
import app.player.support.ViewUtils2;

/*
通用确认弹窗
 */
public class ConfirmDialog extends BaseDialog {
    /**
     * Options from construction; the one-argument constructor passes null, which skips all view
     * setup in onCreate.
     */
    public final ConfirmOptions listener;

    public ImageView closeView;

    public TextView titleView;

    public TextView subtitleView;

    public TextView sureView;

    public TextView cancelView;

    /**
     * Has no fields; its constructor ignores the Context it receives.
     */
    public static class ConfirmOptions {
        public ConfirmOptions(Context builder) {
        }
    }

    public ConfirmDialog(Context context) {
        this(context, R.style.uc_customDialog, null);
    }

    public ConfirmDialog(Context context, ConfirmOptions builder) {
        this(context, R.style.uc_customDialog, builder);
    }

    public ConfirmDialog(Context context, int themeResId, ConfirmOptions builder) {
        super(context, themeResId);
        this.listener = builder;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.cys_dialog_confirm, null);
        setContentView(view, getContentLayoutParams());

        this.closeView = findViewById(R.id.tv_close);
        final ImageView icon = findViewById(R.id.iv_icon);
        this.titleView = findViewById(R.id.title);
        this.subtitleView = findViewById(R.id.subtitle);

        this.sureView = findViewById(R.id.tv_sure);
        this.cancelView = findViewById(R.id.tv_cancel);

        ConfirmOptions builder = this.listener;
        if (builder != null) {
            // TextUtils.isEmpty(null) returns true, so this sets the title view to GONE.
            ViewUtils2.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE, titleView);
            ViewUtils2.setSpannedText(this.titleView, null);
            ViewUtils2.setSpannedText(this.subtitleView, null);

            if (this.subtitleView != null) {
                // post queues the runnable on the subtitle's UI thread, so it runs after onCreate
                // returns.
                this.subtitleView.post(new DelayedRunnable(this, 7));
            }

            ViewUtils2.setSpannedText(this.sureView, null);
            ViewUtils2.setClickListener(this.sureView, new ConfirmSureListener(this));

            // The check is true here, so the cancel button is hidden and gets no listener.
            if (TextUtils.isEmpty(null)) {
                ViewUtils2.setVisibility(View.GONE, this.cancelView);
            } else {
                ViewUtils2.setSpannedText(this.cancelView, null);
                ViewUtils2.setVisibility(View.VISIBLE, this.cancelView);
                ViewUtils2.setClickListener(this.cancelView, new ConfirmCancelListener(this));
            }

            // The close icon is hidden but still gets a dismiss listener, so making it visible is
            // enough to use it.
            ViewUtils2.setVisibility(View.GONE, this.closeView);
            ViewUtils2.setClickListener(this.closeView, new ConfirmCloseListener(this));
        }
    }
}
