package app.player.support;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.drarorix.lyb.chat.LybChatFragment;

/**
 * Work posted for later; kind says what target is: 21 a video cover (BaseCoverView) that hides
 * itself, 24 the chat screen, whose input field gets the keyboard, 25 a finished PermissionActivity,
 * whose shared callback is released.
 */
public final class DelayedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 21:
                ((BaseCoverView) target).runAction(21);
                return;
            case 25:
                com.valmelor.qp.PermissionActivity.sharedCallback = null;
                return;
            case 24: {
                LybChatFragment fragment = (LybChatFragment) target;
                if (fragment.inputEdit != null) {
                    InputMethodManager imm = (InputMethodManager) fragment.inputEdit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(fragment.inputEdit, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
                return;
            }
            default:
                return;
        }
    }
}
