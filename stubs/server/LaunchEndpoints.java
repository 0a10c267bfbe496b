/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the requests of a game's launch by its
 * package (a game by package, a start counted, the battle games one can invite to), each answer computed from the
 * data file (ServerData) and the request with the app's own DTO classes, the games built as Endpoints builds them.
 */
package server;

import com.heytap.instant.game.web.proto.gamelist.req.GameReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;

import java.util.ArrayList;
import java.util.List;

import server.AppServer.Encoding;
import server.AppServer.Request;

final class LaunchEndpoints {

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
    }

    /** The game of the package asked (GameReq); an unknown package gets a game with nothing, which the app reads as gone. */
    private Object game(Request request) {
        ServerData.Game game = data.gameByPkg(request.body(GameReq.class).getPkgName());
        return game == null ? new Game() : games.rspGame(game);
    }

    /** The games tagged battle. */
    private Object battleGames(Request request) {
        List<Game> list = new ArrayList<>();
        for (ServerData.Game game : data.games) {
            if (game.tags.contains("battle")) {
                list.add(games.rspGame(game));
            }
        }
        BattleGameRsp rsp = new BattleGameRsp();
        rsp.setGames(list);
        return rsp;
    }
}
