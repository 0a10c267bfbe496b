/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the requests of a game's launch by its
 * package (a game by package, a start counted, the battle games one can invite to), of the random-play entry (its
 * config, the buoy) and of a daily pick's snippet, each answer computed from the data file (ServerData) and the
 * request with the app's own DTO classes, the games built as Endpoints builds them.
 */
package server;

import com.heytap.game.instant.platform.proto.common.BuoyGameConfigRsp;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.gamelist.req.GameReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.snippet.Body;
import com.heytap.instant.game.web.proto.snippet.Footer;
import com.heytap.instant.game.web.proto.snippet.Header;
import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottomProps;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.heytap.instant.game.web.proto.snippet.component.text.TextComponent;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleCompProps;
import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.AppServer.Encoding;
import server.AppServer.Request;

final class LaunchEndpoints {

    /** The buoy type of the random-play entry (one click game). */
    static final int RANDOM_PLAY = 4;
    /** The list type of a category's games, a card each (list/game), which random play asks for its games. */
    static final int CATEGORY_LIST = 6;

    private final AppServer server;
    private final ServerData data;
    private final Endpoints games;

    LaunchEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.games = new Endpoints(server);
    }

    void register() {
        // a game by its package (a game link of a push, the desktop or a widget), read as the Game itself
        server.route("/gamelist/game", Encoding.PROTOSTUFF_BARE, this::game);
        // a game started: its count of players (a report, answered as done)
        server.route("/gamelist/gameOnline/incr", Encoding.PROTOSTUFF, request -> null);
        // the battle games one can invite a friend to (the chat's games)
        server.route("/gamelist/game/battle", Encoding.PROTOSTUFF_BARE, this::battleGames);
        // the home page's floating entry (random play), and the entries of some types
        server.route("/gamelist/config/buoy", Encoding.PROTOBUF_BARE, this::buoy);
        server.route("/gamelist/config/buoy/type", Encoding.PROTOBUF, this::buoyTypes);
        // a rich-text page (a daily pick's snippet)
        server.route("/snippet/query", Encoding.PROTOBUF, this::snippet);
    }

    /** The game of the package asked (GameReq); an unknown package gets a game with nothing, which the app reads as gone. */
    private Object game(Request request) {
        ServerData.Game game = data.gameByPkg(request.body(GameReq.class).getPkgName());
        return game == null ? new Game() : games.listedGame(game);
    }

    /** The games tagged battle. */
    private Object battleGames(Request request) {
        List<Game> list = new ArrayList<>();
        for (ServerData.Game game : data.games) {
            if (game.tags.contains("battle")) {
                list.add(games.listedGame(game));
            }
        }
        BattleGameRsp rsp = new BattleGameRsp();
        rsp.setGames(list);
        return rsp;
    }

    /** The page's entry: random play when the data file gives it, else none ("no data"). */
    private Object buoy(Request request) {
        if (data.randomPlayCategory == null) {
            Response<Object> none = new Response<>();
            none.setCode(ResponseCode.DATA_NOT_EXISTS.getCode());
            none.setMsg(ResponseCode.DATA_NOT_EXISTS.getDesc());
            return none;
        }
        return Response.success(randomPlay());
    }

    /** The entries of the types asked (comma-separated): random play's when it is asked and the data file gives it. */
    private Object buoyTypes(Request request) {
        boolean asked = Arrays.asList(request.param("types", "").split(",")).contains(String.valueOf(RANDOM_PLAY));
        return asked && data.randomPlayCategory != null ? Collections.singletonList(randomPlay()) : new ArrayList<>();
    }

    /** Random play: the category's games, which it asks again as that category's list (its games, a page at a time). */
    private BuoyGameConfigRsp randomPlay() {
        List<GameDto> list = new ArrayList<>();
        for (ServerData.Game game : data.gamesOf(data.randomPlayCategory)) {
            list.add(games.gameDto(game));
        }
        BuoyGameConfigRsp rsp = new BuoyGameConfigRsp();
        rsp.setType(RANDOM_PLAY);
        rsp.setTitle(data.category(data.randomPlayCategory).name);
        rsp.setGames(list);
        rsp.setActionType(CATEGORY_LIST);
        rsp.setActionContent(String.valueOf(data.randomPlayCategory));
        return rsp;
    }

    /** The snippet of the id: its title, a title and a text component, and its game in the footer; none for another id. */
    private Object snippet(Request request) throws ReflectiveOperationException {
        String[] record = null;
        for (String[] snippet : data.snippets) {
            if (snippet[0].equals(request.param("id", ""))) {
                record = snippet;
            }
        }
        if (record == null) {
            return null;
        }
        ServerData.Game game = data.game(Long.parseLong(record[1]));
        Header header = new Header();
        header.setTitle(record[2]);
        TitleCompProps titleProps = new TitleCompProps();
        titleProps.setTitle(record[2]);
        titleProps.setDescribe(game.name);
        TitleComponent title = new TitleComponent();
        title.setProps(titleProps);
        TextCompProps textProps = new TextCompProps();
        Endpoints.set(textProps, "text", record[3]);
        TextComponent text = new TextComponent();
        text.setProps(textProps);
        Body<Component> body = new Body<>();
        body.setComponents(Arrays.asList(title, text));
        ItemBottomProps play = new ItemBottomProps();
        play.setGameDto(games.gameDto(game));
        play.setGameOnlineState(true);
        play.setShowGameInfo(true);
        ItemBottom bottom = new ItemBottom();
        bottom.setProps(play);
        Footer<Component> footer = new Footer<>();
        footer.setBottoms(Collections.singletonList(bottom));
        Snippet snippet = new Snippet();
        snippet.setHeader(header);
        snippet.setBody(body);
        snippet.setFooter(footer);
        return snippet;
    }
}
