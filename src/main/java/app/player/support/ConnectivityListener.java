package app.player.support;

/**
 * Receiver of a ConnectivityObserver's changes (ConnectivityState).
 */
public interface ConnectivityListener {
}
