package com.melvetro.login.api;

public interface ISexUploadCallback {
    void onComplete(int sex);

    void onError(int code, String message);
}
