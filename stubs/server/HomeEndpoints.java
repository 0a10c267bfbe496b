/*
 * Stands in for the app's backend server (a game's server, not rebuilt here): the requests the home screen makes on
 * every start, answered from the data file (ServerData) with the app's own DTO classes: the home pop-ups' strategy
 * (the interest-tag pop-up and its tags), the signed-in account's message box and on-site message (with its
 * picture, the placeholder picture beside Endpoints), a card by its id, the client config (the data file's config keys
 * and values), the red-packet activities (the data file's), and the other configs and reports that the start asks for,
 * answered as "nothing to do" (no engine update) or as received.
 * What the app reports of them (the interest tags chosen, the on-site messages' red points cleared) is kept for the run.
 */
package server;

import com.heytap.game.instant.platform.proto.activity.ActivityConfig;
import com.heytap.game.instant.platform.proto.activity.ActivityConfigRsp;
import com.heytap.game.instant.platform.proto.common.ClientApolloCfg;
import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.heytap.game.instant.platform.proto.request.MsgBoxQueryReq;
import com.heytap.game.instant.platform.proto.response.BoxMessageRsp;
import com.heytap.game.instant.platform.proto.response.DisplayTouchDto;
import com.heytap.game.instant.platform.proto.response.OperationMessage;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.interesttag.InterestTagsReq;
import com.heytap.instant.game.web.proto.message.BoxMessageModule;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq;
import com.heytap.instant.game.web.proto.popup.strategy.InterestTag;
import com.heytap.instant.game.web.proto.popup.strategy.InterestTagStrategyRsp;
import com.heytap.instant.game.web.proto.popup.strategy.KeBiNoticeStrategyRsp;
import com.heytap.instant.game.web.proto.push.OnSiteMsgResDto;
import com.heytap.instant.game.web.proto.push.OnSitePushDto;
import com.heytap.instant.game.web.proto.push.RedPointClearReqDto;
import com.heytap.instant.game.web.proto.push.RedPointClearResDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import server.AppServer.Encoding;
import server.AppServer.Request;

final class HomeEndpoints {

    /** The pop-up strategy's business type of the interest-tag pop-up (MainActivity asks for it when the home shows). */
    static final int INTEREST_TAG_POPUP = 8;
    /** The business type of the ke-coin voucher notice, which the app reads as that strategy whatever it holds. */
    static final int KEBI_NOTICE_POPUP = 9;
    /** The message box's text message (OperationMessage type 1: title and text). */
    static final int TEXT_MESSAGE = 1;
    /** Box messages (module, id, minutes ago, title, text), the latest first. */
    private static final Comparator<String[]> LATEST_FIRST = (a, b) -> Long.compare(Long.parseLong(a[2]), Long.parseLong(b[2]));

    private final AppServer server;
    private final ServerData data;
    private final Endpoints endpoints;
    /** The on-site messages whose red points the app cleared in this run. */
    private final Set<Long> clearedRedPoints = ConcurrentHashMap.newKeySet();
    /** The interest tags the user chose in this run (their ids, comma-separated), or null. */
    private volatile String chosenInterestTags;

    HomeEndpoints(AppServer server) {
        this.server = server;
        this.data = server.data;
        this.endpoints = new Endpoints(server);
    }

    void register() {
        // the home's pop-ups: the strategy of a business type, and the interest tags the user chose
        server.route("/gamelist/popup/strategy", Encoding.PROTOBUF, this::popupStrategy);
        server.route("/gamelist/interestTag/report", Encoding.PROTOBUF, request -> {
            chosenInterestTags = request.body(InterestTagsReq.class).getInterestTags();
            return null;
        });
        // the signed-in account's message box (a page of its modules' messages) and its on-site message
        server.route("/push/instant/push/msg/box/query", Encoding.PROTOBUF, this::messageBox);
        server.route("/push/instant/push/on/site/msg/query", Encoding.PROTOBUF, this::onSiteMessage);
        server.route("/push/instant/push/red/point/clear", Encoding.PROTOBUF, this::clearRedPoints);
        server.routePrefix("/push/pic/", Encoding.BYTES, request -> Endpoints.placeholderPicture());
        // a card of a page by its id (the home's game-time card asks with its ids, 0 before it knows them)
        server.route("/gamelist/card/getCardById", Encoding.PROTOBUF, this::cardById);
        // the start's configs: the client config (and its list form), the instant engine's version, the red-packet activities
        // (RedPacketManager.fetchConfig)
        server.route("/client/config/v2", Encoding.PROTOSTUFF_BARE, this::clientConfig);
        server.route("/config/instant/common", Encoding.JSON, request -> "{\"data\":{\"configDataList\":[]}}");
        server.route("/config/versionInfo", Encoding.PROTOSTUFF_BARE, request -> new EnginerVersionInfo());
        server.route("/activity/apkHall/getConfig", Encoding.PROTOSTUFF_BARE, request -> redPackets());
        // a user task's event (the task progress the app reports), received
        server.route("/user-task/v1/event/report", Encoding.PROTOBUF, request -> null);
    }

