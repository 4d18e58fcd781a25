/*
 * Turns an already loaded Drawable into a fetch result for the image pipeline, rasterizing vector
 * drawables into a bitmap according to the request's options. The nested factory builds one
 * instance per entity.
 */
package app.player.support;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import coil.decode.DataSource;

public final class DrawableDecodeResult implements ValueTransformer {
    public final ImageRequestOptions2 options;
    public final Drawable drawable;

    public DrawableDecodeResult(Drawable drawable, ImageRequestOptions2 options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Override
    public Object transform(Continuation continuation) {
        Drawable output = drawable;
        // Both platform and compat vector drawables count, and the same flag is passed on to
        // DrawableFetchResult.
        boolean isVectorCompatible = output instanceof VectorDrawable || output instanceof VectorDrawableCompat;
        // Vector drawables are rasterized into a bitmap
        if (isVectorCompatible) {
            Bitmap bitmap = ImageLoader.convertToBitmap(output, options.config, options.size, options.scale, options.allowInexactSize);
            Resources resources = options.context.getResources();
            output = new BitmapDrawable(resources, bitmap);
        }
        // The source is always reported as DataSource.MEMORY, whether or not the drawable was
        // rasterized.
        return new DrawableFetchResult(output, isVectorCompatible, DataSource.MEMORY);
    }


    public static final class DrawableFactory implements ValueTransformerFactory {
        @Override
        public ValueTransformer create(Object entity, ImageRequestOptions2 options) {
            // Throws ClassCastException when the entity is not a Drawable.
            Drawable drawable = (Drawable) entity;
            return new DrawableDecodeResult(drawable, options);
        }
    }
}
