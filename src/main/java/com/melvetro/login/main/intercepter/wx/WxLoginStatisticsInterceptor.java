package com.melvetro.login.main.intercepter.wx;

import android.content.Context;

import com.melvetro.login.route.BeeLoginRoute;
import com.login.base.intercepter.BaseLoginInterceptor;
import com.login.base.repository.bean.BaseLoginBean;

/**
 * First step of a WeChat login: reports the attempt to the host app, then hands the bean on
 * unchanged.
 */
public class WxLoginStatisticsInterceptor extends BaseLoginInterceptor<BaseLoginBean> {

    public WxLoginStatisticsInterceptor(Context context, ProceedListener proceedListener) {
        super(context, proceedListener);
    }

    @Override
    public void intercept(BaseLoginBean data) {
        BeeLoginRoute.onWxLogin();
        assertProceed(data);
    }
}
