package com.login.base.api;

import com.login.base.repository.bean.UserInfo;

import java.util.List;

public interface IInviteGroupCallback {
    void onSuccess(List<UserInfo.Partner> members);

    void onFailed(int code, String message);
}
