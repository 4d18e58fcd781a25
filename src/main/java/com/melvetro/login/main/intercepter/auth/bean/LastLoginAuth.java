package com.melvetro.login.main.intercepter.auth.bean;

import com.login.base.repository.bean.BaseLoginBean;

/**
 * The account of the stored last login, for the one-tap login.
 */
public class LastLoginAuth extends BaseLoginBean {
    private final String uuid;

    public LastLoginAuth(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
