/*
 * Sends the user through a verification-code step for a phone number and continues the login chain
 * with the user info that step returns. After input and network checks, it picks the bind-phone
 * flow for no-login info and the regular start flow otherwise.
 */
package com.melvetro.login.main.intercepter.verify;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.main.verify.api.IVerityCodeStepCallback;
import com.melvetro.login.main.verify.phone.LoginVerifyCodeStepFragment;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import app.player.support.AppContextHolder;
import app.player.support.NetworkUtils;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;

public class PhoneTurnVerifyInterceptor extends BaseLoginInterceptor<PhoneAuthInfo> {
    private static final String TAG = "ptv_interceptor";

    public PhoneTurnVerifyInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(PhoneAuthInfo paInfo) {
        // Invalid input ends with 4004; no network ends with 4005 plus the localized no-network
        // message.
        if (!ParamFilter.isValid(paInfo)) {
            PayLog.log("loginSdk", TAG, "paInfo：" + paInfo);
            assertTerminate(new LoginError(4004));
            return;
        }
        if (!NetworkUtils.isConnected(AppContextHolder.appContext)) {
            PayLog.log("loginSdk", TAG, "no net");
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        PayLog.log("loginSdk", TAG, "start");
        // No-login info goes to bindPhone with its second argument false; everything else goes to
        // start. In both cases only verifySuccess is handled, so the chain moves on only once that
        // callback fires, and its LoginType argument is ignored.
        if (paInfo.isNoLogin()) {
            LoginVerifyCodeStepFragment.bindPhone(paInfo.getPhoneNumber(), false, new IVerityCodeStepCallback() {
                @Override
                public void verifySuccess(LoginType type, UserInfo userInfo) {
                    PayLog.log("loginSdk", TAG, "verifySuccess");
                    assertProceed(userInfo);
                }
            });
        } else {
            LoginVerifyCodeStepFragment.start(paInfo.getPhoneNumber(), new IVerityCodeStepCallback() {
                @Override
                public void verifySuccess(LoginType type, UserInfo userInfo) {
                    PayLog.log("loginSdk", TAG, "verifySuccess");
                    assertProceed(userInfo);
                }
            });
        }
    }
}
