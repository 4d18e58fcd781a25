/*
 * Row model for the chat list that pairs a view type with the LybChatMessage it shows, along with
 * a message id and a timestamp. Gson maps it to JSON through the SerializedName keys. Setters
 * return the bean so calls can be chained, and equality depends on msgId alone.
 */
package com.drarorix.lyb.base.recyclerview;

import android.text.TextUtils;

import com.alsanex.lipsync.http.INoProguard;
import com.drarorix.lyb.chat.LybChatMessage;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * 封装内容内容和布局类型
 */
public class LybMultiViewBean implements INoProguard {

    public LybMultiViewBean() {
    }

    public LybMultiViewBean(int type) {
        this.type = type;
    }

    public static LybMultiViewBean create(int type) {
        return new LybMultiViewBean(type);
    }


    //类型
    @SerializedName("type")
    private int type;

    //真实的数据
    @SerializedName("internal")
    private LybChatMessage internal;


    @SerializedName("timeInMills")
    private long timeInMills;

    @SerializedName("msgId")
    private String msgId;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LybChatMessage getInternal() {
        return internal;
    }


    public String getMsgId() {
        return msgId;
    }


    public long getTimeInMills() {
        return timeInMills;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LybMultiViewBean.class != o.getClass()) return false;
        LybMultiViewBean that = (LybMultiViewBean) o;
        // A bean with a null or empty msgId equals no other instance and matches only itself
        // through the identity check above. Otherwise two beans match whenever their msgId strings
        // match, whatever their type, message or time.
        if (TextUtils.isEmpty(this.msgId)) {
            return false;
        }
        return this.msgId.equals(that.msgId);
    }

    @Override
    public int hashCode() {
        // Hashes msgId only, to agree with equals, so beans with the same id produce the same
        // hash.
        return Objects.hash(msgId);
    }


    @Override
    public boolean isAvailable() {
        // A bean without a message is never available; when it has one, the message decides.
        return internal != null && internal.isAvailable();
    }


    public LybMultiViewBean setInternal(LybChatMessage internal) {
        this.internal = internal;
        return this;
    }

    public LybMultiViewBean setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public LybMultiViewBean setTimeInMills(long timeInMills) {
        this.timeInMills = timeInMills;
        return this;
    }

    @Override
    public String toString() {
        return "LybMultiViewBean{" +
                "type=" + type +
                ", internal=" + internal +
                ", timeInMills=" + timeInMills +
                ", msgId='" + msgId + '\'' +
                '}';
    }
}
