/*
 * Event listener whose kind sets how target is read: 0 as a PlayerProxy, 1 as a BaseVideoView,
 * anything else as a PlayerContext. For a proxy it updates the state tracker and then forwards the
 * event to the proxy's listener. For a view or context it forwards to the target's own listener,
 * then to each entry in the container's touch dispatcher source, then walks the container's
 * receiver chain from its head with an EventTask built from 10.
 */
package app.player.support;

import android.os.Bundle;

import com.freechat.player.core.widget.BaseVideoView;
import com.freechat.player.core.widget.SuperContainer;

public final class ReceiverEventHandler implements PlayerEventListener {
    public final Object target;

    public final int kind;

    /**
     * The target must match the kind; a mismatch fails with ClassCastException on the first event,
     * not here.
     */
    public ReceiverEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onEvent(int code, Bundle bundle) {
        switch (kind) {
            case 0:
                handlePlayerEvent(code, bundle);
                break;
            case 1:
                handleVideoViewEvent(code, bundle);
                break;
            default:
                handleViewEvent(code, bundle);
                break;
        }
    }

    private void handlePlayerEvent(int code, Bundle bundle) {
        PlayerProxy handler = (PlayerProxy) target;
        // The tracker is updated before the listener is called, so the listener sees the state
        // after this event.
        handler.stateTracker.update();
        int logLevel = PlayerLog.level;
        PlayerEventListener consumer = handler.eventListener;
        if (consumer != null) {
            consumer.onEvent(code, bundle);
        }
    }

    private void handleVideoViewEvent(int code, Bundle bundle) {
        BaseVideoView view = (BaseVideoView) target;
        PlayerEventListener listener = view.eventListener;
        if (listener != null) {
            listener.onEvent(code, bundle);
        }

        SuperContainer container = view.superContainer;
        TouchEventDispatcher dispatcher = container.touchDispatcher;
        if (dispatcher != null) {
            // The bundle, when there is one, is cleared after forwarding, so later consumers get
            // it empty.
            dispatcher.source.forEach(new EventTask(code, bundle));
            if (bundle != null) {
                bundle.clear();
            }
        }

        // The chain walk runs whether or not a touch dispatcher exists, and its task is built
        // without the event code or bundle.
        ReceiverNode.forEachNode((ReceiverNode) container.receiverHub.chain.head, new EventTask(10));
    }

    private void handleViewEvent(int code, Bundle bundle) {
        PlayerContext context = (PlayerContext) target;
        PlayerEventListener listener = context.eventListener;
        if (listener != null) {
            listener.onEvent(code, bundle);
        }

        SuperContainer container = context.superContainer;
        TouchEventDispatcher dispatcher = container.touchDispatcher;
        if (dispatcher != null) {
            dispatcher.source.forEach(new EventTask(code, bundle));
            // Same clearing as in the video-view path, so the caller's bundle is empty once this
            // returns.
            if (bundle != null) {
                bundle.clear();
            }
        }

        ReceiverNode.forEachNode((ReceiverNode) container.receiverHub.chain.head, new EventTask(10));
    }
}
