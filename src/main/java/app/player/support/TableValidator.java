/*
 * Compares a SQLite table in the database with a TableInfo description. isTableExist counts
 * matching rows in sqlite_master. isTableValid then reads the table's column names from a select *
 * cursor. It returns true when the table is missing or its columns differ in count or names, and
 * false when they match.
 */
package app.player.support;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableValidator{


    /* * 检查数据库中表是否存在 * @param tableName 表名 * @return */
    private static boolean isTableExist(SQLiteDatabase db,String tableName){
        boolean result = false;
        // A null name, a null or closed database, or a query error all count as a missing table.
        if(tableName == null || db == null || !db.isOpen()){
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?";
            cursor = db.rawQuery(sql, new String[]{"table", tableName
            });
            if(cursor.moveToFirst()){
                int count = cursor.getInt(0);
                if(count > 0){
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

    public static boolean isTableValid(SQLiteDatabase db, TableInfo table){
        if (TableValidator.isTableExist(db, table.name)){
            // The cursor is opened only to read column metadata; no row is read.
            Cursor cusor = db.rawQuery("select * from " + table.name, null);
            if (cusor != null){
                try {
                    int columnCount = cusor.getColumnCount();
                    int tableCount = table.columns.size();
                    if (columnCount != tableCount){//表列数量不同
                        return true;
                    }

                    // Every cursor column must appear in table.columns by name, in any order, and
                    // equals makes the match case-sensitive; for example, cursor columns id, name
                    // against columns name, id give false.
                    for (int i = 0; i < tableCount; i++) {
                        boolean have = false;
                        String name = cusor.getColumnName(i);
                        for (int j = 0; j < table.columns.size(); j++){
                            if (((ColumnInfo) table.columns.get(j)).name.equals(name)) {//已找到列
                                have = true;
                                break;
                            }
                        }
                        if (!have){//表列结构不同
                            return true;
                        }
                    }
                    return false;
                } finally {
                    cusor.close();
                }
            }else {
                // A null cursor counts as matching.
                return false;
            }

        }
        // A missing table also gives true.
        return true;
    }
}
