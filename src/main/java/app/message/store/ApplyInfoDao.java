/*
 * Room data-access interface for tbl_apply_info: insert and update both overwrite a row whose key
 * already exists, and the query returns every ApplyInfo row whose my_uid column equals the given
 * id.
 */
package app.message.store;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import data.friend.ApplyInfo;

@Dao
public interface ApplyInfoDao {
    /**
     * 插入
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertApplyInfo(ApplyInfo applyInfo);

    /**
     * 更新
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateApplyInfo(ApplyInfo applyInfo);

    /**
     * 获取
     */
    @Query("SELECT * FROM tbl_apply_info WHERE my_uid = :myUid")
    List<ApplyInfo> getApplyInfosByMyUid(String myUid);
}
