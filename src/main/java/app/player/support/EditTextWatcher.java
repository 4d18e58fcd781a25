/*
 * Refreshes an EditTStyleView's commit state by calling updateCommitState after every edit of the
 * watched text.
 */
package app.player.support;

import android.text.Editable;
import android.text.TextWatcher;

import com.drarorix.lyb.widget.EditTStyleView;

public final class EditTextWatcher implements TextWatcher {
    public final int mode;
    public final EditTStyleView view;

    public EditTextWatcher(EditTStyleView editTStyleView, int i) {
        this.mode = i;
        this.view = editTStyleView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Mode 0 and every other mode take the same action, so the mode value has no effect on
        // behavior.
        switch (this.mode) {
            case 0:
                this.view.updateCommitState();
                return;
            default:
                this.view.updateCommitState();
                return;
        }
    }

    private final void skipAfterChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipBeforeChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void skipOnChange(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * This and onTextChanged do nothing, so the view reacts only once each edit is complete.
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
