/*
 * Holds one process-wide Room database for H5OfflineRecord rows, built lazily with destructive
 * migration and write-ahead logging turned off.
 */
package com.heytap.webpro.preload.res.tbl.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.heytap.basic.utils.b_2;
import com.heytap.webpro.preload.res.tbl.db.dao.H5OfflineRecordDao;
import com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord;

@Database(entities = {H5OfflineRecord.class}, version = 1)
public abstract class PreloadResBase extends RoomDatabase {
    private static final String DATABASE_NAME = "h5_offline_record.db";
    // volatile so that a fully built instance is visible to other threads through the
    // unsynchronized first check.
    private static volatile PreloadResBase INSTANCE;

    public abstract H5OfflineRecordDao getH5OfflineRecordDao();

    // Double-checked locking builds the database at most once. A schema version without a
    // migration path drops and recreates the table, losing stored records.
    public static PreloadResBase getInstance() {
        if (INSTANCE == null) {
            synchronized (PreloadResBase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room
                            .databaseBuilder(b_2.b(), PreloadResBase.class, DATABASE_NAME)
                            .fallbackToDestructiveMigration()
                            .build();

                    // Runs before the instance is returned to any caller.
                    INSTANCE.getOpenHelper().setWriteAheadLoggingEnabled(false);
                }
            }
        }
        return INSTANCE;
    }
}
