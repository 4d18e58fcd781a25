package com.login.base.api;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

/**
 * What a login chain reports: its start, the user it ends with, or the code it stopped with.
 */
public interface ILoginChainCallback {
    void onLoginStart(LoginType loginType);

    void onLoginSuccess(LoginType loginType, UserInfo userInfo);

    void onLoginFailed(int code, String message);
}
