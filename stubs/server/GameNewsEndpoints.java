/*
 * Stands in for the app's backend server (a game's server, not rebuilt here), beside Endpoints: a game's news, its
 * notices and activities, from the data file's info records, built with the app's own DTO classes: the block of
 * the game's detail page (its latest three, with More) and the game's activities page (gamelist/game-information,
 * a page at a time). A tap on an item opens its snippet (snippet/query, LaunchEndpoints).
 */
package server;

import com.heytap.instant.game.web.proto.info.GameInformationDto;
import com.heytap.instant.game.web.proto.info.GameInformationPageRsp;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationCompProps;
import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.AppServer.Encoding;
import server.AppServer.Request;
import server.ServerData.Game;

final class GameNewsEndpoints {

    /** The items the detail page's block shows. */
    private static final int BLOCK_SIZE = 3;
    /** The block's type, which the app asks the activities page with: all kinds (1 notices, 2 activities: those only). */
    private static final int ALL_KINDS = 0;

    private final AppServer server;
    private final ServerData data;

    GameNewsEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // a game's activities page: its news of the type asked, a page at a time
        server.route("/gamelist/game-information", Encoding.PROTOBUF, this::information);
    }

    /** The detail page's components with the game's news block before the last (the play bar), when it has news. */
    List<Component> withBlock(Game game, List<Component> components) throws ReflectiveOperationException {
        List<String[]> news = newsOf(game.id, ALL_KINDS);
        List<Component> list = new ArrayList<>(components);
        if (!news.isEmpty()) {
            InformationCompProps props = new InformationCompProps();
            Endpoints.set(props, "title", "News");
            Endpoints.set(props, "type", ALL_KINDS);
            Endpoints.set(props, "informationList", dtos(news.subList(0, Math.min(BLOCK_SIZE, news.size()))));
            InformationComponent block = new InformationComponent();
            block.setProps(props);
            list.add(list.size() - 1, block);
        }
        return list;
    }

    /** The game's news of the type asked (appId, type), a page at a time (pageNo from 0, size). */
    private Object information(Request request) {
        int type = request.intParam("type", ALL_KINDS);
        List<String[]> news = newsOf(Long.parseLong(request.param("appId", "0")), type);
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        GameInformationPageRsp page = new GameInformationPageRsp();
        page.setGameInformationDtos(dtos(ServerData.page(news, pageNo, size)));
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= news.size());
        page.setType(type);
        return page;
    }

    /** The game's info records of the kind (all kinds: every one), the latest first. */
    private List<String[]> newsOf(long gameId, int kind) {
        List<String[]> news = new ArrayList<>();
        for (String[] info : data.news) {
            if (Long.parseLong(info[1]) == gameId && (kind == ALL_KINDS || Integer.parseInt(info[2]) == kind)) {
                news.add(info);
            }
        }
        news.sort((a, b) -> Integer.compare(Integer.parseInt(a[3]), Integer.parseInt(b[3])));
        return news;
    }

    private List<GameInformationDto> dtos(List<String[]> news) {
        List<GameInformationDto> dtos = new ArrayList<>();
        for (String[] info : news) {
            long time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(Integer.parseInt(info[3]));
            GameInformationDto dto = new GameInformationDto();
            dto.setInfoId(Long.parseLong(info[0]));
            dto.setAppId(Long.parseLong(info[1]));
            dto.setType(Integer.parseInt(info[2]));
            dto.setCreateTime(time);
            dto.setUpdateTime(time);
            dto.setTitle(info[4]);
            dto.setSnippetId(Integer.parseInt(info[5]));
            dtos.add(dto);
        }
        return dtos;
    }
}
