package com.oplus.play.middleware.comp.common.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.impl.adapter.QgCardAdapter;

import com.heytap.msp.push.mode.DataMessage;

import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.login.UserBasicInfoP;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;

import java.util.List;

import app.usertag.TagRecord;
import java.util.Map;

import app.card.bind.CardEventListener;
import app.model.ReportState;
import app.platform.AppInfo2;
import app.stat2.StatAgent;
import card.list.CardListController;
import app.view.GameRepository;
import app.view.GameStartListener;
import com.google.common.util.concurrent.FutureCallback;
import game.data.GameInvitationList;
import app.stat2.ExposureReporter;
import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;

/**
 * What the app supplies to the shared code through {@link AppBusinessProxy}: its registered
 * services, its launch and stat state, and the card parsing and building that live in the app.
 */
public interface AppDataStore {

    /** The service registered for the type (GameRepository, ChatView, ResLoadingContract, ...). */
    <T> T getService(Class<T> type);

    /** The same lookup under the names other callers use. */
    default <T> T getComponent(Class<T> type) {
        return getService(type);
    }

    default <T> T get(Class<T> type) {
        return getService(type);
    }

    default <T> T moduleService(Class<T> type) {
        return getService(type);
    }

    /** The games one can invite a friend to play, as the game repository loads them (its top battle games). */
    default void loadCategories(FutureCallback<GameInvitationList> callback) {
        getService(GameRepository.class).loadTopGames(callback);
    }

    /** Starts the game for the screen that asks; the listener hears a failed start. */
    void startGame(Context context, String gamePkg, GameInfo gameInfo, String activityId, String gameBackUrl, GameStartListener listener);

    // Cards
    List<CardDto> parseCardList(PageDto pageDto, int start, int count, String url, ReportState reportState);

    CardDto buildCard(int svrCardCode, BaseCardDto cardDto, int localCardCode, int createType, int pageIndex);

    /**
     * Completes a user mapped from the login profile (GameProtoMapper.toUser) with the profile's
     * own fields: the account's actual avatar and nickname and whether the account transfer was
     * confirmed. Returns the user to use.
     */
    default User fillUserInfo(User user, UserBasicInfoP info) {
        user.setActualAvatar(info.getActualAvatar());
        user.setActualNickName(info.getActualNickName());
        user.setConfirmTransform(info.getConfirmTransform());
        return user;
    }

    String getConfigString();

    int getConfigInt();

    void saveResource(ResourceDto resource);

    /** Format of the cache key of the home page, taking the page index. */
    String getLocalHomeStorageUrl();

    String getPreCacheFragmentClassName();

    String getPage106FragmentClassName();

    // Session and network headers
    String getSessionKey();

    /** Prompts a signed-out user to sign in (scene 0: the main screen). */
    default void showLoginGuide(int scene, android.app.Activity activity) {
        app.account.AccountHelper2.showLogin();
    }

    /** Takes the page-stat session id set by a launch link; a host keeping no session ignores it. */
    default void updateSessionId(String sessionId) {
    }

    String getInstPlatCode();

    boolean isLogin();

    ConnectionState getConnectionState();

    // Launch and stat state
    StatEvent getLaunchEvent();

    StatEvent getOnlineTimeEvent();

    Map<String, String> getStatParams();

    void setEnterId(String enterId);

    void setEnterMode(String enterMode);

    void setCallingPkg(String pkg);

    void setInBackground(Boolean inBackground);

    void setGameStarted(boolean started);

    void setLaunchPending(boolean pending);

    void setChattingFriendId(String friendId);

    void reportEntry(int entry);

