package app.player.support;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The three cover layers over the video (low, medium, high) and the covers shown in them.
 */
public final class CoverLayers {
    public final List<BaseReceiver> covers = new ArrayList<>();
    public final FrameLayout firstLayer;
    public final FrameLayout secondLayer;
    public final FrameLayout thirdLayer;

    public CoverLayers(Context context) {
        firstLayer = new FrameLayout(context);
        secondLayer = new FrameLayout(context);
        thirdLayer = new FrameLayout(context);
    }

    /** Adds the cover's view to the layer of its level, above the covers of lower priority. */
    public void add(BaseReceiver cover) {
        if (cover.view == null || covers.contains(cover)) {
            return;
        }
        int level = cover.getLevel();
        int layer = level / BaseReceiver.LAYER_SIZE;
        FrameLayout target = layer <= 0 ? firstLayer : layer == 1 ? secondLayer : thirdLayer;
        int index = target.getChildCount();
        for (int i = 0; i < covers.size(); i++) {
            BaseReceiver other = covers.get(i);
            if (other.view != null && other.view.getParent() == target && other.getLevel() > level) {
                index = Math.min(index, target.indexOfChild(other.view));
            }
        }
        if (cover.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) cover.view.getParent()).removeView(cover.view);
        }
        target.addView(cover.view, index, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        covers.add(cover);
    }

    public void remove(BaseReceiver cover) {
        covers.remove(cover);
        if (cover.view != null) {
            firstLayer.removeView(cover.view);
            secondLayer.removeView(cover.view);
            thirdLayer.removeView(cover.view);
        }
    }
}
