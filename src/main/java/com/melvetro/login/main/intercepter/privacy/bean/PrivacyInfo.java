package com.melvetro.login.main.intercepter.privacy.bean;

import com.login.base.repository.LoginType;
import com.login.base.repository.bean.BaseLoginBean;

/**
 * Starts a login chain: whether the privacy box is ticked, the login type, and the bean the
 * steps after the privacy check work on.
 */
public class PrivacyInfo extends BaseLoginBean {
    private boolean checked;
    private LoginType loginType;
    private BaseLoginBean authBean;

    public static PrivacyInfo create() {
        return new PrivacyInfo();
    }

    public PrivacyInfo setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public PrivacyInfo setLoginType(LoginType loginType) {
        this.loginType = loginType;
        return this;
    }

    public PrivacyInfo setAuthBean(BaseLoginBean authBean) {
        this.authBean = authBean;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public BaseLoginBean getAuthBean() {
        return authBean;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && authBean != null;
    }
}
