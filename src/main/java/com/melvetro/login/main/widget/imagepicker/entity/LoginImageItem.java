package com.melvetro.login.main.widget.imagepicker.entity;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One image or video of the device's media, or one just taken with the camera.
 */
public class LoginImageItem implements Serializable {
    public long id;
    public String path;
    public String uri;
    public String mimeType;
    public long time;
    public boolean isChecked;
    public boolean isOriginalImage;

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    private String key() {
        return !TextUtils.isEmpty(uri) ? uri : path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LoginImageItem && TextUtils.equals(key(), ((LoginImageItem) o).key());
    }

    @Override
    public int hashCode() {
        String key = key();
        return key == null ? 0 : key.hashCode();
    }
}
