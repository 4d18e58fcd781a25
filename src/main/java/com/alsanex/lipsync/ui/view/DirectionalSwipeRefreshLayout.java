/*
 * Lets mostly horizontal drags pass to the children of a SwipeRefreshLayout, so a horizontally
 * scrolling child is not taken over by pull-to-refresh. It records where each gesture starts. On
 * each move it declines to intercept once the horizontal distance passes the system touch slop and
 * beats the vertical one. In every other case the parent's own interception logic decides.
 */
package com.alsanex.lipsync.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * @Description: 水平滑动冲突拦截
 *********************************************************/
@StabilityInferred(parameters = 0)
public final class DirectionalSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Distance in pixels a finger must move before the system counts it as a drag.
     */
    private final int touchSlop;
    private float startX;
    private float startY;

    public DirectionalSwipeRefreshLayout(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Bit 2 of mask replaces the attribute set with null.
     */
    public DirectionalSwipeRefreshLayout(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public DirectionalSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // The gesture's start point is recorded on ACTION_DOWN.
        if (action == MotionEvent.ACTION_DOWN) {
            this.startX = ev.getX();
            this.startY = ev.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(ev.getX() - this.startX);
            float dy = Math.abs(ev.getY() - this.startY);
            // With a slop of 16, a move of dx 20 and dy 5 is given to the child; dx 10 is too
            // short and dx 20 with dy 30 is vertical, so both go to super.
            if (dx > this.touchSlop && dx > dy) {
                return false;
            }
        }
        // ACTION_DOWN also reaches super, so the refresh layout can track the gesture from its
        // start.
        return super.onInterceptTouchEvent(ev);
    }
}
