/*
 * Asks the server to remove an invite link between the user's uuid and a loveUuid, and continues
 * the chain when the server confirms it. As in the other invite steps, ParamFilter validation
 * (error 4004) and a network check (error 4005) come before cancelInvite is sent on the io
 * scheduler, with callbacks on the main thread. On success the chain proceeds with an empty
 * UserInfo, so nothing from the input or the response reaches the next step.
 */
package com.melvetro.login.main.intercepter.invite;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.invite.bean.InviteInfo;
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
 * 解绑邀请
 */

public class CancelInviteInterceptor extends BaseLoginInterceptor<InviteInfo> {
    private static final String TAG = "CancelInviteInterceptor";

    public CancelInviteInterceptor(Context context, BaseLoginInterceptor.ProceedListener listener) {
        super(context, listener);
    }

    @Override
    public void intercept(InviteInfo inviteInfo) {
        // inviteInfo is not read inside the subscriber, so, unlike the other interceptors, this
        // parameter does not need to be final.
        if (!ParamFilter.isValid(inviteInfo)) {
            PayLog.debug("loginSdk", TAG, "inviteInfo：" + inviteInfo);
            assertTerminate(new LoginError(4004));
            return;
        }

        // The network check comes after validation, so a rejected InviteInfo reports 4004
        // regardless of connectivity.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            assertTerminate(new LoginError(4005, ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        ILoginService addInviteService = NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
        // Both ids come straight from InviteInfo. Beyond the ParamFilter check above, nothing here
        // checks loveUuid before it is sent.
        addInviteService.cancelInvite(LoginNetUtils.convertHost(LoginNetUtils.CANCEL_INVITE),
                        inviteInfo.getUuid(), inviteInfo.getLoveUuid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new FlowableSubscriber<CysResponse<UserInfo>>() {
                    @Override
                    public void onSubscribe(Subscription dh) {
                        // Unbounded demand lets the response arrive without further requests.
                        dh.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<UserInfo> usageResponse) {
                        // Success needs a non-null response, code 1 and non-null data. For
                        // example, code 1 with null data terminates with code 1 and the server's
                        // message, and a null response terminates with 1003.
                        if (usageResponse == null || usageResponse.code != 1
                                || usageResponse.data == null) {
                            if (usageResponse != null) {
                                assertTerminate(new LoginError(usageResponse.code, usageResponse.msg));
                            } else {
                                PayLog.debug("loginSdk", TAG, "解绑邀请返回值有问题 response == null");
                                assertTerminate(new LoginError(1003, "解绑邀请返回值失败"));
                            }
                        } else {
                            PayLog.debug("loginSdk", TAG, "onNext s:" + usageResponse.data.toString());
                            // A brand-new UserInfo with no fields set is passed on, so the step
                            // after this one gets no uuid from here.
                            assertProceed(new UserInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.debug("loginSdk", TAG, "onError t:" + t);
                        // Transport errors terminate with code 1003 and a message that differs
                        // from the null-response case above.
                        assertTerminate(new LoginError(1003, "邀请返回值失败"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
