package app.player.support;

import android.view.View;

import com.valmelor.qp.dialog.prefix.AbstractQpPrefixPermissionDialog;

/**
 * A permission prompt button: 0 is positive (the listener may dismiss), 1 negative (dismisses).
 */
public final class PrefixClickListener implements View.OnClickListener {
    private final AbstractQpPrefixPermissionDialog dialog;
    private final int which;

    public PrefixClickListener(AbstractQpPrefixPermissionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        PrefixConfirmListener listener = dialog.confirmListener;
        if (which == 0) {
            if (listener != null) {
                listener.onPositive(dialog.getDialog());
            }
        } else {
            dialog.dismissAllowingStateLoss();
            if (listener != null) {
                listener.onNegative();
            }
        }
    }
}
