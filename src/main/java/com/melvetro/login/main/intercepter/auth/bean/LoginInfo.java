/*
 * Holds the login service's reply data, which Gson reads from JSON through the uuid, code and
 * noLogin keys. It counts as available only when the base check passes and the uuid is non-empty.
 */
package com.melvetro.login.main.intercepter.auth.bean;

import com.google.gson.annotations.SerializedName;
import com.login.base.repository.bean.BaseLoginBean;

import app.player.support.CharSequenceUtils;

public class LoginInfo extends BaseLoginBean {
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("code")
    private int code;
    @SerializedName("noLogin")
    private boolean noLogin;

    public int getCode() {
        return code;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && CharSequenceUtils.isNotEmpty(uuid);
    }

    public boolean isNoLogin() {
        return noLogin;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setNoLogin(boolean noLogin) {
        this.noLogin = noLogin;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "uuid='" + uuid + '\'' +
                ", code=" + code +
                ", noLogin=" + noLogin +
                '}';
    }

    /**
     * With no arguments, the fields are filled in later by setters or by deserialization.
     */
    public LoginInfo() {
    }

    /**
     * noLogin is set to false in this two-argument form.
     */
    public LoginInfo(String uuid, int code) {
        this.uuid = uuid;
        this.code = code;
        this.noLogin = false;
    }

    public LoginInfo(String uuid, int code, boolean noLogin) {
        this.uuid = uuid;
        this.code = code;
        this.noLogin = noLogin;
    }
}