    /**
     * Reports the cards a card list's reporter has newly exposed: one app-exposure event for the
     * current page and module, carrying the exposure log of the cards; nothing when none are new.
     */
    default void reportExposure(ExposureReporter reporter, List<StatPositionData> stats) {
        if (stats == null || stats.isEmpty()) {
            return;
        }
        StatContext.getInstance().createEvent(StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                .add("page_id", StatCache.getInstance().getPage())
                .add("module_id", StatCache.getInstance().getModule())
                .add("opt_obj", PageStatReporter.buildExposureLog(stats))
                .send();
    }

    // Card lists
    /** A tapped card resource is reported as a game click, with its place in the page. */
    default void onItemClick(CardListController controller, View view, View linkView, ResourceDto dto,
                             CardEventListener.ExposureParams params) {
        StatContext.getInstance().createEvent(StatEvent.GAME_CLICK, StatContext.getDefaultType(true))
                .add("page_id", String.valueOf(dto.getPageId()))
                .add("module_id", StatCache.getInstance().getModule())
                .add("card_id", String.valueOf(dto.getCardId()))
                .add("card_pos", String.valueOf(dto.getCardPos()))
                .add("pos", String.valueOf(dto.getSrcPosInCard()))
                .add("trace_id", dto.getTraceId())
                .send();
    }

    /**
     * One stat goes out in two forms (a card's click as the dialog event and as the card event, a
     * match result in its old and new form); a form not given (null) is skipped.
     */
    default void reportClick(StatAgent dialogStatAgent, StatAgent statAgent) {
        if (dialogStatAgent != null) {
            dialogStatAgent.send();
        }
        if (statAgent != null) {
            statAgent.send();
        }
    }

    /** A freshly bound install button starts idle, with no progress shown. */
    default void initDownloadResource(Context context, COUIInstallLoadProgress progress, ResourceDto dto,
                                      GameInfo gameInfo, int hashCode, boolean isApk) {
        progress.setState(0);
        progress.setProgress(0);
    }

    /** The card list of the screen now in front (null when that screen has none). */
    void setCurrentController(CardListController controller);

    /** Set-up of a card list's adapter that may run off the UI thread; the app adds none. */
    default void initAdapter(QgCardAdapter adapter) {
    }

    void commit();

    void flush();

    // Intents, notifications and red points
    String getPushAction();

    String getExternalAction();

    String getApkInstallNotificationAction();

    void handleNotificationClick(Context context, Intent intent);

    /**
     * The push notification of the given type (the unread count), opening contentIntent when
     * tapped and sending deleteIntent when dismissed; its channel is the one NotificationHelper creates.
     */
    Notification buildNotification(Context context, PendingIntent contentIntent, PendingIntent deleteIntent, int type);

    /** The badge count has changed to count (0: reset); dataMessage is the push that changed it, if any. */
    void onBadgeCountChanged(Context context, int count, DataMessage dataMessage);

    /**
     * A card task has been completed: shows its rewards (title and amount each) under the title, with
     * a button to jumpUrl, over the activity given.
     */
    void onTagsUpdated(Context context, String title, List<TagRecord> rewards, String jumpUrl);

    void updateTaskRedPoint(int count, Context context);

    void updateRemindState(int state, Context context);

    boolean needShowAdH5();

    /** The number of recent games shown. */
    int isSupported();

    String getStringByName(String name);

    /**
     * Opens a player's profile page (the app's user page, AppInfo2.getReceiverClass) with the
     * player's id, whether it is the signed-in user and the online state it was shown with.
     */
    /**
     * Opens the chat with a player known only by id: the chat screen looks the friend up itself
     * (source 1), with the online state and game-exchange flag it is given.
     */
    default void openChatPage(Context context, String friendId, OnlineStatusEnum status, boolean isExchangingGame) {
        app.chat.helper.ChatNavigator.openChat(context, null, friendId, null, null, -1L, status,
                isExchangingGame, 0, 1, 0);
    }

    default void openUserProfile(Context context, String userId, OnlineStatusEnum status, boolean isSelf,
                                 int userAccountState) {
        Intent intent = new Intent(context, AppInfo2.getReceiverClass());
        intent.putExtra("key_is_self", isSelf);
        intent.putExtra("key_user_id", userId);
        intent.putExtra("key_online_state", status);
        context.startActivity(intent);
    }
}
