package app.player.support;

import com.drarorix.lyb.widget.EditView;

/**
 * Callback of EditView's children; kind 0 is the type radio, 1 the image list, 2 the weather
 * radio. Each change refreshes the form's commit button.
 */
public final class CallbackHolder implements ImageCallback {
    public final EditView host;
    public final int kind;

    public CallbackHolder(EditView host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void run() {
        host.updateCommitButton();
    }
}
