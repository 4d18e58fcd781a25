/*
 * Room data access for the dc_launch table, which stores DataCenterLaunchEntity rows. The
 * constructor builds three reusable statements against the given database: an insert-or-replace
 * adapter that binds all five columns, a delete by id, and an update of the uploading value by id.
 * readEntity maps one cursor row back to an entity and tolerates columns the cursor lacks.
 */
package app.player.support;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovio.statics.database.entity.DataCenterLaunchEntity;

public final class LaunchInfoDao extends LaunchDao {
    public final RoomDatabase db;
    public final EntityInsertionAdapter insertionAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement updateStatement;

    public LaunchInfoDao(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // nullif turns a bound id of 0 into NULL, so an entity whose id is still 0 does
                // not store 0 as its id. OR REPLACE overwrites any existing row that conflicts on
                // a unique key instead of failing.
                return "INSERT OR REPLACE INTO `dc_launch` (`id`,`uuid`,`data`,`bfCnt`,`uploading`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected final void bind(SupportSQLiteStatement statement, Object obj) {
                DataCenterLaunchEntity entity = (DataCenterLaunchEntity) obj;
                // Bind indexes follow the column order in the query: id, uuid, data, bfCnt,
                // uploading. Null strings are bound as SQL NULL.
                statement.bindLong(1, entity.id);
                String uuid = entity.uuid;
                if (uuid == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, uuid);
                }
                String data = entity.data;
                if (data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, data);
                }
                statement.bindLong(4, entity.bfCnt);
                statement.bindLong(5, entity.uploading);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM dc_launch WHERE id = ?";
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Parameter 1 is the new uploading value and parameter 2 is the row id, so values
                // must be bound in that order.
                return "UPDATE dc_launch SET uploading = ? WHERE id = ?";
            }
        };
    }

    public static DataCenterLaunchEntity readEntity(Cursor cursor) {
        // getColumnIndex returns -1 for a column the cursor does not contain, and that field then
        // keeps whatever value a new DataCenterLaunchEntity starts with.
        int columnIndex = cursor.getColumnIndex("id");
        int columnIndex2 = cursor.getColumnIndex("uuid");
        int columnIndex3 = cursor.getColumnIndex("data");
        int columnIndex4 = cursor.getColumnIndex("bfCnt");
        int columnIndex5 = cursor.getColumnIndex("uploading");
        DataCenterLaunchEntity entity = new DataCenterLaunchEntity();
        if (columnIndex != -1) {
            entity.id = cursor.getLong(columnIndex);
        }
        if (columnIndex2 != -1) {
            entity.uuid = cursor.getString(columnIndex2);
        }
        if (columnIndex3 != -1) {
            entity.data = cursor.getString(columnIndex3);
        }
        if (columnIndex4 != -1) {
            entity.bfCnt = cursor.getInt(columnIndex4);
        }
        if (columnIndex5 != -1) {
            entity.uploading = cursor.getInt(columnIndex5);
        }
        return entity;
    }
}
