/*
 * Builds the chain that links a third-party account (WeChat or QQ) to the signed-in user. The
 * privacy check runs first, then the factory's auth and bind interceptors for the type, and a
 * user-info fetch runs last. For WeChat with the bind-exists check enabled, an account
 * bind-registration step is inserted, followed by a second auth and bind pass, before the
 * user-info fetch.
 */
package com.melvetro.login.main.bind.third;

import android.content.Context;

import com.melvetro.login.main.account.BindRegisterAccountInterceptor;
import com.melvetro.login.main.intercepter.privacy.PrivacyCheckInterceptor;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.melvetro.login.main.third.ThirdPartFactory;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.Constant;
import com.login.base.repository.LoginType;

//绑定微信｜微信登录失败，因为账号已经存在微信
//绑定QQ
//privacyCheckInterceptor:PrivacyCheckInterceptor
public class BindThirdChain extends BaseLoginChain {
    public BindThirdChain(Context context, LoginType type, ILoginChainCallback callback) {
        super(callback);
        /**
         * 登录参数
         */
        setLoginType(type);
        /**
         * 登录流程
         */
        addInterceptor(new PrivacyCheckInterceptor(context, this));
        // A new factory result is asked for each interceptor, so every auth and bind step in the
        // chain is its own instance.
        addInterceptor(ThirdPartFactory.of(type).authInterceptor(context, this));//authInterceptor
        addInterceptor(ThirdPartFactory.of(type).bindInterceptor(context, this));//bindInterceptor
        if (type == LoginType.WX) {//微信登录｜微信登录失败，因为账号已经存在微信
            if (Constant.sWxBindCheckExist) {
                // When the WeChat account is already bound elsewhere, this step handles that
                // account, and the auth and bind steps that follow repeat the link against it.
                addInterceptor(new BindRegisterAccountInterceptor(context, this));//微信登录｜微信登录失败去绑定已经存在的账号
                addInterceptor(ThirdPartFactory.of(type).authInterceptor(context, this));
                addInterceptor(ThirdPartFactory.of(type).bindInterceptor(context, this));
            }
        }
        addInterceptor(new UserInfoInterceptor(type, context, this));//userInfoInterceptor
    }
}
