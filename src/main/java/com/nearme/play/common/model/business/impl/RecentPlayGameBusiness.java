/*
 * Keeps the signed-in user's recently played games in a map keyed by package name, and fetches
 * other users' lists through the same friend-list service. clearAll starts the own refresh: legacy
 * rows are migrated and uploaded first, then the server is asked, and a five-second timer falls
 * back to the stored JSON copy. Answers come in through the listener registered in init.
 * queryState links these steps: getMessages yields data only in QUERY_SUCCESS or QUERY_FAIL, and
 * clearAll won't start while QUERYING. init must run first, since it supplies every service
 * reference.
 */
package com.nearme.play.common.model.business.impl;

import app.view.GameRepository;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.gamelist.req.UploadReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.UploadRsp;
import com.nearme.play.common.model.data.enumerate.QueryRecentPlayGameState;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import game.launch2.GamePlayRecord;
import game.launch2.RecentPlayGameItem;

import app.flags.StringEvent;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.gameaction.MessageListContract;

import game.callback.FriendListApi;

import app.account.UserSession;

import app.battle.result.RecentPlayGame;
import app.battle.result.RecentPlayGame2;

import app.host2.ServiceHostController;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import net.ralrero.UrlParams;

import app.net.response.ResponseError;

import app.instance.RequiredServiceHolder;
import app.instance.ServiceHolder;

import game.SettingsDao;

public class RecentPlayGameBusiness implements MessageListContract {
    /**
     * Orders records newest lastPlayTime first; one shared instance serves both sorts in
     * getMessages.
     */
    private static final Comparator<GamePlayRecord> RECENT_TIME_COMPARATOR;

    static {
        TraceWeaver.i(114201);
        RECENT_TIME_COMPARATOR = (left, right) -> RecentPlayGameBusiness.compareByTimeDesc(left, right);
        TraceWeaver.o(114201);
    }

    private UserSession accountService;
    private GameRepository gameInfoStore;
    private SettingsDao recentPlayRepository;
    private FriendListApi pushService;
    /**
     * Holds the user's own records keyed by package name. Each load path clears and refills it,
     * and persistRecentToLocal serializes it whole.
     */
    private final Map<String, GamePlayRecord> recentPlayMap;
    /**
     * Filled by deleteMessages and returned as the same live list by getSelectedIds; nothing in
     * this class removes entries.
     */
    private final List<String> pendingDeletePkgs;
    /**
     * Pending five-second timeout. It is disposed when a server list arrives first and set to null
     * when the timer fires.
     */
    private Disposable timeoutDisposable;
    private QueryRecentPlayGameState queryState;
    /**
     * Holds one callback per uid. A second loadMessages for the same uid replaces the earlier
     * callback, which is then never called.
     */
    private final Map<String, FutureCallback<List<RecentPlayGameItem>>> pendingCallbacks;

    @SuppressLint({"CheckResult"})
    private void loadRecentFromLocal() {
        TraceWeaver.i(114170);
        logging.Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表");
        if (accountService.getUser() != null) {
            final String ownId = accountService.getUser().getId();
            recentPlayMap.clear();
            recentPlayRepository.findRecentByOwnId(ownId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            item -> restoreFromLocal(item),
                            err -> onLocalLoadError(err)
                    );
        }
        TraceWeaver.o(114170);
    }

    /**
     * Cancelling the timer first stops onTimeoutTick from falling back to local data after the
     * server list has been applied.
     */
    private void applyServerList(List<RecentPlayGameItem> items) {
        TraceWeaver.i(114181);
        Disposable timer = timeoutDisposable;
        if (timer != null) {
            timer.dispose();
            timeoutDisposable = null;
        }
        queryState = QueryRecentPlayGameState.QUERY_SUCCESS;
        recentPlayMap.clear();
        ArrayList<GameInfo> missingGames = new ArrayList<>();
        for (RecentPlayGameItem item : items) {
            recentPlayMap.put(item.getRecentPlayGame().pkgName, item.getRecentPlayGame());
            GameInfo gameInfo = item.getGameInfo();
            // Only games the store doesn't know yet are collected, so updateGameList receives just
            // those.
            if (gameInfo != null && gameInfoStore.getGameInfo(gameInfo.getPkgName()) == null) {
                missingGames.add(gameInfo);
            }
        }
        gameInfoStore.updateGameList(missingGames);
        EventBus2.post(new StringEvent());
        TraceWeaver.o(114181);
    }

