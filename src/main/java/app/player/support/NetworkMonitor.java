/*
 * Requests a cellular network with internet capability from ConnectivityManager and passes the
 * outcome to a NetworkResultListener. A single shared instance keeps the manager, the current
 * request callback and a cached Network. When the manager is missing or registration fails, the
 * listener receives null at once.
 */
package app.player.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

/**
 * 셀룰러 인터넷 네트워크를 요청하고 결과를 리스너에 전달하는 싱글톤.
 */
public class NetworkMonitor {

	public final ConnectivityManager connectivityManager;
	public NetworkRequestCallback callback;
	public Network network;
	public boolean forceRefresh;

	public volatile static NetworkMonitor INSTANCE;

	/**
	 * Double-checked locking; INSTANCE is volatile so other threads see a fully built monitor.
	 * Only the first caller's Context is used.
	 */
	public static NetworkMonitor getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (NetworkMonitor.class) {
				if (INSTANCE == null) {
					INSTANCE = new NetworkMonitor(context);
				}
			}
		}
		return INSTANCE;
	}

	public NetworkMonitor(Context context) {
		ConnectivityManager manager = null;
		try {
			// If getSystemService throws, the manager stays null and every later request reports
			// null.
			manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}
		connectivityManager = manager;
	}

	public final void requestNetwork(NetworkResultListener listener) {
		if (connectivityManager == null) {
			listener.onResult(null);
			return;
		}
		// A cached network is reused only while it is available and forceRefresh is false;
		// otherwise a new request is made.
		if (network != null && !forceRefresh) {
			NetworkInfo info = connectivityManager.getNetworkInfo(network);
			if (info != null && info.isAvailable()) {
				listener.onResult(network);
				return;
			}
		}
		// The earlier callback is unregistered so two requests are not active at once. If
		// unregistering throws, the reference is dropped.
		if(callback != null) { // 이전 콜백 해제
			try {
				connectivityManager.unregisterNetworkCallback(callback);
			} catch (Exception ignored) {
				callback = null;
			}
		}
		NetworkRequest request = new NetworkRequest.Builder()
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				.build();
		 // The new callback gets this monitor and the listener, so that listener receives this
		 // request's result.
		 callback = new NetworkRequestCallback(this, listener);
		try {
			connectivityManager.requestNetwork(request, callback);
		} catch (Exception ignored) {
			listener.onResult(null);
		}
	}
}
