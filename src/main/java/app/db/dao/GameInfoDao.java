/*
 * Room DAO declaring one delete of the game info rows that match a package name.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface GameInfoDao {


    /**
     * 删除游戏信息
     * @param pkgName 游戏包名
     */
    @Query("DELETE FROM tbl_game_infos where pkgName = :pkgName")
    void deleteByPkgName(String pkgName);

}
