package app.player.support;

import android.view.View;

/**
 * Runs one of a cover's actions (BaseCoverView.runAction) when a view of the cover is clicked.
 */
public final class CoverClickListener implements View.OnClickListener {
    private final BaseCoverView cover;
    private final int action;

    public CoverClickListener(BaseCoverView cover, int action) {
        this.cover = cover;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        cover.runAction(action);
    }
}
