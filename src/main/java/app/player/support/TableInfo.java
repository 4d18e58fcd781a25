package app.player.support;

import java.util.List;

/**
 * A table as TableValidator compares it with the database: its name and its columns (ColumnInfo).
 */
public class TableInfo {
    public String name;
    public List columns;
}
