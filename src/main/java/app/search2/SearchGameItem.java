/*
 * Represents one entry in a search result list. Built from a Game proto, it holds the converted
 * GameInfo and the game's corner markers. Built with null, it is an empty holder that SearchResult
 * fills through the setters with either a GameListDto3 card or a BannerDto and its card position.
 * Every accessor is wrapped in TraceWeaver.i/o calls with a matching id, and no setter validates
 * its input.
 */
package app.search2;

import com.heytap.instant.game.web.proto.cornerMarker.CornerMarkerDto;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.nearme.play.model.data.BannerDto;
import com.nearme.play.model.data.GameListDto3;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;

import java.util.List;

public class SearchGameItem {
    private BannerDto banner;
    /**
     * Defaults to 0. SearchResult stores the banner's intervention type here, 2 or 3 in practice,
     * not the banner's index in the list.
     */
    private int cardPosition;
    private GameListDto3 cardInfo;
    private GameInfo gameInfo;
    private List<CornerMarkerDto> cornerMarkers;

    public SearchGameItem(Game game) {
        TraceWeaver.i(81670);
        // A null game leaves gameInfo and cornerMarkers null. SearchResult relies on this to
        // create card and banner holders whose data arrives through the setters instead.
        if (game != null) {
            this.gameInfo = CardGameConverter.toGameInfo(game);
            this.cornerMarkers = game.getCornerMarkerDtoList();
        }
        TraceWeaver.o(81670);
    }

    public void setBanner(BannerDto banner) {
        TraceWeaver.i(81688);
        this.banner = banner;
        TraceWeaver.o(81688);
    }

    public void setCardInfo(GameListDto3 cardInfo) {
        TraceWeaver.i(81699);
        this.cardInfo = cardInfo;
        TraceWeaver.o(81699);
    }

    public void setCardPosition(int cardPosition) {
        TraceWeaver.i(81691);
        this.cardPosition = cardPosition;
        TraceWeaver.o(81691);
    }

    public BannerDto getBanner() {
        TraceWeaver.i(81686);
        BannerDto bannerDto = this.banner;
        TraceWeaver.o(81686);
        return bannerDto;
    }

    public List<CornerMarkerDto> getCornerMarkers() {
        TraceWeaver.i(81684);
        List<CornerMarkerDto> list = this.cornerMarkers;
        TraceWeaver.o(81684);
        return list;
    }

    public GameInfo getGameInfo() {
        TraceWeaver.i(81682);
        GameInfo info = this.gameInfo;
        TraceWeaver.o(81682);
        return info;
    }

    public GameListDto3 getCardInfo() {
        TraceWeaver.i(81695);
        GameListDto3 gameListDto3 = this.cardInfo;
        TraceWeaver.o(81695);
        return gameListDto3;
    }

    public int getCardPosition() {
        TraceWeaver.i(81694);
        int position = this.cardPosition;
        TraceWeaver.o(81694);
        return position;
    }
}
