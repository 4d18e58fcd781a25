package app.player.support;

/**
 * Marker of the holders that receive an index.
 */
public interface IndexCallback {
}
