/*
 * Checks a phone number with the login service before the login chain moves on. The constructor
 * calls startLogin, so each instance starts as soon as it is built. intercept first rejects an
 * invalid bean or a missing network, then calls checkCode on an io thread and handles the reply on
 * the main thread. A reply with code 1 and data proceeds with an empty UserInfo, and code 1018
 * proceeds with a bind-account bean. Every other reply, and any transport error, ends the chain
 * with a LoginError.
 */
package com.melvetro.login.main.intercepter.auth;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.account.BindRegisterAccountBean;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;
import com.login.base.utils.BaseUtils;

import io.reactivex.schedulers.Schedulers;
import app.player.support.AppContextHolder;
import app.player.support.NetParamStore;
import app.player.support.NetworkUtils;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 手机验证
 */
public class PhoneAuthInterceptor extends BaseLoginInterceptor<PhoneAuthInfo> {
    private static final String TAG = "PhoneAuthInterceptor";

    public PhoneAuthInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
        startLogin();
    }

    @Override
    public void intercept(PhoneAuthInfo bean) {
        // An invalid bean ends the chain with error 4004 before any network call is made.
        if (!ParamFilter.isValid(bean)) {
            PayLog.logWarning("loginSdk", "PhoneAuthInterceptorauthInfo无效：" + bean);
            assertTerminate(new LoginError(4004));
            return;
        }
        // With no network the chain ends at once with 4005 and a localized message, instead of
        // sending a request that would fail.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }

        // The service proxy is fetched or created under the "loginSdk" key.
        ILoginService iLoginService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
        // checkExist is sent as an int, so true gives 1. The request runs on an io thread and its
        // callbacks arrive on the main thread.
        iLoginService.checkCode(LoginNetUtils.convertHost(LoginNetUtils.CHECK_CODE),
                bean.getPhoneNumber(), bean.isCheckExist() ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onError(Throwable t) {
                        PayLog.log("loginSdk", "PhoneAuthInterceptoronError t:" + t);
                        // Any transport error becomes 1003, and the throwable's details appear
                        // only in the log.
                        assertTerminate(new LoginError(1003, "获取验证码失败"));
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> response) {
                        // Success needs all three of these: a response, code 1 and non-null data.
                        // For example, code 1 with null data takes the failure branch.
                        if (response == null || response.code != 1 || response.data == null) {
                            if (response != null) {
                                PayLog.log("loginSdk", "PhoneAuthInterceptorcode:" + response.code + " message:" + response.msg);
                                // handleCode gets the first chance at a server error code. Only if
                                // it declines does the chain end with the server's own code and
                                // message.
                                if (!handleCode(response, bean.getPhoneNumber())) {
                                    assertTerminate(new LoginError(response.code, response.msg));
                                }
                            } else {
                                PayLog.log("loginSdk", "PhoneAuthInterceptor验证码返回值有问题 response == null");
                                assertTerminate(new LoginError(1003, "获取验证码失败"));
                            }
                            return;
                        }
                        PayLog.log("loginSdk", "PhoneAuthInterceptoronNext s:" + response.data);
                        // The returned LoginInfo is only logged; the chain proceeds with a new,
                        // empty UserInfo.
                        assertProceed(new UserInfo());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requesting Long.MAX_VALUE removes backpressure, so onNext is delivered
                        // without any further request calls.
                        subscription.request(Long.MAX_VALUE);
                    }
                });
    }

    /**
     * Returns true only when it has already moved the chain on itself, so the caller must not also
     * terminate.
     */
    private boolean handleCode(CysResponse<LoginInfo> response, String phoneNumber) {
        if (response == null) {
            return false;
        }
        switch (response.code) {
            // Code 1018 turns the failure into a bind-account step that pairs the current user's
            // display name with the phone number. The raw number becomes the bind code,
            // concatPhoneNumber of it becomes the bind user name, and bindWxAccount is false.
            case 1018:
                BindRegisterAccountBean registerAccountBean = new BindRegisterAccountBean();
                registerAccountBean.setBindWxAccount(false);
                registerAccountBean.setCurUserName(UserAccountModel.getUserInfo().getShowUserName());
                registerAccountBean.setBindUserName(BaseUtils.concatPhoneNumber(phoneNumber));
                registerAccountBean.setBindCode(phoneNumber);
                assertProceed(registerAccountBean);
                return true;
            default:
                break;
        }
        return false;
    }
}
