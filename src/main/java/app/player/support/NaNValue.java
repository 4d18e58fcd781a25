/*
 * Singleton special number whose string form is "NaN".
 */
package app.player.support;

public final class NaNValue extends SpecialNumber {
   public static final NaNValue INSTANCE = new NaNValue();

   @Override
   public final String toString() {
      return "NaN";
   }
}
