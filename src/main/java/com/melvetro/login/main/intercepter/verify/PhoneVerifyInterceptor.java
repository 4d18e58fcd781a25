/*
 * Checks a phone number and verification code with the server and, on success, moves the chain on
 * with an empty UserInfo. intercept rejects invalid auth info with 4004 and a missing network with
 * 4005, then calls verifyPhone on an IO thread and handles the reply on the main thread. The
 * LoginInfo in a successful reply is only logged; it is neither passed on nor stored. Failures
 * carry the server's code and message when a reply exists, and fall back to 4004 otherwise.
 */
package com.melvetro.login.main.intercepter.verify;

import android.content.Context;
import android.util.Log;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.NetParamStore;
import app.player.support.NetworkUtils;
import app.player.support.AppContextHolder;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PhoneVerifyInterceptor extends BaseLoginInterceptor<PhoneAuthInfo> {
    private static final String TAG = "PhoneVerifyInterceptor";

    public PhoneVerifyInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(PhoneAuthInfo authInfo) {
        if (!ParamFilter.isValid(authInfo)) {
            // TAG is joined straight onto the message, with no separator.
            PayLog.logError("loginSdk", TAG + "authInfo无效：" + authInfo);
            assertTerminate(new LoginError(4004));
            return;
        }
        if (!NetworkUtils.isConnected(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        ILoginService service = (ILoginService) NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
        // Passes the phone login endpoint after host conversion, the phone number, the code and a
        // fixed final argument of 1.
        service.verifyPhone(LoginNetUtils.convertHost(LoginNetUtils.PHONE_LOGIN), authInfo.getPhoneNumber(), authInfo.getVerifyCode(), 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> cysResponse) {
                        // Same success test as the profile fetch: non-null reply, code 1 and
                        // non-null data.
                        if (cysResponse != null && cysResponse.code == 1 && cysResponse.data != null) {
                            String[] messages = {TAG + "onNext s:" + cysResponse.data.toString()};
                            // Debug output goes straight to the Android log under a fixed tag, and
                            // only when PayLog.debugEnabled is set.
                            if (PayLog.debugEnabled) {
                                Log.d("funcKit[loginSdk]", "message, " + messages[0]);
                            }
                            // The next interceptor receives a fresh UserInfo with no fields filled
                            // from the reply.
                            assertProceed(new UserInfo());
                            return;
                        }
                        // A non-null reply that is not a success, including code 1 with null data,
                        // forwards the server's code and message.
                        if (cysResponse != null) {
                            PayLog.logError("loginSdk", TAG + "onError t:" + cysResponse.msg);
                            assertTerminate(new LoginError(cysResponse.code, cysResponse.msg));
                            return;
                        }
                        PayLog.logError("loginSdk", TAG + "验证手机号返回结果有问题");
                        assertTerminate(new LoginError(4004));
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Stream errors keep their detail only in the log and end the chain with
                        // 4004.
                        PayLog.logError("loginSdk", TAG + "onError t:" + t);
                        assertTerminate(new LoginError(4004));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
