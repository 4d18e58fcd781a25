package app.player.support;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

/**
 * Loads an image (path or URL) into a view with Glide; options may be null.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String url, RequestOptions options) {
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (options != null) {
            request = request.apply(options);
        }
        request.into(view);
    }
}
