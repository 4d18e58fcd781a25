package com.login.base.third;

/**
 * Progress of a third-party (WeChat, QQ) authorisation.
 */
public interface IThirdPartCallback {
    void onStart();

    void onFailed(int code, String message);

    void onCancel();
}
