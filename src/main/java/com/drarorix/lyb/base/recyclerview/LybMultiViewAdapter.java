/*
 * Generic RecyclerView adapter that keeps its rows in a public list and inflates the layout that
 * getLayoutRes picks for each view type. The subclass's createViewHolder then builds the holder.
 * Binding stores each row object on the holder before calling bindItem, so the holder's click
 * listener and its render code see the same item.
 */
package com.drarorix.lyb.base.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 多功能分类型适配器
 */
public abstract class LybMultiViewAdapter<T extends LybViewHolder, V> extends RecyclerView.Adapter<T> {

    public ArrayList<V> items;
    public LayoutInflater inflater;

    public LybMultiViewAdapter(@NonNull Context context) {
        new HashMap<>();
        // With a null context the constructor returns early and leaves items and inflater null.
        if (context == null) {
            return;
        }
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    public final ArrayList<V> getItems() {
        // Returns a copy, so changes to the result do not reach the adapter; code that changes
        // rows works on the items field and then notifies.
        return new ArrayList<>(items);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull T holder, int position) {
        holder.item = items.get(position);
        holder.bindItem(holder.item);
    }

    @Override
    public final T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = getLayoutRes(viewType);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(layoutId, parent, false);
        return (T) createViewHolder(view, viewType);
    }

    @Override
    public final void onViewAttachedToWindow(@NonNull T holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(@NonNull T holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /***
     * 通过类型获取布局
     * @param viewType 类型
     * @return R.layout.xxx
     */
    public abstract int getLayoutRes(int viewType);


    /**
     * 创建viewHolder
     *
     * @param view     view
     * @param viewType 类型
     * @return LybMessageViewHolder
     */
    public abstract LybMessageViewHolder createViewHolder(View view, int viewType);
}
