package game.callback;

import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;

import app.callback5.OneArgCallback;
import app.usertag.TagStatistics;

import io.reactivex.Observable;
import java.util.List;

/**
 * Rank queries and reports. Report and submit calls carry a timestamp and an extra string, or a list
 * of game ids, with the payload.
 */
public interface RankApi {
    void fetchRankInfo(OneArgCallback<JsonRankInfoDto> callback);

    void fetchUserRank(OneArgCallback<JsonUserInRankInfoDto> callback);

    void fetchSingleGameRank(OneArgCallback<List<JsonSingleGameRankDto>> callback);

    /**
     * start and size are plain ints; timeStamp is a long timestamp that is sent with extra.
     */
    void reportRank(String gameId, String rankId, int start, int size, String region, long timeStamp, String extra);

    void reportRankEvent(String gameId, String rankId, String uid, String region, long timeStamp, String extra);

    /**
     * The only method here that returns an observable; the other reads use callbacks.
     */
    Observable<TagStatistics> fetchRankList(String pkgName);
    /**
     * region is passed as a String, not a number, and gameIds is a list.
     */
    void submitScore(String rankId, String uid, String region, long timeStamp, List<String> gameIds);

    void submitRankNote(String uid, String gameId, Integer score, String region);
}
