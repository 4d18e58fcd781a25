/*
 * Login options built through a nested Builder: a login target number and a flag that disables the
 * back icon. cloneParam copies an existing instance into a fresh Builder, so a caller can change
 * one option and build again. Both classes return true from isAvailable in every case.
 */
package com.melvetro.login;

import com.alsanex.lipsync.http.INoProguard;

public class BeeLoginParam implements INoProguard {

    /**
     * Package-private, so code in this package can read it directly. It is 0 when never set.
     */
    int loginTarget;
    private boolean disableBackIcon;

    public static Builder create() {
        return new Builder();
    }

    /**
     * A null param gives a Builder with defaults: target 0 and disableBackIcon false.
     */
    public static Builder cloneParam(BeeLoginParam param) {
        Builder builder = create();
        if (param != null) {
            builder.setLoginTarget(param.loginTarget);
            builder.setDisableBackIcon(param.disableBackIcon);
        }
        return builder;
    }

    public int getLoginTarget() {
        return loginTarget;
    }

    public boolean isDisableBackIcon() {
        return disableBackIcon;
    }

    /**
     * Values are copied at build time, so later Builder changes do not affect a param that is
     * already built.
     */
    private BeeLoginParam(Builder builder) {
        disableBackIcon = builder.disableBackIcon;
        loginTarget = builder.loginTarget;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    public static class Builder implements INoProguard {
        int loginTarget;
        private boolean disableBackIcon;

        public BeeLoginParam buildParam() {
            return new BeeLoginParam(this);
        }

        /**
         * Only sets the flag to true; setDisableBackIcon(false) clears it again.
         */
        public Builder disableBackIcon() {
            this.disableBackIcon = true;
            return this;
        }

        @Override
        public boolean isAvailable() {
            return true;
        }


        public Builder setDisableBackIcon(boolean disableBackIcon) {
            this.disableBackIcon = disableBackIcon;
            return this;
        }

        public Builder setLoginTarget(int loginTarget) {
            this.loginTarget = loginTarget;
            return this;
        }
    }
}
