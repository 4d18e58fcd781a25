/*
 * Routes an image upload result back to the view that started it, passing requestId along
 * unchanged. Type 0 casts the view to EditTStyleView and any other type to LybImageView, so the
 * view must match its type or the cast throws. Errors, and successes whose description doesn't
 * parse to a valid UploadImageEntity, report null.
 */
package app.player.support;

import android.widget.LinearLayout;

import com.drarorix.lyb.entity.UploadImageEntity;
import com.drarorix.lyb.widget.EditTStyleView;
import com.drarorix.lyb.widget.message.LybImageView;

public final class ImageUploadCallback extends TaskCallback {

    public final int type;
    public final LinearLayout view;

    public ImageUploadCallback(LinearLayout view, long requestId, int type) {
        super(requestId);
        this.type = type;
        this.view = view;
    }

    @Override
    public final void notifyError(long requestId) {
        // Failure sends a null id, the same signal as an unparsable success.
        switch (type) {
            case 0:
                EditTStyleView.updateImageState((EditTStyleView)view, requestId, null);
                break;
            default:
                LybImageView.updateUploadResult((LybImageView)view, requestId, null);
                break;
        }
    }

    @Override
    public final void notifySuccess(long requestId, String description) {
        switch (type) {
            case 0:
                EditTStyleView editTStyleView = (EditTStyleView) view;
                // If parse returns null or isValid is false, the upload counts as failed.
                // Otherwise the image id is sent as text: id 42 reaches the view as "42".
                final UploadImageEntity uploadImageEntity = UploadImageEntity.parse(description);
                if (uploadImageEntity == null || !uploadImageEntity.isValid()) {
                    EditTStyleView.updateImageState(editTStyleView, requestId, null);
                } else {
                    EditTStyleView.updateImageState(editTStyleView, requestId, String.valueOf(uploadImageEntity.getImageId()));
                }
                break;
            default:
                LybImageView lybImageView = (LybImageView) view;

                final UploadImageEntity uploadImageEntity2 = UploadImageEntity.parse(description);
                if (uploadImageEntity2 == null || !uploadImageEntity2.isValid()) {
                    LybImageView.updateUploadResult(lybImageView, requestId, null);
                } else {
                    LybImageView.updateUploadResult(lybImageView, requestId, String.valueOf(uploadImageEntity2.getImageId()));
                }
                break;
        }
    }
}
