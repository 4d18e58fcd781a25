package com.melvetro.login.main.recently;

import android.content.Context;

import com.melvetro.login.main.intercepter.privacy.PrivacyCheckInterceptor;
import com.melvetro.login.main.intercepter.recently.RecentlyInfoInterceptor;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.LoginType;

/**
 * One-tap login with the stored last login: privacy check, the stored uuid, then user info
 * under the type of that last login.
 */
public class RecentlyLoginChain extends BaseLoginChain {

    public RecentlyLoginChain(Context context, LoginType loginType, ILoginChainCallback callback) {
        super(callback);
        setLoginType(loginType);
        addInterceptor(new PrivacyCheckInterceptor(context, this));
        addInterceptor(new RecentlyInfoInterceptor(context, this));
        addInterceptor(new UserInfoInterceptor(loginType, context, this));
    }
}
