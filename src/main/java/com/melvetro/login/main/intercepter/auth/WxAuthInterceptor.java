/*
 * Runs WeChat authorization as a login-chain step in the same way as the QQ step. An AuthBean,
 * given directly or inside a PrivacyInfo, starts the WeChat client, and any other bean passes on.
 * On success, the client's code is wrapped whole with act and appId in a WXAuthInfo that carries
 * the remembered checkExist flag. Failure and cancel end the chain with a LoginError.
 */
package com.melvetro.login.main.intercepter.auth;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.main.intercepter.auth.bean.WXAuthInfo;
import com.melvetro.login.main.intercepter.privacy.bean.PrivacyInfo;
import com.melvetro.wechat.WxAuthClient;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;
import com.login.base.third.IThirdPartAuthCallback;

import app.player.support.AppContextHolder;
import app.player.support.PayLog;

/**
 * wx授权
 */
public class WxAuthInterceptor extends BaseLoginInterceptor<BaseLoginBean> implements IThirdPartAuthCallback {
    /**
     * Set in intercept and copied into the result bean in onAuthSuccess.
     */
    private boolean mCheckExist;
    private static final String TAG = "WXAuthInterceptor";

    public WxAuthInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
        startLogin();
    }

    @Override
    public void intercept(BaseLoginBean baseLoginBean) {
        if (baseLoginBean instanceof AuthBean) {
            mCheckExist = ((AuthBean) baseLoginBean).isCheckExist();
            WxAuthClient wxLogin = new WxAuthClient(AppContextHolder.appContext, this);
            wxLogin.auth();
        } else if (baseLoginBean instanceof PrivacyInfo) {
            BaseLoginBean thirdInfo = ((PrivacyInfo) baseLoginBean).getAuthBean();
            if (thirdInfo instanceof AuthBean) {
                mCheckExist = ((AuthBean) thirdInfo).isCheckExist();
                WxAuthClient wxLogin = new WxAuthClient(AppContextHolder.appContext, this);
                wxLogin.auth();
            } else {
                assertProceed(baseLoginBean);
            }
        } else {
            assertProceed(baseLoginBean);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onAuthSuccess(String act, String appId, String code) {
        PayLog.log("act:" + act,
                " appId:" + appId,
                " code:" + code);
        // Unlike the QQ step, the code is not split but stored whole.
        WXAuthInfo baseLoginBean = new WXAuthInfo(act, code, appId);
        baseLoginBean.setCheckExist(mCheckExist);
        PayLog.log("WXAuthInterceptor success:" + assertProceed(baseLoginBean));
    }

    @Override
    public void onFailed(int code, String message) {
        PayLog.log("loginSdk", "WXAuthInterceptor", "code:" + code,
                " message:" + message);
        // Every failure uses 4002. For -1 the message is fixed; for any other code only the
        // client's message is kept and the code itself is dropped.
        if (code == -1) {
            assertTerminate(new LoginError(4002, "微信授权失败"));
        } else {
            assertTerminate(new LoginError(4002, message));
        }
    }

    @Override
    public void onCancel() {
        // Cancelling ends the chain with 4001.
        assertTerminate(new LoginError(4001, "取消授权"));
    }

}
