package com.nearme.play.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.heytap.instant.game.web.proto.card.AmberMemberWelfareCardDto;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.msp.push.mode.DataMessage;
import com.nearme.play.R;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.GameCardInfo;
import com.nearme.play.model.data.TabCardDto;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.feature.game.internal.controller.GameSceneStarter;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.app.RalneLiaStatData;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.NotificationHelper;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.cardlist.GoldTaskDialog;
import app.usertag.TagRecord;
import java.util.Map;

import app.account.LoginHelper;
import app.connection.Connection;
import app.instance.ServiceHolder;
import app.model.ReportState;
import app.platform.AppInfo2;
import app.view.GameStartListener;
import card.list.CardListController;
import app.stat2.StatContext;
import event.RedPointUpdateEvent;
import id.StringRes;
import logging.Logger2;

/**
 * The app's side of the shared code (handed on at start-up by BaseAppInitTask through
 * AppBusinessProxy.setDataStore): its registered services, the launch state that goes into the
 * statistics, its intent actions, push notifications and red points.
 */
public class AppEventCallbacks implements AppDataStore {

    private static final String TAG = "AppEventCallbacks";

    /** The action of the intents that push notifications open. */
    static final String ACTION_PUSH = "com.nearme.play.intent.action.MAIN";
    /** The action of the launch intents that carry a deep link into the app. */
    static final String ACTION_EXTERNAL = "com.nearme.play.intent.action.EXTERNAL";
    /** The action of the intent that the apk install notification opens. */
    static final String ACTION_APK_INSTALL_NOTIFICATION = "com.nearme.play.intent.action.APK_INSTALL_NOTIFICATION";

    /** The multi-process store the launch state is written to by commit and flush. */
    static final String LAUNCH_STATE_STORE = "app_launch_state";

    /** The local code of the recent-play card (CardInfoEnum.RECENT_PLAY_SCROLL_CARD). */
    private static final int RECENT_PLAY_CARD_CODE = 4;
    /** The most recent games the recent-play card shows. */
    private static final int RECENT_PLAY_MAX_GAMES = 10;

    private static final String PRE_CACHE_FRAGMENT = "com.nearme.play.module.nonetwork.NoNetworkFragment";
    private static final String PAGE_106_FRAGMENT = "com.nearme.play.module.category.current.CurrentCategoryFragment";

    private volatile boolean inBackground;
    private volatile boolean gameStarted;
    private volatile boolean launchPending = true;
    private volatile String chattingFriendId;
    private volatile CardListController currentController;
    /** One starter for all starts, so that a start waiting on the engine check resumes the latest request. */
    private GameSceneStarter gameStarter;

    public AppEventCallbacks() {
    }

    @Override
    public <T> T getService(Class<T> type) {
        return ServiceHolder.getInstance(type);
    }

    /** Games started from the app's screens go through the same scene starter as the H5 activity scene. */
    @Override
    public void startGame(Context context, String gamePkg, GameInfo gameInfo, String activityId, String gameBackUrl, GameStartListener listener) {
        if (gameStarter == null) {
            gameStarter = new GameSceneStarter();
        }
        gameStarter.startFromH5ActivityScene(context, gamePkg, gameInfo, activityId, gameBackUrl, listener);
    }

    /**
     * The cards of page number start (of count cards a page), in the page's order; entries that
     * are no server card are skipped.
     */
    @Override
    public List<CardDto> parseCardList(PageDto pageDto, int start, int count, String url, ReportState reportState) {
        List<CardDto> cards = new ArrayList<>();
        if (pageDto == null || pageDto.getCardDtos() == null) {
            return cards;
        }
        List<?> serverCards = pageDto.getCardDtos();
        for (int i = 0; i < serverCards.size(); i++) {
            Object item = serverCards.get(i);
            if (!(item instanceof BaseCardDto)) {
                continue;
            }
            BaseCardDto serverCard = (BaseCardDto) item;
            int code = serverCard.getCode() == null ? 0 : serverCard.getCode();
            // A card of games gets its rows of games (CardBuilder); other cards their frame.
            CardDto card = serverCard instanceof GameCardDto
                    ? CardBuilder.getInstance().buildGameListCard(code, serverCard, start, count, i, url)
                    : buildCard(code, serverCard, code, 0, start);
            // the member card: the user's level, as the tab card whose info's order the Me tab shows
            if (card != null && serverCard instanceof AmberMemberWelfareCardDto
                    && ((AmberMemberWelfareCardDto) serverCard).getAmberMemberDto() != null) {
                GameCardInfo level = new GameCardInfo();
                level.setOrder(((AmberMemberWelfareCardDto) serverCard).getAmberMemberDto().getUserLevel());
                TabCardDto member = new TabCardDto();
                member.setInfo(level);
                card.getResourceDtoList().add(member);
            }
            if (card != null) {
                card.setSrcCardPos(i);
                cards.add(card);
            }
        }
        return cards;
    }

