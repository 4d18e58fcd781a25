/*
 * Base for overlays that create a transparent FrameLayout and attach layouts so they fill the
 * inherited container. Subclass setup happens in init, which the constructor calls.
 */
package app.player.support;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class OverlayLayoutBase extends LayoutController {
    public OverlayLayoutBase(Context context) {
        super(context);
        // init runs before subclass field initializers, so implementations must not depend on
        // their own initialized fields.
        init(context);
    }

    @Override
    public final FrameLayout createLayout() {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.TRANSPARENT);
        return layout;
    }

    public final void addLayout(FrameLayout layout) {
        // Without a container, the layout is silently not attached.
        if (container != null) {
            container.addView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public abstract void init(Context c);
}
