package game.callback;

import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;

import app.callback5.OneArgCallback;
import app.usertag.TagStatistics;

import io.reactivex.Observable;
import java.util.List;

/**
 * Rank queries and reports. Report and submit calls carry a timestamp and signature, or a list of
 * signatures for scores, with the payload.
 */
public interface RankApi {
    void fetchRankInfo(OneArgCallback<JsonRankInfoDto> callback);

    void fetchUserRank(OneArgCallback<JsonUserInRankInfoDto> callback);

    void fetchSingleGameRank(OneArgCallback<List<JsonSingleGameRankDto>> callback);

    /**
     * time and howLongTime are plain ints; ts is a long timestamp that is sent with sign.
     */
    void reportRank(String gameId, String type, int time, int howLongTime, String userId, long ts, String sign);

    void reportRankEvent(String event, String type, String gameCode, String userId, long ts, String sign);

    /**
     * The only method here that returns an observable; the other reads use callbacks.
     */
    Observable<TagStatistics> fetchRankList(String typeCodes);
    /**
     * score is passed as a String, not a number, and signs is a list.
     */
    void submitScore(String gamingId, String typeCode, String score, long ts, List<String> signs);

    void submitRankNote(String gamingId, String typeCode, Integer type, String note);
}
