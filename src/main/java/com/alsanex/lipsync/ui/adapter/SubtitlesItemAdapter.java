/*
 * Binds MaterialItemInfo entries to item_subtitles_list rows in a BaseQuickAdapter list that
 * supports load-more. Each row shows the item's name and a separator drawn with an oval drawable
 * in a fixed colour.
 */
package com.alsanex.lipsync.ui.adapter;

import android.view.View;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alsanex.lipsync.R;
import com.alsanex.lipsync.entity.MaterialItemInfo;
import com.alsanex.lipsync.utils.ShapeUtils;

import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class SubtitlesItemAdapter extends BaseQuickAdapter<MaterialItemInfo, BaseViewHolder> implements LoadMoreModule {

    public static final int $stable = 0;

    public SubtitlesItemAdapter(List<MaterialItemInfo> data) {
        // A null list becomes an empty one, and toMutableList gives the adapter its own mutable
        // copy, so later changes to the caller's list do not reach the adapter.
        super(R.layout.item_subtitles_list, CollectionsKt.toMutableList(data != null ? data : EmptyList.INSTANCE));
    }

    @Override
    public void convert(BaseViewHolder holder, MaterialItemInfo item) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        View separator = holder.getView(R.id.subtitles_item_separator);
        // The long is an ARGB value turned into a Compose Color, and a new drawable is built on
        // every bind.
        separator.setBackground(ShapeUtils.INSTANCE.getOvalDrawable_8_81llA(ColorKt.Color(0xFF5DF9E3L)));
        holder.setText(R.id.subtitles_item_title, item.getName());
    }

}
