package app.player.support;

/**
 * Watches whether any network offers internet until shut down.
 */
public interface ConnectivityObserver {
    boolean hasNetworkCapability();

    void shutdown();
}
