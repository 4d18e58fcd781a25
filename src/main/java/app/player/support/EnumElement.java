/*
 * A multiset entry that reads its element and count from the enum multiset's parallel arrays at
 * one fixed index on every call, so later count changes show through.
 */
package app.player.support;

public final class EnumElement extends AbstractMultisetEntry {
    public final int index;
    public final EnumEntryIterator enumInfo;

    public EnumElement(EnumEntryIterator enumInfo, int index) {
        super(0);
        this.index = index;
        this.enumInfo = enumInfo;
    }

    @Override
    public int getCount() {
        return enumInfo.multiset.counts[index];
    }

    @Override
    public Object getElement() {
        return enumInfo.multiset.enumConstants[index];
    }
}
