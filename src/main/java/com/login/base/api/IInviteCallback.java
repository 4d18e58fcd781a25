package com.login.base.api;

import com.login.base.repository.bean.UserInfo;

public interface IInviteCallback {
    void onSuccess(UserInfo userInfo);

    void onFailed(int code, String message);
}
