/*
 * Fetches the user profile for a login result and hands it to the next step of the login chain.
 * intercept first checks the LoginInfo and the network, and ends the chain with error 4004 or 4005
 * if either check fails. It then asks ILoginService for the user info on an IO thread and handles
 * the reply on the main thread. A successful reply gets a login type name, either from the
 * loginType given at construction or from the cached user info, is passed on through assertProceed
 * and is then saved through UserAccountModel. Every other outcome ends the chain with a
 * LoginError.
 */
package com.melvetro.login.main.intercepter.user;

import android.content.Context;
import android.text.TextUtils;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.LoginType;
import com.login.base.repository.UserAccountModel;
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

public class UserInfoInterceptor extends BaseLoginInterceptor<LoginInfo> {
    private static final String TAG = "UserInfoInterceptor";
    /**
     * Login type name stamped on the fetched profile; may be null, in which case a name from the
     * cached profile is used instead.
     */
    private LoginType loginType;

    public UserInfoInterceptor(LoginType loginType, Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
        this.loginType = loginType;
    }

    /**
     * 是否缓存用户信息
     */
    public boolean isCacheUserInfo() {
        // Always true in this class, so both the cached-name fallback and the save after a
        // successful reply run.
        return true;
    }


    @Override
    public void intercept(LoginInfo loginInfo) {
        if (!ParamFilter.isValid(loginInfo)) {
            PayLog.log("loginSdk", TAG, "loginInfo无效：" + loginInfo);
            assertTerminate(new LoginError(4004));
            return;
        }
        if (!NetworkUtils.isConnected(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        // The service instance comes from NetParamStore under the "loginSdk" key rather than being
        // built here.
        ILoginService service = (ILoginService) NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
        // The no-login flag is sent as an int: 1 when loginInfo.isNoLogin() is true, else 0.
        // subscribeOn puts the request on the IO scheduler and observeOn delivers callbacks on the
        // main thread, so assertProceed and assertTerminate run there.
        service.userInfo(LoginNetUtils.convertHost(LoginNetUtils.USER_INFO), loginInfo.getUuid(), loginInfo.isNoLogin() ? 1 : 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {

                    @Override
                    public void onError(Throwable t) {
                        PayLog.log("loginSdk", TAG, "onError t:" + t);
                        // Any stream failure, such as a network exception, maps to the generic
                        // 4004 without the server's message.
                        assertTerminate(new LoginError(4004));
                    }

                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests without a bound so the reply is delivered without further
                        // request calls.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onNext(CysResponse<UserInfo> cysResponse) {
                        // Success needs all three: a non-null reply, code 1 and non-null data; a
                        // code 1 reply with null data falls through to the error path with the
                        // server's code and message.
                        if (cysResponse != null && cysResponse.code == 1 && cysResponse.data != null) {
                            PayLog.log("loginSdk", TAG, "onNext isCacheUserInfo:" + isCacheUserInfo());
                            if (loginType != null) {
                                cysResponse.data.setLoginTypeName(loginType.loginTypeName());
                            } else if (UserAccountModel.getUserInfo() != null && isCacheUserInfo()) {
                                String loginTypeName = UserAccountModel.getUserInfo().getLoginTypeName();
                                if (!TextUtils.isEmpty(loginTypeName)) {
                                    cysResponse.data.setLoginTypeName(loginTypeName);
                                }
                            }
                            PayLog.log("loginSdk", TAG, "onNext s:" + cysResponse.data);
                            // The profile is handed on before it is cached, so the save happens
                            // after the next step has been started.
                            assertProceed(cysResponse.data);
                            if (isCacheUserInfo()) {
                                UserAccountModel.saveUserInfo(cysResponse.data);
                            }
                            return;
                        }
                        if (cysResponse != null) {
                            assertTerminate(new LoginError(cysResponse.code, cysResponse.msg));
                        } else {
                            // A null reply is logged with the login type and ends the chain with
                            // 4004.
                            PayLog.log("loginSdk", TAG, "loginType:" + loginType, " 获取用户信息返回结果有问题");
                            assertTerminate(new LoginError(4004));
                        }
                    }

                });
    }
}
