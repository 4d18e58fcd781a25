/*
 * Click listener that dismisses its ConfirmDialog through BaseDialog's guarded dismiss;
 * ConfirmDialog attaches it to the close icon.
 */
package com.lanlelin.widget.dialog;

import android.view.View;

public final class ConfirmCloseListener implements View.OnClickListener {
    public final ConfirmDialog dialog;

    public ConfirmCloseListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog dialog = this.dialog;
        dialog.dismiss();
    }
}
