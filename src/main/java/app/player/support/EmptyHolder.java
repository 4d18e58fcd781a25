/*
 * Stateless singleton with no members beyond its shared INSTANCE.
 */
package app.player.support;

public final class EmptyHolder {
   public static final EmptyHolder INSTANCE = new EmptyHolder();
}
