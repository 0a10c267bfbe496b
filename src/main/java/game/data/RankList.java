/*
 * Holder for a page of GameInfo entries, a public isEnd flag and a string map of extra data; all
 * three fields are public and only gameList has a getter.
 */
package game.data;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RankList {
    public List<GameInfo> gameList;

    public boolean isEnd;

    public Map<String, String> extraInfo;

    public RankList() {
        TraceWeaver.i(108546);
        this.extraInfo = new HashMap();
        TraceWeaver.o(108546);
    }

    public List<GameInfo> getGameList() {
        TraceWeaver.i(108549);
        List<GameInfo> list = this.gameList;
        TraceWeaver.o(108549);
        return list;
    }

    @Override
    public String toString() {
        TraceWeaver.i(108562);
        // A fresh instance prints GameListResult{gameList=null, isEnd=false, extraInfo={}}.
        String result = "GameListResult{gameList=" + this.gameList + ", isEnd=" + this.isEnd + ", extraInfo=" + this.extraInfo + '}';
        TraceWeaver.o(108562);
        return result;
    }
}
