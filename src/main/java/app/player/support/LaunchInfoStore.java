/*
 * Opens the Room database beedc.db once through a lazily created singleton and exposes static
 * helpers for launch records and click records. The constructor stores the database in a static
 * field that every helper reads, so getInstance must run before any helper or daoProvider call.
 * Writes run inside a transaction that commits only after setTransactionSuccessful; if an
 * exception skips that call, endTransaction rolls the work back.
 */
package app.player.support;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.Room;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovio.statics.DataCenterSdk;
import com.telrovio.statics.database.entity.DataCenterClickEntity;
import com.telrovio.statics.database.entity.DataCenterLaunchEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class LaunchInfoStore {
    public static LaunchInfoStore instance;
    public static AppDatabase database;
    /**
     * Reads database each time the supplier is invoked, not when the supplier is created.
     */
    public static final Supplier<ClickInfoDaoImpl> daoProvider = () -> database.clickInfoDao();

    public LaunchInfoStore() {
        // allowMainThreadQueries lets these synchronous helpers run on the main thread without
        // Room throwing.
        database = Room.databaseBuilder(DataCenterSdk.application, AppDatabase.class, "beedc.db")
                .addMigrations(MIGRATION).allowMainThreadQueries().build();
    }

    public static LaunchInfoStore getInstance() {
        if (instance == null) {
            synchronized (LaunchInfoStore.class) {
                if (instance == null) {
                    instance = new LaunchInfoStore();
                }
            }
        }
        return instance;
    }

    /**
     * Moves the schema from version 1 to 2 by creating launchInfo, keyed by a non-null name, with
     * a non-null integer value and an optional activityName.
     */
    public static final Migration MIGRATION = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            String sql = "create table launchInfo " +
                    "(" +
                    "name text not null primary key," +
                    "value integer not null," +
                    "activityName text" +
                    ")";
            database.execSQL(sql);
        }
    };

    public static void insert(DataCenterLaunchEntity launchEntity) {
        LaunchInfoDao dao = (LaunchInfoDao) database.launchInfoDao();
        dao.db.beginTransaction();
        try {
            ((EntityInsertionAdapter) dao.insertionAdapter).insert(launchEntity);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }

    public static void deleteById(long id) {
        LaunchInfoDao dao = (LaunchInfoDao) database.launchInfoDao();
        SharedSQLiteStatement deleteStatement = dao.deleteStatement;
        // The shared statement is acquired before the transaction and released in finally after it
        // ends, so it goes back to the DAO even when execution throws.
        SupportSQLiteStatement statement = deleteStatement.acquire();
        dao.db.beginTransaction();
        try {
            statement.bindLong(1, id);
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            deleteStatement.release(statement);
        }
    }

    public static void updateUploading(long id, int uploading) {
        LaunchInfoDao dao = (LaunchInfoDao) database.launchInfoDao();
        SharedSQLiteStatement updateStatement = dao.updateStatement;
        SupportSQLiteStatement statement = updateStatement.acquire();
        dao.db.beginTransaction();
        try {
            // Parameter 1 takes the uploading flag and parameter 2 takes the row id.
            statement.bindLong(1, uploading);
            statement.bindLong(2, id);
            statement.executeUpdateDelete();
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
            updateStatement.release(statement);
        }
    }

    public static void deleteList(List<DataCenterLaunchEntity> list) {
        // Batch deletion goes through the entity DAO's delete adapter rather than through the
        // launch DAO.
        EntityDaoImpl dao = (EntityDaoImpl) database.entityDao();
        dao.db.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) dao.deleteAdapter).handleMultiple(list);
            dao.db.setTransactionSuccessful();
        } finally {
            dao.db.endTransaction();
        }
    }

    public static ArrayList<DataCenterLaunchEntity> getAll() {
        LaunchInfoDao dao = (LaunchInfoDao) database.launchInfoDao();
        // The query has no bind arguments, hence the count 0, and it reads every row of dc_launch.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM dc_launch", 0);
        Cursor cursor = dao.db.query(query);
        ArrayList<DataCenterLaunchEntity> list;
        try {
            // The list is sized from the row count, so it does not grow while rows are added.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(LaunchInfoDao.readEntity(cursor));
            }
        } finally {
            // The cursor is closed and the pooled query released even when a row fails to read.
            cursor.close();
            query.release();
        }
        return list;
    }

    public static void insertClickList(List<DataCenterClickEntity> list) {
        ClickInfoDaoImpl dao = database.clickInfoDao();
        dao.database.beginTransaction();
        try {
            // The whole list is inserted in one transaction, so a failure part way through leaves
            // none of it stored.
            dao.insertAdapter.insert(list);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }

    public static void deleteClickList(List<DataCenterClickEntity> list) {
        ClickInfoDaoImpl dao = database.clickInfoDao();
        dao.database.beginTransaction();
        try {
            // Deletes every listed entity inside a single transaction.
            dao.deleteAdapter.handleMultiple(list);
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
