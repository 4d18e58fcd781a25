/*
 * Listener that, on a load result (kind 0) or an error (other kinds), drops its key from
 * PendingRegistry's pending map, sets its AtomicBoolean to true, and calls onAllCompleted once the
 * map is empty.
 */
package app.player.support;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingRemovalCallback implements ResultListener {
   public final int kind;
   public final String key;
   public final AtomicBoolean done;

   public PendingRemovalCallback(String key, AtomicBoolean done, int kind) {
      this.kind = kind;
      this.key = key;
      this.done = done;
   }

   @Override
   public final void onResult(Object result) {
      HashMap pending;
      String key;
      switch (this.kind) {
         case 0:
            LoadResult loaded = (LoadResult)result;
            pending = PendingRegistry.pending;
            key = this.key;
            pending.remove(key);
            this.done.set(true);
            // With two keys pending, the first callback leaves one and does nothing more; the
            // second empties the map and triggers onAllCompleted.
            if (pending.size() == 0) {
               PendingRegistry.onAllCompleted();
            }
            break;
         default:
            Throwable error = (Throwable)result;
            pending = PendingRegistry.pending;
            key = this.key;
            pending.remove(key);
            this.done.set(true);
            if (pending.size() == 0) {
               PendingRegistry.onAllCompleted();
            }
      }

   }
}
