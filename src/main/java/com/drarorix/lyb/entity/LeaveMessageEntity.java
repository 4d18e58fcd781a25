/*
 * Holds one feedback message and its reply, built from a JSON object by parseResult. Each key is
 * read on its own, and a missing string becomes null. The getters for feedback, its time, the
 * reply, its time and the replier turn null into "". getId and getUserName can return null. The
 * two time-in-millis methods parse the stored text with the pattern "yyy-MM-dd HH:mm:ss" in the
 * device's default time zone. If the text is empty or does not parse, they return the current
 * time.
 */
package com.drarorix.lyb.entity;

import android.text.TextUtils;

import com.google.gson.Gson;

import app.player.support.JsonUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveMessageEntity implements Serializable{

    /**
     * id
     */
    private String id;

    /**
     * 用户反馈的内容
     */
    private String feedback;

    /**
     * 用户反馈的时间
     */
    private String feedbackTime;

    /**
     * 回复内容
     */
    private String reply;

    /**
     * 回复的时间
     */
    private String replyTime;

    /**
     * 回复人
     */
    private String replier;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 小图地址
     */
    private ArrayList<String> smallImageUrl;

    /**
     * 大图地址
     */
    private List<String> bigImageUrl;

    /**
     * Returns null only for a null argument or an exception that escapes the inner catches.
     * Otherwise it returns an entity, even if every key is missing.
     */
    public static LeaveMessageEntity parseResult(JSONObject jsonObj) {
        if (jsonObj == null) {
            return null;
        }
        try {
            LeaveMessageEntity entity = new LeaveMessageEntity();
            Gson gson = JsonUtils.GSON;
            String id = null;
            try {
                id = jsonObj.optString("id", null);
            } catch (Exception ignored) {
            }
            entity.setId(id);
            // The id variable is reused to read "feedback". Resetting it first means a failed read
            // leaves null, not the id, in feedback.
            id = null;
            try {
                id = jsonObj.optString("feedback", null);
            } catch (Exception ignored) {
            }
            entity.setFeedback(id);
            String feedbackTime = null;
            try {
                feedbackTime = jsonObj.optString("feedback_time", null);
            } catch (Exception ignored) {
            }
            entity.setFeedbackTime(feedbackTime);
            String reply = null;
            try {
                reply = jsonObj.optString("reply", null);
            } catch (Exception ignored) {
            }
            entity.setReply(reply);
            String replyTime = null;
            try {
                replyTime = jsonObj.optString("reply_time", null);
            } catch (Exception ignored) {
            }
            entity.setReplyTime(replyTime);
            String replier = null;
            try {
                replier = jsonObj.optString("replier", null);
            } catch (Exception ignored) {
            }
            entity.setReplier(replier);
            String userName = null;
            try {
                userName = jsonObj.optString("username", null);
            } catch (Exception ignored) {
            }
            entity.setUserName(userName);
            JSONArray smallArray = null;
            try {
                smallArray = jsonObj.optJSONArray("small_url");
            } catch (Exception ignored) {
            }
            // Reads "small_url" and "big_url" through the same helper. A missing or non-array key
            // hands it null.
            entity.setSmallImageUrl(JsonUtils.parseStringArray(smallArray));
            JSONArray bigArray = null;
            try {
                bigArray = jsonObj.optJSONArray("big_url");
            } catch (Exception ignored) {
            }
            entity.setBigImageUrl(JsonUtils.parseStringArray(bigArray));
            return entity;
        } catch (Exception e) {
            return null;
        }
    }

    public List<String> getBigImageUrl() {
        return bigImageUrl;
    }

    public String getFeedback() {
        return feedback == null ? "" : feedback;
    }

    public String getFeedbackTime() {
        return feedbackTime == null ? "" : feedbackTime;
    }

    /**
     * Empty or null text returns the current time. DateFormat.parse(String) reads from the start
     * and ignores trailing characters, so only text whose beginning does not match throws
     * ParseException, which is logged before falling back to the current time.
     */
    public long getFeedbackTimeInMills() {
        if (TextUtils.isEmpty(feedbackTime)) {
            return System.currentTimeMillis();
        } else {
            try {
                // A new formatter on each call means no SimpleDateFormat state is shared between
                // calls or threads.
                DateFormat df = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.CHINA);
                return df.parse(feedbackTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return System.currentTimeMillis();
        }
    }

    public String getId() {
        return id;
    }

    public String getReplier() {
        return replier == null ? "" : replier;
    }

    public String getReply() {
        return reply == null ? "" : reply;
    }

    public String getReplyTime() {
        return replyTime == null ? "" : replyTime;
    }

    /**
     * Follows the same rules as getFeedbackTimeInMills, applied to replyTime.
     */
    public long getReplyTimeInMills() {
        if (TextUtils.isEmpty(replyTime)) {
            return System.currentTimeMillis();
        } else {
            try {
                DateFormat df = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.CHINA);
                return df.parse(replyTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return System.currentTimeMillis();
        }
    }

    public ArrayList<String> getSmallImageUrl() {
        return smallImageUrl;
    }

    /**
     * Unlike the reply and feedback getters, this returns the raw value, which may be null.
     */
    public String getUserName() {
        return userName;
    }

    public void setBigImageUrl(List<String> bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReplier(String replier) {
        this.replier = replier;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setSmallImageUrl(ArrayList<String> smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Prints every field except bigImageUrl.
     */
    @Override
    public String toString() {
        return "LeaveMessageEntity{" +
                "id='" + id + '\'' +
                ", feedback='" + feedback + '\'' +
                ", feedbackTime='" + feedbackTime + '\'' +
                ", reply='" + reply + '\'' +
                ", replyTime='" + replyTime + '\'' +
                ", replier='" + replier + '\'' +
                ", userName='" + userName + '\'' +
                ", smallImageUrl=" + smallImageUrl +
                '}';
    }
}
