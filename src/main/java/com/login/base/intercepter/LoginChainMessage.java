package com.login.base.intercepter;

/**
 * An event a step sends to its chain without ending it, e.g. 996 (privacy accepted in the dialog).
 */
public class LoginChainMessage {
    private final int what;

    public LoginChainMessage(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}
