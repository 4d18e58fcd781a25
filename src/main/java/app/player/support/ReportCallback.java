package app.player.support;

import android.app.Activity;
import android.text.TextUtils;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.LeaveMessageActivity;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.callback.RequestCallback;
import com.drarorix.lyb.chat.LybChatFragment;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.complaint.LybComplaintFragment;
import com.drarorix.lyb.entity.HttpEntity;
import com.drarorix.lyb.entity.LeaveMessageEntity;
import com.drarorix.lyb.entity.LeaveMessageListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * Answers of the feedback requests, by kind: 0 a complaint sent from LybComplaintFragment (host is
 * its ReportClickHandler), 1 the chat's message list (host LybChatFragment), 2 a page of the
 * feedback list (host LeaveMessageActivity).
 */
public final class ReportCallback extends RequestCallback {
    public final Object host;
    public final int kind;

    public ReportCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onSuccess(String response) {
        switch (kind) {
            case 0: {
                LybComplaintFragment fragment = ((ReportClickHandler) host).report;
                Activity activity = fragment.getActivity();
                HttpEntity entity = HttpEntity.parse(response);
                if (entity != null && entity.isValid()) {
                    ErrorUtil.showToast(activity, "举报成功");
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    showError(activity, entity == null ? null : entity.getMsg());
                }
                return;
            }
            case 1:
                showChat((LybChatFragment) host, LeaveMessageListEntity.parseResult(response));
                return;
            default:
                LeaveMessageActivity activity = (LeaveMessageActivity) host;
                LeaveMessageActivity.setLoading(activity, false);
                LeaveMessageActivity.onMessagesLoaded(activity, LeaveMessageListEntity.parseResult(response));
        }
    }

    @Override
    public void onError(Throwable error) {
        if (kind == 0) {
            showError(((ReportClickHandler) host).report.getActivity(), null);
        } else if (kind == 2) {
            LeaveMessageActivity.setLoading((LeaveMessageActivity) host, false);
        }
    }

    private static void showError(Activity activity, String message) {
        if (activity != null) {
            ErrorUtil.showToast(activity, TextUtils.isEmpty(message) ? activity.getString(R.string.lyb_commit_fail_tip) : message);
        }
    }

    /**
     * Merges the server's feedback and replies into the cached chat, in time order. A message the
     * server already has replaces the local copy of the same text.
     */
    private static void showChat(LybChatFragment fragment, LeaveMessageListEntity list) {
        if (list == null || !list.isValid() || list.getLeaveMessageList() == null) {
            return;
        }
        ArrayList payload = (ArrayList) ChatMessageCache.getInstance().dataList;
        for (LeaveMessageEntity entity : list.getLeaveMessageList()) {
            for (Iterator it = payload.iterator(); it.hasNext(); ) {
                LybMultiViewBean bean = (LybMultiViewBean) it.next();
                if (bean.getType() == 0 && bean.getInternal() != null
                        && TextUtils.equals(bean.getInternal().getMsg(), entity.getFeedback())) {
                    it.remove();
                }
            }
            add(payload, 0, entity.getFeedback(), entity.getFeedbackTimeInMills());
            if (!TextUtils.isEmpty(entity.getReply())) {
                add(payload, 1, entity.getReply(), entity.getReplyTimeInMills());
            }
        }
        Collections.sort(payload, (a, b) -> Long.compare(((LybMultiViewBean) a).getTimeInMills(),
                ((LybMultiViewBean) b).getTimeInMills()));
        fragment.updateMessages(new ArrayList(payload));
    }

    private static void add(ArrayList payload, int type, String text, long time) {
        LybChatMessage message = new LybChatMessage();
        message.setMsg(text);
        message.setTime(time);
        message.setCommitStatus(LybChatMessage.SUCCESS);
        LybMultiViewBean bean = LybMultiViewBean.create(type).setInternal(message)
                .setMsgId(message.getMsgId()).setTimeInMills(time);
        if (!payload.contains(bean)) {
            payload.add(bean);
        }
    }
}
