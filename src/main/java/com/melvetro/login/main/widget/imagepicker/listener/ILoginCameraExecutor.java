package com.melvetro.login.main.widget.imagepicker.listener;

import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;

public interface ILoginCameraExecutor {
    void takePhoto();

    void takeVideo();

    void onTakePhotoResult(LoginImageItem item);
}
