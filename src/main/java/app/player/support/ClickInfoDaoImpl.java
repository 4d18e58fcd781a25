package app.player.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovio.statics.database.entity.DataCenterClickEntity;

/**
 * Room access for the clickInfo table: insert and delete by id.
 */
public final class ClickInfoDaoImpl {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DataCenterClickEntity> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<DataCenterClickEntity> deleteAdapter;

    public ClickInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<DataCenterClickEntity>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `clickInfo` (`id`,`event`,`extra`,`happenTime`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            protected final void bind(SupportSQLiteStatement statement, DataCenterClickEntity entity) {
                statement.bindLong(1, entity.id);
                if (entity.event == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.event);
                }
                if (entity.extra == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.extra);
                }
                statement.bindLong(4, entity.happenTime);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DataCenterClickEntity>(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `clickInfo` WHERE `id` = ?";
            }

            @Override
            protected final void bind(SupportSQLiteStatement statement, DataCenterClickEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }
}
