/*
 * Gives a view a rounded-rectangle outline with a fixed corner radius, sized to the view's visible
 * area unless a clip rectangle is set.
 */
package app.player.support;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundedOutlineProvider extends ViewOutlineProvider {

    final public float radius;
    public Rect clipRect;

    public RoundedOutlineProvider(float radius){
        this.radius = radius;
    }

    public RoundedOutlineProvider(float radius, Rect rect){
        this.radius = radius;
        this.clipRect = rect;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Rect globalVisibleRect = new Rect();
        view.getGlobalVisibleRect(globalVisibleRect);
        // Only the size of the visible area is kept, moved to origin 0,0; for example, visible
        // bounds from 100,200 to 400,500 give 0,0 to 300,300. A partly hidden view gets a smaller
        // outline.
        Rect rect = new Rect(0, 0, globalVisibleRect.right - globalVisibleRect.left, globalVisibleRect.bottom - globalVisibleRect.top);
        if (clipRect != null) {
            rect = clipRect;
        }
        outline.setRoundRect(rect, radius);
    }
}
