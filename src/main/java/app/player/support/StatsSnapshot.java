/*
 * Snapshot of download progress copied from a BreakpointInfo: block count into size, total length
 * into time, total offset into count.
 */
package app.player.support;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.concurrent.atomic.AtomicLong;

public final class StatsSnapshot {
   public final AtomicLong count = new AtomicLong();
   public Boolean hasData;
   public Boolean isLocal;
   public volatile Boolean isValid;
   public int size;
   public final int stat;
   public long time;

   public StatsSnapshot(int stat) {
      this.stat = stat;
   }

   public final void update(BreakpointInfo source) {
      this.size = source.getBlockCount();
      this.time = source.getTotalLength();
      this.count.set(source.getTotalOffset());
      // The three flags are set only while still null, so the first update fixes them: an offset
      // of 0 sets hasData false, and a later offset of 500 leaves it false.
      if (this.isLocal == null) {
         this.isLocal = false;
      }

      if (this.hasData == null) {
         AtomicLong count = this.count;
         boolean positive;
         if (count.get() > 0L) {
            positive = true;
         } else {
            positive = false;
         }

         this.hasData = positive;
      }

      if (this.isValid == null) {
         this.isValid = true;
      }

   }
}
