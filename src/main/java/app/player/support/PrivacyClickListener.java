package app.player.support;

import android.view.View;

import com.valmelor.qp.dialog.privacy.AbstractQpDialog;

/**
 * A privacy dialog button: 0 is the confirm button, 1 the cancel button.
 */
public final class PrivacyClickListener implements View.OnClickListener {
    private final AbstractQpDialog dialog;
    private final int which;

    public PrivacyClickListener(AbstractQpDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (!(dialog.confirmClickListener instanceof PrivacyDialogCallback)) {
            return;
        }
        PrivacyDialogCallback callback = (PrivacyDialogCallback) dialog.confirmClickListener;
        if (which == 0) {
            callback.onAgreeClicked();
            callback.onAgree();
        } else {
            callback.showPrivacyDialog();
            callback.onDisagree();
        }
    }
}
