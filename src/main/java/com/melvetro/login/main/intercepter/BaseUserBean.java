/*
 * A login bean that adds a uuid and counts as available only when the base check passes and the
 * uuid is non-empty.
 */
package com.melvetro.login.main.intercepter;

import android.text.TextUtils;

import com.login.base.repository.bean.BaseLoginBean;

public class BaseUserBean extends BaseLoginBean {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean isAvailable() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one makes the bean
        // unavailable.
        return super.isAvailable() && !TextUtils.isEmpty(uuid);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        return "BaseUserBean{" +
                "uuid='" + uuid + '\'' +
                '}';
    }

}
