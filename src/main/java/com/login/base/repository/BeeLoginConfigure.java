/*
 * Holds the login module's setup as an immutable object: app identifiers, a key string, the host,
 * UI options and feature switches. Callers fill a Builder from create(), attach a UiBuilder and a
 * FuncBuilder, and call build(), which copies each field into the final instance. The nested
 * option holders are mutable objects passed by reference, so changes made to them after build()
 * still show through the getters here. Nothing is validated, so a value that is never set comes
 * back as null, 0 or the holder's default.
 */
package com.login.base.repository;

import com.login.base.repository.api.IStatusBarThemeController;

public class BeeLoginConfigure {
    /**
     * Set only by the constructor, so a built configuration cannot change afterwards, apart from
     * state inside the option holders and the controller it references.
     */
    private final String wxAppId;
    private final String qqAppId;
    private final String httpKey;
    private final String packageName;
    private final String appName;
    private final UiBuilder uiBuilder;
    private final String host;
    private final FuncBuilder funcBuilder;
    private final IStatusBarThemeController statusBarThemeController;

    public static Builder create(){
        return new Builder();
    }

    public String getAppName() {
        return appName;
    }

    public FuncBuilder getFuncBuilder() {
        return funcBuilder;
    }

    public String getHost() {
        return host;
    }

