/*
 * Keeps settings for the feedback screens in one shared object that callers fill through setters
 * and read back through getters. getConfig() always returns the same instance, which is built on
 * first use. The constructor sets a minimum input length of 10, a default style resource and an
 * immersive status bar; every other field starts at its Java default (null, false or 0).
 * setContext must run before setAppKey, or setAppKey stores nothing. Fields are plain mutable
 * state with no locking.
 */
package com.drarorix.lyb.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.drarorix.feedback.R;

import java.util.HashMap;
import java.util.Map;

@Keep
public class LybConfig {

    /**
     * The constructor copies this into mContentMinInputLength; setContentMinInputLength can
     * replace it later.
     */
    private static final int sContentMinInputLength = 10; //最少输入字数
    /**
     * The constructor puts this style resource id into mTheme, where it stays until theme(...) is
     * called.
     */
    private static final int sFeedbackDefaultTheme = R.style.LybBaseTheme; //默认使用的主题

    private String appId;

    /** 编译时间 **/
    private long buildTimeInMills;

    private String channel;

    /**
     * 停留在聊天界面下客服默认的回复文案
     */
    private String chatDefaultReply;

    /**
     * 是否禁止关联自动回复
     */
    private boolean disableCircleReply;

    /**
     * 供给用户自行配置域名
     */
    private String domain;

    /**
     * Starts false. enablePicPreview() turns it on, and no method here turns it back off.
     */
    private boolean enablePicPreview = false;

    private String installChannel;

    private boolean largeMode;

    private String location;

    /** 业务线定位信息 **/
    private String locationInfo;

    private String locationProblemWayInfo;

    /**
     * setAppKey checks this field: while it is null, setAppKey returns early and appId and
     * secretKey keep their old values.
     */
    private Context mContext;

    /**
     * 是否启用黑夜模式
     */
    private Boolean mDarkMode;

    /** 定位 **/
    private String mGpsArea;

    /** 定位信息 **/
    private String mLatitude;
    /**
     * Both coordinates are kept as text. setGpsInformation fills them from doubles with
     * String.valueOf, so 116.4 becomes "116.4" and 0.0001 becomes "1.0E-4".
     */
    private String mLongitude;

    /**
     * 输入内容最小输入字数
     */
    private int mContentMinInputLength;

    /** 主题 **/
    private int mTheme;

    /**
     * 是否需要权限
     */
    private boolean mRequestPermission;

    /**
     * Created once with the singleton and never reassigned. getKeywordMap returns this same map,
     * so a caller's changes to it are seen by every later reader.
     */
    private final Map<String, String[]> keywordMap = new HashMap<String, String[]>();

    /**
     * Unlike the other boolean flags, the constructor sets this one to true.
     */
    private boolean immersiveStatusBar;

    /**
     * 自动回复 关键字
     */
    private String[] replayKeys;

    private String secretKey;

    private boolean showImg;

    private boolean showLocationProblem;

    private boolean showWeather;

    private String sourceData;

    /**
     * 是否支持 广告问题
     */
    private boolean supportAdProblem;

    private boolean supportOtherProblem;

    private boolean supportSuggest;

    private String uid;

    /**
     * Holder's static field is created when Holder is first touched, so the one instance is built
     * on the first call here. The JVM's class-initialisation rules make that thread-safe, and
     * every call returns the same object.
     */
    public static LybConfig getConfig() {
        return Holder.INSTANCE;
    }

    private Object readResolve() {
        return getConfig();
    }

    @Keep
    public static class Holder {
        private static final LybConfig INSTANCE = new LybConfig();

        private Holder() {}
    }

    /**
     * The constructor is private, so the instance held by Holder is the only one.
     */
    private LybConfig() {
        mContentMinInputLength = sContentMinInputLength;
        mTheme = sFeedbackDefaultTheme;
        immersiveStatusBar = true;
    }

    /**
     * 添加业务线消息-> 问题Key列表的Map
     */
    public void addMsgKeyword(String key, String[] value) {
        // Rejects an empty key and a null or empty array, so this method never stores an empty
        // array. A repeated key replaces the earlier array.
        if (TextUtils.isEmpty(key) || value == null || value.length == 0) {
            return;
        }
        keywordMap.put(key, value);
    }