    private void onServerQueryTimeout() {
        TraceWeaver.i(114186);
        logging.Logger2.info("game_list_recent", "从服务端查询自己最近在玩的游戏列表超时");
        queryState = QueryRecentPlayGameState.QUERY_TIMEOUT;
        loadRecentFromLocal();
        TraceWeaver.o(114186);
    }

    /**
     * A failure reading legacy rows skips migration and goes straight to the server query.
     */
    private void onRecentQueryError(Throwable throwable) throws Exception {
        queryRecentFromServer();
    }

    @Override
    public void release2() {
        TraceWeaver.i(114119);
        TraceWeaver.o(114119);
    }

    @Override
    public List<String> getSelectedIds() {
        TraceWeaver.i(114146);
        List<String> result = pendingDeletePkgs;
        TraceWeaver.o(114146);
        return result;
    }

    @Override
    public List<RecentPlayGameItem> getMessages() {
        TraceWeaver.i(114134);
        // While the query is idle, running, or has timed out without a local result, null tells
        // callers that no list is ready yet.
        if (queryState != QueryRecentPlayGameState.QUERY_SUCCESS
                && queryState != QueryRecentPlayGameState.QUERY_FAIL) {
            TraceWeaver.o(114134);
            return null;
        } else {
            ArrayList<GamePlayRecord> recentList = new ArrayList<>();
            ArrayList<GamePlayRecord> oldList = new ArrayList<>();
            long now = new Date().getTime();

            // Games played fewer than 10 times and not within the last day are listed after the rest
            for (GamePlayRecord record : recentPlayMap.values()) {
                // 86400000 ms is one day. Example: A, played 3 times two days ago, goes to
                // oldList. B (15 plays, two days ago) and C (1 play, an hour ago) stay recent. The
                // final order is C, B, A.
                if (record.totalPlayTimes < 10 && now - record.lastPlayTime > 86400000L) {
                    oldList.add(record);
                } else {
                    recentList.add(record);
                }
            }

            Collections.sort(oldList, RECENT_TIME_COMPARATOR);
            Collections.sort(recentList, RECENT_TIME_COMPARATOR);
            recentList.addAll(oldList);
            ArrayList<RecentPlayGameItem> items = new ArrayList<>();

            for (GamePlayRecord record : recentList) {
                // Records whose game is missing from the store are dropped before the cap, so the
                // ten slots go to games that can be shown.
                GameInfo gameInfo = gameInfoStore.getGameInfo(record.pkgName);
                if (gameInfo != null) {
                    RecentPlayGameItem item = new RecentPlayGameItem();
                    item.setGameInfo(gameInfo);
                    item.setRecentPlayGame(record);
                    items.add(item);
                }
            }

            if (items.size() <= 10) {
                TraceWeaver.o(114134);
                return items;
            } else {
                // subList returns a view backed by items, not a copy.
                List<RecentPlayGameItem> page = items.subList(0, 10);
                TraceWeaver.o(114134);
                return page;
            }
        }
    }

    private static int compareByTimeDesc(GamePlayRecord first, GamePlayRecord second) {
        // Negating Long.compare, which yields -1, 0 or 1, reverses the order with no overflow.
        return -Long.compare(first.lastPlayTime, second.lastPlayTime);
    }