    public String getHttpKey() {
        return httpKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getQqAppId() {
        return qqAppId;
    }

    public IStatusBarThemeController getStatusBarThemeController() {
        return statusBarThemeController;
    }

    public UiBuilder getUiBuilder() {
        return uiBuilder;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    /**
     * Private, so instances only come from Builder.build(); values are copied at this moment, so
     * later Builder setter calls do not reach an instance already built.
     */
    private BeeLoginConfigure(Builder builder) {
        this.wxAppId = builder.wxAppId;
        this.qqAppId = builder.qqAppId;
        this.httpKey = builder.httpKey;
        this.packageName = builder.packageName;
        this.appName = builder.appName;
        this.uiBuilder = builder.uiBuilder;
        // The login host is a setting: the system property lipsync.login.host, else the builder's.
        this.host = System.getProperty("lipsync.login.host", builder.host);
        this.funcBuilder = builder.funcBuilder;
        this.statusBarThemeController = builder.statusBarThemeController;
    }

    /**
     * Mutable and unchecked: each setter stores its argument and returns this for chaining, and a
     * setter called twice keeps the last value. One Builder can build several instances, each
     * taking the values current at its build() call.
     */
    public static class Builder {
        private String wxAppId;
        private String qqAppId;
        private String httpKey;
        private String packageName;
        private String appName;
        private UiBuilder uiBuilder;
        private String host;
        private FuncBuilder funcBuilder;
        private IStatusBarThemeController statusBarThemeController;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setFuncBuilder(FuncBuilder funcBuilder) {
            this.funcBuilder = funcBuilder;
            return this;
        }

        /**
         * If the system property is absent and this is never called, getHost() returns null.
         */
        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setHttpKey(String httpKey) {
            this.httpKey = httpKey;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setQqAppId(String qqAppId) {
            this.qqAppId = qqAppId;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder setUiBuilder(UiBuilder uiBuilder) {
            this.uiBuilder = uiBuilder;
            return this;
        }

        public Builder setStatusBarThemeController(IStatusBarThemeController statusBarThemeController){
            this.statusBarThemeController = statusBarThemeController;
            return this;
        }

        /**
         * Creates a new instance on each call; the result shares this Builder's UiBuilder,
         * FuncBuilder and controller references.
         */
        public BeeLoginConfigure build(){
            return new BeeLoginConfigure(this);
        }
    }

    /**
     * Feature switches for the login flow; every flag starts false and stays false unless its
     * setter is called. Unlike UiBuilder it has an implicit public constructor, so callers create
     * it with new.
     */
    public static class FuncBuilder {
        private boolean enableNotAccountLogin;
        private boolean phoneBindCHeckExist;
        private boolean wxBindCheckExist;
        private boolean manualClosePage;

        public boolean isEnableNotAccountLogin() {
            return enableNotAccountLogin;
        }

        public boolean isManualClosePage() {
            return manualClosePage;
        }

        public boolean isPhoneBindCHeckExist() {
            return phoneBindCHeckExist;
        }

        public boolean isWxBindCheckExist() {
            return wxBindCheckExist;
        }

        public FuncBuilder setEnableNotAccountLogin(boolean enableNotAccountLogin) {
            this.enableNotAccountLogin = enableNotAccountLogin;
            return this;
        }

        public FuncBuilder setManualClosePage(boolean manualClosePage) {
            this.manualClosePage = manualClosePage;
            return this;
        }

        public FuncBuilder setPhoneBindCHeckExist(boolean phoneBindCHeckExist) {
            this.phoneBindCHeckExist = phoneBindCHeckExist;
            return this;
        }

        public FuncBuilder setWxBindCheckExist(boolean wxBindCheckExist) {
            this.wxBindCheckExist = wxBindCheckExist;
            return this;
        }
    }

    /**
     * Appearance options for the login screen; the private constructor makes create() the only way
     * to obtain one.
     */
    public static class UiBuilder {
        /**
         * The resource ids and the color stay 0 when their setters are never called.
         */
        private int phoneLoginBtnBgResId;
        private int privacyCheckBoxResId;
        private int appIcon;
        private int loginBackgroundResId;
        private int mainColor;
        /**
         * Every login method starts enabled and privacy color styling starts disabled, so a bare
         * create() reports QQ, WeChat and phone login all as supported.
         */
        private boolean supportQQLogin = true;
        private boolean supportWxLogin = true;
        private boolean supportPhoneLogin = true;
        private boolean privacyColorStyle = false;

        private UiBuilder() {

        }

        /**
         * Each disable method is shorthand for the matching setSupport call with false. Nothing
         * checks the combination, so disabling all three is accepted.
         */
        public UiBuilder disablePhoneLogin() {
            supportPhoneLogin = false;
            return this;
        }

        public UiBuilder disableQQLogin() {
            supportQQLogin = false;
            return this;
        }

        public UiBuilder disableWxLogin() {
            supportWxLogin = false;

            return this;
        }

        public int getAppIcon() {
            return appIcon;
        }

        public int getLoginBackgroundResId() {
            return loginBackgroundResId;
        }

        public int getMainColor() {
            return mainColor;
        }

        public int getPhoneLoginBtnBgResId() {
            return phoneLoginBtnBgResId;
        }

        public int getPrivacyCheckBoxResId() {
            return privacyCheckBoxResId;
        }

        public boolean isPrivacyColorStyle() {
            return privacyColorStyle;
        }

        public boolean isSupportPhoneLogin() {
            return supportPhoneLogin;
        }

        public boolean isSupportQQLogin() {
            return supportQQLogin;
        }

        public boolean isSupportWxLogin() {
            return supportWxLogin;
        }

        public static UiBuilder create() {
            return new UiBuilder();
        }

        public UiBuilder setAppIcon(int appIcon) {
            this.appIcon = appIcon;
            return this;
        }

        public UiBuilder setLoginBackgroundResId(int loginBackgroundResId) {
            this.loginBackgroundResId = loginBackgroundResId;
            return this;
        }

        public UiBuilder setMainColor(int mainColor) {
            this.mainColor = mainColor;
            return this;
        }

        public UiBuilder setPhoneLoginBtnBgResId(int phoneLoginBtnBgResId) {
            this.phoneLoginBtnBgResId = phoneLoginBtnBgResId;
            return this;
        }

        public UiBuilder setPrivacyCheckBoxResId(int privacyCheckBoxResId) {
            this.privacyCheckBoxResId = privacyCheckBoxResId;
            return this;
        }

        public UiBuilder setPrivacyColorStyle(boolean privacyColorStyle) {
            this.privacyColorStyle = privacyColorStyle;
            return this;
        }

        public UiBuilder setSupportPhoneLogin(boolean supportPhoneLogin) {
            this.supportPhoneLogin = supportPhoneLogin;
            return this;
        }

        public UiBuilder setSupportQQLogin(boolean supportQQLogin) {
            this.supportQQLogin = supportQQLogin;
            return this;
        }

        public UiBuilder setSupportWxLogin(boolean supportWxLogin) {
            this.supportWxLogin = supportWxLogin;
            return this;
        }
    }
}
