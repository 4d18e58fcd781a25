package com.login.base.intercepter;

import android.content.Context;

import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;

/**
 * One step of a login chain. It works on the bean handed to it and either passes a bean on
 * (assertProceed) or ends the chain (assertTerminate).
 */
public abstract class BaseLoginInterceptor<T extends BaseLoginBean> {

    private final Context mContext;
    private final ProceedListener mProceedListener;
    private boolean mStartLogin;

    public BaseLoginInterceptor(Context context, ProceedListener proceedListener) {
        mContext = context;
        mProceedListener = proceedListener;
    }

    public abstract void intercept(T data);

    public Context getContext() {
        return mContext;
    }

    /**
     * Marks this step as the one where the login visibly starts; the chain reports onLoginStart
     * before running it.
     */
    public void startLogin() {
        mStartLogin = true;
    }

    public boolean isStartLogin() {
        return mStartLogin;
    }

    public boolean assertProceed(BaseLoginBean data) {
        return mProceedListener != null && mProceedListener.proceed(data);
    }

    public void assertTerminate(LoginError error) {
        if (mProceedListener != null) {
            mProceedListener.terminate(error);
        }
    }

    public void sendEvent(LoginChainMessage message) {
        if (mProceedListener != null) {
            mProceedListener.sendEvent(message);
        }
    }

    public interface ProceedListener {
        boolean proceed(BaseLoginBean data);

        void terminate(LoginError error);

        void sendEvent(LoginChainMessage message);
    }
}
