/*
 * Marker interface that declares no members for implementing types to supply.
 */
package app.player.support;

public interface TagMarker {
}
