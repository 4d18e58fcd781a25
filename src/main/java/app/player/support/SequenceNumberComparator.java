/*
 * Orders SequencedEntry objects by info.sequenceNumber through Comparisons.compare; elements of
 * any other type throw ClassCastException.
 */
package app.player.support;

import java.util.Comparator;

public final class SequenceNumberComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Comparisons.compare(((SequencedEntry) obj).info.sequenceNumber, ((SequencedEntry) obj2).info.sequenceNumber);
    }
}
