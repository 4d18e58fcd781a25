/*
 * Executor worker built on the given thread factory, adding nothing to its superclass.
 */
package app.player.support;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory extends ScheduledExecutorWorker {
   public NamedThreadFactory(ThreadFactory factory) {
      super(factory);
   }
}
