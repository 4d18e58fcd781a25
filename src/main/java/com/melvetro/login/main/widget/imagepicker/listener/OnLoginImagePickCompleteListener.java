package com.melvetro.login.main.widget.imagepicker.listener;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;

import java.util.ArrayList;

public interface OnLoginImagePickCompleteListener {
    void onImagePickComplete(ArrayList<LoginImageItem> items);

    /**
     * The pick ended without a result; code is a LoginPickerError code.
     */
    default void onPickFailed(int code) {
    }
}
