/*
 * Click listener that dismisses its ConfirmDialog through BaseDialog's guarded dismiss;
 * ConfirmDialog attaches it to the confirm button.
 */
package com.lanlelin.widget.dialog;

import android.view.View;

public final class ConfirmSureListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmSureListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
