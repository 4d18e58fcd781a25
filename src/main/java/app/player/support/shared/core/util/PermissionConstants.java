package app.player.support.shared.core.util;

import android.Manifest;
import android.os.Build;

/**
 * The permission that reads the user's pictures: READ_MEDIA_IMAGES from Android 13, the storage
 * read permission before.
 */
public final class PermissionConstants {
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    private PermissionConstants() {
    }
}
