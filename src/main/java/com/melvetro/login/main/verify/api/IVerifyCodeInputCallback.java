package com.melvetro.login.main.verify.api;

public interface IVerifyCodeInputCallback {
    /**
     * Every cell of the code is filled.
     */
    void toVerify();
}
