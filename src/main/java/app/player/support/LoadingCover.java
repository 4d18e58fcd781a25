package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Cover with a spinner while the video buffers; it goes once frames are drawn, playback ends or
 * fails.
 */
public class LoadingCover extends BaseCoverView {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case VideoPlayer.EVENT_DATA_SOURCE:
            case VideoPlayer.EVENT_BUFFERING_START:
                view.setVisibility(View.VISIBLE);
                break;
            case VideoPlayer.EVENT_BUFFERING_END:
            case VideoPlayer.EVENT_RENDER_START:
            case VideoPlayer.EVENT_COMPLETE:
            case VideoPlayer.EVENT_STOP:
            case VideoPlayer.EVENT_ERROR:
                hideView();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLevel() {
        return levelOf(1, 0);
    }
}
