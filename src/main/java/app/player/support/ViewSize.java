/*
 * Coil view size resolver keyed by a View and a padding flag; two instances are equal when their
 * views are equal and their flags match.
 */
package app.player.support;

import android.view.View;

public final class ViewSize implements coil.size.ViewSizeResolver<View> {

    public final View view;
    public final boolean subtractPadding;

    public ViewSize(View view, boolean subtractPadding) {
        this.view = view;
        this.subtractPadding = subtractPadding;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean getSubtractPadding() {
        return subtractPadding;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ViewSize) {
            ViewSize viewSize = (ViewSize) other;
            if (kotlin.jvm.internal.Intrinsics.areEqual(view, viewSize.view) && subtractPadding == viewSize.subtractPadding) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: the view's hash times 31 plus the flag's hash, which is 1231 for true
        // and 1237 for false.
        return Boolean.hashCode(subtractPadding) + (view.hashCode() * 31);
    }

}
