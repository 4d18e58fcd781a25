/*
 * Text watcher shared by four targets, with kind choosing which one reacts after each edit: a
 * contact view, a message view, a complaint fragment or a chat fragment. Only afterTextChanged
 * acts, while the before and during callbacks do nothing.
 */
package app.player.support;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.drarorix.lyb.chat.LybChatFragment;
import com.drarorix.lyb.complaint.LybComplaintFragment;
import com.drarorix.lyb.widget.contact.LybContactView;
import com.drarorix.lyb.widget.message.LybMessageView;

import app.player.support.shared.core.util.MessageCallback;

public final class TextChangeWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeWatcher(Object obj, int i) {
        kind = i;
        target = obj;
    }

    private final void emptyHandler1(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler2(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler3(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler4(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler5(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler6(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler7(CharSequence charSequence, int i, int i2, int i3) {
    }

    private final void emptyHandler8(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                // Kind 0 refreshes the commit button of the contact view's host; the callback must
                // be a ContentChangeListener, or the cast fails.
                ContactCallback contactCallback = ((LybContactView) obj).callback;
                if (contactCallback != null) {
                    ((ContentChangeListener) contactCallback).host.updateCommitButton();
                }
                return;
            case 1:
                LybMessageView lybMessageView = (LybMessageView) obj;
                // The remaining count starts at 200 and drops by the text length, so 35 characters
                // show 165, empty or null text shows 200, and text longer than 200 gives a
                // negative count.
                int i3 = 200;
                if (!TextUtils.isEmpty(editable)) {
                    i3 = 200 - editable.length();
                }
                lybMessageView.updateRemainCount(i3);
                // As with kind 0, the message callback is cast to ContentChangeListener to refresh
                // its host's commit button.
                MessageCallback messageCallback = lybMessageView.callback;
                if (messageCallback != null) {
                    ((ContentChangeListener) messageCallback).host.updateCommitButton();
                    return;
                }
                return;
            case 2:
                // Kind 2 recomputes the complaint fragment's commit state only when an Editable is
                // given.
                if (editable != null) {
                    LybComplaintFragment.updateCommitState((LybComplaintFragment) obj);
                    return;
                }
                return;
            default:
                // Any other kind enables the chat send button only while the text is non-empty,
                // and does nothing when there is no button.
                if (editable != null) {
                    View view = ((LybChatFragment) obj).sendButton;
                    if (view != null) {
                        view.setEnabled(!TextUtils.isEmpty(editable.toString()));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
