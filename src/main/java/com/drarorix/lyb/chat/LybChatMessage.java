/*
 * Plain chat message holding its text, a timestamp in milliseconds and a commit status taken from
 * the SUCCESS, LOADING and FAILED constants. Its ids are derived by hashing the text.
 */
package com.drarorix.lyb.chat;

import com.alsanex.lipsync.http.INoProguard;

import app.player.support.NavigableMapUtils;

import java.util.concurrent.TimeUnit;

/**
 * 聊天内容基础类
 */
public class LybChatMessage implements INoProguard {
    /**
     * 提交成功
     */
    public static final int SUCCESS = 0;


    /**
     * 提交中
     */
    public static final int LOADING = 1;

    /**
     * 提交失败
     */
    public static final int FAILED = 2;

    private long time;

    private String msg;


    /**
     * Defaults to 0, which equals SUCCESS, until setCommitStatus is called.
     */
    private int commitStatus;

    public LybChatMessage() {

    }


    public int getCommitStatus() {
        return commitStatus;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgId() {
        // The time is truncated to whole seconds before it is appended to the text. For example,
        // msg "hi" at 1500 ms hashes "hi1", so the same text sent twice within one second gets the
        // same id. A null msg concatenates as "null".
        return NavigableMapUtils.hashString(msg + TimeUnit.MILLISECONDS.toSeconds(time));
    }

    public String getMsgIdWithOutTime(){
        return NavigableMapUtils.hashString(msg);
    }

    public long getTime() {
        return time;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public void setCommitStatus(int commitStatus) {
        this.commitStatus = commitStatus;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "LybChatMessage{" +
                "time=" + time +
                ", msg='" + msg + '\'' +
                ", commitStatus=" + commitStatus +
                '}';
    }
}
