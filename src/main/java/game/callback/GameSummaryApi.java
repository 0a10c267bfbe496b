/*
 * Contract for per-game summary data keyed by a gamingId string. Owner checks, invite info, battle
 * info and player lists come back as RxJava Observables. Config, error, code, status, room id and
 * state are handed to one-argument callbacks instead. Player join and leave are delivered through
 * registered callbacks, while cancel, clear and status changes return nothing.
 */
package game.callback;

import com.heytap.game.instant.platform.proto.request.ChangeSummaryStatusReq;
import com.nearme.play.common.model.data.enumerate.GameSummaryState;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import app.battle.result.BattleInfo;
import app.battle.result.InviteInfo;
import app.battle.result.TeamInviteInfo;
import app.callback5.OneArgCallback;

import io.reactivex.Observable;
import java.util.List;

public interface GameSummaryApi {

    Observable<Boolean> checkSummaryOwner(String gamingId);

    Observable<TeamInviteInfo> fetchSummaryInfo(String gamingId);

    Observable<BattleInfo> fetchSummaryResult(String gamingId);

    Observable<BattleInfo> fetchSummaryDetail(String gamingId);

    Observable<Boolean> checkSummary(String gamingId);

    Observable<List<MultiPlayerSoloModePlayerWrap>> fetchSoloPlayers(String gamingId);

    /**
     * Unlike the other lookups, this one takes a list of open ids instead of a gamingId.
     */
    Observable<List<GamePlayer>> fetchPlayers(List<String> openIds);

    void cancelSummary(String gamingId);

    void clearSummary();

    void fetchSummaryConfig(OneArgCallback<InviteInfo> callback);

    void fetchSummaryError(OneArgCallback<String> callback);

    void fetchSummaryCode(OneArgCallback<String> callback);

    void fetchSummaryStatus(OneArgCallback<String> callback);

    void fetchRoomId(OneArgCallback<String> callback);

    void fetchSummaryState(OneArgCallback<GameSummaryState> callback);

    void changeSummaryStatus(ChangeSummaryStatusReq summary);

    void onPlayerLeft(OneArgCallback<GamePlayer> callback);

    void onPlayerJoined(OneArgCallback<GamePlayer> callback);
}
