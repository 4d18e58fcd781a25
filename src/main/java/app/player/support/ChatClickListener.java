/*
 * Handles clicks in a chat screen, choosing what to do by the action code given at construction:
 * action 0 sends the typed text as a feedback message, and any other action finishes the host
 * activity. Sending appends the message to the shared ChatMessageCache list, adds the cache's
 * default reply once, gives the fragment a copy of the list, clears the input and submits the text
 * through FeedbackApi with a FeedbackCallback. As a PrefixDialogCallback, onPositive redraws the
 * list from the cache.
 */
package app.player.support;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.chat.LybChatFragment;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.config.LybConfig;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ChatClickListener implements View.OnClickListener, PrefixDialogCallback {
    public final LybChatFragment chatFragment;
    public final int action;

    public ChatClickListener(LybChatFragment lybChatFragment, int i) {
        this.action = i;
        this.chatFragment = lybChatFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ChatMessageCache cache = ChatMessageCache.getInstance();
                LybChatFragment fragment = chatFragment;
                Handler handler = fragment.uiHandler;
                FragmentActivity activity = fragment.getActivity();
                String trim = fragment.inputEdit.getText().toString();
                PrefixConfirmListener confirmListener = new PrefixConfirmListener(this, 19);
                long nowMills = System.currentTimeMillis();
                LybChatMessage lybChatMessage = new LybChatMessage();
                lybChatMessage.setTime(nowMills);
                lybChatMessage.setMsg(trim);
                lybChatMessage.setCommitStatus(1);
                LybMultiViewBean lybMultiViewBean = LybMultiViewBean.create(0).setMsgId(lybChatMessage.getMsgId()).setInternal(lybChatMessage).setTimeInMills(nowMills);
                // The cache's list is changed in place, so every later reader of dataList sees the
                // new message.
                ArrayList payload = (ArrayList) cache.dataList;
                payload.add(lybMultiViewBean);
                // contains() keeps the default reply from being added twice: after the first send
                // the list is message, reply, and a second send gives message, reply, message.
                if (!payload.contains(cache.getDefaultReply())) {
                    payload.add(cache.getDefaultReply());
                }
                // The fragment receives a copy of the list, not the cache's list itself, which
                // later sends keep changing.
                ArrayList arrayList2 = new ArrayList(payload);
                fragment.inputEdit.setText(null);
                fragment.updateMessages(arrayList2);
                FeedbackApi.submitFeedback(activity, FeedbackApi.createArgs(trim, null, null, "", ""), new FeedbackCallback(cache, confirmListener, lybChatMessage, lybMultiViewBean, activity));
                // The flag is set here and not cleared in this method, so the timed handler
                // message is scheduled only on the first send while the flag stays true.
                if (!fragment.scrollPending) {
                    fragment.scrollPending = true;
                    String channel = LybConfig.getConfig().getChannel();
                    long buildTimeInMills = LybConfig.getConfig().getBuildTimeInMills();
                    // A build time of 0 skips the truncation and is used as the epoch.
                    if (buildTimeInMills != 0) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                        try {
                            // Formats the build time as a date only and parses it back with
                            // 00:00:00, which truncates it to midnight of the build day in the
                            // default time zone; for example, a build at 15:30 becomes 00:00 of
                            // that day.
                            buildTimeInMills = simpleDateFormat2.parse(simpleDateFormat.format(Long.valueOf(buildTimeInMills)) + " 00:00:00").getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    Date date = new Date();
                    date.setTime(buildTimeInMills);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    instance.add(Calendar.DAY_OF_MONTH, 2);
                    // The cutoff is midnight of the build day plus two days; Timestamp.valueOf
                    // reads the formatted text back as local time in milliseconds.
                    long time = Timestamp.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instance.getTime())).getTime();
                    boolean disableCircleReply = LybConfig.getConfig().isDisableCircleReply();
                    // Handler message 1 after one second is sent only for that one channel, before
                    // the cutoff, and when circle reply is not disabled; in every other case,
                    // message 0 is sent after sixty seconds.
                    if (TextUtils.equals(channel, "sc_vivo_frhg") && System.currentTimeMillis() < time && !disableCircleReply) {
                        handler.sendEmptyMessageDelayed(1, 1000L);
                        break;
                    } else {
                        handler.sendEmptyMessageDelayed(0, 60000L);
                        break;
                    }
                }
                break;
            default:
                // getActivity() is null once the fragment is detached, and then the click does
                // nothing.
                if (chatFragment.getActivity() != null) {
                    chatFragment.getActivity().finish();
                    break;
                }
                break;
        }
    }

    /**
     * The send result is in (FeedbackCallback): the list is redrawn with the message's new state.
     */
    @Override
    public void onPositive(Dialog dialog) {
        chatFragment.updateMessages(new ArrayList((ArrayList) ChatMessageCache.getInstance().dataList));
    }

    @Override
    public void onNegative() {
    }

    @Override
    public void onDismiss() {
    }
}
