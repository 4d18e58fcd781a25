/*
 * Exposes a short array as a read-only collection of UnsignedShort values: queries read storage
 * directly, iteration goes through ShortArrayIterator, and both toArray forms are built by the
 * Kotlin runtime helper from this collection. Equality and hashing use the array contents.
 */
package app.player.support;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Collection view over a short array in which every mutator throws. The array is kept by
 * reference, so later writes to it show through. Elements are matched only as UnsignedShort.
 */
public final class ReadOnlyShortArray implements Collection, KMappedMarker {
  public final short[] storage;

  public ReadOnlyShortArray(short[] sArr) {
    this.storage = sArr;
  }

  @Override // java.util.Collection
  public final boolean add(Object obj) {
    // Each mutator throws the same exception without checking its argument.
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final boolean addAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final void clear() {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final boolean contains(Object obj) {
    // A boxed Short is not an UnsignedShort, so it is never found.
    if (!(obj instanceof UnsignedShort)) {
      return false;
    }
    // Matching compares raw 16-bit values, so the sign of the stored shorts does not matter.
    short s = ((UnsignedShort) obj).value;
    short[] sArr = this.storage;
    // linear search for the index of s, -1 if absent
    int length = sArr.length;
    int i = 0;
    while (true) {
      if (i >= length) {
        i = -1;
        break;
      }
      if (s == sArr[i]) {
        break;
      }
      i++;
    }
    // Reaching the end leaves -1, the only negative index.
    return i >= 0;
  }

  @Override // java.util.Collection
  public final boolean containsAll(Collection collection) {
    Intrinsics.checkNotNullParameter(collection, "elements");
    Iterable iterable = (Iterable) collection;
    // An empty argument gives true, even over an empty array.
    if (!((Collection) iterable).isEmpty()) {
      Iterator it = iterable.iterator();
      while (it.hasNext()) {
        Object next = it.next();
        if (next instanceof UnsignedShort) {
          short s = ((UnsignedShort) next).value;
          short[] sArr = this.storage;
          // Each element gets its own full scan, so the cost grows with both sizes multiplied.
          int length = sArr.length;
          int i = 0;
          while (true) {
            if (i >= length) {
              i = -1;
              break;
            }
            if (s == sArr[i]) {
              break;
            }
            i++;
          }
          if (i < 0) {
            // The first missing value ends the check.
            return false;
          }
        } else {
          // One element that is not an UnsignedShort makes the whole check false.
          return false;
        }
      }
    }
    return true;
  }

  @Override // java.lang.Object
  public final boolean equals(Object obj) {
    // Only another ReadOnlyShortArray with the same length and values in the same order is equal;
    // a plain collection holding the same elements is not.
    if (!(obj instanceof ReadOnlyShortArray) || !Arrays.equals(this.storage, ((ReadOnlyShortArray) obj).storage)) {
      return false;
    }
    return true;
  }

  @Override // java.util.Collection
  public final int hashCode() {
    // Uses the same contents as equals, so equal instances hash alike.
    return Arrays.hashCode(this.storage);
  }

  @Override // java.util.Collection
  public final boolean isEmpty() {
    if (this.storage.length == 0) {
      return true;
    }
    return false;
  }

  @Override // java.util.Collection, java.lang.Iterable
  public final Iterator iterator() {
    // Each call starts a fresh iterator over the shared array.
    return new ShortArrayIterator(this.storage);
  }

  @Override // java.util.Collection
  public final boolean remove(Object obj) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final boolean removeAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final boolean retainAll(Collection collection) {
    throw new UnsupportedOperationException("Operation is not supported for read-only collection");
  }

  @Override // java.util.Collection
  public final int size() {
    // Size is the array length; duplicates count each time.
    return this.storage.length;
  }

  @Override // java.util.Collection
  public final Object[] toArray() {
    return CollectionToArray.toArray(this);
  }

  @Override
  public final String toString() {
    // Prints the signed values, e.g. storage {-1} gives UShortArray(storage=[-1]).
    return "UShortArray(storage=" + Arrays.toString(this.storage) + ")";
  }

  @Override // java.util.Collection
  public final Object[] toArray(Object[] objArr) {
    // A null array is rejected before anything is copied.
    Intrinsics.checkNotNullParameter(objArr, "array");
    return CollectionToArray.toArray(this, objArr);
  }
}
