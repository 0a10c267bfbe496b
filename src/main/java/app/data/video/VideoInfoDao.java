/*
 * Room data access for the video info table, where an insert replaces any conflicting row and a
 * lookup returns at most one row by video id.
 */
package app.data.video;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.nearme.play.model.data.entity.QgVideoInfo;

@Dao
public interface VideoInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(QgVideoInfo videoInfo);

    @Query("SELECT * FROM tbl_qg_video_info WHERE video_id = :videoId LIMIT 1")
    QgVideoInfo findByVideoId(String videoId);

}
