package app.player.support;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Passes the outcome of NetworkMonitor.requestNetwork to its listener and keeps the network for reuse.
 */
public final class NetworkRequestCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;
    public final NetworkResultListener listener;

    public NetworkRequestCallback(NetworkMonitor monitor, NetworkResultListener listener) {
        this.monitor = monitor;
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        monitor.network = network;
        listener.onResult(network);
    }

    @Override
    public void onUnavailable() {
        listener.onResult(null);
    }
}
