/*
 * Holds two UI configs and checks whether the first one is complete. It is valid only when it is
 * non-null, its title and content are non-empty, and its icon resource is nonzero.
 */
package com.valmelor.qp.config;

import android.text.TextUtils;

import androidx.annotation.Keep;

@Keep
public class QpConfig {
    public QpUIConfig qpUIConfig;
    public QpUIConfig qpUIConfig2;

    public boolean isPrefixValid() {
        if (qpUIConfig == null) {
            return false;
        }

        return !TextUtils.isEmpty(qpUIConfig.title)
                && !TextUtils.isEmpty(qpUIConfig.getContent())
                && qpUIConfig.getIconRes() != 0;
    }
}
