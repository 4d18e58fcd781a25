package app.player.support;

import android.view.View;

import com.drarorix.lyb.entity.ImageEntity;

/**
 * A tap on a picker cell. In multi-select mode it toggles the image, refusing a new one once
 * maxSelect are chosen; either way the screen is told.
 */
public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageSelectAdapter adapter;
    public final ImageEntity entity;
    public final ImageItemHolder holder;
    public final int position;

    public ImageItemClickListener(ImageSelectAdapter adapter, ImageEntity entity, ImageItemHolder holder, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectable) {
            if (adapter.selectedImages.contains(entity)) {
                adapter.selectedImages.remove(entity);
            } else if (adapter.selectedImages.size() >= adapter.maxSelect) {
                adapter.activity.showMaxReachedTip();
                return;
            } else {
                adapter.selectedImages.add(entity);
            }
            adapter.updateItemState(holder, entity);
        }
        adapter.activity.onItemSelected(position, entity);
    }
}
