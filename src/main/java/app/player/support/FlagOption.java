/*
 * Option whose enabled state follows the global JsonLogger.enabled flag, not its source.
 */
package app.player.support;

public final class FlagOption extends BaseOption {
   public FlagOption(OptionSource source) {
      super(source);
   }

   @Override
   public final boolean isEnabled() {
      return JsonLogger.enabled;
   }
}
