/*
 * Turns a remembered last-login record into the LoginInfo that the next step of the login chain
 * receives. The input must pass ParamFilter, be a LastLoginAuth and carry a non-empty uuid. Any
 * failure terminates the chain with error code -1 and a message.
 */
package com.melvetro.login.main.intercepter.recently;

import android.content.Context;
import android.text.TextUtils;

import com.melvetro.login.main.intercepter.auth.bean.LastLoginAuth;
import com.melvetro.login.main.intercepter.auth.bean.LoginInfo;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.BaseLoginBean;
import com.login.base.repository.bean.LoginError;

import app.player.support.ParamFilter;

public class RecentlyInfoInterceptor extends BaseLoginInterceptor<BaseLoginBean> {
    private static final String TAG = "ri_interceptor";

    public RecentlyInfoInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean loginBean) {
        if (!ParamFilter.isValid(loginBean)) {
            assertTerminate(new LoginError(-1, "数据错误"));
            return;
        }

        if (!(loginBean instanceof LastLoginAuth)) {
            assertTerminate(new LoginError(-1, "登录数据为空"));
            return;
        }

        LastLoginAuth lastLoginAuth = (LastLoginAuth) loginBean;
        String uuid = lastLoginAuth.getUuid();

        if (TextUtils.isEmpty(uuid)) {
            assertTerminate(new LoginError(-1, "uuid invalid"));
            return;
        }

        // The second argument is the slot the uid interceptors fill with the server response code;
        // here it is fixed at 1.
        LoginInfo loginInfo = new LoginInfo(uuid, 1);

        assertProceed(loginInfo);
    }
}
