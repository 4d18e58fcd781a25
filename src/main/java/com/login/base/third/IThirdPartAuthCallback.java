package com.login.base.third;

/**
 * A third-party authorisation that ends with a code: source is the login type name, appId the
 * platform app id.
 */
public interface IThirdPartAuthCallback extends IThirdPartCallback {
    void onAuthSuccess(String source, String appId, String code);
}
