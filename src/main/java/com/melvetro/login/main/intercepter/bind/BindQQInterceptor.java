/*
 * Binds a QQ account to the current user. intercept accepts any BaseLoginBean but continues only
 * for a valid QQAuthInfo while the network is up. It then posts the access token, app id and open
 * id, together with the current uuid, to bindQQ. The call runs on the io scheduler and is observed
 * on the main thread. A code-1 response with data goes on through assertProceed; known failure
 * codes get fixed messages, and every other case ends through assertTerminate with a LoginError.
 */
package com.melvetro.login.main.intercepter.bind;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.QQAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.BaseLoginBean;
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
 * description：绑定QQ号Interceptor
 */
public class BindQQInterceptor extends BaseLoginInterceptor<BaseLoginBean> {
    private static final String TAG = "BindQQInterceptor";
    public BindQQInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean bean) {
        // The parameter has the base type, so the type check comes first. Any other bean,
        // including null because instanceof is false for null, terminates with 4004.
        if (!(bean instanceof QQAuthInfo)){
            PayLog.logError("loginSdk",TAG+" loginBean无效："+bean);
            assertTerminate(new LoginError(4004));
            return;
        }
        QQAuthInfo authInfo = (QQAuthInfo)bean;
        // Validity is checked on the cast value before the network test, so bad input never
        // reaches the service.
        if (!ParamFilter.isValid(authInfo)){
            PayLog.logError("loginSdk",TAG+" authInfo无效："+authInfo);
            assertTerminate(new LoginError(4004));
            return;
        }

        // No network ends with 4005 and the localized no-network text.
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)){
            assertTerminate(new LoginError(4005,ResourceUtils.getString(R.string.login_no_network)));
            return;
        }
        // Unlike the phone and WeChat binds, no check-exist flag is sent. The uuid is read from
        // the stored user info at call time.
        NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk")
                .bindQQ(LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO),
                        authInfo.getAccessToken(),
                        authInfo.getAppId(), authInfo.getOpenId(),UserAccountModel.getUserInfo().getUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription d) {
                        // Unbounded demand, so the single response arrives without further request
                        // calls.
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> s) {
                        // Success needs a non-null response, code 1 and non-null data. Code 1 with
                        // null data goes to the failure branch and terminates with code 1 and the
                        // server msg.
                        if (s!= null && s.code == 1 && s.data!=null){
                            PayLog.log("loginSdk",TAG+" onNext s:"+s.data);
                            assertProceed(s.data);
                        }else if (s != null) {
                            // Every non-success response is logged with its code and msg before it
                            // is mapped.
                            PayLog.logError("loginSdk",TAG+" code:"+s.code+" msg:"+s.msg);
                            // Codes 1010 and 1009 keep their number but swap the server text for
                            // fixed messages: bind another QQ account, and a QQ account is already
                            // bound. Other codes pass the server msg through unchanged.
                            if (s.code == 1010){
                                assertTerminate(new LoginError(s.code,"绑定失败，请绑定其他QQ号"));
                            }else if (s.code == 1009){
                                assertTerminate(new LoginError(s.code,"绑定失败，您已绑定QQ，不能再绑定"));
                            }else {
                                assertTerminate(new LoginError(s.code,s.msg));
                            }
                        }else{
                            PayLog.logError("loginSdk",TAG+" 绑定QQ号返回结果有问题");
                            // A null response ends with 4004.
                            assertTerminate(new LoginError(4004));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.log("loginSdk",TAG + " onError t:" + t);
                        // Any stream error collapses into 4004 and keeps the throwable only in the
                        // log.
                        assertTerminate(new LoginError(4004));

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
}