    /**
     * The card from the server card: codes, ids, title and header link; a card of games (the
     * install page's, a mask's) holds each of its games as a resource (CardBuilder.convertGames),
     * as its horizontal card's items show them, with corner marks unless the server sends 0.
     */
    @Override
    public CardDto buildCard(int svrCardCode, BaseCardDto cardDto, int localCardCode, int createType, int pageIndex) {
        if (cardDto == null) {
            return null;
        }
        CardDto card = new CardDto();
        card.setCode(localCardCode);
        card.setSvrCode(svrCardCode);
        card.setCardId(cardDto.getCardId() == null ? 0 : cardDto.getCardId());
        card.setPageId(cardDto.getPageId() == null ? 0 : cardDto.getPageId());
        card.setExperimentId(cardDto.getExpItemId());
        card.setOdsId(cardDto.getOdsId());
        card.setHeaderMainTitle(cardDto.getTitle());
        card.setHeaderAction(cardDto.getActionParam());
        card.setResourceDtoList(new ArrayList<>());
        if (cardDto instanceof GameCardDto && ((GameCardDto) cardDto).getGames() != null) {
            GameCardDto gameCard = (GameCardDto) cardDto;
            int showMark = Integer.valueOf(0).equals(gameCard.getCornerMarkShow()) ? 0 : 1;
            card.setResourceDtoList(CardBuilder.getInstance().convertGames(gameCard.getGames(), cardDto, showMark,
                    pageIndex, 0, gameCard.getGameShowType()));
        }
        return card;
    }

    /** The class of the recent-play card's view. */
    @Override
    public String getConfigString() {
        return "com.nearme.play.card.impl.card.RecentPlayScrollCard";
    }

    /** The local code of the recent-play card. */
    @Override
    public int getConfigInt() {
        return RECENT_PLAY_CARD_CODE;
    }

    /**
     * The resource the user picked becomes the source (page, card, position, ods id) of the
     * statistics that the next game start carries.
     */
    @Override
    public void saveResource(ResourceDto resource) {
        if (resource == null) {
            return;
        }
        RalneLiaStatData.setPageIdValue(String.valueOf(resource.getPageId()));
        RalneLiaStatData.setCardIdValue(String.valueOf(resource.getCardId()));
        RalneLiaStatData.setCardPosValue(String.valueOf(resource.getCardPos()));
        RalneLiaStatData.setOdsIdValue(resource.getOdsId());
    }

    /** The home page's cache key, with the page index (%s) to fill in. */
    @Override
    public String getLocalHomeStorageUrl() {
        return PlayApiUrls.GameSceneApi.sceneQueryUrl() + "?pageIndex=%s";
    }

    @Override
    public String getPreCacheFragmentClassName() {
        return PRE_CACHE_FRAGMENT;
    }

    @Override
    public String getPage106FragmentClassName() {
        return PAGE_106_FRAGMENT;
    }

    /** The base address of the play-chat service: the app's server with a trailing "/". */
    @Override
    public String getSessionKey() {
        return PlayApiUrls.baseUrl() + "/";
    }

    /** The code of the instant platform the app runs its games on. */
    @Override
    public String getInstPlatCode() {
        return String.valueOf(AppInfo2.getPlatformCode());
    }

    @Override
    public boolean isLogin() {
        return LoginHelper.isUserLoggedIn();
    }

    /** The state of the server connection; DISCONNECT before the connection service is set up. */
    @Override
    public ConnectionState getConnectionState() {
        Connection connection = ServiceHolder.getInstance(Connection.class);
        if (connection == null || connection.getConnectionState() == null) {
            return ConnectionState.DISCONNECT;
        }
        return connection.getConnectionState();
    }

    @Override
    public StatEvent getLaunchEvent() {
        return StatEvent.CLIENT_LAUNCH;
    }

    /** The event that the time the app has been in use goes out with. */
    @Override
    public StatEvent getOnlineTimeEvent() {
        return StatEvent.OVERSEA_LAUNCH_TIME;
    }

    /** The entry the app was opened through (enter_id, enter_mod), set ones only. */
    @Override
    public Map<String, String> getStatParams() {
        Map<String, String> params = new HashMap<>();
        String enterId = StatContext.getInstance().getManufacturer();
        if (!TextUtils.isEmpty(enterId)) {
            params.put("enter_id", enterId);
        }
        String enterMode = StatContext.getInstance().getModel();
        if (!TextUtils.isEmpty(enterMode)) {
            params.put("enter_mod", enterMode);
        }
        return params;
    }

    @Override
    public void setEnterId(String enterId) {
        StatContext.getInstance().setManufacturer(enterId);
    }

    @Override
    public void setEnterMode(String enterMode) {
        StatContext.getInstance().setModel(enterMode);
    }

