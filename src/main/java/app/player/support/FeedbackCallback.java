package app.player.support;

import androidx.fragment.app.FragmentActivity;

import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.entity.HttpEntity;

/**
 * Answer of /feedback/add for a chat message: the message is marked sent (ret 200) or failed,
 * then the listener redraws the chat.
 */
public final class FeedbackCallback extends RequestCallback {
    public final ChatMessageCache cache;
    public final PrefixConfirmListener listener;
    public final LybChatMessage message;
    public final LybMultiViewBean bean;
    public final FragmentActivity activity;

    public FeedbackCallback(ChatMessageCache cache, PrefixConfirmListener listener, LybChatMessage message,
                            LybMultiViewBean bean, FragmentActivity activity) {
        this.cache = cache;
        this.listener = listener;
        this.message = message;
        this.bean = bean;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        HttpEntity entity = HttpEntity.parse(response);
        finish(entity != null && entity.isValid() ? LybChatMessage.SUCCESS : LybChatMessage.FAILED);
    }

    @Override
    public void onError(Throwable error) {
        finish(LybChatMessage.FAILED);
    }

    private void finish(int status) {
        message.setCommitStatus(status);
        listener.onPositive(null);
    }
}
