/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the endpoints the app's content
 * jobs call, each answer computed from the data file (ServerData) and the request, built with the app's own
 * DTO classes.
 */
package server;

import com.heytap.instant.game.web.proto.card.AmberMemberDto;
import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.ClassifyCardDto;
import com.heytap.instant.game.web.proto.card.classify.TagCategory;
import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.GameTagDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageReq;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendDto;
import com.heytap.instant.game.web.proto.dailyRecommend.DailyRecommendRsp;
import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.request.QueryAdvertisingVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendImTagReq;
import com.heytap.game.instant.platform.proto.request.QueryUserVoucherPageReq;
import com.heytap.game.instant.platform.proto.request.VoucherLinkUserGameReq;
import com.heytap.game.instant.platform.proto.request.VoucherDisplayReq;
import com.heytap.game.instant.platform.proto.response.KebiVoucherInfo;
import com.heytap.game.instant.platform.proto.response.QueryAdvertisingVoucherPageRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserVoucherPageRsp;
import com.heytap.game.instant.platform.proto.response.UserVoucherRsp;
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp;
import com.heytap.game.instant.platform.proto.response.VoucherGameListRsp;
import com.heytap.game.instant.platform.proto.response.VoucherLinkUserGameRsp;
import com.heytap.game.instant.platform.proto.response.VoucherDisplayRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendImTagRsp;
import com.heytap.instant.game.web.proto.login.LoginReq;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.instant.game.web.proto.login.RemindInfoDTO;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.heytap.instant.game.web.proto.login.SignInRemindDTO;
import com.heytap.instant.game.web.proto.login.WelfareTaskCardRemindDTO;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.heytap.instant.game.web.proto.module.ModuleItemRsp;
import com.heytap.instant.game.web.proto.module.ModulePageRsp;
import com.heytap.instant.game.web.proto.module.ModuleRsp;
import com.heytap.instant.game.web.proto.search.ExtChannelSearchGameWrapper;
import com.heytap.instant.game.web.proto.search.LightGameHotWord;
import com.heytap.instant.game.web.proto.search.LightGameHotWordWrapper;
import com.heytap.instant.game.web.proto.search.MultiChannelGames;
import com.heytap.instant.game.web.proto.search.MultiSearchRsp;
import com.heytap.instant.game.web.proto.search.MultiSearchSuggestRsp;
import com.heytap.instant.game.web.proto.search.Word;
import com.heytap.instant.game.web.proto.fangoo.TagInfoDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.signin.SignInAwardConfigItemDto;
import com.heytap.instant.game.web.proto.signin.SignInDto;
import com.heytap.instant.game.web.proto.signin.SignInRecordsQueryDto;
import com.heytap.instant.game.web.proto.signin.SignInReqDto;
import com.heytap.instant.game.web.proto.snippet.GameDetailRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.heytap.instant.game.web.proto.voucher.rsp.VoucherRsp;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointReq;
import com.heytap.instant.game.web.proto.userTask.MyGoldDetailItemDto;
import com.heytap.instant.game.web.proto.userTask.MyGoldDetailReq;
import com.heytap.instant.game.web.proto.userTask.TaskProgressQueryReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskDetailReq;
import com.heytap.instant.game.web.proto.userTask.UserTaskDto;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressDto;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressItem;
import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;
import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottomProps;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoCompProps;
import com.heytap.instant.game.web.proto.snippet.component.game.GameInfoComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.GameIntroComponent;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompProps;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.nearme.play.model.data.entity.MiniProgramPlatform;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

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
    /** The search page's recommendations. */
    static final long SEARCH_PAGE_ID = 803;
    /** The server code of the Categories tab's classify card. */
    static final int CLASSIFY_CARD_CODE = 1047;

    private final AppServer server;
    private final ServerData data;
    /** When the account signed in (the daily sign-in, once a day) in this run, the earliest first. */
    private final List<Long> signInTimes = new ArrayList<>();
    /** How the sign-in turn's days are dated (SignInDialog reads the month and day, and finds the day signed by it). */
    private static final java.time.format.DateTimeFormatter SIGN_IN_DAY = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd");

    Endpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // sign-in to the platform (LoginRequester, its method 2: a LoginRsp in protostuff format)
        server.route("/instant-login/login/tokenCheckV2", Encoding.PROTOSTUFF_BARE, this::login);
        // the main screen's tabs and the first page of the home feed (TabManager.requestTabData)
        server.route("/gamelist/module/scene/query", Encoding.PROTOBUF, this::scene);
        // the tabs' icons (the placeholders tab-icon.webp and tab-icon-selected.webp beside this file)
        server.route("/tab/icon.webp", Encoding.BYTES, request -> picture("tab-icon.webp"));
        server.route("/tab/icon-selected.webp", Encoding.BYTES, request -> picture("tab-icon-selected.webp"));
        // a page of cards by its id (the home feed's next pages, a card's sub list)
        server.route("/gamelist/card/getPageById", Encoding.PROTOBUF, this::page);
        // the Categories tab: its categories with their first games, and a category's games a page at a time
        server.route("/gamelist/card/classification", Encoding.PROTOBUF, this::classification);
        server.route("/gamelist/list/game", Encoding.PROTOBUF, this::listGame);
        // the category page: the categories with their tags, and a category's games with a tag
        server.route("/gamelist/classify/categories", Encoding.PROTOBUF, this::categories);
        server.route("/gamelist/list/game/tag/intersection", Encoding.PROTOBUF, this::tagIntersection);
        // the game tags (the personalised recommendations' page)
        server.route("/tag/list", Encoding.PROTOBUF, this::tagList);
        // a game's detail page (its head, introduction and play bar)
        server.route("/snippet/game-detail", Encoding.PROTOBUF, this::gameDetail);
        // the event zone (current and past): a card of each category's games, a page at a time
        server.route("/gamelist/card/activity/area", Encoding.PROTOBUF, this::page);
        server.route("/gamelist/card/activity/area/history", Encoding.PROTOBUF, this::page);
        // the daily recommendation: a game a day
        server.route("/gamelist/daily/recommend", Encoding.PROTOBUF, this::dailyRecommend);
        // search: the hot words (the search bar's hints), suggestions while typing, results
        server.route("/search/lightGameHall/v1/getHotWords", Encoding.PROTOBUF_BARE, this::hotWords);
        server.route("/search/v2/lightGameHall/suggest", Encoding.PROTOBUF, this::suggest);
        server.route("/search/v2/lightGameHall/search", Encoding.PROTOBUF, this::search);
        // editor's pick: its past picks (sceneId 1), a card of each category's games but the current one (contentId)
        server.route("/gamelist/card/content/pastList", Encoding.PROTOBUF, this::pastList);
        // Rewards and the signed-in user's coins: the points of a kind, the coins that expire, the task progress
        server.route("/user-growth/point/queryByType", Encoding.PROTOBUF, this::points);
        server.route("/user-growth/point/expire", Encoding.PROTOBUF, this::points);
        server.route("/user-task/v1/task/progress", Encoding.PROTOBUF, this::taskProgress);
        // a page of the signed-in user's coin changes (the assignment screens' gold detail)
        server.route("/user-task/v1/gold/detail", Encoding.PROTOBUF, this::goldDetail);
        // a task's current state (the assignment screens' task detail, asked again after the user worked on it)
        server.route("/user-task/v1/task/detail", Encoding.PROTOBUF, this::taskDetail);
        // the Rewards tab's cards: the games to play for coins, best-rated first, a page at a time
        server.route("/gamelist/card/welfare/v2", Encoding.PROTOBUF, this::welfareCards);
        // the signed-in user's games: recently played (list/game type 25) and my games' recent row
        server.route("/gamelist/list/game/myGame", Encoding.PROTOBUF, this::myGames);
        // the Me tab and Rewards of the signed-in user: the vouchers that expire within a week, the week's sign-ins
        server.route("/voucher/kebi/expireInfo", Encoding.PROTOBUF, this::expiringVouchers);
        server.route("/instant-login/signin/query", Encoding.PROTOBUF, this::signInTurn);
        // the signed-in user's daily sign-in (the Rewards tab's sign-in dialog)
        server.route("/instant-login/signin", Encoding.PROTOBUF, this::signIn);
        // the signed-in user's mall vouchers (the route's /mart/stamps): unused ones, and used or expired ones
        server.route("/voucher/query/available", Encoding.PROTOBUF, this::mallVouchers);
        server.route("/voucher/query/history", Encoding.PROTOBUF, this::mallVouchers);

        // the Me tab's reminders of the signed-in user (its sign-in of the day, its tasks' rewards)
        server.route("/push/apk/remind/getRemindInfoByTypes", Encoding.PROTOBUF, this::reminders);
        // the impression tags a user was given by others (the Me tab's own, a friend's profile)
        server.route("/im/apk/friend/impression/tag/query", Encoding.PROTOBUF, this::impressionTags);
        // the Rewards voucher pages: the signed-in user's kebi vouchers (usable ones, or the expired ones of its
        // history) and its ad-free vouchers (the data file gives it none)
        server.route("/user/apk/voucher/page/query", Encoding.PROTOBUF, this::voucherPage);
        server.route("/voucher/vip/query", Encoding.PROTOBUF, this::adFreeVouchers);
        // the games a kebi voucher can be used in (its detail page)
        server.route("/user/apk/voucher/games/query/by/user", Encoding.PROTOBUF, this::voucherGames);
        // the Me tab's ke-coin count: the signed-in user's usable kebi vouchers, those expiring within a week
        server.route("/user/apk/voucher/displayInfo", Encoding.PROTOBUF, this::voucherDisplay);
        // the H5 games themselves
        server.routePrefix("/h5/", Encoding.HTML, this::h5Game);
        // a game's icon (the placeholder game-icon.png beside this file, for every game)
        server.routePrefix("/icon/", Encoding.BYTES, this::icon);
    }

    /**
     * Signs in the data file's account: the request (LoginReq) carries the account service's token in its
     * extension ({token:'...', ...}) or its token field (the open id: the token or the user id). Any other
     * token is refused as invalid. The user carries the profile fields the account saved in the run; a dropped sign-in
     * (the account left the game centre) is signed in again.
     */
    private Object login(Request request) throws ReflectiveOperationException {
        LoginReq req = request.body(LoginReq.class);
        ServerData.User account = data.account;
        LoginRsp rsp = new LoginRsp();
        boolean known = account != null && ((req.getExtension() != null && req.getExtension().contains("token:'" + account.token + "'"))
                || account.token.equals(req.getToken()) || String.valueOf(account.id).equals(req.getToken()));
        if (!known) {
            rsp.setErrCode(ResponseKey.FAIL_TOKEN_INVALID.code());
            rsp.setErrMsg("unknown token");
            return rsp;
        }
        UserBasicInfoP user = new UserBasicInfoP();
        user.setUid(String.valueOf(account.id));
        user.setOid(String.valueOf(account.id));
        user.setNickName(account.name);
        // the account has no picture: an empty avatar url, which the app shows as its default icon
        user.setAvatar("");
        user.setToken(account.token);
        user.setIsTourist(false);
        UserEndpoints.profile(account, user);
        account.dropped = false;
        rsp.setErrCode(ResponseKey.SUCCESS.code());
        rsp.setErrMsg("ok");
        rsp.setUserInfo(user);
        // the lobby socket's address (LobbyServer), which the client connects to after the sign-in
        rsp.setProxyNode(LobbyServer.proxyNodes());
        return rsp;
    }

    /**
     * The home scene (1, or 10 and 11 in the minors and sell modes): the home module with its first page; scene 1 of a
     * file with tab records: the main screen's tabs.
     */
    private Object scene(Request request) {
        ModuleRsp rsp = new ModuleRsp();
        String scene = request.param("sceneId", "1");
        if (scene.equals("3")) {
            // the search page's recommendations: the best-rated games
            rsp.setModuleItemRspList(Collections.singletonList(module(SEARCH_PAGE_ID, "Search",
                    cards(SEARCH_PAGE_ID, 0, 10))));
            return rsp;
        }
        if (scene.equals("7")) {
            // the welcome-back pop-up after a sign-in (VoucherEndpoints)
            rsp.setModuleItemRspList(new VoucherEndpoints(server).reflowModules());
            return rsp;
        }
        if (scene.equals(String.valueOf(HomeEndpoints.EXIT_GUIDE_SCENE))) {
            // the exit guide (Back on the main screen): its page of games (HomeEndpoints)
            rsp.setModuleItemRspList(new HomeEndpoints(server).exitGuideModules());
            return rsp;
        }
        if (!scene.equals("1") && !scene.equals("10") && !scene.equals("11")) {
            rsp.setModuleItemRspList(dynamicTabs(scene, request.param("ext", "")));
            return rsp;
        }
        if (scene.equals("1") && !data.tabs.isEmpty()) {
            rsp.setModuleItemRspList(tabs(request.intParam("size", 10)));
            return rsp;
        }
        rsp.setModuleItemRspList(Collections.singletonList(module(HOME_PAGE_ID, "Home",
                cards(HOME_PAGE_ID, 0, request.intParam("size", 10)))));
        return rsp;
    }

    /**
     * The main screen's tabs (data.txt's tab records): a module each, with its pages; the first page of the first
     * holds its cards (the home feed, which the app shows first). Every tab's icons are the placeholder pictures.
     */
    private List<ModuleItemRsp> tabs(int size) {
        List<ModuleItemRsp> modules = new ArrayList<>();
        for (String[] tab : data.tabs) {
            List<ModulePageRsp> pages = new ArrayList<>();
            for (int i = 4; i < tab.length; i++) {
                String[] p = tab[i].split(",", 5);
                ModulePageRsp page = new ModulePageRsp();
                page.setPageId(Integer.parseInt(p[0]));
                page.setPageType(Integer.parseInt(p[1]));
                page.setName(p[2]);
                page.setSort(pages.size());
                if (p.length > 3) {
                    page.setSubPageType(Integer.parseInt(p[3]));
                }
                if (p.length > 4) {
                    page.setActionParam(p[4]);
                }
                pages.add(page);
            }
            if (modules.isEmpty() && !pages.isEmpty()) {
                pages.get(0).setBaseCardDto(cards(pages.get(0).getPageId(), 0, size));
            }
            ModuleItemRsp module = new ModuleItemRsp();
            module.setId(Integer.parseInt(tab[0]));
            module.setModuleName(tab[1]);
            module.setModuleType(Integer.parseInt(tab[2]));
            module.setTabType(0);
            module.setSearchBar(tab[3].equals("1"));
            module.setIcon(server.getUrl() + "/tab/icon.webp");
            module.setIconPress(server.getUrl() + "/tab/icon-selected.webp");
            module.setModulePageRsps(pages);
            modules.add(module);
        }
        return modules;
    }

    /**
     * A dynamic tab page (another scene, its ext {pageId, pos} naming the page it opens on): a module with a page
     * for each category, each holding the card of its games; a scene with no page asked, or no category, has no modules.
     */
    private List<ModuleItemRsp> dynamicTabs(String scene, String ext) {
        if (!ext.contains("pageId")) {
            return Collections.emptyList();
        }
        List<ModulePageRsp> pages = new ArrayList<>();
        for (Category category : data.categories) {
            ModulePageRsp page = new ModulePageRsp();
            page.setPageId(category.id);
            page.setName(category.name);
            page.setPageType(1);
            page.setSort(pages.size());
            page.setBaseCardDto(cards(category.id, 0, 10));
            pages.add(page);
        }
        if (pages.isEmpty()) {
            // no category, no page: no module (a module's empty page list would come as none)
            return Collections.emptyList();
        }
        ModuleItemRsp module = new ModuleItemRsp();
        module.setId(Integer.parseInt(scene));
        module.setModuleName("Scene " + scene);
        module.setTabType(0);
        module.setModulePageRsps(pages);
        return Collections.singletonList(module);
    }

    /** The past picks: a card of each category's games, but the current pick's (contentId), a page at a time. */
    private Object pastList(Request request) {
        String current = request.param("contentId", "");
        List<BaseCardDto> all = new ArrayList<>();
        for (Category category : data.categories) {
            if (!String.valueOf(category.id).equals(current)) {
                all.add(gameCard(0, category.id, category.name, data.gamesOf(category.id)));
            }
        }
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(ServerData.page(all, pageNo, size));
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= all.size());
        return page;
    }

    /**
     * The signed-in account of a request: its token (the request body's token field, the "token" header or
     * parameter) is the data file's account's; else null.
     */
    ServerData.User signedIn(Request request, Class<?> bodyType) {
        ServerData.User account = data.account;
        if (account == null) {
            return null;
        }
        String token = request.headers.containsKey("token") ? request.headers.get("token") : request.param("token", "");
        if (bodyType != null && request.body.length > 0) {
            try {
                Object body = request.body(bodyType);
                Field field = bodyType.getDeclaredField("token");
                field.setAccessible(true);
                if (field.get(body) != null) {
                    token = (String) field.get(body);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // not a body of that type
            }
        }
        return account.token.equals(token) ? account : null;
    }

    /** The signed-in user's points (every kind is the account's coins), none expiring; no user, no points. */
    private Object points(Request request) throws ReflectiveOperationException {
        ServerData.User user = signedIn(request, MyVirtualPointReq.class);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        MyVirtualPointDto dto = new MyVirtualPointDto();
        set(dto, "totalAmount", user.coins);
        set(dto, "expireAmount", 0);
        set(dto, "nextMonthExpireAmount", 0);
        return dto;
    }

    /**
     * A page (pageNum from 1, pageSize) of the signed-in user's coin changes (data.txt's gold records), the latest
     * first: type 1 earned, 2 spent; each with its month's earned and spent coins. Past the last change, an empty page.
     */
    private Object goldDetail(Request request) throws ReflectiveOperationException {
        if (signedIn(request, MyGoldDetailReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        MyGoldDetailReq req = request.body(MyGoldDetailReq.class);
        Calendar calendar = Calendar.getInstance();
        List<MyGoldDetailItemDto> all = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] g : data.goldChanges) {
            int value = Integer.parseInt(g[1]);
            MyGoldDetailItemDto item = new MyGoldDetailItemDto();
            item.setChangeType(value >= 0 ? 1 : 2);
            item.setChangeValue(value);
            item.setChangeDesc(g[2]);
            item.setChangeTime(now - TimeUnit.DAYS.toMillis(Integer.parseInt(g[0])));
            calendar.setTimeInMillis(item.getChangeTime());
            item.setMonth(calendar.get(Calendar.MONTH) + 1);
            all.add(item);
        }
        for (MyGoldDetailItemDto item : all) {
            long increase = 0;
            long decrease = 0;
            for (MyGoldDetailItemDto other : all) {
                if (other.getMonth().equals(item.getMonth())) {
                    increase += Math.max(other.getChangeValue(), 0);
                    decrease -= Math.min(other.getChangeValue(), 0);
                }
            }
            item.setIncreaseAmt(increase);
            item.setDecreaseAmt(decrease);
        }
        int size = req.getPageSize() == null ? 20 : req.getPageSize();
        int pageNum = req.getPageNum() == null ? 1 : req.getPageNum();
        return ServerData.page(all, pageNum - 1, size);
    }

    /** The signed-in user's kebi vouchers (data.txt's voucher records) that expire within seven days (not expired yet). */
    private Object expiringVouchers(Request request) throws ReflectiveOperationException {
        if (signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        List<KebiVoucherInfoDto> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] v : data.vouchers) {
            int days = Integer.parseInt(v[3]);
            if (expiresWithinAWeek(v)) {
                KebiVoucherInfoDto dto = new KebiVoucherInfoDto();
                set(dto, "vouId", v[0]);
                set(dto, "name", v[1]);
                set(dto, "balance", Integer.parseInt(v[2]));
                set(dto, "count", 1);
                set(dto, "status", 1);
                set(dto, "effectiveTime", now - TimeUnit.DAYS.toMillis(1));
                set(dto, "expireTime", now + TimeUnit.DAYS.toMillis(days));
                list.add(dto);
            }
        }
        return list;
    }

    /**
     * A page (pageId from 0, pageSize) of the signed-in user's mall vouchers (data.txt's mallvoucher records): the
     * unused ones (status 1) for voucher/query/available, the used (2) and expired (3) ones for voucher/query/history.
     */
    private Object mallVouchers(Request request) throws ReflectiveOperationException {
        if (signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        boolean history = request.path.endsWith("/history");
        List<VoucherRsp> all = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] v : data.mallVouchers) {
            int status = Integer.parseInt(v[3]);
            if ((status != 1) == history) {
                VoucherRsp rsp = new VoucherRsp();
                rsp.setId(Long.parseLong(v[0]));
                rsp.setTitle(v[1]);
                rsp.setContent(v[2]);
                rsp.setVoucherStatus(status);
                rsp.setStartTime(new Date(now - TimeUnit.DAYS.toMillis(30)));
                rsp.setEndTime(new Date(now + TimeUnit.DAYS.toMillis(Integer.parseInt(v[4]))));
                all.add(rsp);
            }
        }
        int size = Math.max(1, request.intParam("pageSize", 10));
        int from = request.intParam("pageId", 0) * size;
        if (from >= all.size()) {
            // no voucher (left): an answer with no data, which the lists take as the end (protobuf sends an empty list
            // as none, which they take as a failure)
            return null;
        }
        PageRsp<VoucherRsp> page = new PageRsp<>();
        page.setDatas(slice(all, from, size));
        page.setEnd(from + size >= all.size());
        return page;
    }

    /**
     * A page (start, size) of the signed-in user's kebi vouchers: type 1, those it can use (not expired; the count of
     * those expiring within seven days beside); type 2 (the history's), the expired ones; 3, the used ones (none).
     */
    private Object voucherPage(Request request) throws ReflectiveOperationException {
        if (signedIn(request, QueryUserVoucherPageReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        QueryUserVoucherPageReq req = request.body(QueryUserVoucherPageReq.class);
        if (req.getAppId() != null) {
            // a game's vouchers page, its Claimed tab (VoucherEndpoints)
            Game game = data.game(req.getAppId());
            return VoucherEndpoints.claimedFor(data, game == null ? null : gameDto(game));
        }
        long now = System.currentTimeMillis();
        List<KebiVoucherInfo> usable = new ArrayList<>();
        List<KebiVoucherInfo> expired = new ArrayList<>();
        int expiring = 0;
        for (String[] v : data.vouchers) {
            int days = Integer.parseInt(v[3]);
            (days >= 0 ? usable : expired).add(kebiVoucher(v, now));
            expiring += expiresWithinAWeek(v) ? 1 : 0;
        }
        int size = Math.max(req.getSize(), 0);
        QueryUserVoucherPageRsp rsp = new QueryUserVoucherPageRsp();
        set(rsp, "systemTime", now);
        if (req.getType() == 1) {
            set(rsp, "canUseVouchers", slice(usable, req.getStart(), size));
            set(rsp, "canUseNum", usable.size());
            set(rsp, "canNotUseVouchers", new ArrayList<>());
            set(rsp, "willExpireNum", expiring);
        } else {
            // the history: 2 the expired ones, 3 the used ones (the data file records none used)
            set(rsp, "vouchers", req.getType() == 2 ? slice(expired, req.getStart(), size) : new ArrayList<>());
        }
        return rsp;
    }

    /**
     * The games the signed-in user's kebi voucher configId can be used in: the data file's vouchers are for every
     * game (scope type 0), so all its games, a group of each category's games titled with the category's name.
     */
    private Object voucherGames(Request request) throws ReflectiveOperationException {
        if (signedIn(request, VoucherLinkUserGameReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        String configId = String.valueOf(request.body(VoucherLinkUserGameReq.class).getConfigId());
        if (data.vouchers.stream().noneMatch(v -> v[0].equals(configId))) {
            throw new IllegalArgumentException("no voucher " + configId);
        }
        List<VoucherLinkUserGameRsp> groups = new ArrayList<>();
        for (Category category : data.categories) {
            List<GameDto> games = new ArrayList<>();
            for (Game game : data.gamesOf(category.id)) {
                games.add(gameDto(game));
            }
            if (!games.isEmpty()) {
                VoucherLinkUserGameRsp group = new VoucherLinkUserGameRsp();
                group.setTitle(category.name);
                group.setGameList(games);
                groups.add(group);
            }
        }
        VoucherGameListRsp rsp = new VoucherGameListRsp();
        rsp.setVoucherLinkUserGameRspList(groups);
        return rsp;
    }

    /** The count of the signed-in user's usable kebi vouchers and the ids of those expiring within seven days; no ad-free ones. */
    private Object voucherDisplay(Request request) throws ReflectiveOperationException {
        if (signedIn(request, VoucherDisplayReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        int usable = 0;
        List<Integer> expiring = new ArrayList<>();
        for (String[] v : data.vouchers) {
            int days = Integer.parseInt(v[3]);
            usable += days >= 0 ? 1 : 0;
            if (expiresWithinAWeek(v)) {
                expiring.add(Integer.parseInt(v[0]));
            }
        }
        VoucherDisplayRsp rsp = new VoucherDisplayRsp();
        set(rsp, "voucherNum", usable);
        set(rsp, "soonExpireVouIds", expiring);
        return rsp;
    }

    /** Whether a voucher record (its days until it expires fourth) is usable and expires within seven days. */
    private static boolean expiresWithinAWeek(String[] voucher) {
        int days = Integer.parseInt(voucher[3]);
        return days >= 0 && days <= 7;
    }

    private static <T> List<T> slice(List<T> list, int start, int size) {
        int from = Math.min(Math.max(start, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + size, list.size())));
    }

    /** A voucher record (id, name, value in cents, days until it expires) as an amount voucher with no minimum. */
    static KebiVoucherInfo kebiVoucher(String[] v, long now) throws ReflectiveOperationException {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT);
        long expire = now + TimeUnit.DAYS.toMillis(Integer.parseInt(v[3]));
        KebiVoucherInfo info = new KebiVoucherInfo();
        set(info, "id", Integer.parseInt(v[0]));
        set(info, "vouId", v[0]);
        set(info, "configId", Long.parseLong(v[0]));
        set(info, "name", v[1]);
        set(info, "type", 1);
        set(info, "count", Integer.parseInt(v[2]));
        set(info, "balance", Integer.parseInt(v[2]));
        set(info, "status", expire < now ? 1 : 0);
        set(info, "scopeType", 0);
        set(info, "effectiveTime", format.format(new Date(now - TimeUnit.DAYS.toMillis(1))));
        set(info, "expireTime", format.format(new Date(expire)));
        set(info, "leftTime", Math.max(expire - now, 0));
        return info;
    }

    /**
     * The signed-in user's ad-free vouchers (the data file's adfree records) of the page's type, a page at a time:
     * 1 those it can use (with how many expire within a week), 2 the used ones, 3 the expired ones; and the ad-free
     * time its vouchers used in this run leave (VoucherEndpoints).
     */
    private Object adFreeVouchers(Request request) throws ReflectiveOperationException {
        if (signedIn(request, QueryAdvertisingVoucherPageReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        QueryAdvertisingVoucherPageReq req = request.body(QueryAdvertisingVoucherPageReq.class);
        int type = req.getType() == null ? 1 : req.getType();
        long now = System.currentTimeMillis();
        List<VoucherInfoPbRsp> all = new ArrayList<>();
        int expiring = 0;
        for (String[] v : data.adFreeVouchers) {
            VoucherInfoPbRsp info = VoucherEndpoints.adFreeVoucher(data, v, now);
            if (info.getVoucherStatus() == type) {
                all.add(info);
                expiring += info.isExpiringSoon() ? 1 : 0;
            }
        }
        List<VoucherInfoPbRsp> page = ServerData.page(all, req.getPageNo() == null ? 0 : req.getPageNo(),
                req.getSize() == null ? 10 : req.getSize());
        UserVoucherRsp user = new UserVoucherRsp();
        set(user, "voucherInfos", type == 1 ? new ArrayList<>() : page);
        set(user, "systemTime", now);
        set(user, "totalAdvent", expiring);
        set(user, "usedTotalEffectTime", VoucherEndpoints.adFreeTimeLeft(data, now));
        QueryAdvertisingVoucherPageRsp rsp = new QueryAdvertisingVoucherPageRsp();
        set(rsp, "total", all.size());
        set(rsp, "advertisingVouchers", new ArrayList<>());
        set(rsp, "userVoucherRsp", user);
        set(rsp, "canUseVoucherList", type == 1 ? page : new ArrayList<>());
        set(rsp, "canNotUseVoucherList", new ArrayList<>());
        return rsp;
    }

    /**
     * The signed-in user's sign-in turn: seven days from its first sign-in (today, as the data file records none before
     * the run), each day's reward (the signin records, by day) and the days signed in, today once signed.
     */
    private Object signInTurn(Request request) throws ReflectiveOperationException {
        ServerData.User user = signedIn(request, SignInRecordsQueryDto.class);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        List<SignInDto> signIns = new ArrayList<>();
        synchronized (data) {
            for (int i = 0; i < signInTimes.size(); i++) {
                signIns.add(signInRecord(user, i));
            }
        }
        java.time.LocalDate begin = signIns.isEmpty() ? java.time.LocalDate.now() : day(signIns.get(0).getSigninTime());
        List<SignInAwardConfigItemDto> awards = new ArrayList<>();
        for (String[] reward : data.signInRewards) {
            int day = Integer.parseInt(reward[0]);
            SignInAwardConfigItemDto award = new SignInAwardConfigItemDto();
            award.setTimes(day);
            award.setDate(begin.plusDays(day - 1).format(SIGN_IN_DAY));
            award.setAmount(Long.parseLong(reward[1]));
            awards.add(award);
        }
        awards.sort((a, b) -> Integer.compare(a.getTimes(), b.getTimes()));
        CurrentTurnSignInDto dto = new CurrentTurnSignInDto();
        set(dto, "uid", String.valueOf(user.id));
        set(dto, "beginDate", begin.toString());
        set(dto, "endDate", begin.plusDays(6).toString());
        set(dto, "signIns", signIns);
        set(dto, "awardConfigs", awards);
        set(dto, "currentTime", new Date());
        set(dto, "continuousSignInTimes", signIns.size());
        return dto;
    }

    /**
     * Signs the signed-in user in for today, once a day: the turn's day's reward (its signin record's coins) is added,
     * for the run, to the account's coins and, as the latest, to its coin changes (gold records). Signed in already:
     * today's sign-in, nothing added.
     */
    private Object signIn(Request request) throws ReflectiveOperationException {
        ServerData.User user = signedIn(request, SignInReqDto.class);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        synchronized (data) {
            boolean first = !signedInToday();
            if (first) {
                signInTimes.add(System.currentTimeMillis());
            }
            SignInDto signIn = signInRecord(user, signInTimes.size() - 1);
            if (first && signIn.getAwardCount() != 0) {
                user.coins += signIn.getAwardCount();
                data.goldChanges.add(0, new String[]{"0", String.valueOf(signIn.getAwardCount()), "Daily sign-in"});
            }
            return signIn;
        }
    }

    /** Whether the account signed in today (in this run). */
    private boolean signedInToday() {
        synchronized (data) {
            return !signInTimes.isEmpty() && day(signInTimes.get(signInTimes.size() - 1)).equals(java.time.LocalDate.now());
        }
    }

    private static java.time.LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** The user's sign-in of the turn's day index (from 0), with the day's reward (its signin record's coins, or 0). */
    private SignInDto signInRecord(ServerData.User user, int index) {
        long coins = 0;
        for (String[] reward : data.signInRewards) {
            if (Integer.parseInt(reward[0]) == index + 1) {
                coins = Long.parseLong(reward[1]);
            }
        }
        SignInDto dto = new SignInDto();
        dto.setId((long) index + 1);
        dto.setUid(String.valueOf(user.id));
        dto.setSignIn(true);
        dto.setSigninTime(signInTimes.get(index));
        dto.setSigninDate(day(signInTimes.get(index)).format(SIGN_IN_DAY));
        dto.setAwardCount(coins);
        return dto;
    }

    /**
     * The signed-in user's reminders of the types asked (comma-separated): 15, whether it signed in today (in this run:
     * the data file records no sign-ins); 14, its tasks whose reward it has not received (the day's task, not begun).
     * Other types have nothing to remind of.
     */
    private Object reminders(Request request) throws ReflectiveOperationException {
        if (signedIn(request, null) == null) {
            throw new IllegalStateException("not signed in");
        }
        List<RemindInfoDTO<?>> list = new ArrayList<>();
        for (String type : request.param("types", "").split(",")) {
            if (type.trim().equals("15")) {
                SignInRemindDTO signIn = new SignInRemindDTO();
                signIn.setSigned(signedInToday());
                list.add(new RemindInfoDTO<>(15, signIn));
            } else if (type.trim().equals("14")) {
                WelfareTaskCardRemindDTO tasks = new WelfareTaskCardRemindDTO();
                tasks.setPendingTaskNum(dayTasks().size());
                tasks.setReceiveAllAwards(false);
                list.add(new RemindInfoDTO<>(14, tasks));
            }
        }
        return list;
    }

    /**
     * The impression tags the user foid was given and those of them oid gave (impressionTags); role: -1 for oneself,
     * 2 a friend of the account, else 0.
     */
    private Object impressionTags(Request request) {
        QueryUserFriendImTagReq req = request.body(QueryUserFriendImTagReq.class);
        long oid = req.getOid() == null ? 0 : req.getOid();
        long foid = req.getFoid() == null ? 0 : req.getFoid();
        List<IMTagInfo> all = new ArrayList<>();
        List<IMTagInfo> mine = new ArrayList<>();
        impressionTags(data, oid, foid, all, mine);
        boolean friend = data.account != null && (data.account.id == oid && data.friends.stream().anyMatch(f -> f.id == foid)
                || data.account.id == foid && data.friends.stream().anyMatch(f -> f.id == oid));
        QueryUserFriendImTagRsp rsp = new QueryUserFriendImTagRsp();
        rsp.setOid(oid);
        rsp.setFoid(foid);
        rsp.setRole(oid == foid ? -1 : friend ? 2 : 0);
        rsp.setAllFriendImTags(all);
        rsp.setCurrentFriendImTags(mine);
        return rsp;
    }

    /**
     * Into all, the impression tags the user foid was given (the data's impression records to it; a tag's id its place
     * among the tags' texts, ServerData.tagTexts, its count how many gave it), and into mine those of them oid gave.
     */
    static void impressionTags(ServerData data, long oid, long foid, List<IMTagInfo> all, List<IMTagInfo> mine) {
        List<String> texts = data.tagTexts();
        for (String[] i : data.impressions) {
            if (Long.parseLong(i[1]) != foid) {
                continue;
            }
            IMTagInfo tag = all.stream().filter(t -> t.getContent().equals(i[3])).findFirst().orElse(null);
            if (tag == null) {
                tag = new IMTagInfo();
                tag.setId(texts.indexOf(i[3]) + 1);
                tag.setType(Integer.parseInt(i[2]));
                tag.setContent(i[3]);
                all.add(tag);
            }
            tag.setCount(tag.getCount() + 1);
            if (Long.parseLong(i[0]) == oid) {
                mine.add(tag);
            }
        }
    }

    /** The day's tasks of the signed-in user: one, a game of each category, not begun. */
    private List<TaskProgressItem> dayTasks() throws ReflectiveOperationException {
        TaskProgressItem task = new TaskProgressItem();
        set(task, "taskId", 1L);
        set(task, "title", "Play a game of each category");
        set(task, "cardCode", 1036);
        set(task, "taskPopStatus", 0);
        set(task, "currentProgress", 0);
        set(task, "totalProgress", data.categories.size());
        return new ArrayList<>(Collections.singletonList(task));
    }

    /**
     * The signed-in user's task of the request's id: the day's task (the one of dayTasks), not begun, so status 1
     * (to do), with its progress and the category page to do it from. Any other id is no task.
     */
    private Object taskDetail(Request request) throws ReflectiveOperationException {
        if (signedIn(request, UserTaskDetailReq.class) == null) {
            throw new IllegalStateException("not signed in");
        }
        UserTaskDetailReq req = request.body(UserTaskDetailReq.class);
        for (TaskProgressItem item : dayTasks()) {
            if (item.getTaskId().equals(req.getTaskId())) {
                List<String> names = new ArrayList<>();
                for (Category category : data.categories) {
                    names.add(category.name);
                }
                UserTaskDto task = new UserTaskDto();
                set(task, "taskId", item.getTaskId());
                set(task, "bizType", req.getBizType());
                set(task, "title", item.getTitle());
                set(task, "desc", "Play a game of each of the " + names.size() + " categories: " + String.join(", ", names));
                set(task, "jump", "oaps://qg/category");
                set(task, "awardDesc", item.getCurrentProgress() + "/" + item.getTotalProgress());
                set(task, "status", 1);
                return task;
            }
        }
        throw new IllegalArgumentException("no task " + req.getTaskId());
    }

    /** The signed-in user's task progress: the coins they hold and the day's task, a game of each category, not begun. */
    private Object taskProgress(Request request) throws ReflectiveOperationException {
        ServerData.User user = signedIn(request, TaskProgressQueryReq.class);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        TaskProgressDto dto = new TaskProgressDto();
        set(dto, "coinAmount", (int) user.coins);
        set(dto, "taskProgressList", dayTasks());
        set(dto, "popStatus", 0);
        return dto;
    }

    /** The Rewards tab's cards: the games by score, in rows of three, a page of rows at a time. */
    private Object welfareCards(Request request) {
        List<BaseCardDto> all = new ArrayList<>();
        chart(0, "Play to earn coins", data.byScore(), all);
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(ServerData.page(all, pageNo, size));
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= all.size());
        return page;
    }

    /** The signed-in user's recently played games (its token in the ext), one card of the page's games; none signed out. */
    private Object recentlyPlayed(Request request) {
        String ext = request.param("ext", "");
        boolean signedIn = data.account != null && ext.contains("\"" + data.account.token + "\"");
        List<Game> played = signedIn ? data.played : Collections.emptyList();
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(played.isEmpty() ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(
                gameCard(0, 0, "", ServerData.page(played, request.intParam("pageNo", 0), request.intParam("size", 30))))));
        page.setEnd(true);
        return page;
    }

    /** My games: the signed-in user's recently played games, as many as the row holds (the request's size), and its favourites. */
    private Object myGames(Request request) throws ReflectiveOperationException {
        ServerData.User user = signedIn(request, MyGameSubPageReq.class);
        if (user == null) {
            throw new IllegalStateException("not signed in");
        }
        int size = 10;
        try {
            Field field = MyGameSubPageReq.class.getDeclaredField("size");
            field.setAccessible(true);
            Object asked = field.get(request.body(MyGameSubPageReq.class));
            size = asked == null ? size : (Integer) asked;
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no size asked
        }
        List<GameDto> games = new ArrayList<>();
        for (Game game : ServerData.page(data.played, 0, size)) {
            games.add(gameDto(game));
        }
        List<FavoritePageItem> favorites = new ArrayList<>();
        for (Game game : data.favorites) {
            favorites.add(UserGameEndpoints.favoriteItem(this, game));
        }
        MyGameSubPageDto dto = new MyGameSubPageDto();
        dto.setGames(games);
        dto.setFavoriteList(favorites);
        return dto;
    }

    /** A module of one page, the page's id the module's. */
    private static ModuleItemRsp module(long id, String name, PageDto<BaseCardDto> cards) {
        ModulePageRsp page = new ModulePageRsp();
        page.setPageId((int) id);
        page.setName(name);
        page.setBaseCardDto(cards);
        ModuleItemRsp module = new ModuleItemRsp();
        module.setId((int) id);
        module.setModuleName(name);
        module.setTabType(0);
        module.setModulePageRsps(Collections.singletonList(page));
        return module;
    }

    private Object page(Request request) {
        long pageId = Long.parseLong(request.param("pageId", String.valueOf(HOME_PAGE_ID)));
        return cards(pageId, request.intParam("pageNo", 0), request.intParam("size", 10));
    }

    /**
     * The cards of a page: the home page has a card of each category's games, a chart the card of its games in
     * order, a category's page (its id) the card of its games, the search page the card of the best-rated games (none
     * when the file has no games).
     */
    PageDto<BaseCardDto> cards(long pageId, int pageNo, int size) {
        List<BaseCardDto> all = new ArrayList<>();
        if (NEW_CHARTS.contains(pageId)) {
            List<Game> newest = new ArrayList<>(data.games);
            newest.sort((a, b) -> Long.compare(b.id, a.id));
            chart(pageId, "New games", newest, all);
        } else if (pageId == SEARCH_PAGE_ID && !data.games.isEmpty()) {
            all.add(gameCard(pageId, pageId, "Recommended", data.byScore().subList(0, Math.min(3, data.games.size()))));
        } else if (SCORE_CHARTS.contains(pageId)) {
            chart(pageId, "Top rated", data.byScore(), all);
        }
        for (Category category : data.categories) {
            if (pageId == HOME_PAGE_ID || pageId == category.id) {
                all.add(gameCard(pageId, category.id, category.name, data.gamesOf(category.id)));
            }
        }
        if ((pageId == 100230 || pageId == 100403) && data.account != null) {
            // the welfare page of the member level: the account's member card (server card 1062)
            AmberMemberDto member = new AmberMemberDto();
            member.setUserLevel(data.account.memberLevel);
            AmberMemberWelfareCardDto card = new AmberMemberWelfareCardDto();
            card.setCode(1062);
            card.setCardId(pageId);
            card.setAmberMemberDto(member);
            all.add(card);
        }
        List<BaseCardDto> part = ServerData.page(all, pageNo, size);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setPageId(pageId);
        page.setCardDtos(part);
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= all.size());
        return page;
    }

    /** The Categories tab's page: a classify card with a tag for each category, holding its games. */
    private Object classification(Request request) {
        List<ClassifyTagDto> tags = new ArrayList<>();
        for (Category category : data.categories) {
            ClassifyTagDto tag = new ClassifyTagDto();
            tag.setTagId((long) category.id);
            tag.setCustomTagName(category.name);
            List<GameDto> games = new ArrayList<>();
            for (Game game : data.gamesOf(category.id)) {
                games.add(gameDto(game));
            }
            tag.setGames(games);
            tags.add(tag);
        }
        TitleGameContentDto all = new TitleGameContentDto();
        all.setTitle("All");
        all.setType(6);
        ClassifyCardDto card = new ClassifyCardDto();
        card.setCode(CLASSIFY_CARD_CODE);
        card.setClassifyTags(tags);
        card.setContents(Collections.singletonList(all));
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(Collections.singletonList(card));
        page.setEnd(true);
        return page;
    }

    /** The categories, each with "All" and the tags of its games (a tag's id its place in the data's tags). */
    private Object categories(Request request) {
        List<TagCategory> list = new ArrayList<>();
        List<String> allTags = data.tags();
        for (Category category : data.categories) {
            List<TagCategory> sub = new ArrayList<>();
            sub.add(tagCategory(0, "All", null));
            for (Game game : data.gamesOf(category.id)) {
                for (String tag : game.tags) {
                    long id = allTags.indexOf(tag) + 1;
                    if (sub.stream().noneMatch(t -> t.getTagId() == id)) {
                        sub.add(tagCategory(id, tag, null));
                    }
                }
            }
            list.add(tagCategory(category.id, category.name, sub));
        }
        return list;
    }

    private static TagCategory tagCategory(long id, String name, List<TagCategory> sub) {
        TagCategory tag = new TagCategory();
        tag.setTagId(id);
        tag.setName(name);
        tag.setSubCategory(sub);
        return tag;
    }

    /** The games of the category secondCategoryTagId with the tag thirdCategoryTagId (0: all), a page at a time. */
    private Object tagIntersection(Request request) {
        int categoryId = request.intParam("secondCategoryTagId", 0);
        int tagId = request.intParam("thirdCategoryTagId", 0);
        List<String> allTags = data.tags();
        List<Game> games = new ArrayList<>();
        for (Game game : data.gamesOf(categoryId)) {
            if (tagId == 0 || (tagId <= allTags.size() && game.tags.contains(allTags.get(tagId - 1)))) {
                games.add(game);
            }
        }
        return gamePage(games, request);
    }

    /** The game tags (the data file's games' tags, each once), a tag's id its place from 1. */
    private Object tagList(Request request) {
        List<String> names = data.tags();
        List<TagInfoDto> tags = new ArrayList<>();
        for (String name : names) {
            TagInfoDto tag = new TagInfoDto();
            tag.setId((long) tags.size() + 1);
            tag.setName(name);
            tags.add(tag);
        }
        return tags;
    }

    /**
     * A list of games. Type 6 (the Categories tab): the games of the category contentKey, a card for each game.
     * The other lists (new, tag, algorithm, topic, rank lists): the games with the tag contentKey, else of the
     * category contentKey, else all games by score, in cards of rows of three.
     */
    private Object listGame(Request request) {
        String key = request.param("contentKey", "");
        if (request.param("type", "").equals("25")) {
            return recentlyPlayed(request);
        }
        if (request.param("type", "").equals("6")) {
            return gamePage(data.gamesOf(request.intParam("contentKey", 0)), request);
        }
        List<Game> games = new ArrayList<>();
        for (Game game : data.byScore()) {
            if (game.tags.contains(key) || String.valueOf(game.categoryId).equals(key)) {
                games.add(game);
            }
        }
        if (games.isEmpty()) {
            games = data.byScore();
        }
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        List<BaseCardDto> cards = new ArrayList<>();
        chart(0, "", ServerData.page(games, pageNo, size), cards);
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(cards);
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= games.size());
        return page;
    }

    /** The page pageNo (of size) of the games, a card for each game (the lists read each card's first game). */
    private PageDto<BaseCardDto> gamePage(List<Game> games, Request request) {
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        List<BaseCardDto> cards = new ArrayList<>();
        for (Game game : ServerData.page(games, pageNo, size)) {
            cards.add(gameCard(0, game.id, game.name, Collections.singletonList(game)));
        }
        PageDto<BaseCardDto> page = new PageDto<>();
        page.setCardDtos(cards);
        page.setEnd((pageNo + 1) * Math.max(size, 1) >= games.size());
        return page;
    }

    /** The detail page of the game appId: its head (name, summary, tags, players), its introduction, its news and its play bar. */
    private Object gameDetail(Request request) throws ReflectiveOperationException {
        Game game = data.game(Long.parseLong(request.param("appId", "0")));
        if (game == null) {
            throw new IllegalArgumentException("no game " + request.param("appId", ""));
        }
        GameInfoCompProps info = new GameInfoCompProps();
        set(info, "name", game.name);
        set(info, "pkgName", game.pkgName);
        set(info, "vId", game.id);
        set(info, "summary", game.description);
        set(info, "iconUrl", iconUrl(game));
        set(info, "onlineCount", (long) (game.score * 1000));
        set(info, "gameTags", tags(game));
        GameInfoComponent head = new GameInfoComponent();
        head.setProps(info);
        TextCompProps text = new TextCompProps();
        // the introduction shows the text (the version line, gameVersion, only for apk games)
        set(text, "text", game.description);
        GameIntroComponent intro = new GameIntroComponent();
        intro.setProps(text);
        ItemBottomProps play = new ItemBottomProps();
        play.setGameDto(gameDto(game));
        play.setShowGameInfo(true);
        play.setGameOnlineState(true);
        ItemBottom bottom = new ItemBottom();
        bottom.setProps(play);
        GameDetailRsp<Component> rsp = new GameDetailRsp<>();
        // the game's vouchers to claim (VoucherEndpoints), a card below the introduction
        Component vouchers = VoucherEndpoints.gameVoucherCard(data, game);
        rsp.setComponentList(new GameNewsEndpoints(server).withBlock(game,
                vouchers == null ? Arrays.asList(head, intro, bottom) : Arrays.asList(head, intro, vouchers, bottom)));
        rsp.setResourceType(1);
        return rsp;
    }

    /** The game's tags as the app's tag DTOs. */
    private List<GameTagDto> tags(Game game) throws ReflectiveOperationException {
        List<GameTagDto> tags = new ArrayList<>();
        for (String name : game.tags) {
            GameTagDto tag = new GameTagDto();
            set(tag, "id", (long) data.tags().indexOf(name) + 1);
            set(tag, "name", name);
            tags.add(tag);
        }
        return tags;
    }

    /** Sets a field of a DTO that the app only reads (it has no setter): the server fills what the app reads. */
    static void set(Object dto, String field, Object value) throws ReflectiveOperationException {
        for (Class<?> type = dto.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(field);
                f.setAccessible(true);
                f.set(dto, value);
                return;
            } catch (NoSuchFieldException e) {
                // in a superclass
            }
        }
        throw new NoSuchFieldException(dto.getClass().getName() + "." + field);
    }

    /** A game a day, today's first: the games by score, a page at a time, each dated a day earlier. */
    private Object dailyRecommend(Request request) {
        int pageNo = request.intParam("pageNo", 0);
        int size = request.intParam("size", 10);
        List<Game> games = data.byScore();
        List<DailyRecommendDto> days = new ArrayList<>();
        int day = Math.max(pageNo, 0) * Math.max(size, 1);
        for (Game game : ServerData.page(games, pageNo, size)) {
            DailyRecommendDto dto = new DailyRecommendDto();
            dto.setGame(gameDto(game));
            dto.setDesc(game.description);
            dto.setGameOnline(true);
            dto.setRecommendDate(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(day++)));
            days.add(dto);
        }
        DailyRecommendRsp rsp = new DailyRecommendRsp();
        rsp.setDailyRecommendDtos(days);
        rsp.setEnd(day >= games.size());
        return rsp;
    }

    /** The hot words: the names of the five best-rated games. */
    private Object hotWords(Request request) {
        List<LightGameHotWord> words = new ArrayList<>();
        for (Game game : data.byScore().subList(0, Math.min(5, data.games.size()))) {
            LightGameHotWord word = new LightGameHotWord();
            word.setId((int) game.id);
            word.setKeyword(game.name);
            words.add(word);
        }
        LightGameHotWordWrapper wrapper = new LightGameHotWordWrapper();
        wrapper.setHotWords(words);
        return wrapper;
    }

    /** The suggestions for the keyword: the matching games, and their names as words. */
    private Object suggest(Request request) {
        List<Game> found = find(request.param("keyword", ""));
        List<Word> words = new ArrayList<>();
        for (Game game : found) {
            Word word = new Word();
            word.setName(game.name);
            words.add(word);
        }
        MultiSearchSuggestRsp rsp = new MultiSearchSuggestRsp();
        rsp.setGames(channelGames(found));
        rsp.setWords(words);
        return rsp;
    }

    /** The games matching the keyword, from start, size of them; the best-rated games are recommended beside. */
    private Object search(Request request) {
        List<Game> found = find(request.param("keyword", ""));
        int start = Math.min(Math.max(request.intParam("start", 0), 0), found.size());
        int size = request.intParam("size", 15);
        MultiSearchRsp rsp = new MultiSearchRsp();
        rsp.setMultiChannelGames(channelGames(found.subList(start, Math.min(start + size, found.size()))));
        rsp.setRecommendGames(channelGames(data.byScore().subList(0, Math.min(3, data.games.size()))));
        rsp.setEnd(start + size >= found.size());
        return rsp;
    }

    private List<Game> find(String keyword) {
        List<Game> found = new ArrayList<>();
        for (Game game : data.byScore()) {
            if (!keyword.trim().isEmpty() && game.matches(keyword.trim())) {
                found.add(game);
            }
        }
        return found;
    }

    /** Each game a group of its own, at its place in the list, from the app's own channel. */
    private List<MultiChannelGames> channelGames(List<Game> games) {
        List<MultiChannelGames> groups = new ArrayList<>();
        for (Game game : games) {
            ExtChannelSearchGameWrapper wrapper = new ExtChannelSearchGameWrapper();
            wrapper.setGame(listedGame(game));
            wrapper.setExtChannel(MiniProgramPlatform.OPPO.getCode());
            MultiChannelGames group = new MultiChannelGames();
            group.setLocation(groups.size());
            group.setSortedGame(Collections.singletonList(wrapper));
            groups.add(group);
        }
        return groups;
    }

    /**
     * A game as search, favourites, videos, recommended users and a game's own request (gamelist/game) give it (the
     * game list's Game); its url is the H5 game this server serves.
     */
    com.heytap.instant.game.web.proto.gamelist.rsp.Game listedGame(Game game) {
        com.heytap.instant.game.web.proto.gamelist.rsp.Game dto = new com.heytap.instant.game.web.proto.gamelist.rsp.Game();
        dto.setName(game.name);
        dto.setPkgName(game.pkgName);
        dto.setAppId(game.id);
        dto.setvId(game.id);
        dto.setSummary(game.description);
        dto.setDetailDesc(game.description);
        dto.setUrl(h5Url(game));
        dto.setIconUrl(iconUrl(game));
        dto.setResourceType(1);
        dto.setOnlineCount((long) (game.score * 1000));
        if (game.tags.contains("battle")) {
            dto.setPlayType(2);
        }
        return dto;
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
        // one row of all the card's games (the app makes a row only when its games fill it)
        card.setShowRowSize(games.size());
        card.setShowCount(games.size());
        List<GameDto> list = new ArrayList<>();
        for (Game game : games) {
            list.add(gameDto(game));
        }
        card.setGames(list);
        return card;
    }

    /** A game as the cards show it; its url is the H5 game this server serves, its icon this server's too. */
    GameDto gameDto(Game game) {
        GameDto dto = new GameDto();
        dto.setName(game.name);
        dto.setPkgName(game.pkgName);
        dto.setAppId(game.id);
        dto.setvId(game.id);
        dto.setSummary(game.description);
        dto.setDetailDesc(game.description);
        dto.setUrl(h5Url(game));
        dto.setIconUrl(iconUrl(game));
        dto.setResourceType(1);
        dto.setOrientation("portrait");
        dto.setOnlineCount((long) (game.score * 1000));
        if (game.tags.contains("battle")) {
            // a game played against another player, who the lobby matches (play type 2)
            dto.setPlayType(2);
        }
        return dto;
    }

    String h5Url(Game game) {
        return server.getUrl() + "/h5/" + game.pkgName + "/index.html";
    }

    String iconUrl(Game game) {
        return server.getUrl() + "/icon/" + game.pkgName + ".png";
    }

    /** The icon of the game of the package in the path (/icon/<package>.png): the placeholder picture. */
    private Object icon(Request request) throws java.io.IOException {
        String pkg = request.path.substring("/icon/".length()).replaceFirst("\\.png$", "");
        if (data.gameByPkg(pkg) == null) {
            throw new IllegalArgumentException("no game " + pkg);
        }
        return placeholderPicture();
    }

    /** The placeholder picture beside this file (game-icon.png): every game's icon, and any other picture served. */
    static byte[] placeholderPicture() throws java.io.IOException {
        return picture("game-icon.png");
    }

    /** A picture beside this file (the games' and the tabs' placeholder icons). */
    static byte[] picture(String name) throws java.io.IOException {
        try (java.io.InputStream in = Endpoints.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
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
