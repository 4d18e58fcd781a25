package com.login.base.repository.bean;

/**
 * Why a login chain stopped: a code (Constant.Code or the server's) and an optional message.
 */
public class LoginError {
    private final int code;
    private final String message;

    public LoginError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public LoginError(int code) {
        this(code, "");
    }

    public LoginError(String message) {
        this(-1, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
