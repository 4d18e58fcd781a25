/*
 * Holds the app's identity and endpoint settings, filled only through its Builder. Each setter
 * stores one value and returns the builder for chaining, and build() copies all six values into a
 * new instance. Any value never set stays null, or 0 for versionCode.
 */
package com.melvetro.channel;

import androidx.annotation.Keep;


@Keep
public class CInitConfigure {
    private String appId;
    private String host;
    private String installVersionName;
    private String packageName;
    private int versionCode;
    private String versionName;

    /**
     * build() may be called more than once: each call copies the builder's current values, so
     * later setter calls don't change configurations already built.
     */
    @Keep
    public static class Builder {
        private String appId;
        private String host;
        private String installVersionName;
        private String packageName;
        private int versionCode;
        private String versionName;

        public CInitConfigure build() {
            return new CInitConfigure(this);
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setInstallVersionName(String installVersionName) {
            this.installVersionName = installVersionName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }
    }

    /**
     * Private, so instances come only from Builder.build(); a null builder gives an instance with
     * every string null and versionCode 0.
     */
    private CInitConfigure(Builder builder) {
        if (builder != null) {
            this.packageName = builder.packageName;
            this.appId = builder.appId;
            this.host = builder.host;
            this.versionCode = builder.versionCode;
            this.versionName = builder.versionName;
            this.installVersionName = builder.installVersionName;
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public String getHost() {
        return this.host;
    }

    public String getInstallVersionName() {
        return this.installVersionName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    /**
     * Quotes the strings but not versionCode; with only packageName "p" and appId "a" set it
     * yields CInitConfigure{packageName='p', appId='a', host='null', versionName='null',
     * versionCode=0, installVersionName='null'}.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("CInitConfigure{packageName='");
        sb.append(this.packageName);
        sb.append("', appId='");
        sb.append(this.appId);
        sb.append("', host='");
        sb.append(this.host);
        sb.append("', versionName='");
        sb.append(this.versionName);
        sb.append("', versionCode=");
        sb.append(this.versionCode);
        sb.append(", installVersionName='");
        return sb.append(this.installVersionName).append("'}").toString();
    }
}
