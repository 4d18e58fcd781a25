/*
 * Map entry view that reads the key and value from the wrapped Map.Entry on every call, so later
 * changes to that entry show through.
 */
package app.player.support;

import java.util.Map;

public final class MapEntryAdapter extends AbstractMapEntry {
    public final Map.Entry entry;

    @Override
    public final Object getKey() {
        return entry.getKey();
    }

    @Override
    public final Object getValue() {
        return entry.getValue();
    }

    public MapEntryAdapter(Map.Entry entry) {
        super(0);
        this.entry = entry;
    }
}
