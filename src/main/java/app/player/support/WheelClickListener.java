package app.player.support;

import android.view.View;

import com.lanlelin.widget.dialog.WheelDialog;

/**
 * A button of a WheelDialog (0 cancel, 1 confirm); both close the dialog.
 */
public final class WheelClickListener implements View.OnClickListener {
    private final WheelDialog dialog;
    private final int which;

    public WheelClickListener(WheelDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
