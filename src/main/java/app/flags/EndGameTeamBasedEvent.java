/*
 * Mutable record of how a team-mode game ended. It holds an error code, a settlement type and a
 * result code, the match and table ids, and the camp and player lists. Callers create it with the
 * no-argument constructor and fill it through the setters in any order. Readers use the getters,
 * and toString gives a one-line text form. Every accessor brackets its work with a TraceWeaver i/o
 * pair that has its own number.
 */
package app.flags;

import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModeCampWrap;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;

public class EndGameTeamBasedEvent {

    /**
     * The three int codes default to 0, so an event whose setters were never called reports 0 for
     * each; the code values themselves are not interpreted here.
     */
    private int errorCode;
    private int settlementType;
    private int gameOverResult;
    /**
     * 组队模式的阵营信息
     */
    private ArrayList<MultiPlayerTeamBasedModeCampWrap> campWrapList;
    /**
     * 玩家信息
     */

    private ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList;

    /**
     * Both ids stay null until set.
     */
    private String matchId;
    private String tableId;

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getCampWrapList.
     */
    public void setCampWrapList(ArrayList<MultiPlayerTeamBasedModeCampWrap> campWrapList) {
        TraceWeaver.i(112449);
        this.campWrapList = campWrapList;
        TraceWeaver.o(112449);
    }

    public void setErrorCode(int errorCode) {
        TraceWeaver.i(112417);
        this.errorCode = errorCode;
        TraceWeaver.o(112417);
    }

    public void setGameOverResult(int gameOverResult) {
        TraceWeaver.i(112434);
        this.gameOverResult = gameOverResult;
        TraceWeaver.o(112434);
    }

    public void setMatchId(String matchId) {
        TraceWeaver.i(112409);
        this.matchId = matchId;
        TraceWeaver.o(112409);
    }

    /**
     * Like setCampWrapList, this keeps a reference to the given list; passing null is accepted and
     * leaves the field null.
     */
    public void setPlayerWrapList(ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList) {
        TraceWeaver.i(112445);
        this.playerWrapList = playerWrapList;
        TraceWeaver.o(112445);
    }

    public void setSettlementType(int settlementType) {
        TraceWeaver.i(112426);
        this.settlementType = settlementType;
        TraceWeaver.o(112426);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(112440);
        this.tableId = tableId;
        TraceWeaver.o(112440);
    }

    public EndGameTeamBasedEvent() {
        TraceWeaver.i(112402);
        TraceWeaver.o(112402);
    }

    /**
     * Returns the stored list as is; it may be null, and changes made through it alter this
     * event's state.
     */
    public ArrayList<MultiPlayerTeamBasedModeCampWrap> getCampWrapList() {
        TraceWeaver.i(112447);
        ArrayList<MultiPlayerTeamBasedModeCampWrap> campWrapList = this.campWrapList;
        TraceWeaver.o(112447);
        return campWrapList;
    }

    public int getErrorCode() {
        TraceWeaver.i(112414);
        int errorCode = this.errorCode;
        TraceWeaver.o(112414);
        return errorCode;
    }

    public int getGameOverResult() {
        TraceWeaver.i(112429);
        int gameOverResult = this.gameOverResult;
        TraceWeaver.o(112429);
        return gameOverResult;
    }

    public String getMatchId() {
        TraceWeaver.i(112405);
        String matchId = this.matchId;
        TraceWeaver.o(112405);
        return matchId;
    }

    public ArrayList<MultiPlayerTeamBasedModePlayerWrap> getPlayerWrapList() {
        TraceWeaver.i(112444);
        ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList = this.playerWrapList;
        TraceWeaver.o(112444);
        return playerWrapList;
    }

    public int getSettlementType() {
        TraceWeaver.i(112422);
        int settlementType = this.settlementType;
        TraceWeaver.o(112422);
        return settlementType;
    }

    public String getTableId() {
        TraceWeaver.i(112437);
        String tableId = this.tableId;
        TraceWeaver.o(112437);
        return tableId;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112450);
        // String concatenation turns null fields into "null", and each list prints through
        // ArrayList.toString, which calls toString on every element.
        String result = "GameLifecycleEndGameMultiPlayerTeamBasedEvent{" +
                "errorCode=" + this.errorCode +
                ", settlementType=" + this.settlementType +
                ", gameOverResult=" + this.gameOverResult +
                ", tableId='" + this.tableId + '\'' +
                ", campWrapList=" + this.campWrapList +
                ", playerWrapList=" + this.playerWrapList +
                '}';
        TraceWeaver.o(112450);
        return result;
    }
}
