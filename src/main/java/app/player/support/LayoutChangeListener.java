package app.player.support;

import android.view.View;

import com.drarorix.lyb.chat.LybChatFragment;

/**
 * Keeps the chat scrolled to its last message when the list shrinks (the keyboard opening).
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final LybChatFragment fragment;

    public LayoutChangeListener(LybChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (bottom < oldBottom && fragment.chatAdapter != null && fragment.chatAdapter.getItemCount() > 0) {
            fragment.messageList.scrollToPosition(fragment.chatAdapter.getItemCount() - 1);
        }
    }
}
