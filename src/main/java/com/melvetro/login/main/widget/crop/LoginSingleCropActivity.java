/*
 * Lets the user crop one picture and uploads the result as the account avatar. start stores the
 * caller's callback in a static field and launches the page with a crop config and user id, and
 * onViewInitialized sets up the crop view, loads the image and wires the close and confirm
 * buttons. Confirm makes generateCropFile crop and save the image on a new thread. cropComplete
 * then posts it as a multipart upload and closes the page, and the server's answer arrives through
 * the callback. onDestroy clears the static field, so the upload result is delivered through the
 * copy cropComplete keeps.
 */
package com.melvetro.login.main.widget.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.melvetro.login.R;
import com.melvetro.login.api.IAvatarChangeCallback;
import com.melvetro.login.main.widget.crop.view.LoginCropImageView;
import com.melvetro.login.main.widget.imagepicker.utils.PBitmapUtils;
import com.melvetro.login.net.ILoginService;
import com.melvetro.login.utils.LoginNetUtils;
import com.bumptech.glide.Glide;
import com.lanlelin.container.activity.CysBaseKitActivity;
import com.lanlelin.net.CysResponse;
import com.login.base.repository.Constant;
import com.login.base.repository.bean.UserInfo;

import io.reactivex.schedulers.Schedulers;
import app.player.support.PayLog;
import app.player.support.NetworkUtils;
import app.player.support.AppInfo;
import app.player.support.ExecutionMarker;
import app.player.support.NetParamStore;
import app.player.support.ResourceUtils;
import app.player.support.ToastUtils2;
import app.player.support.StatusBarHelper;
import app.player.support.ParamFilter;
import app.player.support.AppContextHolder;
import app.player.support.Encryptor;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.reactivestreams.Subscription;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginSingleCropActivity extends CysBaseKitActivity {

    /**
     * Extra key shared by start, which writes the user id, and onHandleArguments, which reads it
     * back.
     */
    private static final String USER_UUID = "userUUid";
    private LoginCropImageView cropView;
    LoginCropConfig loginCropConfig;
    private String mUserUUid;
    /**
     * Static, so only one callback is held at a time: a second start replaces it, and onDestroy
     * sets it to null.
     */
    private static IAvatarChangeCallback sCallback;

    /**
     * Runs on the worker thread started by generateCropFile, after the cropped image has been
     * saved.
     */
    private void cropComplete(String savePath) {
        // While the crop view reports it is still being edited, the saved file is dropped and
        // nothing is sent.
        if (cropView.isEditing()) {
            return;
        }
        // A null or empty path, or one starting with "Exception:", counts as a failed save: the
        // user is shown a message, the config's crop ratio is set again and the page stays open.
        if (savePath == null || savePath.length() == 0 || savePath.startsWith("Exception:")) {
            ToastUtils2.show("裁剪异常，请重试");
            cropView.setCropRatio(loginCropConfig.cropRatioX, loginCropConfig.cropRatioY);
            return;
        }

        // Without network the page stays open and the callback gets code 4005 instead of an
        // upload.
        if (NetworkUtils.isNetworkAvailable(AppContextHolder.appContext)) {
            // Device and user fields sent with the upload; if any put throws, the trace is printed
            // and the fields not yet added are left out.
            JSONObject leftJson = new JSONObject();
            try {
                leftJson.put("package_name", AppInfo.getPackageName());
                leftJson.put("os", "Android");
                leftJson.put("device", Build.MODEL);
                leftJson.put("os_version", Build.VERSION.RELEASE);
                // Seconds, not milliseconds, as a string: integer division drops the last three
                // digits, so 1234567890123 becomes "1234567890".
                leftJson.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                leftJson.put("uuid", mUserUUid);
                leftJson.put("package", AppInfo.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The JSON text is passed through Encryptor.encrypt with Constant.HTTP_KEY and sent
            // beside the image as the third upload argument.
            String base64 = Encryptor.encrypt(Constant.HTTP_KEY, leftJson.toString());
            final File file = new File(savePath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The saved file travels as form field "image" under its own file name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("image", file.getName(), requestFile);

            // Service instance comes from NetParamStore under the "loginSdk" key, and the upload
            // url is LoginNetUtils.MODIFY_INFO passed through convertHost.
            ILoginService loginService = (ILoginService) NetParamStore.getInstance().getOrCreate(ILoginService.class, "loginSdk");
            String url = LoginNetUtils.convertHost(LoginNetUtils.MODIFY_INFO);
            // The page closes right after the upload starts and onDestroy clears sCallback, so
            // the answer goes to the callback held here.
            final IAvatarChangeCallback callback = sCallback;
            // The request is made on the single-thread scheduler and its result is handled on the
            // main thread.
            loginService.uploadAvatar(url, body, base64)
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ExecutionMarker<CysResponse<UserInfo>>() {
                        @Override
                        public void onSubscribe(Subscription s) {
                            if (s != null) {
                                // Asks for every item with no limit, since nothing else requests
                                // more from this subscription.
                                s.request(Long.MAX_VALUE);
                            }
                        }

                        @Override
                        public void onNext(CysResponse<UserInfo> response) {
                            if (response != null) {
                                int code = response.code;
                                UserInfo userInfo = response.data;
                                // Success needs both code 1 and non-null data; only then does the
                                // callback get the new avatar url.
                                if (code == 1 && userInfo != null) {
                                    if (callback != null) {
                                        callback.onComplete(userInfo.getUserAvatarUrl());
                                    }
                                    return;
                                }
                            }
                            // Any other response is a failure: the callback gets the response's
                            // code, or -1 when the response itself is null.
                            if (callback != null) {
                                int code = -1;
                                if (response != null) {
                                    code = response.code;
                                }
                                callback.onError(code, ResourceUtils.getString(R.string.login_change_avatar_failed));
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Any stream error is logged and reported as code -1 with the same
                            // failure message.
                            if (callback != null) {
                                PayLog.log("uploadAvatar", "onError message:" + (t != null ? t.getMessage() : "onError"));
                                callback.onError(-1, ResourceUtils.getString(R.string.login_change_avatar_failed));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            // The page closes as soon as the upload is subscribed, without waiting for its answer.
            finish();
        } else {
            if (sCallback != null) {
                sCallback.onError(4005, ResourceUtils.getString(R.string.login_no_network));
            }
        }
    }

    private String saveBitmapToFile(Bitmap croppedImage, String fileName) {
        return PBitmapUtils.saveBitmapToFile(this, croppedImage, fileName, Bitmap.CompressFormat.JPEG);
    }


    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity. The callback is
     * stored only after startActivity returns, so if launching throws, the exception is printed
     * and the previous callback stays in place.
     */
    public static void start(Context context, String userUUid, LoginCropConfig config, IAvatarChangeCallback cropCallback) {
        try {
            Intent intent = new Intent(context, LoginSingleCropActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("config", config);
            intent.putExtra(USER_UUID, userUUid);
            context.startActivity(intent);
            sCallback = cropCallback;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int provideContentView() {
        return R.layout.login_activity_single_crop_image;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle args) {
        super.onHandleArguments(args);
        // The config comes from the intent extras while the user id comes from args; a missing
        // config is handled in onViewInitialized.
        loginCropConfig = (LoginCropConfig) getIntent().getSerializableExtra("config");
        mUserUUid = args.getString(USER_UUID);
    }

    @Override
    public void onViewInitialized() {

        // With no config there is nothing to crop, so the callback gets code -1 and the page
        // closes before any view is touched.
        if (loginCropConfig == null) {
            if (sCallback != null) {
                sCallback.onError(-1, ResourceUtils.getString(R.string.login_crop_error));
            }
            finish();
            return;
        }

        cropView = findViewById(R.id.crop_image);
        // Zoom is capped at 7, rotation is off and the crop frame is rectangular with the config's
        // ratio.
        cropView.setMaxScale(7);
        cropView.setRotateEnable(false);
        cropView.enable();
        cropView.setCircle(false);
        cropView.setCropRatio(loginCropConfig.cropRatioX, loginCropConfig.cropRatioY);

        StatusBarHelper.setStatusBarPadding(findViewById(R.id.cys_status_bar));

        // A thumbnail at 35% of full size is shown first while the full image loads into the crop
        // view.
        Glide.with(this).load(loginCropConfig.imgPath)
                .thumbnail(0.35f)
                .into(cropView);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is "crop_" plus the current milliseconds, so confirms at different
                // times get different file names.
                String croppedFileName = "crop_" + System.currentTimeMillis();
                generateCropFile(croppedFileName);
            }
        });
    }

    public void generateCropFile(final String fileName) {
        // Cropping and saving run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {                 //执行切图任务，并保存文件
                Bitmap croppedImage = null;
                // The config's isRoundRect picks the round-rect crop; otherwise the plain crop
                // bitmap is used.
                if (loginCropConfig.isRoundRect) {
                    croppedImage = cropView.generateRoundRectCropBitmapFromView();
                } else {
                    croppedImage = cropView.generateCropBitmap();
                }
                final String savePath = saveBitmapToFile(croppedImage, fileName);
                // If the page was closed during the save, the result is dropped and nothing is
                // uploaded or reported.
                if (ParamFilter.isActivityAlive(LoginSingleCropActivity.this)) {
                    cropComplete(savePath);
                }
            }
        }).start();
    }

    @Override
    public void onConfigWindowFeatureAndStatusBar() {
        StatusBarHelper.setLightStatusBar(this, false);
    }

    @Override
    public void performDataRequest() {
    }

    @Override
    public void onDestroy() {
        // Cleared so the static field does not keep the callback after the page is gone; the next
        // start must pass one again.
        sCallback = null;
        super.onDestroy();
    }
}
