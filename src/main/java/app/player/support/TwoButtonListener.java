package app.player.support;

import com.lanlelin.widget.dialog.TwoButtonDialog;

/**
 * The two buttons of a TwoButtonDialog.
 */
public interface TwoButtonListener {
    void onCancel(TwoButtonDialog dialog);

    void onConfirm(TwoButtonDialog dialog);
}
