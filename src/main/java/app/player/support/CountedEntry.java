/*
 * Multiset entry that caches its element's index into the owner's parallel keys and values arrays.
 */
package app.player.support;

public final class CountedEntry extends AbstractMultisetEntry {
    public final Object element;
    public int index;
    public final EntryStore owner;

    @Override
    public final Object getElement() {
        return this.element;
    }

    public CountedEntry(EntryStore storage, int i) {
        super(0);
        this.owner = storage;
        this.element = storage.keys[i];
        this.index = i;
    }

    @Override
    public final int getCount() {
        int i = this.index;
        // A -1 index, one at or past size, or another key at that slot triggers a fresh indexOf; a
        // missing element counts 0.
        if (i == -1 || i >= this.owner.size || !Logger.equal(this.element, this.owner.keys[i])) {
            this.index = this.owner.indexOf(this.element);
        }
        int i2 = this.index;
        if (i2 == -1) {
            return 0;
        }
        return this.owner.values[i2];
    }
}
