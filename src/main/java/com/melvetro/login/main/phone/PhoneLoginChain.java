/*
 * Assembles the phone login chain: a privacy check always runs first, then one of three paths is
 * chosen from the login type, message type and strategy.
 */
package com.melvetro.login.main.phone;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.PhoneAuthInterceptor;
import com.melvetro.login.main.intercepter.cancel.UserCancelInterceptor;
import com.melvetro.login.main.intercepter.privacy.PrivacyCheckInterceptor;
import com.melvetro.login.main.intercepter.uid.PhoneUidInterceptor;
import com.melvetro.login.main.intercepter.user.OnceUserInfoInterceptor;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.melvetro.login.main.intercepter.verify.PhoneTurnVerifyInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.LoginType;

public class PhoneLoginChain extends BaseLoginChain {

    public PhoneLoginChain(Context context, LoginType loginType, int strategy, int messageType, ILoginChainCallback callback) {
        super(callback);
        setLoginType(loginType);
        addInterceptor(new PrivacyCheckInterceptor(context, this));
        // The verify-code login type wins over messageType, so PHOHE_VERIFY_CODE with messageType
        // 2 still takes the auth path; messageType 2 alone takes the turn-verify path.
        if (loginType == LoginType.PHOHE_VERIFY_CODE || messageType == 1) {
            addInterceptor(new PhoneAuthInterceptor(context, this));
        } else if (messageType == 2) {
            addInterceptor(new PhoneTurnVerifyInterceptor(context, this));
        } else {
            // Default path: phone uid, then the cancel check, then a profile fetch stamped PHOHE.
            // Strategy 1 selects OnceUserInfoInterceptor and any other value selects
            // UserInfoInterceptor.
            addInterceptor(new PhoneUidInterceptor(context, this));
            addInterceptor(new UserCancelInterceptor(context, this));
            if (strategy == 1) {//once
                addInterceptor(new OnceUserInfoInterceptor(LoginType.PHOHE, context, this));
            } else {
                addInterceptor(new UserInfoInterceptor(LoginType.PHOHE, context, this));
            }
        }
    }
}
