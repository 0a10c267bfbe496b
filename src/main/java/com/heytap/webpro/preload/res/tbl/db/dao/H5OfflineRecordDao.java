/*
 * Manages the h5_offline_record table, whose rows are grouped by productCode and appId. The two
 * compound operations, insertAllOfflineRecord and clearCache, both begin with clearRecord, which
 * reads the rows for that pair, passes them to PreloadResCacheManager.clearByAppId, then deletes
 * them. clearCache also removes the appId's directory on disk and its cached package. Methods
 * marked @Transaction run inside one database transaction, so the delete and any later insert
 * commit or roll back together.
 */
package com.heytap.webpro.preload.res.tbl.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.heytap.webpro.preload.network.tbl.utils.FileUtils;
import com.heytap.webpro.preload.res.tbl.PreloadResCacheManager;
import com.heytap.webpro.preload.res.tbl.db.entity.H5OfflineRecord;
import com.heytap.webpro.preload.res.tbl.utils.PreloadResUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

@Dao
public abstract class H5OfflineRecordDao {

    public H5OfflineRecordDao() {
        TraceWeaver.i(26219);
        TraceWeaver.o(26219);
    }

    /**
     * A row that clashes with an existing one on a key or unique constraint overwrites it instead
     * of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertAll(List<H5OfflineRecord> h5Offlines);

    /**
     * Replaces the whole set for one productCode/appId: old rows are cleared first, so rows not in
     * h5Offlines do not survive.
     */
    @Transaction
    public void insertAllOfflineRecord(String productCode, int appId, List<H5OfflineRecord> h5Offlines) {
        TraceWeaver.i(26220);
        clearRecord(productCode, appId);
        insertAll(h5Offlines);
        TraceWeaver.o(26220);
    }

    @Query("DELETE FROM h5_offline_record WHERE productCode = :productCode and appId = :appId")
    public abstract void deleteByProductCodeAndAppId(String productCode, double appId);

    @Query("DELETE FROM h5_offline_record WHERE productCode = :productCode")
    public abstract void deleteByProductCode(String productCode);

    /**
     * Does nothing when the query returns an empty list or null. The int appId is widened to
     * double to match the query and delete parameters.
     */
    private void clearRecord(String productCode, int appId) {
        TraceWeaver.i(26222);
        List<H5OfflineRecord> offlineRecordList = queryH5OfflineRecordList(productCode, appId);
        if (offlineRecordList != null && !offlineRecordList.isEmpty()) {
            PreloadResCacheManager.getInstance().clearByAppId(productCode, offlineRecordList);
            deleteByProductCodeAndAppId(productCode, appId);
        }
        TraceWeaver.o(26222);
    }

    @Transaction
    public void clearCache(String productCode, int appId) {
        TraceWeaver.i(26221);
        clearRecord(productCode, appId);
        // The path is the cache root followed by appId as decimal text, so appId 12 gives
        // getCachePath() + "12".
        FileUtils.deleteDir(PreloadResUtils.getCachePath() + appId);
        PreloadResUtils.clearCachePackage(productCode, appId);
        TraceWeaver.o(26221);
    }

    @Query("SELECT * FROM h5_offline_record WHERE productCode = :productCode and appId = :appId limit 1")
    public abstract H5OfflineRecord queryH5OfflineRecord(String productCode, double appId);

    @Query("SELECT * FROM h5_offline_record WHERE productCode = :productCode and appId = :appId")
    public abstract List<H5OfflineRecord> queryH5OfflineRecordList(String productCode, double appId);

    @Query("SELECT * FROM h5_offline_record WHERE productCode = :productCode")
    public abstract List<H5OfflineRecord> queryH5OfflineRecordList(String productCode);

}
