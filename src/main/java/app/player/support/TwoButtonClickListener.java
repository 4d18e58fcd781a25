package app.player.support;

import android.view.View;

import com.lanlelin.widget.dialog.TwoButtonDialog;

/**
 * A button of a TwoButtonDialog: which 0 is cancel, 1 confirm. The dialog closes after a cancel;
 * on confirm the listener decides.
 */
public final class TwoButtonClickListener implements View.OnClickListener {
    private final TwoButtonDialog dialog;
    private final int which;

    public TwoButtonClickListener(TwoButtonDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        TwoButtonListener listener = dialog.listener;
        if (which == 0) {
            dialog.dismiss();
            if (listener != null) {
                listener.onCancel(dialog);
            }
        } else if (listener != null) {
            listener.onConfirm(dialog);
        } else {
            dialog.dismiss();
        }
    }
}
