package com.melvetro.login.main.widget.imagepicker.error;

public enum LoginPickerError {
    CANCEL(-1),
    MEDIA_NOT_FOUND(-2),
    TAKE_PHOTO_FAILED(-3);

    private final int code;

    LoginPickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
