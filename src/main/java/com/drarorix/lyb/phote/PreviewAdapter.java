/*
 * Feeds ViewPager2 one full-size page per media item, each holding one image that Glide loads from
 * the item's server path. The adapter keeps the list reference it is given rather than a copy, and
 * a null list counts as zero pages.
 */
package com.drarorix.lyb.phote;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarorix.feedback.R;

import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Activity activity;

    public PreviewAdapter(Activity activity, List<MediaEntity> mediaEntities) {
        items = mediaEntities;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder previewViewHolder = (PreviewViewHolder)holder;
        ImageView imageView = previewViewHolder.itemView.findViewById(R.id.photo_view);
        // Only serverPath is passed to Glide; localPath is not read here.
        MediaEntity mo = (MediaEntity) items.get(position);
        Glide.with(activity).load(mo.serverPath).into(imageView);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the item layout's root are dropped; the
        // next line sets MATCH_PARENT on both sides, which ViewPager2 requires of its pages.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_preview_item, null);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PreviewViewHolder(itemView);
    }

    public static class PreviewViewHolder extends RecyclerView.ViewHolder {
        public PreviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
