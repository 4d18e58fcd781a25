package app.player.support;

import com.drarorix.lyb.widget.EditView;

import app.player.support.shared.core.util.MessageCallback;

/**
 * Ties the message and contact fields to their form: TextChangeWatcher refreshes host's commit
 * button after each edit.
 */
public final class ContentChangeListener implements MessageCallback, ContactCallback {
    public final EditView host;

    public ContentChangeListener(EditView host) {
        this.host = host;
    }
}
