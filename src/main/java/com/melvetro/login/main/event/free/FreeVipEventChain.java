/*
 * Builds a login chain with a single free-VIP interceptor, and starts it by wrapping a uuid in a
 * user bean that is passed to proceed.
 */
package com.melvetro.login.main.event.free;

import com.melvetro.login.main.intercepter.BaseUserBean;
import com.melvetro.login.main.intercepter.free.FreeVipInterceptor;
import com.login.base.api.ILoginChainCallback;
import com.login.base.intercepter.BaseLoginChain;

import app.player.support.AppContextHolder;

public class FreeVipEventChain extends BaseLoginChain {

    public FreeVipEventChain(ILoginChainCallback callback) {
        super(callback);
        addInterceptor(new FreeVipInterceptor(AppContextHolder.appContext,this));
    }

    public void start(String uuid) {
        // The uuid is not checked here; a null or empty uuid makes the bean's isAvailable return
        // false.
        BaseUserBean userBean = new BaseUserBean();
        userBean.setUuid(uuid);
        proceed(userBean);
    }
}
