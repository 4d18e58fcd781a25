/*
 * Abstract class with no members that serves only as a type.
 */
package app.player.support;

public abstract class Marker {
}
