/*
 * Entry points that check preconditions and then run a BindThirdChain for WeChat or QQ, turning
 * the chain's login callbacks into bind success or failure on the caller's callback. Failure codes
 * accepted by CodeUtils.hasBindThirdBlank keep the chain's message, and any other code is replaced
 * with a generic bind-failed string. Both methods start the chain with an empty AuthBean.
 */
package com.melvetro.login.main.bind.third;

import android.app.Activity;

import com.melvetro.login.R;
import com.melvetro.login.api.IBindThirdCallback;
import com.melvetro.login.main.intercepter.auth.bean.AuthBean;
import com.melvetro.login.utils.CodeUtils;
import com.login.base.api.ILoginChainCallback;
import com.login.base.repository.LoginType;
import com.login.base.repository.UserAccountModel;
import com.login.base.repository.bean.UserInfo;

import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;
import app.player.support.AppContextHolder;

public class BindThirdExecutor {

    /**
     * 绑定微信
     *
     * @param context
     * @param callback
     */
    public static void bindWx(Activity context, IBindThirdCallback callback) {
        // Checks run in this order: signed in, WeChat not already bound, then a usable activity;
        // each one fails through the callback and returns before any chain is built.
        if (!UserAccountModel.isLogin()) {
            if (callback != null) {
                callback.onBindFailed(ResourceUtils.getString(R.string.login_first));
            }
            return;
        } else if (UserAccountModel.getUserInfo().isBindWx()) {//已绑定微信
            if (callback != null) {
                callback.onBindFailed(ResourceUtils.getString(R.string.wx_binded));
            }
            return;
        }

        // The chain needs a live activity for WeChat; a destroyed one would fail, so the call is
        // refused early.
        if (context == null || context.isDestroyed()) {
            if (callback != null) {
                callback.onBindFailed(ResourceUtils.getString(R.string.loginsdk_bind_failed));
            }
            return;
        }
        new BindThirdChain(context, LoginType.WX, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType type, UserInfo info) {
                if (callback != null) {
                    callback.onBindSuccess();
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                if (callback != null) {
                    // Only codes accepted here pass the chain's own text to the caller; all other
                    // codes get the generic message.
                    if (CodeUtils.hasBindThirdBlank(code)) {
                        callback.onBindFailed(msg);
                    } else {
                        callback.onBindFailed(ResourceUtils.getString(R.string.loginsdk_bind_failed));
                    }
                }
            }
        }).proceed(new AuthBean());
    }

    /**
     * 绑定QQ
     *
     * @param callback
     */
    public static void bindQQ(IBindThirdCallback callback) {
        if (!UserAccountModel.isLogin()) {
            // Unlike bindWx, a missing sign-in only shows a toast here, and the callback is never
            // told.
            ToastUtils2.showToast("请先登录");
            return;
        }
        // QQ runs on the application context and skips the already-bound and activity checks that
        // bindWx makes.
        new BindThirdChain(AppContextHolder.appContext, LoginType.QQ, new ILoginChainCallback() {
            @Override
            public void onLoginStart(LoginType loginType) {

            }

            @Override
            public void onLoginSuccess(LoginType type, UserInfo info) {
                if (callback != null) {
                    callback.onBindSuccess();
                }
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                if (callback != null) {
                    if (CodeUtils.hasBindThirdBlank(code)) {
                        callback.onBindFailed(msg);
                    } else {
                        callback.onBindFailed(ResourceUtils.getString(R.string.loginsdk_bind_failed));
                    }
                }
            }
        }).proceed(new AuthBean());
    }
}
