/*
 * Abstract base for settlement results read by Gson from JSON. Its @SerializedName keys match the
 * field names, and the subclasses shown add camps, players or a winner and loser. It holds the
 * settlement type, battle mode, outcome, reason code and text, battle id, package name and table
 * id. Accessors sit between TraceWeaver.i and TraceWeaver.o calls with matching numbers, and
 * getters read into a local so the closing call comes before the return.
 */
package app.battle.result;

import com.google.gson.annotations.SerializedName;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * Being abstract, it cannot be built directly, so the concrete subclass must be chosen before
 * deserialising. Gson builds the type it is asked for and skips JSON keys that have no matching
 * field.
 */
public abstract class GameResult {
    public GameResult() {
        TraceWeaver.i(112722);
        TraceWeaver.o(112722);
    }

    public void setSettlementType(int settlementType) {
        TraceWeaver.i(112731);
        this.settlementType = settlementType;
        TraceWeaver.o(112731);
    }

    public void setBattleGameMode(int battleGameMode) {
        TraceWeaver.i(112739);
        this.battleGameMode = battleGameMode;
        TraceWeaver.o(112739);
    }

    public void setGameOverResult(int gameOverResult) {
        TraceWeaver.i(112746);
        this.gameOverResult = gameOverResult;
        TraceWeaver.o(112746);
    }

    public void setGameOverReason(int gameOverReason) {
        TraceWeaver.i(112754);
        this.gameOverReason = gameOverReason;
        TraceWeaver.o(112754);
    }

    /**
     * gameOverReasonStr has a setter but no getter; within this class it is read only by toString.
     */
    public void setGameOverReasonStr(String gameOverReasonStr) {
        TraceWeaver.i(112764);
        this.gameOverReasonStr = gameOverReasonStr;
        TraceWeaver.o(112764);
    }

    public void setBattleId(String battleId) {
        TraceWeaver.i(112772);
        this.battleId = battleId;
        TraceWeaver.o(112772);
    }

    public void setPkgName(String pkgName) {
        TraceWeaver.i(112781);
        this.pkgName = pkgName;
        TraceWeaver.o(112781);
    }

    public void setTableId(String tableId) {
        TraceWeaver.i(112790);
        this.tableId = tableId;
        TraceWeaver.o(112790);
    }

    public int getSettlementType() {
        TraceWeaver.i(112726);
        int settlementType = this.settlementType;
        TraceWeaver.o(112726);
        return settlementType;
    }

    public int getBattleGameMode() {
        TraceWeaver.i(112734);
        int battleGameMode = this.battleGameMode;
        TraceWeaver.o(112734);
        return battleGameMode;
    }

    public int getGameOverResult() {
        TraceWeaver.i(112743);
        int gameOverResult = this.gameOverResult;
        TraceWeaver.o(112743);
        return gameOverResult;
    }

    public int getGameOverReason() {
        TraceWeaver.i(112750);
        int gameOverReason = this.gameOverReason;
        TraceWeaver.o(112750);
        return gameOverReason;
    }

    public String getBattleId() {
        TraceWeaver.i(112768);
        String battleId = this.battleId;
        TraceWeaver.o(112768);
        return battleId;
    }

    public String getPkgName() {
        TraceWeaver.i(112777);
        String pkgName = this.pkgName;
        TraceWeaver.o(112777);
        return pkgName;
    }

    public String getTableId() {
        TraceWeaver.i(112784);
        String tableId = this.tableId;
        TraceWeaver.o(112784);
        return tableId;
    }

    /**
     * Prints only the base fields. None of the subclasses shown overrides this, so their lists and
     * players never appear in this output. String values are quoted; ints are not.
     */
    @Override
    public String toString() {
        TraceWeaver.i(112794);
        String result = "GameResult{settlementType=" + this.settlementType + ", battleGameMode=" + this.battleGameMode + ", gameOverReason=" + this.gameOverReason + ", gameOverReasonStr='" + this.gameOverReasonStr + "', battleId='" + this.battleId + "', pkgName='" + this.pkgName + "', tableId='" + this.tableId + "', gameOverResult=" + this.gameOverResult + '}';
        TraceWeaver.o(112794);
        return result;
    }

    /**
     * When a key is missing from the JSON, Gson leaves the field at its initial value: 0 for the
     * ints and null for the Strings.
     */
    @SerializedName("battleGameMode")
    private int battleGameMode;
    @SerializedName("battleId")
    private String battleId;
    @SerializedName("gameOverReason")
    private int gameOverReason;
    @SerializedName("gameOverReasonStr")
    private String gameOverReasonStr;
    @SerializedName("gameOverResult")
    private int gameOverResult;
    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("settlementType")
    private int settlementType;
    @SerializedName("tableId")
    private String tableId;
}
