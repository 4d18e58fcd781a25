/*
 * When clicked, removes the image with a given unique id from a view's image list, then schedules
 * a refresh and updates the counters. Type 0 treats the view as an EditTStyleView, and any other
 * type treats it as a LybImageView; a mismatch fails with ClassCastException.
 */
package app.player.support;

import android.view.View;
import android.widget.LinearLayout;

import com.drarorix.lyb.entity.ImageEntity;
import com.drarorix.lyb.widget.EditTStyleView;
import com.drarorix.lyb.widget.message.LybImageView;

import java.util.ArrayList;
import java.util.Iterator;

public final class ImageDeleteClickListener implements View.OnClickListener {
    public final LinearLayout view;

    public final long imageId;
    public final int type;

    public ImageDeleteClickListener(LinearLayout editTStyleView, long imageId, int paramType) {
        this.type = paramType;
        this.view = editTStyleView;
        this.imageId = imageId;
    }

    @Override
    public void onClick(View paramView) {
        switch (type){
            case 0:
                EditTStyleView view = (EditTStyleView) this.view;
                ArrayList<ImageEntity> imageEntities = view.imageEntities;
                // A null or empty list returns at once and skips the counter updates; otherwise
                // the updates run even when no id matches.
                if (imageEntities != null && imageEntities.size() > 0) {
                    Iterator<ImageEntity> iterator = imageEntities.iterator();
                    while (true) {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ImageEntity imageEntity = iterator.next();
                        if (imageEntity.getUniqueId() == this.imageId) {
                            // Only the first match is removed, and the loop breaks right away, so
                            // the iterator is never advanced after the list changes and no
                            // ConcurrentModificationException arises.
                            imageEntities.remove(imageEntity);
                            // Cancelling the pending refresh first means several deletes within
                            // 250 ms collapse into a single refresh.
                            view.removeCallbacks(view.refreshTask);
                            view.postDelayed(view.refreshTask, 250L);
                            break;
                        }
                    }
                    view.updateImageCount();
                    view.updateCommitState();
                    return;
                }
                return;
            default:
                LybImageView imageView = (LybImageView) this.view;
                ArrayList<ImageEntity> entities = imageView.imageEntities;
                if (entities != null && entities.size() > 0) {
                    Iterator<ImageEntity> iterator2 = entities.iterator();
                    while (true) {
                        if (!iterator2.hasNext()) {
                            break;
                        }
                        ImageEntity imageEntity2 = iterator2.next();
                        if (imageEntity2.getUniqueId() == this.imageId) {
                            entities.remove(imageEntity2);
                            // Uses the same debounce as the type 0 branch, with the view's
                            // clearRunnable.
                            imageView.removeCallbacks(imageView.clearRunnable);
                            imageView.postDelayed(imageView.clearRunnable, 250L);
                            break;
                        }
                    }
                    imageView.updateCountText();
                    return;
                }
                return;

        }
    }


}
