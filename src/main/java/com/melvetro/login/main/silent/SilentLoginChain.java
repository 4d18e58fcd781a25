/*
 * Runs a silent login that needs no user input. start resolves a uuid, wraps it in a LoginInfo and
 * passes it into the chain, whose constructor adds a user-info interceptor with no login type. The
 * uuid comes from the argument, else from the stored account, else from the configured no-account
 * uid when that mode is enabled; the last source also marks the login as no-account.
 */
package com.melvetro.login.main.silent;

import android.text.TextUtils;

import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.Constant;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.UserInfo;

import app.player.support.PayLog;
import app.player.support.AppContextHolder;

/**
 * 静默登录
 */
public class SilentLoginChain extends BaseLoginChain {
    private static final String TAG = "SilentLoginChain";

    public SilentLoginChain(ILoginChainCallback loginCallback) {
        super(loginCallback);
        addInterceptor(new UserInfoInterceptor(null, AppContextHolder.appContext, this));
    }

    public void start(String uuid) {
        boolean noLogin = false;
        if (TextUtils.isEmpty(uuid)) {
            UserInfo userInfo = UserAccountModel.getUserInfo();
            if (userInfo != null) {
                uuid = userInfo.getUuid();
            } else if (Constant.sEnableNoAccountLogin && !TextUtils.isEmpty(Constant.UID_VALUE)) {
                uuid = Constant.UID_VALUE;
                //无账号登录
                noLogin = true;
            }
        }
        // All three sources were empty, so the chain never runs and the caller gets error 4007.
        if (TextUtils.isEmpty(uuid)) {
            PayLog.log("loginSdk", "UUID获取失败");
            //回调用户接口失败
            if (mLoginCallback != null)
                mLoginCallback.onLoginFailed(4007, "静默登录失败");
            return;
        }
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setUuid(uuid);
        loginInfo.setNoLogin(noLogin);
        proceed(loginInfo);
    }
}
