/*
 * Reference-backed chain node that passes its queue, referent and int to the superclass and keeps
 * a fixed link to the following node, which getNext returns unchanged.
 */
package app.player.support;

import java.lang.ref.ReferenceQueue;

public final class ReferenceEntryNode extends com.google.common.collect.p1 {
    public final com.google.common.collect.p1 next;

    public ReferenceEntryNode(ReferenceQueue referenceQueue, Object obj, int i, com.google.common.collect.p1 nextEntry) {
        super(referenceQueue, obj, i);
        next = nextEntry;
    }

    @Override
    public final ChainedEntry getNext() {
        return next;
    }
}
