/*
 * Empty interface with no members, usable only as a type marker.
 */
package app.player.support;

public interface PlainMarkerB {
}
