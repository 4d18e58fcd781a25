/*
 * Entry node holding a fixed link to the next node, returned by getNext().
 */
package app.player.support;

public final class ChainedNode extends EntryNode {
   public final EntryNode next;

   public ChainedNode(Object key, int hash, EntryNode next) {
      super(key, hash);
      this.next = next;
   }

   @Override
   public final LinkedEntry getNext() {
      return this.next;
   }
}
