/*
 * Exchanges the code held by a WXAuthInfo for a LoginInfo through the login service, and passes
 * the result down the login chain. Only a WXAuthInfo that passes ParamFilter gets through;
 * otherwise the chain ends with 4004. A device without network ends the chain with 4005 and the
 * localized no-network text. The call runs on an io thread and its outcome is handled on the main
 * thread, where the response code selects proceed or terminate.
 */
package com.melvetro.login.main.intercepter.uid;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.WXAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.BaseLoginBean;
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

public class WXUidInterceptor extends BaseLoginInterceptor<BaseLoginBean> {
    private static final String TAG = "WXUidInterceptor";

    public WXUidInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean loginBean) {
        // A null loginBean fails this instanceof test too, so it ends with 4004 and is logged as
        // invalid.
        if (!(loginBean instanceof WXAuthInfo)) {
            PayLog.error("loginSdk", "WXUidInterceptor loginBean无效：" + loginBean);
            assertTerminate(new LoginError(4004));
            return;
        }
        WXAuthInfo authInfo = (WXAuthInfo) loginBean;
        if (!ParamFilter.isValid(authInfo)) {
            PayLog.error("loginSdk", "WXUidInterceptor authInfo无效：" + authInfo);
            assertTerminate(new LoginError(4004));
            return;
        }

        // No request is made offline, and 4005 carries the localized no-network string.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        NetParamStore instance = NetParamStore.getInstance();

        ILoginService loginService = instance.getOrCreate(ILoginService.class, "loginSdk");
        // Only the code from the auth info is sent, to the host-converted WE_CHAT_LOGIN address.
        loginService.weXinLogin(LoginNetUtils.convertHost(LoginNetUtils.WE_CHAT_LOGIN), authInfo.getCode())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Unbounded demand lets the response flow without further request calls.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> loginInfoCysResponse) {
                        // Success needs both code 1 and non-null data. Code 1017 with data is also
                        // accepted, but only its uuid is kept, paired with 1017 in a new
                        // LoginInfo.
                        if (loginInfoCysResponse != null
                                && loginInfoCysResponse.code == 1
                                && loginInfoCysResponse.data != null) {
                            PayLog.info("loginSdk", "WXUidInterceptor onNext s:" + loginInfoCysResponse.data);
                            assertProceed(loginInfoCysResponse.data);
                        } else if (loginInfoCysResponse != null
                                && loginInfoCysResponse.data != null
                                && loginInfoCysResponse.code == 1017) {
                            LoginInfo loginInfo = new LoginInfo(loginInfoCysResponse.data.getUuid(), loginInfoCysResponse.code);
                            assertProceed(loginInfo);
                        } else {
                            if (loginInfoCysResponse == null) {
                                PayLog.error("loginSdk", "WXUidInterceptor 微信获取UUID返回结果有问题");
                                assertTerminate(new LoginError(4004));
                            } else {
                                // For example, code 1 with null data, or code 1017 with null data,
                                // reaches here and ends the chain with that code and the server
                                // message.
                                assertTerminate(new LoginError(loginInfoCysResponse.code, loginInfoCysResponse.msg));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable t) {

                        PayLog.info("loginSdk", "WXUidInterceptor onError t:" + t);
                        // Errors from the stream are logged and reported as the generic 4004.
                        assertTerminate(new LoginError(4004));
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
