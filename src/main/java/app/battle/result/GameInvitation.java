/*
 * Carries one game invitation: its id, the sender id, the game's GameInfo and a
 * GameInvitationState. Each of these is set and read through accessors wrapped in TraceWeaver.i
 * and TraceWeaver.o calls that share a number.
 */
package app.battle.result;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GameInvitationState;

public class GameInvitation {

    /**
     * The GameInfo reference is kept as given, so later changes to that object show through
     * getGameInfo.
     */
    public void setGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(112847);
        this.gameInfo = gameInfo;
        TraceWeaver.o(112847);
    }

    public void setInvitationId(String invitationId) {
        TraceWeaver.i(112839);
        this.invitationId = invitationId;
        TraceWeaver.o(112839);
    }

    /**
     * The state is replaced outright with no check of the previous value, so any state may follow
     * any other here.
     */
    public void setState(GameInvitationState state) {
        TraceWeaver.i(112859);
        this.state = state;
        TraceWeaver.o(112859);
    }

    public void setSenderId(String senderId) {
        TraceWeaver.i(112853);
        this.senderId = senderId;
        TraceWeaver.o(112853);
    }

    public GameInvitation() {
        TraceWeaver.i(112829);
        TraceWeaver.o(112829);
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(112843);
        GameInfo gameInfo = this.gameInfo;
        TraceWeaver.o(112843);
        return gameInfo;
    }

    public String getInvitationId() {
        TraceWeaver.i(112833);
        String invitationId = this.invitationId;
        TraceWeaver.o(112833);
        return invitationId;
    }

    public GameInvitationState getState() {
        TraceWeaver.i(112857);
        GameInvitationState state = this.state;
        TraceWeaver.o(112857);
        return state;
    }

    public String getSenderId() {
        TraceWeaver.i(112849);
        String senderId = this.senderId;
        TraceWeaver.o(112849);
        return senderId;
    }

    private GameInfo gameInfo;
    private String invitationId;
    private GameInvitationState state;
    private String senderId;
}
