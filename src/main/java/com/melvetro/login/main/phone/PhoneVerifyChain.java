/*
 * Holds exactly one interceptor: PhoneAuthInterceptor for the verify-code login type, otherwise
 * PhoneVerifyInterceptor, which checks the code with the server and proceeds with an empty
 * UserInfo.
 */
package com.melvetro.login.main.phone;

import android.content.Context;

import com.melvetro.login.main.intercepter.auth.PhoneAuthInterceptor;
import com.melvetro.login.main.intercepter.verify.PhoneVerifyInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.repository.LoginType;

/**
 * 手机号验证责任链
 */
public class PhoneVerifyChain extends BaseLoginChain {

    public PhoneVerifyChain(Context context, LoginType loginType, ILoginChainCallback callback) {
        super(callback);
        setLoginType(loginType);
        if (loginType == LoginType.PHOHE_VERIFY_CODE) {
            addInterceptor(new PhoneAuthInterceptor(context, this));
        } else {
            addInterceptor(new PhoneVerifyInterceptor(context, this));
        }
    }
}
