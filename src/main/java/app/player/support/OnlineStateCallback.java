package app.player.support;

import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Hands each network that comes or goes to its NetworkCallbackMonitor.
 */
public final class OnlineStateCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkCallbackMonitor monitor;

    public OnlineStateCallback(NetworkCallbackMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onAvailable(Network network) {
        NetworkCallbackMonitor.onNetworkChanged(monitor, network, true);
    }

    @Override
    public void onLost(Network network) {
        NetworkCallbackMonitor.onNetworkChanged(monitor, network, false);
    }
}
