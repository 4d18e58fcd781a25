package app.player.support;

import android.content.Context;
import android.view.View;

/**
 * A receiver that may bring a view. Its level picks the cover layer the view goes into
 * (levelOf(layer, priority): layer 0 low, 1 medium, 2 high; a higher priority lies above within
 * its layer).
 */
public abstract class BaseReceiver extends AbstractReceiver {
    public static final int LAYER_SIZE = 32;

    public final Context context;
    public ReceiverManager group;
    public View view;

    protected BaseReceiver(Context context) {
        this.context = context;
    }

    public static int levelOf(int layer, int priority) {
        return layer * LAYER_SIZE + priority;
    }

    /** Called by ReceiverManager.addReceiver once key and group are set. */
    public void onReceiverBind() {
    }

    public int getLevel() {
        return levelOf(0, 0);
    }
}
