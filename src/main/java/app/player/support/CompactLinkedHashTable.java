/*
 * Keeps a compact hash table's entries in insertion order using a doubly linked list over slot
 * indices. Each long in links packs the predecessor in its high 32 bits and the successor in its
 * low 32 bits. ENDPOINT marks a missing neighbour, and head and tail name the two ends. Inserts
 * append at the tail, and removal unlinks a slot before super.removeEntry runs.
 */
package app.player.support;

import java.util.Arrays;

public final class CompactLinkedHashTable extends CompactHashTable {
    private static final int ENDPOINT = -2;

    public transient long[] links;

    public transient int head;

    public transient int tail;

    public CompactLinkedHashTable(int expectedSize, int loadFactor) {
        super(expectedSize, loadFactor);
    }

    @Override
    public void clear() {
        super.clear();
        head = ENDPOINT;
        tail = ENDPOINT;
    }

    @Override
    public int firstIndex() {
        // An empty list reports -1 rather than ENDPOINT, and getSuccessor maps the tail to -1 the
        // same way.
        return (head == ENDPOINT) ? -1 : head;
    }

    @Override
    public int getSuccessor(int entryIndex) {
        int successor = (int) this.links[entryIndex];
        return (successor == ENDPOINT) ? -1 : successor;
    }

    @Override
    public void init(int expectedSize) {
        super.init(expectedSize);
        head = ENDPOINT;
        tail = ENDPOINT;
        this.links = new long[expectedSize];
        Arrays.fill(links, -1);
    }

    @Override
    public void insertEntry(int entryIndex, Object key, int value, int mask) {
        super.insertEntry(entryIndex, key, value, mask);
        setLink(tail, entryIndex);
        setLink(entryIndex, ENDPOINT);
    }

    @Override
    public void removeEntry(int entryIndex) {
        int srcIndex = size - 1;
        long link = links[entryIndex];
        setLink((int) (link >>> 32), (int) link);
        // If the removed slot is not the last one, the last slot's neighbours are repointed at
        // entryIndex, and entryIndex takes over that slot's successor.
        if (entryIndex < srcIndex) {
            setLink((int) (links[srcIndex] >>> 32), entryIndex);
            setLink(entryIndex, (int) links[srcIndex]);
        }
        super.removeEntry(entryIndex);
    }

    @Override
    public int resolveIndex(int recordedModCount, int expectedModCount) {
        return recordedModCount == size ? expectedModCount : recordedModCount;
    }

    @Override
    public void resizeEntries(int newCapacity) {
        super.resizeEntries(newCapacity);
        int oldCapacity = links.length;
        links = Arrays.copyOf(links, newCapacity);
        Arrays.fill(links, oldCapacity, newCapacity, -1);
    }

    /**
     * Links prev to next in both directions, and an ENDPOINT on either side moves head or tail
     * instead. For example, setLink(3, 5) sets the low half of links[3] to 5 and the high half of
     * links[5] to 3.
     */
    public void setLink(int prev, int next) {
        if (prev == ENDPOINT) {
            head = next;
        } else {
            links[prev] = (links[prev] & ~0xffffffffL) | (next & 0xffffffffL);
        }

        if (next == ENDPOINT) {
            tail = prev;
        } else {
            links[next] = (links[next] & 0xffffffffL) | ((long) prev << 32);
        }
    }
}
