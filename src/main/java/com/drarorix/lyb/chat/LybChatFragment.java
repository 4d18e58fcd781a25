/*
 * Chat screen fragment that shows feedback messages in a vertical list, with a text input and a
 * send button. On resume it first fills the list from the messages held by ChatMessageCache, then
 * requests the server list through FeedbackApi with a ReportCallback. On stop it serializes the
 * cache's list with Gson into shared preferences. The uiHandler is bound to the main looper and is
 * cleared on destroy, and isForeground is true only between onStart and onStop.
 */
package com.drarorix.lyb.chat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LybBaseFragment;
import com.drarorix.lyb.config.LybConfig;
import com.google.gson.Gson;

import app.player.support.ChatClickListener;
import app.player.support.ChatMessageCache;
import app.player.support.DelayedRunnable;
import app.player.support.FeedbackApi;
import app.player.support.JsonUtils;
import app.player.support.LayoutChangeListener;
import app.player.support.MultiCallbackHolder;
import app.player.support.ReportCallback;
import app.player.support.PreferenceStore;
import app.player.support.TextChangeWatcher;
import app.player.support.UiHandler;
import app.player.support.shared.feature.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import lyb.l.y.b.LybChatAdapter;

public class LybChatFragment extends LybBaseFragment {

    public LybChatAdapter chatAdapter; // 聊天内容适配器
    public final UiHandler uiHandler = new UiHandler(this, Looper.getMainLooper(), 4); // 主线程Handler
    public EditText inputEdit; // 输入框
    public Button sendButton; // 发送按钮
    public RecyclerView messageList; // 消息列表
    public boolean scrollPending;

    public boolean isForeground = false; // 页面是否在前台

    @Override
    public final int getLayoutResId() {
        return R.layout.lyb_fragment_chat;
    }

    @Override
    public final void initViews(View root) {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // 状态栏颜色
            StatusBarUtil.setStatusBarDarkMode(getActivity(), LybConfig.getConfig().getDarkMode() != null ? LybConfig.getConfig().getDarkMode() : true);

            // 调整顶部view边距
            View statusBarView = root.findViewById(R.id.status_bar_view);
            FragmentActivity fragmentActivity = getActivity();
            StatusBarUtil.adjustTitleView(statusBarView, fragmentActivity);

            // 消息列表，绑定布局管理和adapter
            messageList = root.findViewById(R.id.rcv_chat_content);
            if (messageList != null) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                messageList.setLayoutManager(layoutManager);
                messageList.addOnLayoutChangeListener(new LayoutChangeListener(this));


                // The adapter is created only when the activity exists and the list view is found,
                // so chatAdapter can stay null, and updateMessages checks for that.
                chatAdapter = new LybChatAdapter(getActivity());
                messageList.setAdapter(chatAdapter);
            }
        }

        /*
         * 输入框控制
         */
        inputEdit = root.findViewById(R.id.chat_edt_input);
        if (inputEdit != null) {
            // 获取焦点
            inputEdit.requestFocus();
            // Focus is requested now, and a DelayedRunnable is posted to the input's message queue
            // so it runs after initViews returns.
            inputEdit.post(new DelayedRunnable(this, 24));

            // 监听输入框文本改变
            inputEdit.addTextChangedListener(new TextChangeWatcher(this, 3));
        }

        // 提交按钮
        sendButton = root.findViewById(R.id.btn_chat_send);
        // Send starts disabled. The send button and the back view share ChatClickListener, told
        // apart by the second argument.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(new ChatClickListener(this, 0));

        // 返回按钮
        View backView = root.findViewById(R.id.iv_back);
        if (backView != null) {
            backView.setOnClickListener(new ChatClickListener(this, 1));
        }
    }


    /**
     * 刷新消息列表
     *
     * @param data 消息内容
     */
    public final void updateMessages(List data) {
        // A null or empty list returns early, so it never clears rows already shown.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (chatAdapter == null) {
            return;
        }

        // Writes directly into the adapter's own items list rather than the copy from getItems,
        // replacing every row, then notifies the whole data set.
        ArrayList items = chatAdapter.items;
        if (data.size() != 0) {
            if (items.size() > 0) {
                items.clear();
            }
            items.addAll(data);
        }
        chatAdapter.notifyDataSetChanged();
        if (messageList != null) {
            if (chatAdapter.getItems().size() < 1) {
                return;
            }
            // 滚动到最近的位置
            messageList.scrollToPosition(chatAdapter.getItems().size() - 1);
        }
    }


    /**
     * 拉取消息
     */
    public final void loadMessages() {
        // The result comes back through a ReportCallback tied to this fragment.
        FeedbackApi.fetchList(getActivity(), 0, new ReportCallback(this, 1));
    }


    @Override
    public final void onResume() {
        super.onResume();
        // 恢复数据
        ChatMessageCache messageCache = ChatMessageCache.getInstance();
        // Cached rows are shown before the fetch starts, so earlier messages appear while the
        // request is pending.
        ArrayList temp = (ArrayList) messageCache.dataList;
        updateMessages(temp);
        // 加载消息
        loadMessages();
    }

    @Override
    public final void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    public final void onStop() {
        super.onStop();
        isForeground = false;

        // 缓存 数据
        ChatMessageCache messageCache = ChatMessageCache.getInstance();
        ArrayList temp = (ArrayList) messageCache.dataList;

        // Nothing is written when the cache list is null or empty, so any earlier saved value
        // stays in place.
        if (temp != null && !temp.isEmpty()) {
            Context context = LybConfig.getConfig().getContext();
            PreferenceStore useSp = MultiCallbackHolder.getSharedPreferences(context);
            String data = "";
            ArrayList payload = (ArrayList) messageCache.dataList;
            if (payload != null) {
                Gson gson = JsonUtils.GSON;
                if (gson != null) {
                    try {
                        // If Gson throws, data stays the empty string, and that is what gets
                        // saved.
                        data = gson.toJson(payload);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            if (!TextUtils.isEmpty("lybMessageCachePrefKey")) {
                // apply writes asynchronously, so onStop does not wait for the disk.
                useSp.preferences.edit().putString("lybMessageCachePrefKey", data).apply();
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Every pending callback and message is removed first, so queued work does not run after
        // the fragment is destroyed.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
