package com.melvetro.login.api;

public interface IBindPhoneCallback {
    void onBindSuccess(String phone);
}
