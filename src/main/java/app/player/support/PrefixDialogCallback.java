package app.player.support;

import android.app.Dialog;

/**
 * Answers of a permission prompt.
 */
public interface PrefixDialogCallback {
    void onDismiss();

    void onPositive(Dialog dialog);

    void onNegative();
}
