/*
 * A mutable holder for one battle's values: the end result and reason, the game and battle ids, a
 * message, an icon URL, a package name, two one-versus-one players with their scores, and a total
 * score. It is filled field by field through setters and read back through matching getters. The
 * constructor sets nothing, so unset numbers read 0 and unset references read null. Each accessor
 * is bracketed by a TraceWeaver.i and TraceWeaver.o pair that share one number.
 */
package app.flags;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;

public class GameBattleInfo {

    private int     mGameOverResult;    // 游戏结束的结果
    private int     mGameOverReason;    // 游戏结束原因
    private long    gameId;    // 游戏id
    private String  mBattleId;
    private String mGameOverMsg;
    /**
     * Player references are stored as given rather than copied, so later changes to a GamePlayer
     * object show through the getters.
     */
    private GamePlayer mOneVsOneSelfPlayer;
    private GamePlayer mOneVsOneOpponentPlayer;

    private String mGameIconUrl;

    /**
     * The three scores are independent fields. No setter here keeps mTotalScore equal to the sum
     * of the two player scores, so callers must set each one.
     */
    private int mOneVsOneOpponentPlayerScore;
    private int mOneVsOneSelfPlayerScore;
    private int mTotalScore;
    private String mPkgName;

    /**
     * Creates an empty instance; callers set the fields they need afterwards.
     */
    public GameBattleInfo() {
        TraceWeaver.i(112187);
        TraceWeaver.o(112187);
    }


    /**
     * The setters accept any value, including null strings and negative numbers, with no checks.
     */
    public void setBattleId(String mBattleId) {
        TraceWeaver.i(112214);
        this.mBattleId = mBattleId;
        TraceWeaver.o(112214);
    }

    public void setGameIconUrl(String mGameIconUrl) {
        TraceWeaver.i(112251);
        this.mGameIconUrl = mGameIconUrl;
        TraceWeaver.o(112251);
    }

    public void setGameId(long gameId) {
        TraceWeaver.i(112279);
        this.gameId = gameId;
        TraceWeaver.o(112279);
    }

    public void setGameOverMsg(String mGameOverMsg) {
        TraceWeaver.i(112262);
        this.mGameOverMsg = mGameOverMsg;
        TraceWeaver.o(112262);
    }

    public void setGameOverReason(int mGameOverReason) {
        TraceWeaver.i(112240);
        this.mGameOverReason = mGameOverReason;
        TraceWeaver.o(112240);
    }

    public void setGameOverResult(int mGameOverResult) {
        TraceWeaver.i(112233);
        this.mGameOverResult = mGameOverResult;
        TraceWeaver.o(112233);
    }

    /**
     * Stores the opponent reference directly; passing null clears it.
     */
    public void setOneVsOneOpponentPlayer(GamePlayer mOneVsOneOpponentPlayer) {
        TraceWeaver.i(112206);
        this.mOneVsOneOpponentPlayer = mOneVsOneOpponentPlayer;
        TraceWeaver.o(112206);
    }

    public void setOneVsOneOpponentPlayerScore(int mOneVsOneOpponentPlayerScore) {
        TraceWeaver.i(112274);
        this.mOneVsOneOpponentPlayerScore = mOneVsOneOpponentPlayerScore;
        TraceWeaver.o(112274);
    }

    public void setOneVsOneSelfPlayer(GamePlayer mOneVsOneSelfPlayer) {
        TraceWeaver.i(112196);
        this.mOneVsOneSelfPlayer = mOneVsOneSelfPlayer;
        TraceWeaver.o(112196);
    }

    public void setOneVsOneSelfPlayerScore(int mOneVsOneSelfPlayerScore) {
        TraceWeaver.i(112267);
        this.mOneVsOneSelfPlayerScore = mOneVsOneSelfPlayerScore;
        TraceWeaver.o(112267);
    }

    public void setPkgName(String mPkgName) {
        TraceWeaver.i(112221);
        this.mPkgName = mPkgName;
        TraceWeaver.o(112221);
    }

    public void setTotalScore(int mTotalScore) {
        TraceWeaver.i(112228);
        this.mTotalScore = mTotalScore;
        TraceWeaver.o(112228);
    }

    /**
     * Getters read the field into a local so that the closing trace call runs before the return
     * statement.
     */
    public String getBattleId() {
        TraceWeaver.i(112210);
        String temp = mBattleId;
        TraceWeaver.o(112210);
        return temp;
    }

    public String getGameIconUrl() {
        TraceWeaver.i(112246);
        String temp = mGameIconUrl;
        TraceWeaver.o(112246);
        return temp;
    }

    /**
     * Returns 0 until setGameId has been called.
     */
    public long getGameId() {
        TraceWeaver.i(112277);
        long temp = gameId;
        TraceWeaver.o(112277);
        return temp;
    }

    public String getGameOverMsg() {
        TraceWeaver.i(112257);
        String temp = mGameOverMsg;
        TraceWeaver.o(112257);
        return temp;
    }

    public int getGameOverReason() {
        TraceWeaver.i(112238);
        int temp = mGameOverReason;
        TraceWeaver.o(112238);
        return temp;
    }

    public int getGameOverResult() {
        TraceWeaver.i(112229);
        int temp = mGameOverResult;
        TraceWeaver.o(112229);
        return temp;
    }

    public GamePlayer getOneVsOneOpponentPlayer() {
        TraceWeaver.i(112202);
        GamePlayer temp = mOneVsOneOpponentPlayer;
        TraceWeaver.o(112202);
        return temp;
    }

    public int getOneVsOneOpponentPlayerScore() {
        TraceWeaver.i(112271);
        int temp = mOneVsOneOpponentPlayerScore;
        TraceWeaver.o(112271);
        return temp;
    }

    public GamePlayer getOneVsOneSelfPlayer() {
        TraceWeaver.i(112191);
        GamePlayer temp = mOneVsOneSelfPlayer;
        TraceWeaver.o(112191);
        return temp;
    }

    public int getOneVsOneSelfPlayerScore() {
        TraceWeaver.i(112264);
        int temp = mOneVsOneSelfPlayerScore;
        TraceWeaver.o(112264);
        return temp;
    }

    public String getPkgName() {
        TraceWeaver.i(112218);
        String temp = mPkgName;
        TraceWeaver.o(112218);
        return temp;
    }

    /**
     * Returns whatever setTotalScore last stored, independent of the two per-player scores.
     */
    public int getTotalScore() {
        TraceWeaver.i(112224);
        int temp = mTotalScore;
        TraceWeaver.o(112224);
        return temp;
    }
}
