/*
 * Read-only iterator over an int array that boxes each element as a UIntBox, reading the array as
 * stored, not a copy.
 */
package app.player.support;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntArrayIterator implements Iterator, KMappedMarker {
   public final int[] array;
   /**
    * Starts at 0 and counts the elements already returned.
    */
   public int index;

   public IntArrayIterator(int[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      this.array = array;
   }

   @Override
   public final boolean hasNext() {
      int index = this.index;
      int[] array = this.array;
      boolean hasMore;
      if (index < array.length) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      return hasMore;
   }

   @Override
   public final Object next() {
      int index = this.index;
      int[] array = this.array;
      // For {5, 7}, two calls return 5 then 7 and leave index at 2, so a third throws
      // NoSuchElementException with message "2".
      if (index >= array.length) {
         throw new NoSuchElementException(String.valueOf(this.index));
      } else {
         this.index = index + 1;
         int value = array[index];
         return new UIntBox(value);
      }
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
