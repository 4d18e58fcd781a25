/*
 * Holds one process-wide SharedRegistry, created when this class is loaded.
 */
package app.player.support;

public abstract class Defaults {
    public static final SharedRegistry shared = new SharedRegistry();
}
