package com.melvetro.login.main.verify.api;

public interface ICountDownCallback {
    /**
     * The resend button was clicked.
     */
    void verifyCode();
}
