/*
 * Data holder for a game card page element, created empty with its type set to GAMECARD and then
 * filled by setters: a title and icon, a list of games, a more flag with a jump link, and
 * position, index and total counters plus a timestamp. Only the games list can be read back,
 * through getGames. Each method body is wrapped in TraceWeaver.i and TraceWeaver.o calls carrying
 * the same id.
 */
package o8;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.battle.GamePageElementType;

import java.util.List;

import game.data.PageElement;

public class GameCardInfo extends PageElement {
    private String iconUrl;

    private String title;

    private int position;

    /**
     * Set independently of total and of the games list; nothing here checks that it lies within
     * either.
     */
    private int index;

    private int total;

    private List<GameInfo> games;

    private boolean hasMore;

    private String jumpUrl;

    private long timestamp;

    public GameCardInfo() {
        // The type goes to PageElement before anything else runs, as in the other page elements.
        super(GamePageElementType.GAMECARD);
        TraceWeaver.i(112598);
        TraceWeaver.o(112598);
    }

    public void setIconUrl(String iconUrl) {
        TraceWeaver.i(112592);
        this.iconUrl = iconUrl;
        TraceWeaver.o(112592);
    }

    public void setIndex(int index) {
        TraceWeaver.i(112629);
        this.index = index;
        TraceWeaver.o(112629);
    }

    public void setTotal(int total) {
        TraceWeaver.i(112639);
        this.total = total;
        TraceWeaver.o(112639);
    }

    public void setJumpUrl(String jumpUrl) {
        TraceWeaver.i(112657);
        this.jumpUrl = jumpUrl;
        TraceWeaver.o(112657);
    }

    public void setPosition(int position) {
        TraceWeaver.i(112620);
        this.position = position;
        TraceWeaver.o(112620);
    }

    public void setTimestamp(long timestamp) {
        TraceWeaver.i(112580);
        this.timestamp = timestamp;
        TraceWeaver.o(112580);
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes to that list show through
     * getGames; null is accepted and returned as is.
     */
    public void setGames(List<GameInfo> list) {
        TraceWeaver.i(112647);
        this.games = list;
        TraceWeaver.o(112647);
    }

    /**
     * Stored as given rather than derived from the size of games, so the flag and the list can
     * disagree.
     */
    public void setHasMore(boolean hasMore) {
        TraceWeaver.i(112668);
        this.hasMore = hasMore;
        TraceWeaver.o(112668);
    }

    public void setTitle(String title) {
        TraceWeaver.i(112609);
        this.title = title;
        TraceWeaver.o(112609);
    }

    public List<GameInfo> getGames() {
        TraceWeaver.i(112642);
        List<GameInfo> list = this.games;
        TraceWeaver.o(112642);
        return list;
    }
}
