package app.player.support;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The part of AppDatabase that Room's compiler generates (Room.databaseBuilder loads it by name):
 * the schema of version 2 (dc_launch, clickInfo, launchInfo) and the DAOs.
 */
public final class AppDatabase_Impl extends AppDatabase {
    private volatile LaunchInfoDao _launchInfoDao;
    private volatile EntityDaoImpl _entityDao;
    private volatile ClickInfoDaoImpl _clickInfoDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `dc_launch` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT, `data` TEXT, `bfCnt` INTEGER NOT NULL, `uploading` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `clickInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT, `extra` TEXT, `happenTime` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `launchInfo` (`name` TEXT NOT NULL PRIMARY KEY, `value` INTEGER NOT NULL, `activityName` TEXT)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery("beedc-2"));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `dc_launch`");
                db.execSQL("DROP TABLE IF EXISTS `clickInfo`");
                db.execSQL("DROP TABLE IF EXISTS `launchInfo`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "beedc-2");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openHelper).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "dc_launch", "clickInfo", "launchInfo");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `dc_launch`");
            db.execSQL("DELETE FROM `clickInfo`");
            db.execSQL("DELETE FROM `launchInfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public LaunchDao launchInfoDao() {
        if (_launchInfoDao == null) {
            synchronized (this) {
                if (_launchInfoDao == null) {
                    _launchInfoDao = new LaunchInfoDao(this);
                }
            }
        }
        return _launchInfoDao;
    }

    @Override
    public EntityDaoImpl entityDao() {
        if (_entityDao == null) {
            synchronized (this) {
                if (_entityDao == null) {
                    _entityDao = new EntityDaoImpl(this);
                }
            }
        }
        return _entityDao;
    }

    @Override
    public ClickInfoDaoImpl clickInfoDao() {
        if (_clickInfoDao == null) {
            synchronized (this) {
                if (_clickInfoDao == null) {
                    _clickInfoDao = new ClickInfoDaoImpl(this);
                }
            }
        }
        return _clickInfoDao;
    }
}
