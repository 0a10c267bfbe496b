package event;

import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;

import java.util.List;

/**
 * Rank data posted on the event bus by the rank business: type 1 a rank list, type 2 the user's
 * place in a rank, type 3 the rank numbers of single games.
 */
public class RankInfoEvent {
    public static final int TYPE_RANK_INFO = 1;
    public static final int TYPE_USER_IN_RANK_INFO = 2;
    public static final int TYPE_RANK_NUMBER = 3;

    private final int type;
    private JsonRankInfoDto rankInfo;
    private JsonUserInRankInfoDto userInRankInfo;
    private List<JsonSingleGameRankDto> rankNumber;

    public RankInfoEvent(JsonRankInfoDto rankInfo) {
        this.type = TYPE_RANK_INFO;
        this.rankInfo = rankInfo;
    }

    public RankInfoEvent(JsonUserInRankInfoDto userInRankInfo) {
        this.type = TYPE_USER_IN_RANK_INFO;
        this.userInRankInfo = userInRankInfo;
    }

    @SuppressWarnings("unchecked")
    public RankInfoEvent(List rankNumber) {
        this.type = TYPE_RANK_NUMBER;
        this.rankNumber = rankNumber;
    }

    public int getType() {
        return type;
    }

    public JsonRankInfoDto getRankInfo() {
        return rankInfo;
    }

    public JsonUserInRankInfoDto getUserInRankInfo() {
        return userInRankInfo;
    }

    public List<JsonSingleGameRankDto> getRankNumber() {
        return rankNumber;
    }
}
