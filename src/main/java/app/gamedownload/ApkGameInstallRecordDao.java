/*
 * Declares the Room queries for the install-record table, where the package name picks the row
 * each delete and update targets: upsert a record, list those with display status 0, delete one,
 * or set one of its two status columns.
 */
package app.gamedownload;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.oplus.play.middleware.comp.common.feature.apkdownload.dao.ApkGameInstallRecordInfo;

import java.util.List;

@Dao
public interface ApkGameInstallRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ApkGameInstallRecordInfo info);

    /**
     * Rows drop out of this result once display_status is set to any non-zero value.
     */
    @Query("SELECT * FROM tbl_apk_game_install_record WHERE display_status = 0")
    List<ApkGameInstallRecordInfo> getUndisplayedRecords();

    // Query placeholders bind by parameter name, so the parameters are named arg0/arg1.
    @Query("DELETE FROM tbl_apk_game_install_record WHERE pkg_name = :arg0")
    void deleteByPkgName(String arg0);

    @Query("UPDATE tbl_apk_game_install_record SET display_status= :arg1 WHERE pkg_name = :arg0")
    void updateDisplayStatus(String arg0, int arg1);

    @Query("UPDATE tbl_apk_game_install_record SET install_status =:arg1 WHERE pkg_name = :arg0")
    void updateInstallStatus(String arg0, int arg1);
}
