package com.login.base.api;

import android.app.Activity;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

/**
 * Told by the login page when the user has logged in and when the page closes.
 */
public interface ILoginPageCallback {
    void onLoginSuccess(LoginType loginType, UserInfo userInfo);

    void onClosePage(Activity activity);
}
