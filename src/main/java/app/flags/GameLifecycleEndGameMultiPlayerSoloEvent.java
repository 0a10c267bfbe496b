/*
 * A mutable event holding an error code, a game name, a settlement type, a game-over result, a
 * table id and a list of solo-mode player wrappers. It is filled through setters and read back
 * through getters. The default constructor sets nothing, so ints start at 0 and references start
 * at null until their setters run. toString writes the fields out for logging.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.ArrayList;

public class GameLifecycleEndGameMultiPlayerSoloEvent {
    private int errorCode;
    private String gameName;
    private int settlementType;
    private int gameOverResult;
    private String tableId;
    /**
     * The field is typed as ArrayList, so callers must supply that type rather than any List.
     */
    private ArrayList<MultiPlayerSoloModePlayerWrap> playerWrapList;


    public GameLifecycleEndGameMultiPlayerSoloEvent() {
        TraceWeaver.i(112225);
        TraceWeaver.o(112225);
    }

    public int getErrorCode() {
        TraceWeaver.i(112242);
        int temp = errorCode;
        TraceWeaver.o(112242);
        return temp;
    }

    public int getGameOverResult() {
        TraceWeaver.i(112273);
        int temp = gameOverResult;
        TraceWeaver.o(112273);
        return temp;
    }

    public String getGameName() {
        TraceWeaver.i(112231);
        String temp = gameName;
        TraceWeaver.o(112231);
        return temp;
    }

    /**
     * Returns the same list object that was set, not a copy, so edits made through it change this
     * event.
     */
    public ArrayList<MultiPlayerSoloModePlayerWrap> getPlayerWrapList() {
        TraceWeaver.i(112282);
        ArrayList<MultiPlayerSoloModePlayerWrap> temp = playerWrapList;
        TraceWeaver.o(112282);
        return temp;
    }

    public int getSettlementType() {
        TraceWeaver.i(112265);
        int temp = settlementType;
        TraceWeaver.o(112265);
        return temp;
    }

    public String getTableId() {
        TraceWeaver.i(112255);
        String temp = tableId;
        TraceWeaver.o(112255);
        return temp;
    }

    public void setErrorCode(int errorCode) {
        TraceWeaver.i(112248);
        this.errorCode = errorCode;
        TraceWeaver.o(112248);
    }

    public void setGameOverResult(int gameOverResult) {
        TraceWeaver.i(112278);
        this.gameOverResult = gameOverResult;
        TraceWeaver.o(112278);
    }

    public void setGameName(String gameName) {
        TraceWeaver.i(112237);
        this.gameName = gameName;
        TraceWeaver.o(112237);
    }

    /**
     * Stores the caller's list reference directly. Null is accepted and is later read back as
     * null.
     */
    public void setPlayerWrapList(
            ArrayList<MultiPlayerSoloModePlayerWrap> playerWrapList) {
        TraceWeaver.i(112287);
        this.playerWrapList = playerWrapList;
        TraceWeaver.o(112287);
    }

    public void setSettlementType(int settlementType) {
        TraceWeaver.i(112269);
        this.settlementType = settlementType;
        TraceWeaver.o(112269);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(112261);
        this.tableId = tableId;
        TraceWeaver.o(112261);
    }

    /**
     * Every field except gameName is printed. tableId is wrapped in single quotes, and the list
     * uses its own toString, which shows [] when the list is empty and null when it was never set.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112292);
        final StringBuilder sb = new StringBuilder("GameLifecycleEndGameMultiPlayerSoloEvent{");
        sb.append("errorCode=").append(errorCode);
        sb.append(", settlementType=").append(settlementType);
        sb.append(", gameOverResult=").append(gameOverResult);
        sb.append(", tableId='").append(tableId).append('\'');
        sb.append(", playerWrapList=").append(playerWrapList);
        sb.append('}');
        String result = sb.toString();
        TraceWeaver.o(112292);
        return result;
    }
}
