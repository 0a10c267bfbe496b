/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the endpoints the app's content
 * jobs call, each answer computed from the data file (ServerData) and the request, built with the app's own
 * DTO classes.
 */
package server;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Category;
import server.ServerData.Game;

final class Endpoints {

    /** The home page's id: the id of the main screen's first tab, which the app asks for before it has a page id. */
    static final long HOME_PAGE_ID = 10;
    /** The Charts tab's pages (release and developer-mode ids): the new-games charts, the others by score. */
    static final List<Long> NEW_CHARTS = Arrays.asList(100032L, 100156L);
    static final List<Long> SCORE_CHARTS = Arrays.asList(100033L, 100034L, 100151L, 100155L);
    /** The server code of a card of games. */
    static final int GAME_CARD_CODE = 37;

    private final AppServer server;
    private final ServerData data;

    Endpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // the main screen's tabs and the first page of the home feed (TabManager.requestTabData)
        server.route("/gamelist/module/scene/query", Encoding.PROTOBUF, this::scene);
        // a page of cards by its id (the home feed's next pages, a card's sub list)
        server.route("/gamelist/card/getPageById", Encoding.PROTOBUF, this::page);
        // the H5 games themselves
        server.routePrefix("/h5/", Encoding.HTML, this::h5Game);
    }

    /** The home scene (1, or 10 and 11 in the minors and sell modes): the home module with its first page. */
    private Object scene(Request request) {
        ModuleRsp rsp = new ModuleRsp();
        String scene = request.param("sceneId", "1");
        if (!scene.equals("1") && !scene.equals("10") && !scene.equals("11")) {
            rsp.setModuleItemRspList(Collections.emptyList());
            return rsp;
        }
        ModulePageRsp page = new ModulePageRsp();
        page.setPageId((int) HOME_PAGE_ID);
        page.setName("Home");
        page.setBaseCardDto(cards(HOME_PAGE_ID, 0, request.intParam("size", 10)));
        ModuleItemRsp module = new ModuleItemRsp();
        module.setId((int) HOME_PAGE_ID);
        module.setModuleName("Home");
        module.setTabType(0);
        module.setModulePageRsps(Collections.singletonList(page));
        rsp.setModuleItemRspList(Collections.singletonList(module));
        return rsp;
    }

    private Object page(Request request) {
        long pageId = Long.parseLong(request.param("pageId", String.valueOf(HOME_PAGE_ID)));
        return cards(pageId, request.intParam("pageNo", 0), request.intParam("size", 10));
    }

    /**
     * The cards of a page: the home page has a card of each category's games, a chart the card of its games in
     * order, a category's page (its id) the card of its games.
     */
    private PageDto<BaseCardDto> cards(long pageId, int pageNo, int size) {
        List<BaseCardDto> all = new ArrayList<>();
        if (NEW_CHARTS.contains(pageId)) {
            List<Game> newest = new ArrayList<>(data.games);
            newest.sort((a, b) -> Long.compare(b.id, a.id));
            chart(pageId, "New games", newest, all);
        } else if (SCORE_CHARTS.contains(pageId)) {
            chart(pageId, "Top rated", data.byScore(), all);
        }
        for (Category category : data.categories) {
            if (pageId == HOME_PAGE_ID || pageId == category.id) {
                all.add(gameCard(pageId, category.id, category.name, data.gamesOf(category.id)));
            }
        }
        List<BaseCardDto> part = ServerData.page(all, pageNo, size);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setPageId(pageId);
        page.setCardDtos(part);
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= all.size());
        return page;
    }

    /** A chart: its games in order, a card for each row of three (the title on the first). */
    private void chart(long pageId, String title, List<Game> games, List<BaseCardDto> into) {
        for (int from = 0; from < games.size(); from += 3) {
            into.add(gameCard(pageId, pageId * 100 + from, from == 0 ? title : "",
                    games.subList(from, Math.min(from + 3, games.size()))));
        }
    }

    private GameCardDto gameCard(long pageId, long cardId, String title, List<Game> games) {
        GameCardDto card = new GameCardDto();
        card.setCode(GAME_CARD_CODE);
        card.setPageId(pageId);
        card.setCardId(cardId);
        card.setTitle(title);
        card.setShowRowSize(3);
        card.setShowCount(games.size());
        List<GameDto> list = new ArrayList<>();
        for (Game game : games) {
            list.add(gameDto(game));
        }
        card.setGames(list);
        return card;
    }

    /** A game as the cards show it; its url is the H5 game this server serves. */
    GameDto gameDto(Game game) {
        GameDto dto = new GameDto();
        dto.setName(game.name);
        dto.setPkgName(game.pkgName);
        dto.setAppId(game.id);
        dto.setvId(game.id);
        dto.setSummary(game.description);
        dto.setDetailDesc(game.description);
        dto.setUrl(h5Url(game));
        dto.setResourceType(1);
        dto.setOrientation("portrait");
        dto.setOnlineCount((long) (game.score * 1000));
        return dto;
    }

    String h5Url(Game game) {
        return server.getUrl() + "/h5/" + game.pkgName + "/index.html";
    }

    /** The H5 game of the package in the path: a page with its name and description. */
    private Object h5Game(Request request) {
        String pkg = request.path.substring("/h5/".length()).split("/")[0];
        Game game = data.gameByPkg(pkg);
        if (game == null) {
            throw new IllegalArgumentException("no game " + pkg);
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + game.name + "</title></head><body><h1>"
                + game.name + "</h1><p>" + game.description + "</p></body></html>";
    }
}