    @Override
    public void updateUnreadCount(String pkgName, int result) {
        TraceWeaver.i(114125);
        logging.Logger2.info("game_list_recent", "updateRecentPlayGame: " + pkgName);
        if (accountService == null || accountService.getUser() == null) {
            TraceWeaver.o(114125);
            return;
        }

        GamePlayRecord record = recentPlayMap.get(pkgName);
        if (record == null) {
            // A first-seen package starts at zero, so the increment below makes its first play
            // count 1.
            record = new GamePlayRecord();
            record.totalPlayTimes = 0;
            record.winningTimes = 0;
            record.lostTimes = 0;
            record.pkgName = pkgName;
            recentPlayMap.put(pkgName, record);
        }

        record.totalPlayTimes++;
        if (result == 1) {
            record.winningTimes++;
        } else if (result == 2) {
            record.lostTimes++;
        }

        record.lastPlayTime = new Date().getTime();
        persistRecentToLocal();
        EventBus2.post(new StringEvent("update"));
        TraceWeaver.o(114125);
    }

    /**
     * Saves all records as one JSON array in a single row for the user's id. getUser() is
     * dereferenced here, so callers must already have checked for a user.
     */
    private void persistRecentToLocal() {
        TraceWeaver.i(114189);
        String ownId = accountService.getUser().getId();
        String json = JsonHelper.toJsonDefault(new ArrayList<>(recentPlayMap.values()));
        RecentPlayGame2 entity = new RecentPlayGame2();
        entity.setOwnId(ownId);
        entity.setData(json);
        recentPlayRepository.saveRecentGame(entity);
        TraceWeaver.o(114189);
    }

