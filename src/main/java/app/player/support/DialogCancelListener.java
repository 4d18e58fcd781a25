package app.player.support;

import android.content.DialogInterface;

import com.valmelor.qp.dialog.prefix.AbstractQpPrefixPermissionDialog;

/**
 * Back key or an outside touch on a permission prompt: its listener hears onDismiss.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final AbstractQpPrefixPermissionDialog dialog;
    private final int type;

    public DialogCancelListener(AbstractQpPrefixPermissionDialog dialog, int type) {
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onCancel(DialogInterface d) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onDismiss();
        }
    }
}
