package app.player.support;

import android.os.Bundle;

/**
 * A part of the video player that hears its events: a cover drawn over the video, or any other
 * receiver held by a ReceiverManager.
 */
public interface Receiver {
    void onPlayerEvent(int eventCode, Bundle bundle);

    void bindReceiverEventListener(ReceiverEventListener listener);

    void destroy();
}
