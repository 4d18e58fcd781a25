/*
 * Maps each third-party login type to the interceptors for its authorization, uid lookup and
 * account-binding steps, so a login chain can ask for the right step without branching on the
 * platform itself. Each constant stores its LoginType and overrides the three abstract factory
 * methods with that platform's concrete interceptors. of looks up a constant by its type.
 */
package com.melvetro.login.main.third;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.QQAuthInterceptor;
import com.melvetro.login.main.intercepter.auth.WxAuthInterceptor;
import com.melvetro.login.main.intercepter.bind.BindQQInterceptor;
import com.melvetro.login.main.intercepter.bind.BindWxInterceptor;
import com.melvetro.login.main.intercepter.uid.QQUidInterceptor;
import com.melvetro.login.main.intercepter.uid.WXUidInterceptor;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.LoginType;
import com.login.base.repository.bean.BaseLoginBean;

/**
 * 三方平台简单模板工厂
 */
public enum ThirdPartFactory {
    QQ(LoginType.QQ) {
        @Override
        public BaseLoginInterceptor<? extends BaseLoginBean> bindInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new BindQQInterceptor(context, proceedListener);
        }

        @Override
        public QQAuthInterceptor authInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new QQAuthInterceptor(context, proceedListener);
        }

        @Override
        public QQUidInterceptor uidInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new QQUidInterceptor(context, proceedListener);
        }
    },
    WX(LoginType.WX) {
        @Override
        public BaseLoginInterceptor<? extends BaseLoginBean> bindInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new BindWxInterceptor(context, proceedListener);
        }

        @Override
        public WxAuthInterceptor authInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new WxAuthInterceptor(context, proceedListener);
        }

        @Override
        public WXUidInterceptor uidInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener) {
            return new WXUidInterceptor(context, proceedListener);
        }
    };

    /**
     * Set once by the constructor and compared by reference in of.
     */
    LoginType loginType;

    ThirdPartFactory(LoginType loginType) {
        this.loginType = loginType;
    }

    /**
     * Scans the constants in declaration order and returns the one whose loginType matches. Any
     * type not listed here, including null, falls back to WX; for example, LoginType.QQ yields QQ,
     * while every other type yields WX.
     */
    public static ThirdPartFactory of(LoginType loginType) {
        for (ThirdPartFactory v : values()) {
            if (v == null) {
                return WX;
            }
            if (v.loginType == loginType) {
                return v;
            }
        }
        return WX;
    }

    /**
     * Each factory method builds a new interceptor on every call and passes both arguments
     * straight to its constructor. The constants narrow the return type to the concrete class,
     * such as QQAuthInterceptor.
     */
    public abstract BaseLoginInterceptor<? extends BaseLoginBean> authInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener);

    public abstract BaseLoginInterceptor<? extends BaseLoginBean> uidInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener);

    public abstract BaseLoginInterceptor<? extends BaseLoginBean> bindInterceptor(Context context, BaseLoginInterceptor.ProceedListener proceedListener);
}