    /**
     * The answer arrives through the listener registered in init, not as a return value. QUERYING
     * is set even when no request went out, so the timer then forces the local fallback.
     */
    private void queryRecentFromServer() {
        TraceWeaver.i(114161);
        logging.Logger2.info("game_list_recent", "从服务端查询最近在玩的游戏");
        if (pushService != null && accountService.getUser() != null) {
            final String uid = accountService.getUser().getId();
            pushService.fetchFriendList(uid);
        }

        queryState = QueryRecentPlayGameState.QUERYING;
        final RecentPlayGameBusiness owner = this;
        // Falls back to the local copy if the server has not answered within 5 seconds
        timeoutDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> owner.onTimeoutTick(ignored));
        TraceWeaver.o(114161);
    }

    @SuppressLint({"CheckResult"})
    private void upgradeLegacyData(List<RecentPlayGame> legacySignals) {
        TraceWeaver.i(114164);
        logging.Logger2.info("game_list_recent", "本地有旧的数据，进行数据升级");
        List<String> uploadTokens = new ArrayList<>();
        recentPlayMap.clear();

        for (RecentPlayGame legacy : legacySignals) {
            GamePlayRecord record = new GamePlayRecord();
            record.pkgName = legacy.getPkgName();
            record.totalPlayTimes = legacy.getTotalPlayTimes();
            record.lastPlayTime = legacy.getLastPlayTime().getTime();
            record.winningTimes = legacy.getTotalPlayTimes();
            record.lostTimes = 0;
            recentPlayMap.put(legacy.getPkgName(), record);

            GameInfo game = gameInfoStore.getGameInfo(legacy.getPkgName());
            // Only known games with play type 1 are uploaded, each as
            // package:plays:lastPlayMillis. For example, package a with 4 plays at time 1000
            // becomes a:4:1000.
            if (game != null && game.getPlayType() == 1) {
                uploadTokens.add(
                        legacy.getPkgName() + ":" +
                                legacy.getTotalPlayTimes() + ":" +
                                legacy.getLastPlayTime().getTime()
                );
            }
        }

        persistRecentToLocal();
        if (uploadTokens.size() > 0) {
            logging.Logger2.info("game_list_recent", "开始上报服务器，更新数据 " + uploadTokens.size());
            UploadReq req = new UploadReq();
            req.setUid(accountService.getUser().getId());
            req.setUploadInfos(uploadTokens);
            UrlParams.Builder builder =
                    new UrlParams.Builder().setTag(req);

            ResponseCallback<UploadRsp> callback = new ResponseCallback<UploadRsp>() {
                {
                    TraceWeaver.i(114038);
                    TraceWeaver.o(114038);
                }

                @Override
                public void onSuccess(UploadRsp rsp) {
                    TraceWeaver.i(114041);
                    // An accepted upload drops the legacy rows and moves on to the server query. A
                    // rejected one keeps both the converted data and the legacy rows and ends in
                    // QUERY_FAIL.
                    if (rsp.isUploadResult()) {
                        logging.Logger2.info("game_list_recent", "更新成功，删除旧的数据库数据");
                        recentPlayRepository.clearLegacyRecords();
                        queryState = QueryRecentPlayGameState.QUERYING;
                        queryRecentFromServer();
                    } else {
                        queryState = QueryRecentPlayGameState.QUERY_FAIL;
                        logging.Logger2.info("game_list_recent", "上报服务器v1版本数据失败，继续使用当前数据");
                    }
                    TraceWeaver.o(114041);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(114048);
                    // A request error also ends in QUERY_FAIL but deletes the legacy rows, so the
                    // next clearAll skips migration.
                    queryState = QueryRecentPlayGameState.QUERY_FAIL;
                    logging.Logger2.info("game_list_recent", "上报服务器v1版本数据发生错误，删除旧的数据库数据 " + error.toString());
                    recentPlayRepository.clearLegacyRecords();
                    TraceWeaver.o(114048);
                }
            };

            NetworkClientUtil.sendPostRequest(
                    PlayApiUrls.GameListApi.uploadUrl(), builder.build(),
                    UploadRsp.class, callback, 2);
        } else {
            logging.Logger2.info("game_list_recent", "没有需要上传的数据，删除数据库中的所有旧版本数据");
            // With nothing to upload, the legacy rows are dropped and the server query starts
            // directly.
            recentPlayRepository.clearLegacyRecords();
            queryState = QueryRecentPlayGameState.QUERYING;
            queryRecentFromServer();
        }

        TraceWeaver.o(114164);
    }

    private void restoreFromLocal(RecentPlayGame2 stored) throws Exception {
        // The anonymous TypeToken subclass captures the generic List<GamePlayRecord> type for the
        // JSON parser.
        Type type = new TypeToken<List<GamePlayRecord>>() {
            {
                TraceWeaver.i(114084);
                TraceWeaver.o(114084);
            }
        }.getType();
        List<GamePlayRecord> records = (List<GamePlayRecord>) JsonHelper.fromJsonType(stored.getData(), type);
        // If the stored JSON yields no list, the map is left unchanged, yet the state still
        // becomes QUERY_SUCCESS.
        if (records != null) {
            recentPlayMap.clear();
            for (GamePlayRecord r : records) {
                recentPlayMap.put(r.pkgName, r);
            }
        }
        logging.Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表成功");
        queryState = QueryRecentPlayGameState.QUERY_SUCCESS;
        EventBus2.post(new StringEvent());
    }

    private void onLocalLoadError(Throwable throwable) throws Exception {
        logging.Logger2.info("game_list_recent", "从本地加载自己最近在玩的游戏列表失败");
        // QUERY_FAIL still lets getMessages build a list from whatever the map holds.
        queryState = QueryRecentPlayGameState.QUERY_FAIL;
        EventBus2.post(new StringEvent());
    }

    private void onTimeoutTick(Long tick) throws Exception {
        timeoutDisposable = null;
        // Only a query still in progress falls back to local data.
        if (queryState == QueryRecentPlayGameState.QUERYING) {
            onServerQueryTimeout();
        }
    }

    private void onLocalRecentLoaded(List<RecentPlayGame> items) throws Exception {
        // If legacy rows exist, migration comes first; an empty or null result goes straight to
        // the server.
        if (items != null && items.size() != 0) {
            upgradeLegacyData(items);
        } else {
            queryRecentFromServer();
        }
    }

    @Override
    public void deleteMessages(List<String> pkgNames) {
        TraceWeaver.i(114144);
        logging.Logger2.info("game_list_recent", "开始删除数据库：" + pkgNames);
        if (pkgNames == null) {
            TraceWeaver.o(114144);
        } else {
            pendingDeletePkgs.addAll(pkgNames);
            TraceWeaver.o(114144);
        }
    }

    @Override
    public void loadMessages(String uid, FutureCallback<List<RecentPlayGameItem>> callback) {
        TraceWeaver.i(114149);
        logging.Logger2.info("game_list_recent", "查询玩家最近在玩游戏, uid:  " + uid);
        if (pushService != null) {
            pendingCallbacks.put(uid, callback);
            pushService.fetchFriendList(uid);
        } else {
            callback.onFailure(new Throwable("recent games service unavailable"));
        }
        TraceWeaver.o(114149);
    }

    /**
     * For the user's own uid, a list feeds applyServerList, and a null list during a query falls
     * back to local data. Any other uid with a pending callback gets at most ten items, and the
     * callback is removed. Answers for other uids are dropped.
     */
    private void onRemoteRecentList(String uid, List<RecentPlayGameItem> items) {
        TraceWeaver.i(114175);
        logging.Logger2.info("game_list_recent", "查询用户最近在玩的游戏返回， uid:" + uid + ", count:" + (items != null ? items.size() : "null"));

        if (uid.equals(accountService.getUser().getId())) {
            if (items != null) {
                applyServerList(items);
            } else if (queryState == QueryRecentPlayGameState.QUERYING) {
                // A failed query (no list) falls back to the local copy, as the timeout does.
                onServerQueryTimeout();
            }
        } else if (pendingCallbacks.containsKey(uid)) {
            List<RecentPlayGameItem> toSend = items;
            if (items != null && items.size() > 10) {
                toSend = items.subList(0, 10);
            }
            pendingCallbacks.get(uid).onSuccess(toSend);
            pendingCallbacks.remove(uid);
        }
        TraceWeaver.o(114175);
    }

    @SuppressLint({"CheckResult"})
    @Override
    public void clearAll() {
        TraceWeaver.i(114154);
        logging.Logger2.info("game_list_recent", "查询自己最近在玩游戏");
        if (queryState == QueryRecentPlayGameState.QUERYING) {
            logging.Logger2.info("game_list_recent", "查询自己最近在玩游戏, 正在查询中，返回...");
            TraceWeaver.o(114154);
            return;
        }

        if (accountService == null || accountService.getUser() == null) {
            logging.Logger2.error("game_list_recent", "查询自己最近在玩游戏, user null");
            TraceWeaver.o(114154);
            return;
        }

        String ownId = accountService.getUser().getId();
        final RecentPlayGameBusiness owner = this;
        recentPlayRepository.findLegacyRecords(ownId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> owner.onLocalRecentLoaded(result),
                        err -> owner.onRecentQueryError(err)
                );
        TraceWeaver.o(114154);
    }

    @Override
    public void init(Context context) {
        TraceWeaver.i(114111);
        accountService = ServiceHolder.getInstance(UserSession.class);
        gameInfoStore = ServiceHolder.getInstance(GameRepository.class);
        recentPlayRepository = RequiredServiceHolder.getInstance(SettingsDao.class);
        ServiceHostController hc = ServiceHolder.getInstance(ServiceHostController.class);
        pushService = hc.getService(FriendListApi.class);
        if (pushService != null) {
            final RecentPlayGameBusiness owner = this;
            pushService.fetchFriendGames((uid, items) -> owner.onRemoteRecentList(uid, items));
        }
        queryState = QueryRecentPlayGameState.IDLE;
        TraceWeaver.o(114111);
    }

    public RecentPlayGameBusiness() {
        // Only the collections exist after construction; the service fields stay null until init.
        TraceWeaver.i(114108);
        recentPlayMap = new HashMap<>();
        pendingDeletePkgs = new ArrayList<>();
        pendingCallbacks = new HashMap<>();
        TraceWeaver.o(114108);
    }
}
