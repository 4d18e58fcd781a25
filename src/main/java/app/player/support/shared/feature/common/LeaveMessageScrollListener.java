package app.player.support.shared.feature.common;

import android.widget.AbsListView;

import com.drarorix.lyb.base.LeaveMessageActivity;

/**
 * Loads the next page of feedback when the user scrolls the list to its end.
 */
public final class LeaveMessageScrollListener implements AbsListView.OnScrollListener {
    public final LeaveMessageActivity activity;

    public LeaveMessageScrollListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.loadMessages();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
