package com.melvetro.login.api;

public interface IAvatarChangeCallback {
    /**
     * @param path the new avatar url
     */
    void onComplete(String path);

    void onError(int code, String message);
}
