package com.melvetro.login.api;

/**
 * Result of verifying the bound phone.
 */
public interface IVerifyCallback {
    void onBindSuccess();

    void onBindFailed(String message);
}
