/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: the signed-in user's
 * own game lists, answered from the data file (ServerData) with the app's own DTO classes: its favourite games
 * ("favorite" records), its battle records ("gamerecord") and the vouchers it received in the discount zone
 * ("discount"); a favourite added or removed and a recently played game removed are kept for the run.
 */
package server;

import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageReq;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.discount.DiscountRewardRsp;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteListReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoritePageReq;
import com.heytap.instant.game.web.proto.usergame.response.FavoriteListRsp;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.heytap.instant.game.web.proto.usergame.response.PlayUserRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameFavoriteInfo;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Game;

final class UserGameEndpoints {

    private final AppServer server;
    private final ServerData data;
    /** The game DTO builders and the signed-in check. */
    private final Endpoints endpoints;

    UserGameEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.endpoints = new Endpoints(server);
    }

    void register() {
        // the favourites screen (a page at a time) and the recently played card's favourite marks (all)
        server.route("/usergame/apk/user/favorite/get/page", Encoding.PROTOBUF, this::favoritePage);
        server.route("/usergame/apk/user/favorite/get/all", Encoding.PROTOBUF, this::favoriteAll);
        // a game dragged onto My favourites or chosen on Recently played, and one taken out (kept for the run)
        server.route("/usergame/apk/user/favorite/add", Encoding.PROTOBUF_BARE, this::favoriteAdd);
        server.route("/usergame/apk/user/favorite/del", Encoding.PROTOBUF_BARE, this::favoriteDel);
        // a recently played game dragged onto My games' delete zone (kept for the run)
        server.route("/usergame/game/record/del/recent", Encoding.PROTOBUF, this::deleteRecent);
        // the home's recent-play card, asked when the main screen shows again after a game started
        server.route("/gamelist/list/game/myGame/more", Encoding.PROTOBUF, this::myGamesMore);
        // the game history: the battle records a page at a time (none: the no-content code, not a list)
        server.route("/usergame/game/record/detail", Encoding.PROTOBUF_BARE, this::gameRecords);
        // the discount area: the vouchers received there, valid ones and the used or expired ones
        server.route("/jits-game-hall/discountZone/reward/queryReceives", Encoding.PROTOBUF, this::discountVouchers);
    }

    /** A favourite game as the favourites page and my games read it. */
    static FavoritePageItem favoriteItem(Endpoints endpoints, Game game) throws ReflectiveOperationException {
        FavoritePageItem item = new FavoritePageItem();
        Endpoints.set(item, "appId", String.valueOf(game.id));
        Endpoints.set(item, "vId", String.valueOf(game.id));
        Endpoints.set(item, "gameName", game.name);
        Endpoints.set(item, "icon", endpoints.iconUrl(game));
        Endpoints.set(item, "packageName", game.pkgName);
        Endpoints.set(item, "removed", false);
        Endpoints.set(item, "game", endpoints.listedGame(game));
        return item;
    }

    /** A page (pageNo from 0, size) of the signed-in user's favourite games, the latest first. */
    private Object favoritePage(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, FavoritePageReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        FavoritePageReq req = request.body(FavoritePageReq.class);
        int pageNo = intField(req, "pageNo", 0);
        int size = Math.max(intField(req, "size", 10), 1);
        List<FavoritePageItem> items = new ArrayList<>();
        for (Game game : ServerData.page(data.favorites, pageNo, size)) {
            items.add(favoriteItem(endpoints, game));
        }
        FavoritePageRsp rsp = new FavoritePageRsp();
        Endpoints.set(rsp, "favoriteList", items);
        Endpoints.set(rsp, "end", (pageNo + 1) * size >= data.favorites.size());
        return rsp;
    }

    /** All the signed-in user's favourite games, by package. */
    private Object favoriteAll(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, FavoriteListReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        List<UserGameFavoriteInfo> list = new ArrayList<>();
        for (Game game : data.favorites) {
            UserGameFavoriteInfo info = new UserGameFavoriteInfo();
            Endpoints.set(info, "packageName", game.pkgName);
            list.add(info);
        }
        FavoriteListRsp rsp = new FavoriteListRsp();
        Endpoints.set(rsp, "favoriteList", list);
        return rsp;
    }

    /** The request's game (appId) added to the signed-in user's favourites, the latest first; one held already: the duplicate code. */
    private Object favoriteAdd(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, FavoriteAddReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        Game game = requestedGame(request.body(FavoriteAddReq.class));
        if (game == null) {
            return Response.fail(ResponseCode.GAME_NOT_EXISTS);
        }
        synchronized (data.favorites) {
            if (data.favorites.contains(game)) {
                return Response.fail(ResponseCode.DUPLICATE_REQUEST);
            }
            data.favorites.add(0, game);
        }
        return Response.success();
    }

    /** The request's game (appId) taken out of the signed-in user's favourites; one not there: the no-data code. */
    private Object favoriteDel(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, FavoriteDelReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        Game game = requestedGame(request.body(FavoriteDelReq.class));
        return game != null && data.favorites.remove(game) ? Response.success() : Response.fail(ResponseCode.DATA_NOT_EXISTS);
    }

    /** The game of the package (pkgName) taken out of the signed-in user's recently played games: whether it was there. */
    private Object deleteRecent(Request request) {
        if (endpoints.signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        Game game = data.gameByPkg(request.param("pkgName", ""));
        return game != null && data.played.remove(game);
    }

    /** The signed-in user's recently played games, the latest first, as many as the request's size. */
    private Object myGamesMore(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, MyGameSubPageReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        int size = Math.max(intField(request.body(MyGameSubPageReq.class), "size", 10), 1);
        List<GameDto> games = new ArrayList<>();
        for (Game game : ServerData.page(data.played, 0, size)) {
            games.add(endpoints.gameDto(game));
        }
        MyGameSubPageDto dto = new MyGameSubPageDto();
        dto.setGames(games);
        return dto;
    }

    /**
     * A page (pageId from 0, pageSize) of the signed-in user's battle records: the game, its wins and losses and the
     * players met. A page with none is the no-content code (2004), which the history shows as its empty view.
     */
    private Object gameRecords(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        int pageId = request.intParam("pageId", 0);
        int size = Math.max(request.intParam("pageSize", 20), 1);
        List<UserGameRecordRsp> records = new ArrayList<>();
        for (String[] r : ServerData.page(data.gameRecords, pageId, size)) {
            List<PlayUserRsp> players = new ArrayList<>();
            for (String player : r[3].split(",")) {
                if (player.contains(":")) {
                    PlayUserRsp user = new PlayUserRsp();
                    Endpoints.set(user, "uid", player.substring(0, player.indexOf(':')));
                    Endpoints.set(user, "nickName", player.substring(player.indexOf(':') + 1));
                    players.add(user);
                }
            }
            UserGameRecordRsp record = new UserGameRecordRsp();
            Endpoints.set(record, "gameDto", endpoints.gameDto(data.game(Long.parseLong(r[0]))));
            Endpoints.set(record, "winCount", Integer.parseInt(r[1]));
            Endpoints.set(record, "loseCount", Integer.parseInt(r[2]));
            Endpoints.set(record, "playUsers", players);
            records.add(record);
        }
        if (records.isEmpty()) {
            return Response.fail(ResponseCode.NO_CONTENT);
        }
        PageRsp<UserGameRecordRsp> page = new PageRsp<>();
        page.setDatas(records);
        page.setEnd((pageId + 1) * size >= data.gameRecords.size());
        return Response.success(page);
    }

    /**
     * The signed-in user's discount-zone vouchers: those it can still use, and the used or expired ones (its
     * history); an amount voucher, over a minimum spend where the record gives one.
     */
    private Object discountVouchers(Request request) throws ReflectiveOperationException {
        if (endpoints.signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        long now = System.currentTimeMillis();
        List<KebiVoucherInfo> valid = new ArrayList<>();
        List<KebiVoucherInfo> history = new ArrayList<>();
        for (String[] v : data.discountVouchers) {
            KebiVoucherInfo info = discountVoucher(v, now);
            (info.getHasUsed() || info.getStatus() == 1 ? history : valid).add(info);
        }
        DiscountRewardRsp rsp = new DiscountRewardRsp();
        rsp.setValidVouchers(valid);
        rsp.setHistoryVouchers(history);
        rsp.setSystemTime(now);
        return rsp;
    }

    /** A discount record as the app reads it: a kebi voucher with its minimum spend (type 2 if any) and its use. */
    static KebiVoucherInfo discountVoucher(String[] v, long now) throws ReflectiveOperationException {
        KebiVoucherInfo info = Endpoints.kebiVoucher(new String[]{v[0], v[1], v[2], v[4]}, now);
        int minimum = Integer.parseInt(v[3]);
        info.setType(minimum > 0 ? 2 : 1);
        info.setMinConsumption(minimum);
        info.setHasUsed(v[5].equals("1"));
        return info;
    }

    /** The game of a request DTO's appId (the game's id as text), or null. */
    private Game requestedGame(Object dto) throws ReflectiveOperationException {
        Field field = dto.getClass().getDeclaredField("appId");
        field.setAccessible(true);
        Object appId = field.get(dto);
        try {
            return appId == null ? null : data.game(Long.parseLong((String) appId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A number field of a request DTO that has no getter (fallback when unset). */
    private static int intField(Object dto, String name, int fallback) throws ReflectiveOperationException {
        Field field = dto.getClass().getDeclaredField(name);
        field.setAccessible(true);
        Object value = field.get(dto);
        return value == null ? fallback : (Integer) value;
    }
}
