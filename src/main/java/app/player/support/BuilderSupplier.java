/*
 * Supplier whose kind, fixed at construction, chooses what each get() call returns: a new Guava
 * immutable builder, an insertion-ordered mutable collection, or a CollectorState. Each call makes
 * a fresh object, so one supplier can seed many independent collections.
 */
package app.player.support;

import androidx.emoji2.text.flatbuffer.Utf8Old;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableRangeSet;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.LinkedHashMultiset;

import java.util.LinkedHashMap;
import java.util.function.Supplier;

public final class BuilderSupplier implements Supplier {
   public final int kind;

   public BuilderSupplier(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object get() {
      // Kinds 0 to 11 are mapped, so kind 1 yields a new ImmutableList builder each time; any
      // other value falls through to Utf8Old.a().
      switch (this.kind) {
         case 0:
            return ImmutableRangeMap.builder();
         case 1:
            return ImmutableList.builder();
         case 2:
            return ImmutableSet.builder();
         case 3:
            return ImmutableRangeSet.builder();
         case 4:
            // Kinds 4 and 8 return mutable collections that keep insertion order, not builders.
            return LinkedHashMultiset.create();
         case 5:
            return new ImmutableMap.Builder();
         case 6:
            return ImmutableListMultimap.builder();
         case 7:
            return ImmutableSetMultimap.builder();
         case 8:
            return new LinkedHashMap();
         case 9:
            return new ImmutableBiMap.Builder();
         case 10:
            return new CollectorState();
         case 11:
            return new ImmutableTable.Builder();
         default:
            return Utf8Old.a();
      }
   }
}
