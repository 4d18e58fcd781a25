/*
 * Wraps an item sequence with a non-negative count and iterates it through a CountedIterator.
 * getChild folds the requested index into the count on the same source, so nested children stay
 * one level deep until the sum would overflow int.
 */
package app.player.support;

import java.util.Iterator;

/**
 * @see CountedIterator
 */
public final class CountedSequence implements ItemSequence, IndexedSource {

    public final ItemSequence source;
	public final int count;

	public CountedSequence(ItemSequence sequence, int count) {
		NullChecks.checkParameterNotNull(sequence, "sequence");
		this.source = sequence;
		this.count = count;
        // The check runs after both fields are assigned, so a negative count still throws and no
        // instance is returned.
        if (count < 0) throw new IllegalArgumentException(
				ComposeUtils.concat("count must be non-negative, but was ", count, '.'));
    }

    @Override
    public Iterator iterator() {
		return new CountedIterator(this);
    }

	@Override
    public ItemSequence getChild(int index) {
        // 합이 int 범위를 넘으면 현재 시퀀스를 감싼다
        return index + count < 0 ? new CountedSequence(this, index)
                : new CountedSequence(source, index + count);
    }
}
