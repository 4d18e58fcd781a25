package com.melvetro.login.api;

public interface IBindThirdCallback {
    void onBindSuccess();

    void onBindFailed(String message);
}
