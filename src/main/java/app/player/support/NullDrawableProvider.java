/*
 * DrawableProvider that always supplies no drawable and returns null.
 */
package app.player.support;

import android.graphics.drawable.Drawable;

public final class NullDrawableProvider implements DrawableProvider {
    @Override
    public final Drawable getDrawable() {
        return null;
    }
}