    /** The package that opened the app, from which the next entry path is built (LaunchHelper). */
    @Override
    public void setCallingPkg(String pkg) {
        StatContext.getInstance().setUserId(pkg);
    }

    @Override
    public void setInBackground(Boolean inBackground) {
        this.inBackground = Boolean.TRUE.equals(inBackground);
    }

    @Override
    public void setGameStarted(boolean started) {
        this.gameStarted = started;
    }

    @Override
    public void setLaunchPending(boolean pending) {
        this.launchPending = pending;
    }

    @Override
    public void setChattingFriendId(String friendId) {
        this.chattingFriendId = friendId;
    }

    @Override
    public void setCurrentController(CardListController controller) {
        this.currentController = controller;
    }

    /** The app was opened through the given entry; it stands as the enter id from now on. */
    @Override
    public void reportEntry(int entry) {
        setEnterId(String.valueOf(entry));
    }

    /**
     * Writes the launch state to the store the app's processes share (a game has just been
     * started; it runs in another process).
     */
    @Override
    public void commit() {
        IPreference store = getLaunchStore();
        for (Map.Entry<String, Object> entry : launchState().entrySet()) {
            store.commitValue(entry.getKey(), entry.getValue());
        }
    }

    /** The same write as commit, when a page has been shown. */
    @Override
    public void flush() {
        commit();
    }

    private Map<String, Object> launchState() {
        Map<String, Object> state = new HashMap<>();
        state.put("enter_id", StatContext.getInstance().getManufacturer());
        state.put("enter_mod", StatContext.getInstance().getModel());
        state.put("calling_pkg", StatContext.getInstance().getUserId());
        state.put("in_background", inBackground);
        state.put("game_started", gameStarted);
        state.put("launch_pending", launchPending);
        state.put("chatting_friend_id", chattingFriendId == null ? "" : chattingFriendId);
        return state;
    }

    private static IPreference getLaunchStore() {
        return PreferenceHelper.getPreference(LAUNCH_STATE_STORE);
    }

    @Override
    public String getPushAction() {
        return ACTION_PUSH;
    }

    @Override
    public String getExternalAction() {
        return ACTION_EXTERNAL;
    }

    @Override
    public String getApkInstallNotificationAction() {
        return ACTION_APK_INSTALL_NOTIFICATION;
    }

    /**
     * The app was opened from a push notification: the entry becomes "push", with the push's
     * notify id as the enter id when the notification carried its message.
     */
    @Override
    public void handleNotificationClick(Context context, Intent intent) {
        setEnterMode("push");
        String data = intent == null ? null : intent.getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            DataMessage message = JsonHelper.fromJsonDefault(data, DataMessage.class);
            if (message != null) {
                setEnterId(String.valueOf(message.getNotifyID()));
            }
        }
        Logger2.info(TAG, "notification click, enter id=" + StatContext.getInstance().getManufacturer());
    }

    /** The unread-count notification on the channel NotificationHelper creates. */
    @Override
    public Notification buildNotification(Context context, PendingIntent contentIntent, PendingIntent deleteIntent, int type) {
        int icon = AppInfo2.getChannelId();
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        return new NotificationCompat.Builder(context, context.getString(StringRes.notificationChannelName))
                .setSmallIcon(icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.push_unread_count_text, type))
                .setNumber(type)
                .setContentIntent(contentIntent)
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(true)
                .build();
    }

    /** The reward popup of a completed card task; it waits its turn among the app's popups. */
    @Override
    public void onTagsUpdated(Context context, String title, List<TagRecord> rewards, String jumpUrl) {
        new GoldTaskDialog(context, title, rewards, jumpUrl).onShow();
    }

    /** Shows the push notification for the new count; a count of 0 takes it away. */
    @Override
    public void onBadgeCountChanged(Context context, int count, DataMessage dataMessage) {
        NotificationHelper.showPushNotification(context, count, dataMessage);
    }

    /** Tells the pages the welfare task count. */
    @Override
    public void updateTaskRedPoint(int count, Context context) {
        EventBus2.post(new RedPointUpdateEvent(count, false));
    }

    /** The reminds have changed (or could not be fetched): the pages ask for all their red points again. */
    @Override
    public void updateRemindState(int state, Context context) {
        EventBus2.post(new RedPointUpdateEvent(state, true));
    }

    /** The ad page over the home page is not shown in minors mode. */
    @Override
    public boolean needShowAdH5() {
        return !MinorsModeUtil.INSTANCE.isMinorsMode();
    }

    /** The number of recent games shown. */
    @Override
    public int isSupported() {
        return RECENT_PLAY_MAX_GAMES;
    }

    /** The app's string resource of that name; "" when there is none. */
    @Override
    public String getStringByName(String name) {
        Context context = BaseApp.getSharedBaseApp();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
