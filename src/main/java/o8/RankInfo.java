/*
 * Data holder for a ranking page element, created with its type fixed to RANK and then filled by
 * setters: a numeric rank id, a name and icon link, a list of games, a resource count, a more flag
 * and a timestamp. Only the games list has a getter. toString reports every field except the
 * timestamp. Each method body sits between TraceWeaver.i and TraceWeaver.o calls sharing one id.
 */
package o8;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import java.util.List;

import game.data.PageElement;

public class RankInfo extends PageElement {
    private int rankId;

    private List<GameInfo> games;

    private String rankIconUrl;

    private String rankName;

    /**
     * A long held separately from games, so it is not derived from the list size and need not
     * match it.
     */
    private long resourceCount;

    private boolean haveMore;

    private long timestamp;

    public RankInfo() {
        super(GamePageElementType.RANK);
        TraceWeaver.i(112581);
        TraceWeaver.o(112581);
    }

    public void setTimestamp(long timestamp) {
        TraceWeaver.i(112575);
        this.timestamp = timestamp;
        TraceWeaver.o(112575);
    }

    /**
     * Keeps the caller's reference rather than a copy; getGames returns that same list, and null
     * passes through unchanged.
     */
    public void setGames(List<GameInfo> list) {
        TraceWeaver.i(112614);
        this.games = list;
        TraceWeaver.o(112614);
    }

    public void setHaveMore(boolean haveMore) {
        TraceWeaver.i(112650);
        this.haveMore = haveMore;
        TraceWeaver.o(112650);
    }

    public void setRankIconUrl(String rankIconUrl) {
        TraceWeaver.i(112664);
        this.rankIconUrl = rankIconUrl;
        TraceWeaver.o(112664);
    }

    public void setRankId(int rankId) {
        TraceWeaver.i(112599);
        this.rankId = rankId;
        TraceWeaver.o(112599);
    }

    public void setRankName(String rankName) {
        TraceWeaver.i(112628);
        this.rankName = rankName;
        TraceWeaver.o(112628);
    }

    public void setResourceCount(long resourceCount) {
        TraceWeaver.i(112638);
        this.resourceCount = resourceCount;
        TraceWeaver.o(112638);
    }

    public List<GameInfo> getGames() {
        TraceWeaver.i(112607);
        List<GameInfo> list = this.games;
        TraceWeaver.o(112607);
        return list;
    }

    @Override
    public String toString() {
        TraceWeaver.i(112678);
        // The games list prints through List.toString, which calls each GameInfo's toString, so a
        // large list makes a long string; an unset list prints as games=null, and an unset name as
        // rankName='null'.
        String result = "RankInfo{rankId=" + this.rankId + ", games=" + this.games + ", rankIconUrl='" + this.rankIconUrl + '\'' + ", rankName='" + this.rankName + '\'' + ", resourceCount=" + this.resourceCount + ", haveMore=" + this.haveMore + '}';
        TraceWeaver.o(112678);
        return result;
    }
}
