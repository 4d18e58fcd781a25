package com.melvetro.login.main.widget.imagepicker.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melvetro.login.R;
import com.melvetro.login.main.widget.imagepicker.MimeType;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageItem;
import com.melvetro.login.main.widget.imagepicker.entity.LoginImageSet;
import com.melvetro.login.main.widget.imagepicker.listener.OnLoginImagePickCompleteListener;
import com.melvetro.login.main.widget.imagepicker.loader.LoginMediaItemsDataSource;
import com.melvetro.login.main.widget.imagepicker.loader.LoginMediaSetsDataSource;
import com.melvetro.login.main.widget.imagepicker.utils.PBitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads media folders and items off the main thread and delivers them on it; takes photos and
 * videos with the system camera.
 */
public class LoginImagePicker {
    public static boolean isOriginalImage = false;

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean isVideo(Set<MimeType> mimeTypes) {
        return mimeTypes != null && !mimeTypes.isEmpty() && MimeType.ofVideo().containsAll(mimeTypes);
    }

    public static void provideMediaSets(FragmentActivity activity, Set<MimeType> mimeTypes,
                                        LoginMediaSetsDataSource.MediaSetProvider provider, int loaderId) {
        if (activity == null || provider == null) {
            return;
        }
        final boolean video = isVideo(mimeTypes);
        final String allName = activity.getString(video ? R.string.picker_str_folder_item_video : R.string.picker_str_folder_item_image);
        final android.content.Context context = activity.getApplicationContext();
        LOADER.execute(() -> {
            ArrayList<LoginImageSet> sets = LoginMediaSetsDataSource.query(context, video, allName);
            MAIN.post(() -> {
                if (!activity.isDestroyed()) {
                    provider.providerMediaSets(sets);
                }
            });
        });
    }

    /**
     * Delivers the first preloadSize items of the set first, then all of them.
     */
    public static void provideMediaItemsFromSetWithPreload(FragmentActivity activity, LoginImageSet set, Set<MimeType> mimeTypes, int preloadSize,
                                                           LoginMediaItemsDataSource.MediaItemPreloadProvider preloadProvider,
                                                           LoginMediaItemsDataSource.MediaItemProvider provider, int loaderId) {
        if (activity == null) {
            return;
        }
        final boolean video = isVideo(mimeTypes);
        final android.content.Context context = activity.getApplicationContext();
        LOADER.execute(() -> {
            ArrayList<LoginImageItem> items = LoginMediaItemsDataSource.query(context, set, video);
            MAIN.post(() -> {
                if (activity.isDestroyed()) {
                    return;
                }
                if (preloadProvider != null && items.size() > preloadSize) {
                    preloadProvider.providerMediaItems(new ArrayList<>(items.subList(0, preloadSize)));
                }
                if (provider != null) {
                    provider.providerMediaItems(items, set);
                }
            });
        });
    }

    public static void takePhoto(Activity activity, String savePath, boolean isCopyInDCIM, OnLoginImagePickCompleteListener listener) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full picture to this file; without an output it returns only a
        // thumbnail.
        File output = savePath != null ? new File(savePath) : new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output));
        CameraFragment.start(activity, intent, false, output.getPath(), listener);
    }

    public static void takeVideo(Activity activity, String savePath, long maxDuration, boolean isCopyInDCIM, OnLoginImagePickCompleteListener listener) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (maxDuration > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) maxDuration);
        }
        CameraFragment.start(activity, intent, true, null, listener);
    }

    /**
     * Headless fragment that starts the camera and turns its answer into a picked item.
     */
    public static class CameraFragment extends Fragment {
        private Intent intent;
        private boolean video;
        private String outputPath;
        private OnLoginImagePickCompleteListener listener;

        static void start(Activity activity, Intent intent, boolean video, String outputPath, OnLoginImagePickCompleteListener listener) {
            if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
                return;
            }
            CameraFragment fragment = new CameraFragment();
            fragment.intent = intent;
            fragment.video = video;
            fragment.outputPath = outputPath;
            fragment.listener = listener;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "login_picker_camera").commitAllowingStateLoss();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                finishRequest();
                return;
            }
            try {
                startActivityForResult(intent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                finishRequest();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LoginImageItem item = resultCode == Activity.RESULT_OK ? toItem(data) : null;
            if (item != null && listener != null) {
                ArrayList<LoginImageItem> items = new ArrayList<>();
                items.add(item);
                listener.onImagePickComplete(items);
            }
            finishRequest();
        }

        private LoginImageItem toItem(Intent data) {
            if (data == null && outputPath == null) {
                return null;
            }
            LoginImageItem item = new LoginImageItem();
            item.time = System.currentTimeMillis();
            if (video) {
                Uri uri = data.getData();
                if (uri == null) {
                    return null;
                }
                item.uri = uri.toString();
                item.mimeType = MimeType.MP4.type;
                return item;
            }
            // A picture written to the output file is used whole; the camera may then send no data.
            if (outputPath != null && new File(outputPath).length() > 0) {
                item.path = outputPath;
                item.mimeType = MimeType.JPEG.type;
                return item;
            }
            Bundle extras = data == null ? null : data.getExtras();
            Object thumbnail = extras == null ? null : extras.get("data");
            if (!(thumbnail instanceof Bitmap)) {
                return null;
            }
            String path = PBitmapUtils.saveBitmapToFile(requireContext(), (Bitmap) thumbnail,
                    "camera_" + item.time, Bitmap.CompressFormat.JPEG);
            if (path.startsWith("Exception:")) {
                return null;
            }
            item.path = path;
            item.mimeType = MimeType.JPEG.type;
            return item;
        }

        private void finishRequest() {
            listener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
