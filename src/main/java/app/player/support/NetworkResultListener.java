package app.player.support;

import android.net.Network;

/**
 * Receives the requested network, or null when none could be had.
 */
public interface NetworkResultListener {
    void onResult(Network network);
}
