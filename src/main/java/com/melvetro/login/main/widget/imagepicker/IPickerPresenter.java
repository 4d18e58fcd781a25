package com.melvetro.login.main.widget.imagepicker;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginCameraExecutor;

import java.util.ArrayList;

/**
 * The host's hooks into the picker: image display, a progress dialog for long loads, and the
 * chance to take over cancel, completion and camera clicks (return true to take over).
 */
public interface IPickerPresenter {
    void displayImage(ImageView imageView, LoginImageItem item);

    DialogInterface showProgressDialog(Activity activity);

    boolean interceptPickerCancel(Activity activity, ArrayList<LoginImageItem> selectList);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<LoginImageItem> selectList);

    boolean interceptCameraClick(Activity activity, ILoginCameraExecutor executor);
}
