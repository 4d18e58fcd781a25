/*
 * Exchanges a phone number and verification code for a LoginInfo by calling the login service,
 * then passes the result down the login chain. Local checks run first: invalid input terminates
 * with 4004, and no network terminates with 4005 plus a localized message, before any request is
 * made. The request runs on an io thread and its result arrives on the main thread, where the
 * response code decides between proceeding and terminating.
 */
package com.melvetro.login.main.intercepter.uid;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.LoginError;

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

public class PhoneUidInterceptor extends BaseLoginInterceptor<PhoneAuthInfo> {
    private static final String TAG = "PhoneUidInterceptor";

    public PhoneUidInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(PhoneAuthInfo authInfo) {
        if (!ParamFilter.isValid(authInfo)) {
            PayLog.info("loginSdk", TAG, "authInfo无效：" + authInfo);
            assertTerminate(new LoginError(4004));
            return;
        }

        // This is checked before the request, so an offline device fails at once with the
        // no-network text instead of reaching onError, which would report only 4004.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        NetParamStore instance = NetParamStore.getInstance();
        // The service comes from the shared NetParamStore, keyed by the same "loginSdk" name used
        // in the log calls.
        ILoginService loginService = instance.getOrCreate(ILoginService.class, "loginSdk");
        loginService.phoneLogin(LoginNetUtils.convertHost(LoginNetUtils.PHONE_LOGIN), authInfo.getPhoneNumber(), authInfo.getVerifyCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand, so the response is delivered as soon as it arrives.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> loginInfoCysResponse) {

                        // Code 1 with data forwards the server's LoginInfo unchanged. Code 1017
                        // with data forwards a new LoginInfo holding only its uuid and 1017.
                        // Anything else terminates; for example, code 1 with null data falls
                        // through to the else branch and terminates with LoginError(1, msg).
                        if (loginInfoCysResponse != null
                                && loginInfoCysResponse.code == 1
                                && loginInfoCysResponse.data != null) {
                            PayLog.info("loginSdk", TAG, "onNext s:" + loginInfoCysResponse.data.toString());
                            assertProceed(loginInfoCysResponse.data);
                        } else if (loginInfoCysResponse != null
                                && loginInfoCysResponse.data != null
                                && loginInfoCysResponse.code == 1017) {
                            LoginInfo loginInfo = new LoginInfo(loginInfoCysResponse.data.getUuid(), loginInfoCysResponse.code);
                            assertProceed(loginInfo);
                        } else {
                            // A null response has no code or message to report, so the generic
                            // 4004 is used.
                            if (loginInfoCysResponse == null) {
                                PayLog.info("loginSdk", TAG, "手机号获取UUID返回结果有问题");
                                assertTerminate(new LoginError(4004));
                            } else {
                                assertTerminate(new LoginError(loginInfoCysResponse.code, loginInfoCysResponse.msg));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.info("loginSdk", TAG, "onError t:" + t);
                        // Every error the request raises is reported as the generic 4004, and the
                        // throwable is only logged.
                        assertTerminate(new LoginError(4004));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
