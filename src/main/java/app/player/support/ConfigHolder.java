/*
 * Holds one StateStore, created with each ConfigHolder and owned by it.
 */
package app.player.support;

public class ConfigHolder {
   public final StateStore store = new StateStore();
}
