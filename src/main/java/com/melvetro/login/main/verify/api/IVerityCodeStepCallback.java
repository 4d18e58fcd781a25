package com.melvetro.login.main.verify.api;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.UserInfo;

public interface IVerityCodeStepCallback {
    void verifySuccess(LoginType type, UserInfo userInfo);
}
