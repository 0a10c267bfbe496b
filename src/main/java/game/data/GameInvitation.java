/*
 * Room entity holding one game invitation row in tbl_game_invitations, keyed by invitation id,
 * with the ids of the parties, two timestamps, a GameInvitationState and an int column. Room
 * builds instances with the no-argument constructor, fills the private fields through the setters
 * and reads them back through the getters. The two dates and the state go through Converters. Each
 * accessor only wraps a field read or write in TraceWeaver.i/o calls.
 */
package game.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

import java.util.Date;

@Entity(tableName = "tbl_game_invitations")
public class GameInvitation {
    /**
     * As the primary key, at most one row exists per invitation id, and what a duplicate insert
     * does depends on the insert method's conflict strategy. Room requires this key to be
     * non-null.
     */
    @PrimaryKey
    @ColumnInfo(name = "invitation_id")
    @NonNull
    private String invitationId;

    @ColumnInfo(name = "game_id")
    @NonNull
    private String gameId;

    @ColumnInfo(name = "self_id")
    @NonNull
    private String selfId;

    @ColumnInfo(name = "opponent_id")
    @NonNull
    private String opponentId;

    @ColumnInfo(name = "author_id")
    @NonNull
    private String authorId;

    /**
     * Stored as epoch milliseconds via Converters.dateToLong and read back with longToDate.
     */
    @ColumnInfo(name = "time")
    @TypeConverters(Converters.class)
    @NonNull
    private Date time;

    /**
     * Converted the same way as time; the entity only stores this value and computes nothing from
     * it.
     */
    @ColumnInfo(name = "local_expire_time")
    @TypeConverters(Converters.class)
    @NonNull
    private Date localExpireTime;


    /**
     * Stored as the string from GameInvitationState.state() and restored with
     * GameInvitationState.valueOf, so those two must agree for a row to load.
     */
    @ColumnInfo(name = "inventory_state")
    @TypeConverters(Converters.class)
    @NonNull
    private GameInvitationState inventoryState;

    /**
     * A plain int column that needs no converter; as a primitive it defaults to 0 when never set.
     */
    @ColumnInfo(name = "situation")
    private int situation;




    public void setAuthorId(String authorId) {
        TraceWeaver.i(108418);
        this.authorId = authorId;
        TraceWeaver.o(108418);
    }

    public void setGameId(String gameId) {
        TraceWeaver.i(108398);
        this.gameId = gameId;
        TraceWeaver.o(108398);
    }

    public void setInventoryState(GameInvitationState inventoryState) {
        TraceWeaver.i(108440);
        this.inventoryState = inventoryState;
        TraceWeaver.o(108440);
    }

    public void setInvitationId(String invitationId) {
        TraceWeaver.i(108390);
        this.invitationId = invitationId;
        TraceWeaver.o(108390);
    }

    public void setLocalExpireTime(Date localExpireTime) {
        TraceWeaver.i(108429);
        this.localExpireTime = localExpireTime;
        TraceWeaver.o(108429);
    }

    public void setOpponentId(String opponentId) {
        TraceWeaver.i(108410);
        this.opponentId = opponentId;
        TraceWeaver.o(108410);
    }

    public void setSelfId(String selfId) {
        TraceWeaver.i(108404);
        this.selfId = selfId;
        TraceWeaver.o(108404);
    }

    public void setSituation(int situation) {
        TraceWeaver.i(108436);
        this.situation = situation;
        TraceWeaver.o(108436);
    }


    public void setTime(Date time) {
        TraceWeaver.i(108423);
        this.time = time;
        TraceWeaver.o(108423);
    }

    /**
     * Room needs this no-argument constructor to create instances before it calls the setters.
     */
    public GameInvitation() {
        TraceWeaver.i(108384);
        TraceWeaver.o(108384);
    }

    public String getAuthorId() {
        TraceWeaver.i(108413);
        String authorId = this.authorId;
        TraceWeaver.o(108413);
        return authorId;
    }

    public String getGameId() {
        TraceWeaver.i(108394);
        String gameId = this.gameId;
        TraceWeaver.o(108394);
        return gameId;
    }

    public GameInvitationState getInventoryState() {
        TraceWeaver.i(108431);
        GameInvitationState gameInvitationState = this.inventoryState;
        TraceWeaver.o(108431);
        return gameInvitationState;
    }

    public String getInvitationId() {
        TraceWeaver.i(108386);
        String invitationId = this.invitationId;
        TraceWeaver.o(108386);
        return invitationId;
    }

    public Date getLocalExpireTime() {
        TraceWeaver.i(108426);
        Date date = this.localExpireTime;
        TraceWeaver.o(108426);
        return date;
    }

    public String getOpponentId() {
        TraceWeaver.i(108407);
        String opponentId = this.opponentId;
        TraceWeaver.o(108407);
        return opponentId;
    }

    public String getSelfId() {
        TraceWeaver.i(108402);
        String selfId = this.selfId;
        TraceWeaver.o(108402);
        return selfId;
    }

    public int getSituation() {
        TraceWeaver.i(108433);
        int i = this.situation;
        TraceWeaver.o(108433);
        return i;
    }

    public Date getTime() {
        TraceWeaver.i(108421);
        Date date = this.time;
        TraceWeaver.o(108421);
        return date;
    }
}
