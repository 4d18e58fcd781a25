/*
 * Carries a phone number, a verification code and two flags into the phone auth step. It is
 * available only when the base check passes and the phone number is non-empty, so an empty verify
 * code on its own does not make it unavailable.
 */
package com.melvetro.login.main.intercepter.auth.bean;

import com.login.base.repository.bean.BaseLoginBean;

import app.player.support.CharSequenceUtils;

public class PhoneAuthInfo extends BaseLoginBean {
    // 手机号
    private String phoneNumber;
    // 验证码
    private String verifyCode;
    //是否检查存在
    private boolean checkExist;
    // 不自动登陆
    private boolean noLogin;


    /**
     * With this constructor both flags stay false.
     */
    public PhoneAuthInfo(String phoneNumber, String verifyCode) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && CharSequenceUtils.isNotEmpty(phoneNumber);
    }

    /**
     * PhoneAuthInterceptor sends this flag as 1 or 0 in the check-code request.
     */
    public boolean isCheckExist() {
        return checkExist;
    }

    /**
     * noLogin has no setter, so only the four-argument constructor can set it.
     */
    public boolean isNoLogin() {
        return noLogin;
    }

    public void setCheckExist(boolean checkExist) {
        this.checkExist = checkExist;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        return "PhoneAuthInfo{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", checkExist=" + checkExist +
                ", noLogin=" + noLogin +
                '}';
    }

    /**
     * noLogin stays false with this constructor.
     */
    public PhoneAuthInfo(String phoneNumber, String verifyCode, boolean checkExist) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.checkExist = checkExist;
    }

    public PhoneAuthInfo(String phoneNumber, String verifyCode, boolean checkExist, boolean noLogin) {
        this.phoneNumber = phoneNumber;
        this.verifyCode = verifyCode;
        this.checkExist = checkExist;
        this.noLogin = noLogin;
    }
}
