/*
 * Backs a list of image cells for picking. Each cell view is inflated once, caches its child views
 * in a holder stored as the view tag, and is reused afterwards. Every bind sizes the image to a
 * square one third of the screen wide and draws it as selected or unselected from the shared
 * selectedImages list. Clicks go to an ImageItemClickListener that gets the adapter, entity,
 * holder and position. When selectable is false, the selection overlay is hidden.
 */
package app.player.support;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarorix.feedback.R;
import com.drarorix.lyb.activity.SelectImageActivity;
import com.drarorix.lyb.entity.ImageEntity;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseAdapter {

    public SelectImageActivity activity;
    public final Context context;
    /**
     * Side of each square cell in pixels, taken from the system display metrics rather than this
     * context: a 1080-pixel-wide screen gives 360.
     */
    public final int itemSize;
    public boolean selectable = true;
    public ArrayList images = new ArrayList();
    public final ArrayList selectedImages = new ArrayList();
    public int maxSelect = 4;

    public ImageSelectAdapter(Context context) {
        this.context = context;
        itemSize = Resources.getSystem().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * The selectedImages check relies on ImageEntity equality. Selected items show the selected
     * shape with mask and mark; others show the unselected icon and hide both.
     */
    public final void updateItemState(ImageItemHolder viewHolder, ImageEntity imageEntity) {
        ImageView selectLayout = viewHolder.selectView;
        if (selectable) {
            ImageView selectMarkView = viewHolder.selectMarkView;
            View viewSelectMask = viewHolder.selectMaskView;
            selectLayout.setVisibility(View.VISIBLE);
            if (selectedImages.contains(imageEntity)) {
                selectLayout.setImageResource(R.drawable.lyb_shape_image_selected);
                viewSelectMask.setVisibility(View.VISIBLE);
                selectMarkView.setVisibility(View.VISIBLE);
            } else {
                selectLayout.setImageResource(R.drawable.lyb_icon_image_unselected);
                viewSelectMask.setVisibility(View.GONE);
                selectMarkView.setVisibility(View.GONE);
            }
        } else {
            selectLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return (ImageEntity) images.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ImageItemHolder viewHolder;
        // Only freshly inflated views get a new holder; recycled views reuse the one stored in
        // their tag.
        if (view == null) {
            view = View.inflate(context, R.layout.lyb_select_image_item_layout, null);
            viewHolder = new ImageItemHolder();
            viewHolder.itemLayout = view.findViewById(R.id.select_item_layout);
            viewHolder.imageView = view.findViewById(R.id.iv_image);
            viewHolder.selectView = view.findViewById(R.id.iv_select_image);
            viewHolder.selectMarkView = view.findViewById(R.id.iv_select_image_mark);
            viewHolder.selectMaskView = view.findViewById(R.id.view_image_select_mask);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ImageItemHolder) view.getTag();
        }

        // A recycled view without a holder tag is returned as it is, with no size, state or image
        // applied.
        if (viewHolder == null) {
            return view;
        }
        ImageView imageView = viewHolder.imageView;
        // The layout params are rewritten on every bind, so recycled cells also get the square
        // size.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        imageView.setLayoutParams(layoutParams);

        ImageEntity imageEntity = (ImageEntity) images.get(position);
        // For a null entry nothing is rebound, so a recycled cell keeps its previous state, click
        // listener and picture.
        if (imageEntity != null) {
            updateItemState(viewHolder, imageEntity);
            viewHolder.itemLayout.setOnClickListener(new ImageItemClickListener(this, imageEntity, viewHolder, position));
            ImageLoader.load(context, imageView, imageEntity.getImageUrl(), null);
        }
        return view;
    }
}
