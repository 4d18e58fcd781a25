package app.player.support;

import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

import coil.ImageLoader;

/**
 * Whether the image loader is online; watching stops once the loader is gone.
 */
public final class ConnectivityState implements ConnectivityListener {
    public final WeakReference<ImageLoader> imageLoaderRef;
    public final ConnectivityObserver observer;
    public volatile boolean isOnline;
    private boolean shutdown;

    public ConnectivityState(ImageLoader imageLoader, ConnectivityManager connectivityManager) {
        this.imageLoaderRef = new WeakReference<>(imageLoader);
        this.observer = new NetworkCallbackMonitor(connectivityManager, this);
        this.isOnline = observer.hasNetworkCapability();
    }

    public synchronized void shutdown() {
        if (!shutdown) {
            shutdown = true;
            observer.shutdown();
        }
    }
}