    /**
     * The red-packet activities (the data file's redpacket records): each with its period, the event types it counts
     * (16 a game played, 32 and 64 a battle) and its games' packages; a game started of them is reported (activity/apkHall/upload).
     */
    private ActivityConfigRsp redPackets() {
        List<ActivityConfig> configs = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] redPacket : data.redPackets) {
            ActivityConfig config = new ActivityConfig();
            config.setActivityId(redPacket[0]);
            List<Integer> types = new ArrayList<>();
            for (String type : redPacket[1].split(",")) {
                types.add(Integer.parseInt(type));
            }
            config.setEventTypeList(types);
            config.setGameList(new ArrayList<>(Arrays.asList(redPacket[2].split(","))));
            config.setStartDate(now - TimeUnit.DAYS.toMillis(Long.parseLong(redPacket[3])));
            config.setEndDate(now + TimeUnit.DAYS.toMillis(Long.parseLong(redPacket[4])));
            configs.add(config);
        }
        ActivityConfigRsp rsp = new ActivityConfigRsp();
        rsp.setActivityConfigList(configs);
        return rsp;
    }

    /**
     * The pop-up strategy of the request's business type: the data file's interest-tag pop-up (its seconds and its
     * tags, a tag's id its place in the file's tags), once the user chose tags no pop-up but the chosen tags; the
     * ke-coin notice with no pop-up state (none shows); a game's feedback pop-up's (ReturnEndpoints); no strategy (no
     * data) for another type or a pop-up the file doesn't hold.
     */
    private Object popupStrategy(Request request) {
        int type = request.body(PopupStrategyReq.class).getBusinessType();
        if (type == KEBI_NOTICE_POPUP) {
            return new KeBiNoticeStrategyRsp();
        }
        if (type == ReturnEndpoints.FEEDBACK_POPUP) {
            return new ReturnEndpoints(server).feedbackStrategy();
        }
        for (String[] popup : data.popups) {
            if (type == INTEREST_TAG_POPUP && popup[0].equals(String.valueOf(type))) {
                List<String> tags = data.tags();
                List<InterestTag> offered = new ArrayList<>();
                for (String name : popup[2].split(",")) {
                    if (!tags.contains(name)) {
                        throw new IllegalArgumentException("no game has the tag " + name);
                    }
                    InterestTag tag = new InterestTag();
                    tag.setInterestId((long) tags.indexOf(name) + 1);
                    tag.setName(name);
                    if (chosenInterestTags == null
                            || ("," + chosenInterestTags + ",").contains("," + tag.getInterestId() + ",")) {
                        offered.add(tag);
                    }
                }
                InterestTagStrategyRsp rsp = new InterestTagStrategyRsp();
                rsp.setIsPopup(chosenInterestTags == null ? 1 : 0);
                rsp.setPopupTime(Integer.parseInt(popup[1]));
                rsp.setInterestTag(offered);
                return rsp;
            }
        }
        return null;
    }

    /**
     * A page (pageNo, size) of each asked module's messages of the signed-in account, the latest first, with the ids
     * of all of each module's messages (its red points); asked whole, also each module's latest message to show on the
     * home's message card (its title), the latest first; no modules when no one is signed in.
     */
    private Object messageBox(Request request) {
        MsgBoxQueryReq req = request.body(MsgBoxQueryReq.class);
        BoxMessageRsp rsp = new BoxMessageRsp();
        if (endpoints.signedIn(request, MsgBoxQueryReq.class) == null) {
            return rsp;
        }
        int pageNo = req.getPageNo() == null ? 0 : req.getPageNo();
        int size = req.getSize() == null ? 10 : req.getSize();
        List<BoxMessageModule> modules = new ArrayList<>();
        Map<Integer, List<Long>> allIds = new HashMap<>();
        List<String[]> latest = new ArrayList<>();
        for (int module : req.getModules()) {
            List<String[]> items = new ArrayList<>();
            for (String[] item : data.boxMessages) {
                if (item[0].equals(String.valueOf(module))) {
                    items.add(item);
                }
            }
            items.sort(LATEST_FIRST);
            List<OperationMessage> page = new ArrayList<>();
            for (String[] item : ServerData.page(items, pageNo, size)) {
                OperationMessage message = new OperationMessage();
                message.setMsgId(Long.parseLong(item[1]));
                message.setModule(module);
                message.setType(TEXT_MESSAGE);
                message.setTitle(item[3]);
                message.setTextContent(item[4]);
                message.setTimestamp(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(Long.parseLong(item[2])));
                page.add(message);
            }
            BoxMessageModule<OperationMessage> box = new BoxMessageModule<>();
            box.setModule(module);
            box.setMsgList(page);
            box.setEnd((pageNo + 1) * Math.max(size, 1) >= items.size());
            modules.add(box);
            if (!items.isEmpty()) {
                latest.add(items.get(0));
            }
            List<Long> ids = new ArrayList<>();
            for (String[] item : items) {
                ids.add(Long.parseLong(item[1]));
            }
            allIds.put(module, ids);
        }
        rsp.setModuleList(modules);
        List<BoxMsgDisplay> displays = new ArrayList<>();
        if (Boolean.TRUE.equals(req.getWhole())) {
            latest.sort(LATEST_FIRST);
            for (String[] item : latest) {
                DisplayTouchDto touch = new DisplayTouchDto();
                touch.setContent(item[3]);
                BoxMsgDisplay display = new BoxMsgDisplay();
                display.setMsgId(Long.parseLong(item[1]));
                display.setMsgModule(Integer.parseInt(item[0]));
                display.setDisplayTouchDto(touch);
                displays.add(display);
            }
        }
        rsp.setDisplayList(displays);
        rsp.setAllMsgId(allIds);
        return rsp;
    }

    /**
     * The signed-in account's latest on-site message (its title, text, link and this server's placeholder picture)
     * with the ids of its on-site messages as red points, those whose red points the app cleared left out; none when
     * no one is signed in or it has none left.
     */
    private Object onSiteMessage(Request request) {
        List<String[]> uncleared = new ArrayList<>();
        for (String[] message : data.onSiteMessages) {
            if (!clearedRedPoints.contains(Long.parseLong(message[0]))) {
                uncleared.add(message);
            }
        }
        if (endpoints.signedIn(request, null) == null || uncleared.isEmpty()) {
            return null;
        }
        String[] latest = uncleared.get(0);
        OnSitePushDto push = new OnSitePushDto();
        push.setId(Long.parseLong(latest[0]));
        push.setTitle(latest[1]);
        push.setContent(latest[2]);
        push.setJumpUrl(latest[3]);
        push.setPushPic(server.getUrl() + "/push/pic/" + latest[0] + ".png");
        List<Long> ids = new ArrayList<>();
        for (String[] message : uncleared) {
            ids.add(Long.parseLong(message[0]));
        }
        OnSiteMsgResDto rsp = new OnSiteMsgResDto();
        rsp.setOnSitePushDto(push);
        rsp.setRedPointIds(ids);
        return rsp;
    }

    /** The signed-in account's red points of the given on-site messages cleared, kept for the run; not for no one. */
    private Object clearRedPoints(Request request) {
        RedPointClearResDto rsp = new RedPointClearResDto();
        boolean signedIn = endpoints.signedIn(request, RedPointClearReqDto.class) != null;
        List<Long> ids = request.body(RedPointClearReqDto.class).getRedPointIds();
        if (signedIn && ids != null) {
            clearedRedPoints.addAll(ids);
        }
        rsp.setClearSuccess(signedIn);
        return rsp;
    }

    /**
     * The client config: the data file's config keys with their values (text, as the app reads each) as one JSON
     * object; no config when the file has none.
     */
    private Object clientConfig(Request request) {
        return data.clientConfig.isEmpty() ? new ClientApolloCfg() : new ClientApolloCfg(new JSONObject(data.clientConfig).toString());
    }

    /** The card cardId of the page pageId, as the page holds it; none (no data) when the page has no such card. */
    private Object cardById(Request request) {
        long pageId = Long.parseLong(request.param("pageId", "0"));
        long cardId = Long.parseLong(request.param("cardId", "0"));
        for (BaseCardDto card : endpoints.cards(pageId, 0, Integer.MAX_VALUE).getCardDtos()) {
            if (Long.valueOf(cardId).equals(card.getCardId())) {
                return card;
            }
        }
        return null;
    }
}
