/*
 * Click listener that dismisses its ConfirmDialog through BaseDialog's guarded dismiss;
 * ConfirmDialog attaches it to the cancel button.
 */
package com.lanlelin.widget.dialog;

import android.view.View;

public final class ConfirmCancelListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
