/*
 * Room DAO for game invitations. insert replaces any row with the same primary key, findBySelfId
 * lists the invitations for one self id, and delete removes by primary key.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import game.data.GameInvitation;

@Dao
public interface GameInvitationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GameInvitation invitation);

    @Query("SELECT * FROM tbl_game_invitations WHERE self_id = :selfId")
    List<GameInvitation> findBySelfId(String selfId);

    @Delete
    void delete(GameInvitation invitation);

}
