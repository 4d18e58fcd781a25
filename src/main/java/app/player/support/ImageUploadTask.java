package app.player.support;

import android.content.Context;
import android.widget.LinearLayout;

import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.utils.compress.HighQualityImageCompressor;
import com.drarorix.lyb.widget.message.LybImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Image work of LybImageView. Kind 0 (on its own thread) compresses and uploads every pending
 * image; kind 1 (on the main thread) redraws the slots and refreshes the form's commit button.
 */
public final class ImageUploadTask implements Runnable {
    public final LybImageView view;
    public final int kind;

    public ImageUploadTask(LybImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            upload(view, new ArrayList<ImageEntity>(view.imageEntities), 1, () -> view.refreshItems(true));
            return;
        }
        view.refreshItems(false);
        if (view.callback != null) {
            view.callback.run();
        }
    }

    /**
     * Uploads the pending entities one after another; type is ImageUploadCallback's (0 for
     * EditTStyleView, 1 for LybImageView), and refresh redraws the progress on the main thread.
     * A compressed copy is kept as the local path, which the result handler deletes; the user's
     * own file is never recorded there.
     */
    public static void upload(LinearLayout view, ArrayList<ImageEntity> entities, int type, Runnable refresh) {
        Context context = view.getContext();
        for (ImageEntity entity : entities) {
            if (!entity.isPending()) {
                continue;
            }
            entity.setState(1);
            entity.setProgress(0);
            view.post(refresh);
            ImageUploadCallback callback = new ImageUploadCallback(view, entity.getUniqueId(), type);
            File file = HighQualityImageCompressor.compressImage(context, entity.getImageUrl());
            if (file == null) {
                view.post(() -> callback.onError(new IllegalStateException("compress failed")));
                continue;
            }
            if (!file.getAbsolutePath().equals(new File(entity.getImageUrl()).getAbsolutePath())) {
                entity.setLocalPath(file.getAbsolutePath());
            }
            entity.setProgress(50);
            view.post(refresh);
            FeedbackApi.uploadImage(context, file.getAbsolutePath(), callback);
        }
    }
}
