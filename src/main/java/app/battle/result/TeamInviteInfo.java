/*
 * Holds a team invite: room code, battle id, timestamp, an Integer status, the team's player wraps
 * and a list of per-user invite statuses. Callers fill it through setters and read battle id,
 * timestamp and both lists through getters. Each body sits between TraceWeaver.i and TraceWeaver.o
 * calls sharing one number.
 */
package app.battle.result;

import com.heytap.game.instant.platform.proto.battle.UserInviteStatus;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class TeamInviteInfo {
    public TeamInviteInfo() {
        TraceWeaver.i(112807);
        TraceWeaver.o(112807);
    }

    /**
     * status is boxed, so it starts as null and can be set to null; it is separate from the
     * per-user list held in inviteStatuses.
     */
    public void setStatus(Integer status) {
        TraceWeaver.i(112821);
        this.status = status;
        TraceWeaver.o(112821);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(112826);
        this.battleId = battleId;
        TraceWeaver.o(112826);
    }

    public void setTimestamp(long timestamp) {
        TraceWeaver.i(112836);
        this.timestamp = timestamp;
        TraceWeaver.o(112836);
    }

    /**
     * The list is stored by reference, so changes the caller makes afterwards show through
     * getTeamPlayers.
     */
    public void setTeamPlayers(List<MultiPlayerTeamBasedModePlayerWrap> teamPlayers) {
        TraceWeaver.i(112846);
        this.teamPlayers = teamPlayers;
        TraceWeaver.o(112846);
    }

    /**
     * teamPlayers and inviteStatuses are separate lists; nothing here pairs their entries by index
     * or checks that their sizes match.
     */
    public void setInviteStatuses(List<UserInviteStatus> inviteStatuses) {
        TraceWeaver.i(112851);
        this.inviteStatuses = inviteStatuses;
        TraceWeaver.o(112851);
    }

    public void setRoomCode(String roomCode) {
        TraceWeaver.i(112815);
        this.roomCode = roomCode;
        TraceWeaver.o(112815);
    }

    public String getBattleId() {
        TraceWeaver.i(112823);
        String battleId = this.battleId;
        TraceWeaver.o(112823);
        return battleId;
    }

    public long getTimestamp() {
        TraceWeaver.i(112830);
        long timestamp = this.timestamp;
        TraceWeaver.o(112830);
        return timestamp;
    }

    public List<MultiPlayerTeamBasedModePlayerWrap> getTeamPlayers() {
        TraceWeaver.i(112841);
        List<MultiPlayerTeamBasedModePlayerWrap> teamPlayers = this.teamPlayers;
        TraceWeaver.o(112841);
        return teamPlayers;
    }

    public List<UserInviteStatus> getInviteStatuses() {
        TraceWeaver.i(112848);
        List<UserInviteStatus> inviteStatuses = this.inviteStatuses;
        TraceWeaver.o(112848);
        return inviteStatuses;
    }

    private String roomCode;
    private String battleId;
    private long timestamp;
    private Integer status;
    private List<MultiPlayerTeamBasedModePlayerWrap> teamPlayers;
    private List<UserInviteStatus> inviteStatuses;
}
