/*
 * Interface without members, usable only as a type tag.
 */
package app.player.support;

public interface EmptyContract {
}
