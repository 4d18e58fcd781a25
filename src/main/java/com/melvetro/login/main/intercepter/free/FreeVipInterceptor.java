/*
 * Asks the server to grant free VIP for the user's uuid and lets the login chain continue only
 * when the server confirms it. The input is checked first by ParamFilter (error 4004), then
 * network availability is checked (error 4005 with a localized message), and only then is
 * obtainFreeVip sent on the io scheduler with its callbacks on the main thread. A response with
 * code 1 and non-null data proceeds with a new UserInfo that carries just the uuid; any other
 * outcome terminates.
 */
package com.melvetro.login.main.intercepter.free;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.BaseUserBean;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.PayLog;
import app.player.support.NetworkUtils;
import app.player.support.NetParamStore;
import app.player.support.ResourceUtils;
import app.player.support.ParamFilter;
import app.player.support.AppContextHolder;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 免费领取vip
 */

public class FreeVipInterceptor extends BaseLoginInterceptor<BaseUserBean> {
    private static final String TAG = "FreeVipInterceptor";

    public FreeVipInterceptor(Context context, BaseLoginInterceptor.ProceedListener listener) {
        super(context, listener);
    }

    @Override
    public void intercept(final BaseUserBean userBean) {
        // Validation comes before the network check, so an invalid bean reports 4004 even when
        // offline.
        if (!ParamFilter.isValid(userBean)) {
            PayLog.debug("loginSdk", TAG, "inviteInfo：" + userBean);
            assertTerminate(new LoginError(4004));
            return;
        }
        // Network availability is read through the application context in AppContextHolder, not
        // the context passed to the constructor.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        ILoginService vipService1 = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
        vipService1.obtainFreeVip(LoginNetUtils.convertHost(LoginNetUtils.VIP_ACTIVE), userBean.getUuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {
                    @Override
                    public void onSubscribe(Subscription dh) {
                        // Unbounded demand lets the response arrive without further requests.
                        dh.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<UserInfo> userInfoCysResponse) {
                        // Example: a response with code 1 but null data lands in this branch.
                        // Because the response itself is non-null, the chain terminates with code
                        // 1 and the server's message.
                        if (userInfoCysResponse == null || userInfoCysResponse.code != 1
                                || userInfoCysResponse.data == null) {
                            if (userInfoCysResponse != null) {
                                assertTerminate(new LoginError(userInfoCysResponse.code, userInfoCysResponse.msg));
                                // Without this return, the null-response log and the 1003 error
                                // below would also run after the server-code termination.
                                return;
                            }
                            PayLog.debug("loginSdk", TAG, "免费领取vip返回值有问题 response == null");
                            assertTerminate(new LoginError(1003, "免费领取vip返回值失败"));
                        } else {
                            PayLog.debug("loginSdk", TAG, "onNext s:" + userInfoCysResponse.data.toString());
                            // The server's data is only logged. The value passed on is a fresh
                            // UserInfo with only the uuid set from the input bean, and nothing
                            // from the response is copied into it.
                            UserInfo info = new UserInfo();
                            info.setUuid(userBean.getUuid());
                            assertProceed(info);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.debug("loginSdk", TAG, "onError t:" + t);
                        // Transport errors share error 1003 and its message with the null-response
                        // case, so downstream code cannot tell the two apart.
                        assertTerminate(new LoginError(1003, "免费领取vip返回值失败"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
