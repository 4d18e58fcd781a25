/*
 * Forwards gesture callbacks to the touch-capable receivers of a receiver group. Each public
 * method wraps its event data in an action object and hands it, in list order, to every receiver
 * that is a TouchEventReceiver. The group must be a ReceiverManager.
 */
package app.player.support;

import android.view.MotionEvent;

import java.util.List;

public final class TouchEventDispatcher {
    public final ReceiverGroup source;

    public TouchEventDispatcher(ReceiverGroup receiverGroup) {
        this.source = receiverGroup;
    }

    private void filterImplOnTouchEventListener(ReceiverVisitor action) {
        // Receivers in the list that are not TouchEventReceiver are skipped.
        List<Receiver> receivers = ((ReceiverManager) source).receivers;
        for (Receiver receiver : receivers) {
            if (receiver instanceof TouchEventReceiver) {
                action.dispatchTo(receiver);
            }
        }
    }

    public final void onCancel() {
        filterImplOnTouchEventListener(new ReceiverEventAction(1));
    }

    public final void onLongPress(MotionEvent event) {
        // TapEventAction takes 0 for long press and 1 for touch-down, and TouchEventAction takes 1
        // for move and 0 for up.
        filterImplOnTouchEventListener(new TapEventAction(event, 0));
    }

    public final void onScroll(MotionEvent event, MotionEvent event2, float distanceX, float distanceY) {
        filterImplOnTouchEventListener(new ScrollEventAction(event, event2, distanceX, distanceY));
    }

    public final void onTouchDown(MotionEvent event) {
        filterImplOnTouchEventListener(new TapEventAction(event, 1));
    }

    public final void onTouchMove(MotionEvent event) {
        filterImplOnTouchEventListener(new TouchEventAction(event, 1));
    }

    public final void onTouchUp(MotionEvent event) {
        filterImplOnTouchEventListener(new TouchEventAction(event, 0));
    }
}
