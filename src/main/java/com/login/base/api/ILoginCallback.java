package com.login.base.api;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

/**
 * Result of a background (silent) login.
 */
public interface ILoginCallback {
    void onLoginSuccess(LoginType loginType, UserInfo userInfo);
}
