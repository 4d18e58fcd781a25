package app.player.support;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cover that shows a still image of the video (filled by the loader) until its first frame is
 * drawn, and again when a new source is set.
 */
public class PaceHolderCover extends BaseCoverView {
    private final Function1<ImageView, Unit> loader;

    public PaceHolderCover(Context context, Function1<ImageView, Unit> loader) {
        super(context);
        this.loader = loader;
    }

    @Override
    public View createView(Context context) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    @Override
    public void onBind() {
        if (loader != null) {
            loader.invoke((ImageView) view);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        if (eventCode == VideoPlayer.EVENT_RENDER_START) {
            hideView();
        } else if (eventCode == VideoPlayer.EVENT_DATA_SOURCE) {
            view.setVisibility(View.VISIBLE);
            if (loader != null) {
                loader.invoke((ImageView) view);
            }
        }
    }

    @Override
    public int getLevel() {
        return levelOf(0, 0);
    }
}
