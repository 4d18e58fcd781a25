package app.player.support;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovio.statics.database.entity.DataCenterLaunchEntity;

/**
 * Room access for deleting stored launch reports (dc_launch) by id.
 */
public final class EntityDaoImpl {
    public final RoomDatabase db;
    public final EntityDeletionOrUpdateAdapter<DataCenterLaunchEntity> deleteAdapter;

    public EntityDaoImpl(RoomDatabase database) {
        this.db = database;
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DataCenterLaunchEntity>(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `dc_launch` WHERE `id` = ?";
            }

            @Override
            protected final void bind(SupportSQLiteStatement statement, DataCenterLaunchEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
    }
}
