/*
 * Set base that accepts only Map.Entry objects; any other type is neither contained nor removed.
 */
package app.player.support;

import java.util.Map;

public abstract class EntrySetBase extends SizedSet {
    public EntrySetBase() {
        super(0);
    }

    public abstract boolean containsEntry(Map.Entry entry);

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        return containsEntry((Map.Entry) obj);
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        // The cast selects the remove(Map.Entry) overload rather than recursing; subclasses may
        // override that overload.
        return remove((Map.Entry) obj);
    }

    public boolean remove(Map.Entry entry) {
        return super.remove(entry);
    }
}
