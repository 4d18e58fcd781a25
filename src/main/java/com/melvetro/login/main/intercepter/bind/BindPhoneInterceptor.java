/*
 * Binds a phone number to the current account. intercept first checks the PhoneAuthInfo and the
 * network. It then sends the number, the verification code, the current user's uuid and a 1/0
 * check-exist flag to the bindPhone service. The request runs on the io scheduler and its response
 * is handled on the main thread. Success hands the returned LoginInfo to assertProceed, and
 * failures end the chain through assertTerminate with a LoginError.
 */
package com.melvetro.login.main.intercepter.bind;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.PhoneAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.LoginError;

import app.player.support.NetParamStore;
import app.player.support.NetworkUtils;
import app.player.support.ParamFilter;
import app.player.support.PayLog;
import app.player.support.ResourceUtils;
import app.player.support.AppContextHolder;
import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description：绑定手机号Interceptor
 */
public class BindPhoneInterceptor extends BaseLoginInterceptor<PhoneAuthInfo> {
    private static final String TAG = "BindPhoneInterceptor";
    public BindPhoneInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(PhoneAuthInfo phoneAuthInfo) {
        // Invalid auth info stops here with error 4004, before any network check or request.
        if (!ParamFilter.isValid(phoneAuthInfo)){
            PayLog.log("loginSdk",TAG,"authInfo无效："+phoneAuthInfo);
            assertTerminate(new LoginError(4004));
            return;
        }

        // With no network the chain ends with code 4005 and the localized no-network string, and
        // no request is made.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)){
            assertTerminate(new LoginError(4005,ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        // The debug log prints phone, uuid and the check-exist flag but masks the verification
        // code as ***.
        if (PayLog.DEBUG){
            PayLog.log("loginSdk","BindPhoneInterceptor\n phone:"+phoneAuthInfo.getPhoneNumber()+"\n verifyCode:"+"***"+"\n uuid:"+ UserAccountModel.getUserInfo().getUuid()
                    +"\n mConfirmD:"+phoneAuthInfo.isCheckExist());
        }
        // convertHost(MODIFY_INFO) gives the endpoint, and the boolean isCheckExist is sent as an
        // int: true becomes 1, false becomes 0.
        NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk")
                .bindPhone(LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO),
                        phoneAuthInfo.getPhoneNumber(),
                        phoneAuthInfo.getVerifyCode(), UserAccountModel.getUserInfo().getUuid(),phoneAuthInfo.isCheckExist()?1:0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription d) {
                        // Requesting Long.MAX_VALUE removes backpressure limits, so the response
                        // is delivered without further request calls.
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> s) {
                        // Success needs a non-null response, code 1 and non-null data. A code 1
                        // with null data falls into the else-if branch and terminates with code 1
                        // and the server msg.
                        if (s!= null && s.code == 1 && s.data!=null){
                            PayLog.log("loginSdk",TAG,"onNext s:"+s.data);
                            assertProceed(s.data);
                        }else if (s != null) {
                            // Code 1010 becomes error 1016 with a fixed "bind another phone
                            // number" text only when the check-exist flag was set. With the flag
                            // off, 1010 passes through with the server msg.
                            if(s.code == 1010 && phoneAuthInfo.isCheckExist()) {
                                assertTerminate(new LoginError(1016,"绑定失败，请绑定其他手机号"));
                            }else{
                                assertTerminate(new LoginError(s.code,s.msg));
                            }
                        }else{
                            PayLog.log("loginSdk",TAG,"手机号获取UUID返回结果有问题");
                            // A null response ends with the same 4004 used for invalid input.
                            assertTerminate(new LoginError(4004));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.log("loginSdk",TAG,"onError t:" + t);
                        // Any error from the stream maps to 4004, so the throwable survives only
                        // in the log.
                        assertTerminate(new LoginError(4004));

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
