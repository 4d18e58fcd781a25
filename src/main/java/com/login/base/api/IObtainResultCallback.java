package com.login.base.api;

public interface IObtainResultCallback {
    void onSuccess();

    void onFailed(int code, String message);
}
