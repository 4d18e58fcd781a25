/*
 * Iterable with two shapes set by the constructor. Mode 0 iterates a single second iterable. Mode
 * 1 chains an array of iterables, using a ConcatIterator fed by an IndexedIterator.
 */
package app.player.support;

import java.util.Iterator;

public final class CombinedIterable extends IterableBase {
	public final int mode;
	/**
	 * Holds an Iterable in mode 0 and an Iterable[] in mode 1. iterator() casts it to match.
	 */
	public final Object sources;

	public CombinedIterable(Iterable first, Iterable second) {
		super(first);
		this.mode = 0;
		this.sources = second;
	}

	@Override
	public final Iterator iterator() {
		switch (mode) {
			case 0: {
				return ((Iterable) sources).iterator();
			}
			default: {
				IndexedIterator indexed = new IndexedIterator(this, ((Iterable[]) sources).length, 1);
				ConcatIterator iterator = new ConcatIterator();
				iterator.state = IteratorState.INITIAL;
				iterator.source = indexed;
				return iterator;
			}
		}
	}


	public CombinedIterable(Iterable[] iterables) {
		super();
		this.mode = 1;
		this.sources = iterables;
	}
}
