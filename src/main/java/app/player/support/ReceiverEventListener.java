package app.player.support;

import android.os.Bundle;

/**
 * Hears the events a receiver sends to its player, such as -106 when the user asks for the paywall.
 */
public interface ReceiverEventListener {
    void onReceiverEvent(int eventCode, Bundle bundle);
}
