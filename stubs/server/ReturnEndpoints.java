/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: what the app asks when
 * a player comes back to the game centre by a link after a game (the link a game hands back when it ends), computed
 * from the data file and the request with the app's own DTO classes: the card of games the game's players also play
 * (card/query/outChanel), and the game's feedback pop-up (popup strategy business type 2, its content, the feedback
 * sent) with the real-name check the app makes before it (aegis/realName/hasAuth).
 */
package server;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp;
import com.heytap.instant.game.web.proto.popup.OptionRsp;
import com.heytap.instant.game.web.proto.popup.strategy.FeedbackStrategyRsp;
import com.heytap.instant.game.web.proto.realName.RealNameDto;
import com.heytap.instant.game.web.proto.realName.RealNameReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Game;

final class ReturnEndpoints {

    /** The pop-up strategy's business type of a game's feedback pop-up. */
    static final int FEEDBACK_POPUP = 2;
    /** The feedback pop-up's id (the file holds one). */
    private static final long FEEDBACK_POPUP_ID = 1;
    /** The longest game session (seconds) after which the pop-up still asks: a day. */
    private static final int FEEDBACK_MAX_SECONDS = 86400;
    /** The age from which the account is an adult. */
    private static final int ADULT = 18;

    private final AppServer server;
    private final ServerData data;
    private final Endpoints games;

    ReturnEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.games = new Endpoints(server);
    }

    void register() {
        // the games the players of the game just played also play (the home's also-play card)
        server.route("/gamelist/card/query/outChanel", Encoding.PROTOBUF, this::alsoPlay);
        // the feedback pop-up's content, and the feedback sent (a report, answered as received)
        server.route("/gamelist/popup/content", Encoding.PROTOBUF, this::feedbackPopup);
        server.route("/user/feedback/add", Encoding.PROTOBUF, request -> null);
        // whether the signed-in account passed the real-name check
        server.route("/aegis/realName/hasAuth", Encoding.PROTOBUF, this::realName);
    }

    /** A card of the other games of the game's category, the best rated first; none for a game the file lacks. */
    private Object alsoPlay(Request request) {
        Game played = data.game(request.intParam("gameId", 0));
        if (played == null) {
            return null;
        }
        List<GameDto> list = new ArrayList<>();
        for (Game game : data.byScore()) {
            if (game.categoryId == played.categoryId && game.id != played.id) {
                list.add(games.gameDto(game));
            }
        }
        GameCardDto card = new GameCardDto();
        card.setCardId(played.id);
        card.setTitle("Players of " + played.name + " also play");
        card.setSubTitle(data.category(played.categoryId).name);
        card.setGames(list);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(Collections.singletonList(card));
        page.setEnd(true);
        return page;
    }

    /** The feedback pop-up's strategy (for any game): after a game played from the file's least seconds; none without one. */
    Object feedbackStrategy() {
        if (data.feedback == null) {
            return null;
        }
        FeedbackStrategyRsp rsp = new FeedbackStrategyRsp();
        rsp.setPopupId(FEEDBACK_POPUP_ID);
        rsp.setMinTime(Integer.parseInt(data.feedback[0]));
        rsp.setMaxTime(FEEDBACK_MAX_SECONDS);
        return rsp;
    }

    /** The feedback pop-up: its title, its text box's hint and its options. */
    private Object feedbackPopup(Request request) {
        if (data.feedback == null) {
            return null;
        }
        List<OptionRsp> options = new ArrayList<>();
        for (String text : data.feedback[3].split(",")) {
            OptionRsp option = new OptionRsp();
            option.setOptionIndex(options.size());
            option.setOptionContent(text);
            options.add(option);
        }
        FeedbackPopupRsp rsp = new FeedbackPopupRsp();
        rsp.setPopupId(FEEDBACK_POPUP_ID);
        rsp.setTitle(data.feedback[1]);
        rsp.setFeedbackTips(data.feedback[2]);
        rsp.setOptionRsps(options);
        return rsp;
    }

    /** The signed-in account's real-name check: passed with its age when the file gives one, else not passed. */
    private Object realName(Request request) {
        RealNameDto dto = new RealNameDto();
        if (games.signedIn(request, RealNameReq.class) != null && data.realNameAge != null) {
            dto.setAuthentication(true);
            dto.setAge(data.realNameAge);
            dto.setAdult(data.realNameAge >= ADULT);
        }
        return dto;
    }
}
