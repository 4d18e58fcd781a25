/*
 * Runs QQ authorization as a step in the login chain and turns its callback into a QQAuthInfo for
 * the next step. intercept starts the QQ client when it receives an AuthBean, either directly or
 * wrapped in a PrivacyInfo, and passes any other bean straight on. The checkExist flag is kept in
 * a field between intercept and onAuthSuccess, so the result carries the value from the latest
 * intercept. Failure and cancel end the chain with a LoginError.
 */
package com.melvetro.login.main.intercepter.auth;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.main.intercepter.auth.bean.QQAuthInfo;
import com.melvetro.login.main.intercepter.privacy.bean.PrivacyInfo;
import com.melvetro.qqlogin.QQAuthClient;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;
import com.login.base.third.IThirdPartAuthCallback;

import app.player.support.AppContextHolder;
import app.player.support.CharSequenceUtils;
import app.player.support.PayLog;

/**
 * QQ授权
 */
public class QQAuthInterceptor extends BaseLoginInterceptor<BaseLoginBean> implements IThirdPartAuthCallback {
    /**
     * Set in intercept and copied into the result bean in onAuthSuccess.
     */
    private boolean mCheckExist;
    private static final String TAG = "QQAuthInterceptor";

    public QQAuthInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
        startLogin();
    }

    @Override
    public void intercept(BaseLoginBean baseLoginBean) {
        if (baseLoginBean instanceof AuthBean) {
            mCheckExist = ((AuthBean) baseLoginBean).isCheckExist();
            QQAuthClient qqAuthClient = new QQAuthClient(AppContextHolder.appContext, this);
            qqAuthClient.auth();
        } else if (baseLoginBean instanceof PrivacyInfo) {
            // A PrivacyInfo that wraps an AuthBean is unwrapped and authorized the same way. If it
            // wraps anything else, the PrivacyInfo itself is passed on unchanged.
            BaseLoginBean thirdInfo = ((PrivacyInfo) baseLoginBean).getAuthBean();
            if (thirdInfo instanceof AuthBean) {
                mCheckExist = ((AuthBean) thirdInfo).isCheckExist();
                QQAuthClient qqAuthClient = new QQAuthClient(AppContextHolder.appContext, this);
                qqAuthClient.auth();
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
        String openId = "";
        String token = "";
        // code has the form "token:openId"
        if (CharSequenceUtils.isNotEmpty(code)) {
            // For example, "abc:123" gives token "abc" and openId "123". A code with no colon
            // leaves openId as the empty string.
            String[] values = code.split(":");
            if (values != null) {
                if (values.length > 0) {
                    token = values[0];
                }
                if (values.length > 1) {
                    openId = values[1];
                }
            }
        }
        QQAuthInfo baseLoginBean = new QQAuthInfo(act, openId, token, appId);
        baseLoginBean.setCheckExist(mCheckExist);
        // The return value of assertProceed is only logged.
        PayLog.log("QQAuthInterceptor success:" + assertProceed(baseLoginBean));

    }

    @Override
    public void onFailed(int code, String message) {
        PayLog.log("loginSdk", "QQAuthInterceptor", "code:" + code,
                " message:" + message);
        // -1 maps to 4002 with a fixed message; any other code and its message from the client
        // pass through unchanged.
        if (code == -1) {
            assertTerminate(new LoginError(4002, "QQ授权失败"));
        } else {
            assertTerminate(new LoginError(code, message));
        }
    }

    @Override
    public void onCancel() {
        // Cancelling ends the chain with 4001.
        assertTerminate(new LoginError(4001, "取消授权"));
    }
}
