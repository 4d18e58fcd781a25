package com.melvetro.login.main.verify.widget;

/**
 * What one code cell reports to the input view.
 */
public interface VerifyCodeCallback {
    void onDel();

    void onTextChange();
}
