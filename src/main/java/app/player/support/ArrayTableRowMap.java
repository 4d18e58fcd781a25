/*
 * Presents each row of an ArrayTable as a map entry: keys come from the table's row-key-to-index
 * map given to IndexedMapView, and each value is a slice map over that row. Writes through this
 * view are rejected.
 */
package app.player.support;

import com.google.common.collect.ArrayTable;

import java.util.Map;

public final class ArrayTableRowMap extends IndexedMapView {

    public final ArrayTable table;

    public ArrayTableRowMap(ArrayTable table) {
        super(table.rowKeyToIndex);
        this.table = table;
    }

    @Override
    public final Object getValueAt(int index) {
        // A new ArrayTableSliceMap is built for the row index on every call; nothing is cached.
        return new ArrayTableSliceMap(table, index, 1);

    }
    @Override
    public final Object setValueAt(int index, Object value) {
        // Rows cannot be replaced through this view, so the call always ends in an exception.
        Map maps = (Map) value;
        throw new UnsupportedOperationException();
    }
    @Override
    public final String typeName() {
        return "Row";
    }
    @Override
    public final Object put(Object key, Object value) {
        Map maps = (Map) value;
        throw new UnsupportedOperationException();
    }
}
