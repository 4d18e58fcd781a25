package app.player.support;

import android.view.View;
import android.widget.ImageView;

/**
 * Views of one cell of the image picker grid.
 */
public final class ImageItemHolder {
    public View itemLayout;
    public ImageView imageView;
    public ImageView selectView;
    public ImageView selectMarkView;
    public View selectMaskView;
}
