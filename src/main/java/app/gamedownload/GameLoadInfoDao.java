/*
 * Room contract for the game load-info table: read every row, insert replacing any conflicting
 * row, and update the existing row matched by the entity's primary key.
 */
package app.gamedownload;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.nearme.play.model.data.entity.GameDownloadInfo;

import java.util.List;

@Dao
public interface GameLoadInfoDao {
    @Query("SELECT * FROM tbl_game_load_infos")
    List<GameDownloadInfo> getAllGameLoadInfos();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGameLoadInfo(GameDownloadInfo info);

    @Update
    void updateGameLoadInfo(GameDownloadInfo gameDownloadInfo);
}
