/*
 * Iterator with two modes picked by the constructor. Mode 0 walks a ConvertingIterable's source
 * and passes each element through its converter, while mode 1 walks map entries from the given
 * delegate and wraps each one in an EntryView.
 */
package app.player.support;

import com.google.common.collect.m2;

import java.util.Iterator;
import java.util.Map;

public final class MappingIterator implements Iterator {
   public final int kind;
   public final Object owner;
   public final Iterator delegate;

   public MappingIterator(m2 owner, Iterator delegate) {
      this.kind = 1;
      this.delegate = delegate;
      this.owner = owner;
   }

   @Override
   public final boolean hasNext() {
      switch (this.kind) {
         case 0:
         default:
            return this.delegate.hasNext();
      }
   }

   @Override
   public final Object next() {
      switch (this.kind) {
         case 0:
            return ((ConvertingIterable)this.owner).converter.convert(this.delegate.next());
         default:
            Map.Entry entry = (Map.Entry)this.delegate.next();
            return new EntryView(entry, 1);
      }
   }

   @Override
   public final void remove() {
      switch (this.kind) {
         case 0:
            this.delegate.remove();
            break;
         default:
            // Mode 1 removal also calls d() on the owner after the delegate drops the entry.
            this.delegate.remove();
            ((m2)this.owner).d();
      }

   }

   public MappingIterator(ConvertingIterable owner) {
      this.kind = 0;
      this.owner = owner;
      // The source iterator is taken once, at construction.
      this.delegate = owner.source.iterator();
   }
}
