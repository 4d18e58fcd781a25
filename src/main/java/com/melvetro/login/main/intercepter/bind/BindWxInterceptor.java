/*
 * Binds a WeChat account to the current user and adds two paths to the plain request. A UserInfo
 * bean counts as a finished bind and passes straight on. A 1018 response can become a
 * BindRegisterAccountBean handed to assertProceed instead of an error. For a valid WXAuthInfo with
 * the network up, intercept sends the auth code, the current uuid and a 1/0 check-exist flag to
 * bindWx on the io scheduler and observes on the main thread. Failures in onNext go to handleCode
 * first and are mapped to LoginErrors only if it declines them.
 */
package com.melvetro.login.main.intercepter.bind;

import android.content.Context;

import com.melvetro.login.R;
import com.melvetro.login.main.account.BindRegisterAccountBean;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.melvetro.login.main.intercepter.auth.bean.WXAuthInfo;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.lanlelin.net.CysResponse;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.Constant;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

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
 * description：绑定微信Interceptor
 */
public class BindWxInterceptor extends BaseLoginInterceptor<BaseLoginBean> {
    private static final String TAG = "BindWxInterceptor";
    public BindWxInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean bean) {
        // A UserInfo input skips validation and the network check and goes straight to
        // assertProceed unchanged.
        if (bean instanceof UserInfo){
            PayLog.logError("loginSdk",TAG+" 绑定成功："+bean);
            assertProceed(bean);
            return;
        }
        // Any other non-WXAuthInfo bean, null included, terminates with 4004.
        if (!(bean instanceof WXAuthInfo)){
            PayLog.logError("loginSdk",TAG+" loginBean无效："+bean);
            assertTerminate(new LoginError(4004));
            return;
        }
        WXAuthInfo authInfo = (WXAuthInfo)bean;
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
        // The debug log masks the auth code as *** but prints the uuid and the check-exist flag.
        if (PayLog.DEBUG){
            PayLog.log("loginSdk","BindWxInterceptor\n"+"code:"+"***"+"\n"+"uuid:"+UserAccountModel.getUserInfo().getUuid()+"\nisCheckExist:"+authInfo.isCheckExist());
        }
        // The auth code and uuid are sent with isCheckExist converted to 1 for true and 0 for
        // false.
        NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk")
                .bindWx(LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO),
                        authInfo.getCode(),UserAccountModel.getUserInfo().getUuid(),authInfo.isCheckExist()?1:0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FlowableSubscriber<CysResponse<LoginInfo>>() {
                    @Override
                    public void onSubscribe(Subscription d) {
                        // Unbounded demand, so the response is delivered without further request
                        // calls.
                        d.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(CysResponse<LoginInfo> s) {
                        // Success needs a non-null response, code 1 and non-null data. Anything
                        // else non-null is treated as a failure and logged.
                        if (s!= null && s.code == 1 && s.data!=null){
                            PayLog.log("loginSdk",TAG+" onNext s:"+s.data);
                            assertProceed(s.data);
                        }else if (s != null) {
                            PayLog.logError("loginSdk",TAG+" code:"+s.code+" msg:"+s.msg);
                            // handleCode gets the first say. It receives the auth code and the
                            // response data as a string, which is empty when data is null. Only a
                            // false result lets the mappings below run. Example: code 1018 with
                            // sWxBindCheckExist true proceeds with an account bean; code 1018 with
                            // the switch false reaches the last else and terminates with 1018 and
                            // the server msg.
                            if (!handleCode(s,authInfo.getCode(),s.data!=null?String.valueOf(s.data):"")) {
                                // Codes 1010 and 1009 keep their number but get fixed texts: bind
                                // another WeChat account, and WeChat is already bound.
                                if (s.code == 1010) {
                                    assertTerminate(new LoginError(s.code, "绑定失败，请绑定其他微信号"));
                                } else if (s.code == 1009) {
                                    assertTerminate(new LoginError(s.code, "绑定失败，您已绑定微信，不能再绑定"));
                                } else {
                                    assertTerminate(new LoginError(s.code, s.msg));
                                }
                            }
                        }else{
                            PayLog.logError("loginSdk",TAG+" 绑定微信号返回结果有问题");
                            // A null response ends with 4004.
                            assertTerminate(new LoginError(4004));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        PayLog.log("loginSdk",TAG + " onError t:" + t);
                        // Any stream error maps to 4004 and keeps the throwable only in the log.
                        assertTerminate(new LoginError(4004));

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Returns true only when it has already advanced the chain itself, so the caller must skip its
     * own terminate. false leaves the response to the caller.
     */
    private  <T> boolean handleCode(CysResponse<T> s,String bindCode,String bindUserName) {
        // A null response yields false. From onNext the response is already known to be non-null
        // here.
        if (s==null){
            return false;
        }
        // Both code 1018 and the static Constant.sWxBindCheckExist switch are required. The bean
        // carries the current user's display name, the name taken from the response data and the
        // WeChat code, and it replaces a LoginInfo as the value passed to assertProceed.
        if (s.code == 1018 && Constant.sWxBindCheckExist) {
            BindRegisterAccountBean accountBean = new BindRegisterAccountBean();
            accountBean.setBindWxAccount(true);
            accountBean.setCurUserName(UserAccountModel.getUserInfo().getShowUserName());
            accountBean.setBindUserName(bindUserName);
            accountBean.setBindCode(bindCode);
            assertProceed(accountBean);
            return true;
        }
        return false;
    }
}
