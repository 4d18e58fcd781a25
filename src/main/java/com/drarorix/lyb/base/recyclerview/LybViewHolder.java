/*
 * Base RecyclerView holder that keeps the root view and the current item; a root click passes the
 * item current at click time to onItemClick.
 */
package com.drarorix.lyb.base.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class LybViewHolder<T> extends RecyclerView.ViewHolder {


    public T item;
    public final View rootView;
    public LybViewHolder(View rootView) {
        super(rootView);
        this.rootView = rootView;
        // initViews runs inside the superclass constructor, before subclass field initializers
        // run, and those initializers then overwrite any field it set.
        initViews();
        rootView.setOnClickListener(v -> onItemClick(v, item));
    }


    // 初始化视图
    public abstract void initViews();

    public abstract void bindItem(Object item);

    public abstract void onItemClick(View rootView, Object item);

}
