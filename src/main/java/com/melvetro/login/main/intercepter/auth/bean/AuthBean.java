package com.melvetro.login.main.intercepter.auth.bean;

import com.login.base.repository.bean.BaseLoginBean;

/**
 * Asks the next auth step to start a third-party authorisation. checkExist is handed on to the
 * result so the bind step can ask the server to check for an existing account.
 */
public class AuthBean extends BaseLoginBean {
    private boolean checkExist;

    public boolean isCheckExist() {
        return checkExist;
    }

    public void setCheckExist(boolean checkExist) {
        this.checkExist = checkExist;
    }
}
