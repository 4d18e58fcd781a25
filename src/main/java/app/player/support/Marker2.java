/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.player.support;

public interface Marker2 {
}
