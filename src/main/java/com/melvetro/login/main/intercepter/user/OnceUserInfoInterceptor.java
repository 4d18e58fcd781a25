package com.melvetro.login.main.intercepter.user;

import android.content.Context;

import com.login.base.repository.LoginType;

/**
 * User info step of a once login (login target 1): the user is handed on but not stored.
 */
public class OnceUserInfoInterceptor extends UserInfoInterceptor {

    public OnceUserInfoInterceptor(LoginType loginType, Context context, ProceedListener proceedListener) {
        super(loginType, context, proceedListener);
    }

    @Override
    public boolean isCacheUserInfo() {
        return false;
    }
}
