/*
 * Adds title bar wiring to CysBaseFragment: after the base setup, it looks up cys_title_bar and
 * sets a click listener on it only if the layout has one.
 */
package com.lanlelin.container.fragment;

import android.view.View;

import com.lanlelin.container.R;
import com.lanlelin.widget.view.titlebar.CysTitleBar;

import app.player.support.MultiCallbackHolder;

public abstract class CysSimpleTitleFragment extends CysBaseFragment {

    @Override
    public void onInitializeView(View contentView) {
        super.onInitializeView(contentView);
        CysTitleBar titleBar = contentView.findViewById(R.id.cys_title_bar);
        if (titleBar != null) {
            titleBar.setOnClickListener(new MultiCallbackHolder(this, 9));
        }
    }

    /**
     * Subclasses must implement this even when their layout has no title bar.
     */
    public abstract void onTitleBarClick();
}
