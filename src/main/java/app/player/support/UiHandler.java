package app.player.support;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drarorix.lyb.chat.LybChatFragment;

/**
 * Main-thread handler of the chat screen. After a message is sent, ChatClickListener schedules a
 * poll (what 1 soon, what 0 a minute later): the fragment, if still in front, fetches the list
 * again to show the service's reply.
 */
public final class UiHandler extends Handler {
    /** The main-thread handler the video covers post to. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public final LybChatFragment fragment;
    public final int kind;

    public UiHandler(LybChatFragment fragment, Looper looper, int kind) {
        super(looper);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.scrollPending = false;
        if (fragment.isForeground) {
            fragment.loadMessages();
        }
    }
}
