/*
 * One class serving several roles, picked by which constructor built it: a chat-message list
 * restored from shared preferences, a parcelable field formatter, a Retrofit call adapter, an
 * id-result callback and a forwarding Single observer. Each method reinterprets the two generic
 * fields, so dataList and defaultReply must hold the type that method casts to, or a
 * ClassCastException follows. The shared instance loads cached LybMultiViewBean items once and
 * builds a default reply on first request.
 */
package app.player.support;

import android.text.TextUtils;

import com.drarorix.feedback.R;
import com.drarorix.lyb.base.recyclerview.LybMultiViewBean;
import com.drarorix.lyb.chat.LybChatMessage;
import com.drarorix.lyb.config.LybConfig;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ChatMessageCache implements CallAdapter, IdCallback, SingleObserver {
    /**
     * Double-checked locking in getInstance relies on this being volatile, so other threads see a
     * fully built instance.
     */
    public static volatile ChatMessageCache instance;
    // Selects the role of this instance; 3 formats the fields of a parcelable in toString.
    public final int kind;
    /**
     * Holds a list, a ResultReporter, an AtomicReference or a Type, depending on which role the
     * instance serves.
     */
    public Object dataList;
    /**
     * Holds the default reply bean, an IdProvider, an Executor, a SingleObserver or the formatted
     * parcelable, again by role.
     */
    public Object defaultReply;

    public ChatMessageCache(int kind, Object dataList, Object defaultReply) {
        this.kind = kind;
        this.dataList = dataList;
        this.defaultReply = defaultReply;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static ChatMessageCache getInstance() {
        if (instance == null) {
            synchronized (ChatMessageCache.class) {
                if (instance == null) {
                    instance = new ChatMessageCache();
                }
            }
        }
        return instance;
    }

    /**
     * The list stays empty when no context is configured, when the stored JSON is empty, or when
     * parsing fails or yields no items.
     */
    public ChatMessageCache() {
        this.kind = 0;
        this.dataList = new ArrayList<>();
        if (LybConfig.getConfig().getContext() != null) {
            PreferenceStore store = MultiCallbackHolder.getSharedPreferences(LybConfig.getConfig().getContext());
            // The key is a non-empty literal, so this check is always false and the stored string
            // is always read.
            boolean empty = TextUtils.isEmpty("lybMessageCachePrefKey");
            String string = "";
            if (!empty) {
                string = store.preferences.getString("lybMessageCachePrefKey", "");
            }
            if (!TextUtils.isEmpty(string)) {
                List list = null;
                if (!TextUtils.isEmpty(string)) {
                    Gson gson = JsonUtils.GSON;
                    if (gson != null) {
                        // Parse errors are printed and swallowed, leaving list null so the cache
                        // keeps its empty list.
                        try {
                            list = (List) gson.fromJson(string, TypeToken.getParameterized(List.class, LybMultiViewBean.class).getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Only the contents are replaced, so the ArrayList created above stays the object
                // held in dataList.
                if (list != null && !list.isEmpty()) {
                    ((ArrayList) this.dataList).clear();
                    ((ArrayList) this.dataList).addAll(list);
                }
            }
        }
    }

    public ChatMessageCache(AbstractSafeParcelable parcelable) {
        this.kind = 3;
        this.defaultReply = parcelable;
        this.dataList = new ArrayList<>();
    }

    /**
     * Builds the reply once and caches it in defaultReply. With no configured text and a context
     * present, the format string gets a number from 50 to 99 (Math.random()*50 truncates to 0..49,
     * plus 50) and one from 3 to 9 (random*7+3 truncates to 3..9).
     */
    public LybMultiViewBean getDefaultReply() {
        if (this.defaultReply == null) {
            String chatDefaultReply = LybConfig.getConfig().getChatDefaultReply();
            if (TextUtils.isEmpty(chatDefaultReply) && LybConfig.getConfig().getContext() != null) {
                int random = (((int) (Math.random() * 50.0d)) + 50) * 1;
                int random2 = (int) ((Math.random() * 7.0d) + 3.0d);
                chatDefaultReply = LybConfig.getConfig().getContext().getString(R.string.lyb_chat_default_reply, random + "", random2 + "");
            }
            LybChatMessage lybChatMessage = new LybChatMessage();
            lybChatMessage.setMsg(chatDefaultReply);
            // The timestamp is set 2000 ms ahead of now, and the bean copies it as its time.
            lybChatMessage.setTime(System.currentTimeMillis() + 2000);
            lybChatMessage.setCommitStatus(0);
            this.defaultReply = LybMultiViewBean.create(1).setInternal(lybChatMessage).setMsgId(lybChatMessage.getMsgIdWithOutTime()).setTimeInMills(lybChatMessage.getTime());
        }
        return (LybMultiViewBean) this.defaultReply;
    }

    @Override
    public void onIds(String[] ids) {
        // dataList is the reporter and defaultReply the provider. When hasContent is false the
        // result is code 30003 tagged id_failed_<name>; otherwise code 1 tagged success_<name>, so
        // a provider named x gives success_x.
        ResultReporter reporter = (ResultReporter) this.dataList;
        int code = !ArrayChecks.hasContent(ids) ? 30003 : 1;
        reporter.report(new StringBuilder(!ArrayChecks.hasContent(ids) ? "id_failed_" : "success_").append(((IdProvider) this.defaultReply).getName()).toString(), code, ids);
    }

    @Override
    public Object adapt(Call call) {
        // With no executor the call is returned as is; otherwise ExecutorApiCall wraps it with the
        // executor.
        Executor executor = (Executor) this.defaultReply;
        if (executor == null) {
            return call;
        }
        return new ExecutorApiCall(executor, call);
    }

    /**
     * Records one field for the kind-3 toString. String.valueOf turns a null value into "null",
     * while a null name throws when its length is read. Example: add(5, "id") stores "id=5" in a
     * builder presized to 2+1+1 characters.
     */
    public void add(Object value, String name) {
        ArrayList fields = (ArrayList) this.dataList;
        String text = String.valueOf(value);
        int nameLength = name.length();
        int textLength = text.length();
        fields.add(new StringBuilder(nameLength + 1 + textLength).append(name).append("=").append(text).toString());
    }

    @Override
    public void onIdFailure(Exception e) {
        // Reports code 30003 with an empty id array and a tag joining the provider name and
        // exception message, such as id_failed_x_timeout.
        IdProvider provider = (IdProvider) this.defaultReply;
        ResultReporter reporter = (ResultReporter) this.dataList;
        String[] ids = new String[0];
        reporter.report("id_failed_" + provider.getName() + "_" + e.getMessage(), 30003, ids);
    }

    /**
     * Both Single callbacks forward unchanged to the SingleObserver held in defaultReply.
     */
    @Override
    public void onError(Throwable e) {
        ((SingleObserver) this.defaultReply).onError(e);
    }

    @Override
    public void onSubscribe(Disposable handle) {
        // DisposableHelper.replace swaps in the new handle without disposing the previous one, and
        // disposes the new one if the reference was already disposed.
        DisposableHelper.replace((AtomicReference) this.dataList, handle);
    }

    @Override
    public void onSuccess(Object value) {
        ((SingleObserver) this.defaultReply).onSuccess(value);
    }

    /**
     * In the call-adapter role, dataList carries the response type.
     */
    @Override
    public Type responseType() {
        return (Type) this.dataList;
    }

    @Override
    public String toString() {
        // Kind 3 renders the parcelable's simple class name followed by the fields from add in
        // insertion order, comma-separated with no trailing separator, e.g. Foo{a=1, b=2}; any
        // other kind uses Object.toString.
        switch (this.kind) {
            case 3: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(((AbstractSafeParcelable) this.defaultReply).getClass().getSimpleName());
                builder.append('{');
                ArrayList fields = (ArrayList) this.dataList;
                int size = fields.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) fields.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }
}
