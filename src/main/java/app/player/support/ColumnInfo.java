package app.player.support;

/**
 * One column of a TableInfo, by name.
 */
public class ColumnInfo {
    public String name;
}
