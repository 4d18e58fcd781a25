package app.player.support;

import androidx.room.RoomDatabase;

/**
 * The data center's Room database beedc.db (launch reports and click events); Room builds
 * AppDatabase_Impl.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract LaunchDao launchInfoDao();

    public abstract EntityDaoImpl entityDao();

    public abstract ClickInfoDaoImpl clickInfoDao();
}
