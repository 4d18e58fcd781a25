/*
 * Sends a click to one of two static handlers on VideoConfirmActivity with that activity and the
 * clicked view: action 0 to onBackClicked, and any other action to onPlayIconClicked.
 */
package app.player.support;

import android.view.View;

import com.alsanex.lipsync.ui.activity.VideoConfirmActivity;

public final class VideoConfirmClickListener implements View.OnClickListener {

    public final VideoConfirmActivity activity;
    public final int clickAction;

    public VideoConfirmClickListener(VideoConfirmActivity vca, int action) {
        clickAction = action;
        activity = vca;
    }

    @Override
    public final void onClick(final View view) {
        switch (clickAction) {
            case 0: {
                VideoConfirmActivity.onBackClicked(activity, view);
                break;
            }
            // Every non-zero action, negatives included, ends up here.
            default: {
                VideoConfirmActivity.onPlayIconClicked(activity, view);
                break;
            }
        }
    }
}
