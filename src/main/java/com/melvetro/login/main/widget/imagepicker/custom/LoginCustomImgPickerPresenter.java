package com.melvetro.login.main.widget.imagepicker.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvetro.login.main.widget.imagepicker.IPickerPresenter;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.listener.ILoginCameraExecutor;

import java.util.ArrayList;

/**
 * The login module's picker behaviour: Glide thumbnails, a plain progress dialog, and no
 * take-overs.
 */
public class LoginCustomImgPickerPresenter implements IPickerPresenter {

    @Override
    public void displayImage(ImageView imageView, LoginImageItem item) {
        if (imageView == null || item == null) {
            return;
        }
        Object source = item.getUri() != null ? item.getUri() : item.path;
        Glide.with(imageView).load(source).centerCrop().into(imageView);
    }

    @Override
    public DialogInterface showProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<LoginImageItem> selectList) {
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<LoginImageItem> selectList) {
        return false;
    }

    @Override
    public boolean interceptCameraClick(Activity activity, ILoginCameraExecutor executor) {
        return false;
    }
}
