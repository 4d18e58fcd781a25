package lyb.l.y.b;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.recyclerview.LybMessageViewHolder;
import com.drarorix.lyb.base.recyclerview.LybMultiViewAdapter;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.base.recyclerview.LybViewHolder;
import com.drarorix.lyb.chat.LybChatMessage;

/**
 * Rows of the chat screen: type 0 is the user's message (with its sending state), type 1 the
 * service's reply.
 */
public class LybChatAdapter extends LybMultiViewAdapter<LybViewHolder, LybMultiViewBean> {

    public LybChatAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return viewType == 0 ? R.layout.lyb_chat_item_send : R.layout.lyb_chat_item_reply;
    }

    @Override
    public LybMessageViewHolder createViewHolder(View view, int viewType) {
        return new ChatHolder(view);
    }

    static final class ChatHolder extends LybMessageViewHolder<LybChatMessage> {
        private TextView msgView;
        private TextView timeView;
        private TextView stateView;

        ChatHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void initViews() {
            msgView = rootView.findViewById(R.id.tv_chat_msg);
            timeView = rootView.findViewById(R.id.tv_chat_time);
            stateView = rootView.findViewById(R.id.tv_chat_state);
        }

        @Override
        public void renderMessage(LybChatMessage data) {
            rootView.setVisibility(View.VISIBLE);
            msgView.setText(data.getMsg());
            timeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", data.getTime()));
            if (stateView != null) {
                int state = data.getCommitStatus();
                stateView.setVisibility(state == LybChatMessage.SUCCESS ? View.GONE : View.VISIBLE);
                stateView.setText(state == LybChatMessage.LOADING ? R.string.lyb_commit_ing : R.string.lyb_commit_fail_tip);
            }
        }

        @Override
        public void onMessageClick(LybChatMessage item) {
        }
    }
}
