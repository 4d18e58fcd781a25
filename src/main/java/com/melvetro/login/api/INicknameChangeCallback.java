package com.melvetro.login.api;

public interface INicknameChangeCallback {
    void onComplete(String name);

    void onError(int code, String message);
}
