package com.melvetro.login.main.intercepter.auth.bean;

import com.login.base.repository.bean.BaseLoginBean;

/**
 * The result of a third-party authorisation, with the exist-check flag of the request.
 */
public class BaseAuthInfo extends BaseLoginBean {
    private boolean checkExist;

    public boolean isCheckExist() {
        return checkExist;
    }

    public void setCheckExist(boolean checkExist) {
        this.checkExist = checkExist;
    }
}
