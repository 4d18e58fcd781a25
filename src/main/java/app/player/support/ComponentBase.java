/*
 * Abstract subclass of ComponentRoot that declares no members of its own.
 */
package app.player.support;

public abstract class ComponentBase extends ComponentRoot {
}
