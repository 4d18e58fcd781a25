/*
 * Chooses once, at class load, which DelayProvider serves as the default delay source, and exposes
 * it through a static field and a getter.
 */
package app.player.support;

import kotlinx.coroutines.DefaultExecutor;

public abstract class DefaultDelays {
   public static final DelayProvider defaultDelay;

   static {
      DelayProvider delay;
      // When the kotlinx.coroutines.main.delay property is unset or false,
      // DefaultExecutor.INSTANCE is used; only when it is true is the main dispatcher considered.
      if (!CoroutineSystemProps.systemProp("kotlinx.coroutines.main.delay", false)) {
         delay = DefaultExecutor.INSTANCE;
      } else {
         MainDispatcher main = MainDispatcherHolder.getMain();
         // the main dispatcher is only used when present and able to delay
         delay = !MainDispatcherChecks.isMissing(main) && main instanceof DelayProvider ? (DelayProvider) main : DefaultExecutor.INSTANCE;
      }
      defaultDelay = delay;
   }

   public static void getDefaultDelay$annotations() {
   }

   public static final DelayProvider getDefaultDelay() {
      return defaultDelay;
   }
}
