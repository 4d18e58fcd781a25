/*
 * Builds the interceptor chain for a QQ or WeChat login in a fixed order: optional WeChat
 * statistics, privacy check, platform authorization, uid lookup, user-cancel handling, and finally
 * user-info loading. The platform steps come from ThirdPartFactory, so a type it does not list
 * gets the WX interceptors. customLogin picks between a one-time user-info step and the normal
 * one.
 */
package com.melvetro.login.main.third;

import android.content.Context;

import com.melvetro.login.main.intercepter.cancel.UserCancelInterceptor;
import com.melvetro.login.main.intercepter.privacy.PrivacyCheckInterceptor;
import com.melvetro.login.main.intercepter.user.OnceUserInfoInterceptor;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.melvetro.login.main.intercepter.wx.WxLoginStatisticsInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.LoginType;

public class ThirdPartLoginChain extends BaseLoginChain {
    public ThirdPartLoginChain(Context context, LoginType loginType, int customLogin, ILoginChainCallback loginCallback) {
        super(loginCallback);
        setLoginType(loginType);
        if (loginType == LoginType.WX) {
            //wx登录统计
            addInterceptor(new WxLoginStatisticsInterceptor(context, this));
        }
        //隐私协议检验
        addInterceptor(new PrivacyCheckInterceptor(context, this));
        //授权
        addInterceptor(ThirdPartFactory.of(loginType).authInterceptor(context, this));
        //uid
        addInterceptor(ThirdPartFactory.of(loginType).uidInterceptor(context, this));
        addInterceptor(new UserCancelInterceptor(context, this));
        //用户信息
        if (customLogin == 1) {
            //一次性登录
            addInterceptor(new OnceUserInfoInterceptor(loginType, context, this));
        } else {
            // Any customLogin value other than 1 takes this normal user-info step.
            addInterceptor(new UserInfoInterceptor(loginType, context, this));
        }
    }
}
