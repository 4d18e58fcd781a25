/*
 * Empty interface with no methods, usable only as a type tag.
 */
package app.player.support;

public interface Marker4 {

}
