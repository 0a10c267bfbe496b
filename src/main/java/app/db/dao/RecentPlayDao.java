/*
 * Room DAO for recently played games. It inserts RecentPlayGame2 records with replace-on-conflict
 * and reads either every tbl_recent_play_game row for an owner or one tbl_recent_play_game_v2 row.
 * deleteAll clears only tbl_recent_play_game.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;

@Dao
public interface RecentPlayDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RecentPlayGame2 game);

    @Query("SELECT * FROM tbl_recent_play_game WHERE own_id = :ownId")
    List<RecentPlayGame> findAllByOwnId(String ownId);

    /**
     * Room returns the first matching row, or null when none matches.
     */
    @Query("SELECT * FROM tbl_recent_play_game_v2 WHERE own_id = :ownId")
    RecentPlayGame2 findV2ByOwnId(String ownId);

    @Query("DELETE FROM tbl_recent_play_game")
    void deleteAll();
}
