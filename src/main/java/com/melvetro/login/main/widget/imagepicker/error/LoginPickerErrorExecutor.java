package com.melvetro.login.main.widget.imagepicker.error;

import com.melvetro.login.main.widget.imagepicker.listener.OnLoginImagePickCompleteListener;

public class LoginPickerErrorExecutor {

    /**
     * Tells the listener, if any, that the pick ended without a result.
     */
    public static void executeError(OnLoginImagePickCompleteListener listener, int code) {
        if (listener != null) {
            listener.onPickFailed(code);
        }
    }
}
