/*
 * Read-only view of a hash-chained entry: its key, its value, its stored hash and the next entry
 * in the same chain.
 */
package app.player.support;

public interface HashEntry
{
	HashEntry getNext();
	
	int getHash();
	
	Object getKey();
	
	Object getValue();
}
