/*
 * Routes receiver events into one of three owners chosen by kind: a BaseVideoView, a PlayerContext
 * or a SuperContainer. For the two player owners, one event code sets the player active and
 * another sets it inactive, before the owner's handler and listener run. For the container, the
 * event goes to its listener, then to each receiver in its group, and then a command is posted to
 * its dispatcher queue.
 */
package app.player.support;

import android.os.Bundle;

import com.freechat.player.core.widget.BaseVideoView;
import com.freechat.player.core.widget.SuperContainer;

import java.util.List;

public final class ReceiverEventForwarder implements OnReceiverEventListener {

    public final Object target;
    public final int kind;

    public ReceiverEventForwarder(Object obj, int kind) {
	this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onReceiverEvent(int eventCode, Bundle bundle) {
	switch (this.kind) {
	case 0:
	    BaseVideoView baseVideoView = (BaseVideoView) this.target;
            // The active state changes before the handler and listener run, so both run after the
            // change.
            if (eventCode == -66015) {
                baseVideoView.player.setActive(true);
            } else if (eventCode == -66016) {
                baseVideoView.player.setActive(false);
            }
            ReceiverEventHandler eventHandler = baseVideoView.eventHandler;
            if (eventHandler != null) {
                // The handler runs before the listener; either one may be null and is then
                // skipped.
                eventHandler.handle(eventCode, baseVideoView, bundle);
            }
            OnReceiverEventListener listener = baseVideoView.receiverEventListener;
            if (listener != null) {
		listener.onReceiverEvent(eventCode, bundle);
	    }
	    return;
	case 1:
	PlayerContext playerContext = (PlayerContext) this.target;
            // The two codes are tested with separate ifs here, but one value cannot equal both, so
            // the behavior matches the case above.
            if (eventCode == -66015) {
                PlayerDelegate playerControlView = playerContext.player;
		playerControlView.setActive(true);
            }
            if (eventCode == -66016) {
                PlayerDelegate playerControlView2 = playerContext.player;
                playerControlView2.setActive(false);
            }
            ReceiverEventHandler handler = playerContext.eventHandler;
            if (handler != null) {
                handler.handle(eventCode, playerContext, bundle);
            }
            OnReceiverEventListener listener2 = playerContext.receiverEventListener;
            if (listener2 != null) {
                listener2.onReceiverEvent(eventCode, bundle);
	    }
	    return;
	default:
	    SuperContainer superContainer = (SuperContainer) this.target;
            // The container's own listener receives the bundle before it is cleared below.
            OnReceiverEventListener listener3 = superContainer.receiverEventListener;
            if (listener3 != null) {
                listener3.onReceiverEvent(eventCode, bundle);
            }
            ReceiverGroup receiverGroup = superContainer.receiverGroup;
            if (receiverGroup != null) {
                // Each receiver in the group's manager gets only the event code, in list order.
                // When a group exists, the bundle is then emptied, so callers cannot rely on its
                // contents after this call.
                for (Receiver receiver : (List<Receiver>) ((ReceiverManager) receiverGroup.manager).receivers) {
                    receiver.onEvent(eventCode);
                }
                if (bundle != null) {
                    bundle.clear();
                }
            }
            // This post happens for every event, whether or not a group exists.
            EventQueue.post((EventQueue) superContainer.dispatcher.channel.queue, new EventCommand(11));
	}
    }
}
