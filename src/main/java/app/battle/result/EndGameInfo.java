/*
 * Stores end-of-game data for two sides: an outcome code, a reason code and message, two scores, a
 * result type, and nickname, icon URL and sex for both self and opponent. Callers fill it through
 * setters. Scores, reason, message and result type have setters but no getters, so outside code
 * sees them only through toString. Each accessor sits between TraceWeaver.i and TraceWeaver.o
 * calls sharing one number.
 */
package app.battle.result;

import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModeCampWrap;
import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.List;

public class EndGameInfo {
    public EndGameInfo() {
        TraceWeaver.i(112917);
        TraceWeaver.o(112917);
    }

    /**
     * The int is stored unchanged; this class gives its values no meaning and only returns it from
     * getGameOverResult and prints it as mGameOverResult.
     */
    public void setGameOverResult(int result) {
        TraceWeaver.i(112926);
        this.gameOverResult = result;
        TraceWeaver.o(112926);
    }

    public void setGameOverReason(int gameOverReason) {
        TraceWeaver.i(112938);
        this.gameOverReason = gameOverReason;
        TraceWeaver.o(112938);
    }

    /**
     * The two scores are positional: nothing here ties player one or player two to self or to the
     * opponent, so callers must agree on which side is which.
     */
    public void setPlayerOneScore(int score) {
        TraceWeaver.i(112947);
        this.playerOneScore = score;
        TraceWeaver.o(112947);
    }

    public void setPlayerTwoScore(int score) {
        TraceWeaver.i(112956);
        this.playerTwoScore = score;
        TraceWeaver.o(112956);
    }

    /**
     * Stored as given, with no check of the URL form; a null is kept and prints as 'null' in
     * toString.
     */
    public void setOpponentIconUrl(String iconUrl) {
        TraceWeaver.i(112965);
        this.opponentIconUrl = iconUrl;
        TraceWeaver.o(112965);
    }

    public void setOpponentSex(String sex) {
        TraceWeaver.i(112972);
        this.opponentSex = sex;
        TraceWeaver.o(112972);
    }

    public void setGameOverMsg(String msg) {
        TraceWeaver.i(112979);
        this.gameOverMsg = msg;
        TraceWeaver.o(112979);
    }

    /**
     * The self fields mirror the opponent fields, and each is set on its own, so nothing ensures
     * that both sides are filled before the object is read.
     */
    public void setSelfNickName(String selfNickName) {
        TraceWeaver.i(112988);
        this.selfNickName = selfNickName;
        TraceWeaver.o(112988);
    }

    public void setSelfIconUrl(String selfIconUrl) {
        TraceWeaver.i(112994);
        this.selfIconUrl = selfIconUrl;
        TraceWeaver.o(112994);
    }

    public void setOpponentNickName(String opponentNickName) {
        TraceWeaver.i(113002);
        this.opponentNickName = opponentNickName;
        TraceWeaver.o(113002);
    }

    public void setSelfSex(String selfSex) {
        TraceWeaver.i(113008);
        this.selfSex = selfSex;
        TraceWeaver.o(113008);
    }

    public void setResultType(int resultType) {
        TraceWeaver.i(113032);
        this.resultType = resultType;
        TraceWeaver.o(113032);
    }

    public int getGameOverResult() {
        TraceWeaver.i(112923);
        int result = this.gameOverResult;
        TraceWeaver.o(112923);
        return result;
    }

    public String getOpponentIconUrl() {
        TraceWeaver.i(112960);
        String opponentIconUrl = this.opponentIconUrl;
        TraceWeaver.o(112960);
        return opponentIconUrl;
    }

    public String getOpponentNickName() {
        TraceWeaver.i(112996);
        String opponentNickName = this.opponentNickName;
        TraceWeaver.o(112996);
        return opponentNickName;
    }

    public String getOpponentSex() {
        TraceWeaver.i(112968);
        String opponentSex = this.opponentSex;
        TraceWeaver.o(112968);
        return opponentSex;
    }

    public String getSelfIconUrl() {
        TraceWeaver.i(112990);
        String selfIconUrl = this.selfIconUrl;
        TraceWeaver.o(112990);
        return selfIconUrl;
    }

    public String getSelfNickName() {
        TraceWeaver.i(112983);
        String selfNickName = this.selfNickName;
        TraceWeaver.o(112983);
        return selfNickName;
    }

    public String getSelfSex() {
        TraceWeaver.i(113006);
        String selfSex = this.selfSex;
        TraceWeaver.o(113006);
        return selfSex;
    }

    /**
     * Builds one line from every field, embedding the three lists through their own toString.
     * Several labels differ from the field names (mGameOverResult for gameOverResult, mTableId for
     * tableId), so searching the output needs the printed labels. String fields are wrapped in
     * single quotes while numbers and lists are not, e.g. a missing opponent icon prints as
     * mOpponentIconUrl='null'.
     */
    @Override
    public String toString() {
        TraceWeaver.i(113011);
        String result = "EndGameInfo{mGameOverResult=" + this.gameOverResult + ", mGameOverReason=" + this.gameOverReason + ", mPlayerOneScore=" + this.playerOneScore + ", mPlayerTwoScore=" + this.playerTwoScore + ", mOpponentIconUrl='" + this.opponentIconUrl + '\'' + ", mOpponentSex='" + this.opponentSex + '\'' + ", mGameOverMsg='" + this.gameOverMsg + '\'' + ", selfNickName='" + this.selfNickName + '\'' + ", selfIconUrl='" + this.selfIconUrl + '\'' + ", opponentNickName='" + this.opponentNickName + '\'' + ", selfSex='" + this.selfSex + '\'' + ", errorCode=" + this.errorCode + ", mResultType=" + this.resultType + ", mTableId='" + this.tableId + '\'' + ", teamPlayerList=" + this.teamPlayerList + ", playerList=" + this.playerList + ", campList=" + this.campList + '}';
        TraceWeaver.o(113011);
        return result;
    }

    private int errorCode;
    private int gameOverReason;
    private String gameOverMsg;
    private int gameOverResult;
    private String opponentIconUrl;
    private String opponentNickName;
    private String opponentSex;
    private int playerOneScore;
    private int playerTwoScore;
    private int resultType;
    private String selfIconUrl;
    private String selfNickName;
    private String selfSex;
    private List<MultiPlayerTeamBasedModePlayerWrap> teamPlayerList;
    private List<MultiPlayerSoloModePlayerWrap> playerList;
    private List<MultiPlayerTeamBasedModeCampWrap> campList;
    private String tableId;
}
