package com.tencent.tauth;

/**
 * Stand-in for the QQ open SDK's IUiListener (the SDK is not served): how a QQ sign-in ends.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
