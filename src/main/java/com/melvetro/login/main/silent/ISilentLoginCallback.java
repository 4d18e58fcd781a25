package com.melvetro.login.main.silent;

import com.login.base.api.ILoginCallback;

/**
 * A background login callback that also hears of failures.
 */
public interface ISilentLoginCallback extends ILoginCallback {
    void onLoginFailed(int code, String message);
}
