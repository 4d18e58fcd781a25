/*
 * Holds the result of QQ authorization: the act, openId, access token and appId that
 * QQAuthInterceptor builds from the split auth code.
 */
package com.melvetro.login.main.intercepter.auth.bean;

import app.player.support.CharSequenceUtils;

public class QQAuthInfo extends BaseAuthInfo {
    private String act;
    private String openId;
    private String accessToken;
    private String appId;

    /**
     * The third argument is stored as the access token. QQAuthInterceptor passes the part before
     * the colon here, for example "abc" from "abc:123".
     */
    public QQAuthInfo(String act, String openId, String code, String appId) {
        this.act = act;
        this.openId = openId;
        this.accessToken = code;
        this.appId = appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAct() {
        return act;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    @Override
    public boolean isAvailable() {
        // act is not part of this check. openId, appId and accessToken are passed together to
        // isNotEmpty, on top of the base check.
        return super.isAvailable() && CharSequenceUtils.isNotEmpty(openId, appId, accessToken);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    @Override
    public String toString() {
        return "QQAuthInfo{" +
                "act='" + act + '\'' +
                ", openId='" + openId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
