package app.player.support;

import android.view.View;

import com.lanlelin.widget.dialog.ListViewDialog;

/**
 * A button of a ListViewDialog (0 cancel, 1 confirm); both close the dialog.
 */
public final class ListViewClickListener implements View.OnClickListener {
    private final ListViewDialog dialog;
    private final int which;

    public ListViewClickListener(ListViewDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
