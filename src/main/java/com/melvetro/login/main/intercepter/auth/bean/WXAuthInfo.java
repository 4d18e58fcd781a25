/*
 * Holds the WeChat authorization result (the act, the auth code and the appId), which
 * WxAuthInterceptor passes on.
 */
package com.melvetro.login.main.intercepter.auth.bean;

import app.player.support.CharSequenceUtils;

public class WXAuthInfo extends BaseAuthInfo {
    private String act;
    private String code;
    private String appId;

    public WXAuthInfo(String act, String code, String appId) {
        this.act = act;
        this.code = code;
        this.appId = appId;
    }

    public String getAct() {
        return act;
    }

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean isAvailable() {
        // act is not checked; only code and appId are passed to isNotEmpty, along with the base
        // check.
        return super.isAvailable() && CharSequenceUtils.isNotEmpty(code, appId);
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "WXAuthInfo{" +
                "act='" + act + '\'' +
                ", code='" + code + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }

}
