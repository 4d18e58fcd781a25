/*
 * Contract for a cache entry's value holder, which can be copied onto another entry and reference
 * queue.
 */
package app.player.support;

import java.lang.ref.ReferenceQueue;

public interface ValueReference {
   CacheEntry getEntry();

   void setValue(Object value);

   ValueReference copyFor(ReferenceQueue queue, Object value, CacheEntry entry);

   Object get();

   Object getKey();

   int getWeight();

   boolean isActive();

   boolean isLoading();
}