    public void cleanMsgKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Puts a null value instead of removing the entry. The key stays in the map, and get(key)
        // returns null.
        keywordMap.put(key, null);
    }

    public void enablePicPreview() {
        enablePicPreview = true;
    }

    public String getAppId() {
        return appId;
    }

    public long getBuildTimeInMills() {
        return buildTimeInMills;
    }

    public String getChannel() {
        return channel;
    }

    public String getChatDefaultReply() {
        return chatDefaultReply;
    }

    public int getContentMinInputLength() {
        return mContentMinInputLength;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns the boxed flag, which stays null until theme(...) passes a non-null value; unboxing
     * it straight to boolean would then throw NullPointerException.
     */
    public Boolean getDarkMode() {
        return mDarkMode;
    }

    public String getDomain() {
        return domain;
    }

    public int getFeedbackTheme() {
        return mTheme;
    }

    public String getGpsArea() {
        return mGpsArea;
    }

    public String getInstallChannel() {
        return installChannel;
    }

    /**
     * 返回业务线消息-> 关键字列表的Map
     */
    public Map<String, String[]> getKeywordMap() {
        return keywordMap;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public String getLocation() {
        return location;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getLocationProblemWayInfo() {
        return locationProblemWayInfo;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String[] getReplayKeys() {
        // Never returns null. When nothing usable is stored it returns a new empty array;
        // otherwise it returns the stored array itself, so writes into it change the config.
        return replayKeys == null || replayKeys.length == 0 ? new String[0] : replayKeys;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean getShowImg() {
        return showImg;
    }

    public String getSourceData() {
        return sourceData;
    }

    public String getUid() {
        return uid;
    }

    public boolean isDisableCircleReply() {
        return disableCircleReply;
    }

    public boolean isEnablePicPreview() {
        return enablePicPreview;
    }

    public boolean isImmersiveStatusBar() {
        return immersiveStatusBar;
    }

    public boolean isLargeMode() {
        return largeMode;
    }

    public boolean isRequestPermission() {
        return mRequestPermission;
    }

    public boolean isShowLocationProblem() {
        return showLocationProblem;
    }

    public boolean isShowWeather() {
        return showWeather;
    }

    public boolean isSupportAdProblem() {
        return supportAdProblem;
    }

    public boolean isSupportOtherProblem() {
        return supportOtherProblem;
    }

    public boolean isSupportSuggest() {
        return supportSuggest;
    }

    /**
     * 供给自行配置大图模式
     */
    public void provideLargeMode(boolean largeMode) {
        this.largeMode = largeMode;
    }

    public void setAppKey(String appId, String secretKey) {
        // Order matters: call setContext with a non-null Context first, or the keys are dropped
        // without notice.
        if (mContext == null) {
            return;
        }
        this.appId = appId;
        this.secretKey = secretKey;
    }

    public void setBuildTimeInMills(long buildTimeInMills) {
        this.buildTimeInMills = buildTimeInMills;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChatDefaultReply(String chatDefaultReply) {
        this.chatDefaultReply = chatDefaultReply;
    }

    public void setContentMinInputLength(int contentMinInputLength) {
        this.mContentMinInputLength = contentMinInputLength;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public void setDisableCircleReply(boolean disableCircleReply) {
        this.disableCircleReply = disableCircleReply;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setGpsInformation(String area, double lng, double lat) {
        this.mGpsArea = area;
        this.mLongitude = String.valueOf(lng);
        this.mLatitude = String.valueOf(lat);
    }

    public void setImmersiveStatusBar(boolean immersiveStatusBar) {
        this.immersiveStatusBar = immersiveStatusBar;
    }

    public void setInstallChannel(String installChannel) {
        this.installChannel = installChannel;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLocationInfo(String locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setLocationProblemWayInfo(String locationProblemWayInfo) {
        this.locationProblemWayInfo = locationProblemWayInfo;
    }

    public void setReplayKeys(String[] replayKeys) {
        // A null or empty argument is ignored. Once a non-empty array is stored, this setter
        // cannot clear it.
        if (replayKeys != null && replayKeys.length != 0) {
            this.replayKeys = replayKeys;
        }
    }

    public void setRequestPermission(boolean requestPermission) {
        this.mRequestPermission = requestPermission;
    }

    public void setShowImg(boolean showImg) {
        this.showImg = showImg;
    }

    public void setShowLocationProblem(boolean showLocationProblem) {
        this.showLocationProblem = showLocationProblem;
    }

    public void setShowWeather(boolean showWeather) {
        this.showWeather = showWeather;
    }

    public void setSourceData(String sourceData) {
        this.sourceData = sourceData;
    }

    public void setSupportAdProblem(boolean supportAdProblem) {
        this.supportAdProblem = supportAdProblem;
    }

    public void setSupportOtherProblem(boolean supportOtherProblem) {
        this.supportOtherProblem = supportOtherProblem;
    }

    public void setSupportSuggest(boolean supportSuggest) {
        this.supportSuggest = supportSuggest;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 设置主题，以及黑夜模式
     */
    public void theme(int theme, Boolean darkmode) {
        // Both values are replaced together. Passing null for darkmode makes getDarkMode return
        // null again.
        mTheme = theme;
        mDarkMode = darkmode;
    }

}
