package app.player.support;

import android.os.Bundle;

/**
 * A receiver with its key in the group, the player it is attached to (hostBinding) and the
 * listener its events go to.
 */
public abstract class AbstractReceiver implements Receiver {
    public String key;
    /** The player this receiver is shown in; null while detached. */
    public VideoPlayer hostBinding;
    private ReceiverEventListener eventListener;

    @Override
    public void bindReceiverEventListener(ReceiverEventListener listener) {
        this.eventListener = listener;
    }

    /** Sends an event from this receiver to the player's receiver-event listeners. */
    public final void sendEvent(int eventCode, Bundle bundle) {
        if (eventListener != null) {
            eventListener.onReceiverEvent(eventCode, bundle);
        }
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void destroy() {
    }
}
