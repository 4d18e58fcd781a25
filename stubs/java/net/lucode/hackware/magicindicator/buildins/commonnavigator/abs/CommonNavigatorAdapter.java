package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/**
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served): gives the navigator its tab
 * count, one title view per tab and an optional indicator.
 */
public abstract class CommonNavigatorAdapter {
    private Runnable observer;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    public final void setObserver(Runnable observer) {
        this.observer = observer;
    }

    /** Rebuilds the titles and the indicator of the navigator showing this adapter. */
    public final void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
