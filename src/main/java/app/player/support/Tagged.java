/*
 * Empty marker interface; implementing it adds a type and no methods.
 */
package app.player.support;

public interface Tagged {
}
