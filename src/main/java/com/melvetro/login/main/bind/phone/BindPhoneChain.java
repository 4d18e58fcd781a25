/*
 * Builds the interceptor chain that binds a phone number for a user who is already signed in, and
 * picks the interceptors by login type. For PHOHE_VERIFY_CODE it queues phone authentication and
 * then account bind-registration. For any other type it queues phone binding and then a user-info
 * fetch. Each interceptor gets this chain so it can move the flow on.
 */
package com.melvetro.login.main.bind.phone;

import android.content.Context;

import com.melvetro.login.main.account.BindRegisterAccountInterceptor;
import com.melvetro.login.main.intercepter.auth.PhoneAuthInterceptor;
import com.melvetro.login.main.intercepter.bind.BindPhoneInterceptor;
import com.melvetro.login.main.intercepter.user.UserInfoInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;
import com.login.base.intercepter.LoginChainMessage;
import com.login.base.repository.LoginType;

//绑定手机号，已经登录，点击绑定手机号
//authInterceptor:PhoneAuthInterceptor
//bindInterceptor:BindPhoneInterceptor
//userInfoInterceptor:UserInfoInterceptor
public class BindPhoneChain extends BaseLoginChain {
    public BindPhoneChain(Context context, LoginType type, ILoginChainCallback callback) {
        super(callback);
        //登录参数
        setLoginType(type);
        /**
         * 登录流程
         */
        if (type == LoginType.PHOHE_VERIFY_CODE) {
            addInterceptor(new PhoneAuthInterceptor(context, this));
            addInterceptor(new BindRegisterAccountInterceptor(context, this));
        } else {
            addInterceptor(new BindPhoneInterceptor(context, this));//bindInterceptor
            addInterceptor(new UserInfoInterceptor(type, context, this));//userInfoInterceptor
        }
    }

    /**
     * 处理异常结果
     *
     * @param message
     */
    @Override
    public void onHandleMessage(LoginChainMessage message) {
        super.onHandleMessage(message);
        // Only the message's what code reaches the callback; the failure text is always empty
        // here.
        if (message != null && mLoginCallback != null) {
            mLoginCallback.onLoginFailed(message.getWhat(), "");
        }
    }
}
