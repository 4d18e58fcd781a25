package app.player.support;

import android.Manifest;
import android.os.Build;

/**
 * Permission groups named in the permission rows and requests.
 */
public final class PermissionType {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] DEVICE_INFO = {Manifest.permission.READ_PHONE_STATE};
    public static final String[] STORAGE = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    /** The image picker's request: storage and camera. */
    public static final String[] permissions = {STORAGE[0], Manifest.permission.CAMERA};
    public static final String[] buildInfo = DEVICE_INFO;

    private PermissionType() {
    }
}
