package app.player.support;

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

   /**
    * Size, time and count are refreshed on every call. The three flags are set only while they are
    * null, so they keep their first value.
    */
   public final void update(StatsSource source) {
      this.size = source.items.size();
      this.time = source.getTime();
      this.count.set(source.getCount());
      if (this.isLocal == null) {
         this.isLocal = false;
      }

      if (this.hasData == null) {
         AtomicLong count = this.count;
         boolean positive;
         // Uses the count from the first update only. For example, a first count of 0 leaves
         // hasData false even after the count grows.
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
