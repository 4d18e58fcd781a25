/*
 * Tracks whether any network offers capability 12 and writes the answer into a ConnectivityState.
 * The constructor registers an OnlineStateCallback for such networks, and onNetworkChanged
 * recomputes the flag after a change. shutdown unregisters that same callback, and the
 * registration stays in place until it is called.
 */
package app.player.support;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkCallbackMonitor implements ConnectivityObserver {
    public final ConnectivityManager connectivityManager;
    public final OnlineStateCallback networkCallback;
    public final ConnectivityListener listener;

    public NetworkCallbackMonitor(ConnectivityManager connectivityManager, ConnectivityListener listener) {
        this.connectivityManager = connectivityManager;
        this.listener = listener;
        OnlineStateCallback callback = new OnlineStateCallback(this);
        this.networkCallback = callback;
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addCapability(12).build(), callback);
    }

    /**
     * The changed network is judged by the reported connected flag rather than a fresh capability
     * query, while every other network is judged by its current capabilities. The scan stops at
     * the first match. Example: network A just lost (connected false) plus a network B with
     * capability 12 gives true.
     */
    public static final void onNetworkChanged(NetworkCallbackMonitor monitor, Network network, boolean connected) {
        Network[] networks = monitor.connectivityManager.getAllNetworks();
        boolean hasNetworkCapability = false;
        Network[] candidates = networks;
        int index = 0;
        int count = networks.length;

        while (index < count) {
            Network it = candidates[index];
            index++;
            boolean satisfied;
            if (Intrinsics.areEqual(it, network)) {
                satisfied = connected;
            } else {
                NetworkCapabilities c = monitor.connectivityManager.getNetworkCapabilities(it);
                satisfied = c != null && c.hasCapability(12);
            }

            if (satisfied) {
                hasNetworkCapability = true;
                break;
            }
        }

        // The listener must be a ConnectivityState, and its isOnline is updated only while
        // imageLoaderRef still yields a loader.
        ConnectivityState state = (ConnectivityState) monitor.listener;
        coil.ImageLoader imageLoader = (coil.ImageLoader) state.imageLoaderRef.get();
        Unit result;
        if (imageLoader != null) {
            state.isOnline = hasNetworkCapability;
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        // no image loader left to notify
        if (result == null) {
            state.shutdown();
        }
    }

    @Override // app.player.support.ConnectivityObserver
    public final boolean hasNetworkCapability() {
        // Uses the same capability test as onNetworkChanged but with no override for any network;
        // an empty network list gives false.
        ConnectivityManager con = this.connectivityManager;
        Network[] networks = con.getAllNetworks();

        for (Network it : networks) {
            NetworkCapabilities c = con.getNetworkCapabilities(it);
            if (c != null && c.hasCapability(12)) {
                return true;
            }
        }

        return false;
    }

    @Override // app.player.support.ConnectivityObserver
    public final void shutdown() {
        // Passes the exact callback object registered in the constructor, which unregistration
        // requires.
        this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
    }
}
