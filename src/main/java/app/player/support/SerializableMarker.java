/*
 * Declares an empty marker interface with no methods.
 */
package app.player.support;

public interface SerializableMarker {
}
