/*
 * Runs a login as a chain of interceptors and reports the outcome through an ILoginChainCallback.
 * Interceptors are queued in insertion order by addInterceptor. Each proceed call pops the head
 * and hands it the data, and that interceptor then calls proceed to advance or terminate to abort.
 * When the queue is empty, the type of the final data decides success or failure. Set mLoginType
 * before the run, because every callback passes it along.
 */
package com.login.base.intercepter;

import com.login.base.api.ILoginChainCallback;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;
import com.login.base.repository.bean.UserInfo;

import app.player.support.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoginChain implements BaseLoginInterceptor.ProceedListener {

    /**
     * Used as a queue: entries are removed as they run, so after a pass it is empty unless
     * interceptors are added again.
     */
    private final List<BaseLoginInterceptor> mInterceptors = new ArrayList<>();
    protected LoginType mLoginType;
    protected ILoginChainCallback mLoginCallback;

    public BaseLoginChain(ILoginChainCallback loginCallback) {
        mInterceptors.clear();
        mLoginCallback = loginCallback;
    }

    private void onLoginFailed(int code, String errorMsg) {
        if(mLoginCallback != null){
            mLoginCallback.onLoginFailed(code, errorMsg);
        }
    }

    private void onLoginSuccess(LoginType loginType, UserInfo userInfo) {
        if(mLoginCallback != null){
            mLoginCallback.onLoginSuccess(loginType, userInfo);
        }
    }

    private void onLoginStart(LoginType loginType) {
        if(mLoginCallback != null){
            mLoginCallback.onLoginStart(loginType);
        }
    }

    /**
     * No-op hook that subclasses override to react to messages sent through sendEvent, which drops
     * null messages first.
     */
    public void onHandleMessage(LoginChainMessage message) {

    }


    @Override
    public final void sendEvent(LoginChainMessage message) {
        if (message != null) {
            onHandleMessage(message);
        }
    }

    public void addInterceptor(BaseLoginInterceptor interceptor) {
        if (interceptor != null) {
            mInterceptors.add(interceptor);
        }
    }

    @Override
    public void terminate(LoginError e) {
        // Dropping the remaining interceptors keeps any of them from running after the failure.
        mInterceptors.clear();
        onLoginFailed(e.getCode(), e.getMessage());
    }

    @Override
    public boolean proceed(BaseLoginBean data) {
        BaseLoginInterceptor interceptor = ListUtils.hasItems(mInterceptors) ? mInterceptors.get(0) : null;
        if (interceptor != null) {
            if(interceptor.isStartLogin()){
                onLoginStart(mLoginType);
            }
            // Removed before intercept runs, so a proceed call made from inside intercept reaches
            // the next interceptor instead of this one again.
            mInterceptors.remove(interceptor);
            interceptor.intercept(data);
        } else {
            // Empty queue: success only when the final data is a UserInfo; a bean of any other
            // type, or null, yields the 4001 failure.
            if (data instanceof UserInfo) {
                onLoginSuccess(mLoginType, (UserInfo) data);
            } else {
                onLoginFailed(4001, "登录流程错误");
            }
        }
        return false;
    }

    public void setLoginType(LoginType loginType) {
        mLoginType = loginType;
    }

}
