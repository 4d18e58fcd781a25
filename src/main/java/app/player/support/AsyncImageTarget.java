/*
 * Image-loading target tied to one AsyncImagePainter that reacts only when a load starts; the
 * success and error callbacks do nothing.
 */
package app.player.support;

import android.graphics.drawable.Drawable;

import androidx.compose.ui.graphics.painter.Painter;

import coil.compose.AsyncImagePainter;

public final class AsyncImageTarget implements DrawableTarget {
    public final AsyncImagePainter painter;

    public AsyncImageTarget(AsyncImagePainter painter) {
        this.painter = painter;
    }

    @Override
    public final void onSuccess(Drawable drawable) {
    }

    @Override
    public final void onStart(Drawable drawable) {
        // A non-null drawable becomes the Painter returned by current.a, and a null drawable gives
        // a Loading state that holds null. Either state is then passed to current.b.
        AsyncImagePainter current = this.painter;
        Painter drawablePainter;
        if (drawable != null) {
            AsyncImagePainter.Companion companion = AsyncImagePainter.Companion;
            drawablePainter = current.a(drawable);
        } else {
            drawablePainter = null;
        }
        AsyncImagePainter.State.Loading loadingState = new AsyncImagePainter.State.Loading(drawablePainter);
        AsyncImagePainter.Companion companion = AsyncImagePainter.Companion;
        current.b(loadingState);
    }

    @Override
    public final void onError(Drawable drawable) {
    }
}
