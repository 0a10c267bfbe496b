/*
 * Serves game data to the app's screens from one shared GamePageCache, falling back to server
 * requests that are built with UrlParams and sent through NetworkClientUtil. Single-game detail
 * flows through getGameObservable, which tries the cache first and then requestGameDetail, caching
 * whatever the server returns. The card list loaders turn each response page into a CardPage and
 * hand it to a FutureCallback; several hold that callback through a WeakReference, so a caller
 * that is gone is skipped. refreshGames pulls online counts for every cached package and writes
 * them back, and updateProgress reports a game start. The cache is the state the methods share:
 * detail loads, the top-games list, count refresh and updateGame(s) write to it, and invitation
 * error events remove from it.
 */
package com.nearme.play.common.model.business.impl;

import gameapi.GameDetailCallback;
import app.view.GameRepository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.gamelist.req.GameOnlineCountReq;
import com.heytap.instant.game.web.proto.gamelist.req.GameReq;
import com.heytap.instant.game.web.proto.gamelist.req.IncrGameOLCountReq;
import com.heytap.instant.game.web.proto.gamelist.rsp.BattleGameRsp;
import com.heytap.instant.game.web.proto.gamelist.rsp.Game;
import com.heytap.instant.game.web.proto.gamelist.rsp.GameOnlineCountRsp;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.CardListRepository;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.HotPageStatReporter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.model.CardPage;
import app.model.ReportState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.gameaction.MessageListContract;

import app.game.GameStartParams;
import app.game.InstantUtils;

import app.account.UserSession;

import app.flags.ValueEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appcontext.AppContextHolder;

import app.net.response.ResponseError;

import app.stat2.DevStatUtil;
import app.gamecache.GamePageCache;
import app.instance.ServiceHolder;
import app.navigation.GameProtoMapper;
import app.navigation.RecentPlayPopupController;
import app.platform.AppInfo2;
import net.ralrero.UrlParams;
import logging.Logger2;
import game.data.GameInvitationList;

/**
 * Implements GameRepository by leaving storage to GamePageCache and network calls to
 * NetworkClientUtil. Each TraceWeaver.i call is paired with a TraceWeaver.o call using the same
 * number, so every method and callback body is bracketed for tracing.
 */
public class GameResourceBusiness implements GameRepository {
    /**
     * Holds a loading state for each int flag. setLoadingState writes it, and refreshGames marks
     * flags 1 and 2 as true once fresh online counts have been stored.
     */
    private final SparseBooleanArray pageFlags;
    /**
     * Shared cache obtained from GamePageCache.getInstance with the app object. Every read and
     * write of game info in this class goes through it, so data fetched by one method is what
     * getGameInfo returns later.
     */
    private final GamePageCache gameInfoCache;
    private final MessageListContract gameListService;
    /**
     * Account source for updateProgress, which stops early when this service or its current user
     * is null, because the user id goes into the request.
     */
    private final UserSession accountService;

    /**
     * Resolves its collaborators once from app-wide holders, so each instance works against the
     * same cache and services as the rest of the app.
     */
    public GameResourceBusiness() {
        TraceWeaver.i(114322);
        pageFlags = new SparseBooleanArray();
        this.gameInfoCache = GamePageCache.getInstance(BaseApp.getSharedBaseApp());
        this.gameListService = ServiceHolder.getInstance(MessageListContract.class);
        this.accountService = ServiceHolder.getInstance(UserSession.class);
        // This registration is what lets onInvitationErrorEvent receive ValueEvent posts. It is
        // made for every instance created and is not undone by release2.
        EventBus2.register(this);
        TraceWeaver.o(114322);
    }

    /**
     * Does no work: everything the class needs is set up in the constructor, and the context
     * argument is ignored.
     */
    @Override
    public void init(Context context) {
        TraceWeaver.i(114319);
        TraceWeaver.o(114319);
    }

    /**
     * Releases nothing; in particular, the event-bus registration made by the constructor is left
     * in place.
     */
    @Override
    public void release2() {
        TraceWeaver.i(114320);
        TraceWeaver.o(114320);
    }

    /**
     * Answers from the cache only and never starts a request; use getGameObservable when a server
     * fallback is wanted.
     */
    @Override
    public GameInfo getGameInfo(String pkgName) {
        TraceWeaver.i(114331);
        GameInfo gameInfo =  gameInfoCache.getGameInfo(pkgName);
        TraceWeaver.o(114331);
        return gameInfo;
    }

    /**
     * Stores the changed game with saveGameInfo, the same call a successful network detail load
     * uses, so later cache reads see it.
     */
    @Override
    public void onGameChanged(GameInfo gameInfo) {
        TraceWeaver.i(114353);
        gameInfoCache.saveGameInfo(gameInfo);
        TraceWeaver.o(114353);
    }

    /**
     * Same cache lookup as getGameInfo, but it is not part of the interface. loadGameInfoFromCache
     * uses it as the first source of getGameObservable.
     */
    public GameInfo getCachedGameInfo(String pkgName) {
        TraceWeaver.i(114350);
        GameInfo gameInfo = gameInfoCache.getGameInfo(pkgName);
        TraceWeaver.o(114350);
        return gameInfo;
    }

    private void navigateToGame(String pkgName){
        TraceWeaver.i(114344);
        InstantUtils.launchDeepLinkGame(FeatureManager.getContext(), "hap://game/" + pkgName, null,
            null, false, null,null, null);
        TraceWeaver.o(114344);
    }

    /**
     * Builds a two-source stream in which concat subscribes to the network source only after the
     * cache source completes. The cache source completes only on a miss; on a hit it emits the
     * cached game and stays open, so no request is made. Both create lambdas start on the io
     * scheduler, and every event reaches the subscriber on the Android main thread.
     */
    @Override
    public Observable<GameInfo> getGameObservable(String pkgName) {
        TraceWeaver.i(114339);
        Observable<GameInfo> gameInfoObservable = Observable.concat(
            Observable.<GameInfo>create(emitter -> loadGameInfoFromCache(pkgName, emitter)),
            Observable.<GameInfo>create(emitter -> loadGameInfoFromNetwork(pkgName, emitter)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        TraceWeaver.o(114339);
        return gameInfoObservable;
    }

    /**
     * When the game is present, it is emitted without completing. On a miss the source completes
     * with no item, which is the signal concat needs to move on to loadGameInfoFromNetwork.
     */
    private void loadGameInfoFromCache(String pkgName, ObservableEmitter<GameInfo> emitter) throws Exception {
        GameInfo localGameInfo = getCachedGameInfo(pkgName);
        if(localGameInfo != null) {
            Logger2.info("APP_PLAY","从内存取到了数据 loadGameInfo:" + pkgName);
            emitter.onNext(localGameInfo);
        } else {
            Logger2.info("APP_PLAY","从内存获取不到数据 loadGameInfo:" + pkgName);
            emitter.onComplete();
        }
    }

    /**
     * Fetches the game detail from the server, caches it and emits it. On a request failure the
     * fallback navigation and a log happen and the emitter receives an error, so a subscriber
     * waiting on this source sees a terminal event.
     */
    private void loadGameInfoFromNetwork(String pkgName, ObservableEmitter<GameInfo> emitter) throws Exception {
        // The catch turns anything thrown out of requestGameDetail itself into a stream error, so
        // the subscriber is not left waiting when the request cannot even be issued.
        try {
            requestGameDetail(pkgName, new GameDetailCallback() {
                {
                    // This anonymous initialiser holds only the trace bracket; every callback
                    // object in this class opens the same way.
                    TraceWeaver.i(114292);
                    TraceWeaver.o(114292);
                }

                /**
                 * Called with the game detail returned by the server.
                 *
                 * @param game The Game instance from server.
                 */
                @Override
                public void onSuccess(@NonNull Game game) {
                    TraceWeaver.i(114301);
                    GameInfo gameInfo = null;
                    // A usable detail needs a non-null game with a non-empty package name and an
                    // app id. Only then is it converted, so a game without a name never reaches
                    // the cache.
                    if (game != null && !TextUtils.isEmpty(game.getPkgName()) && game.getAppId() != null) {
                        gameInfo = CardGameConverter.toGameInfo(game);
                        Logger2.info("APP_PLAY", "loadGameInfo: 从网络获取到了数据,并保存到缓存：" + gameInfo);
                    }
                    // A missing game, an empty package name or a null app id are all treated as a
                    // game that does not exist or was taken down, and so is a null result from the
                    // converter: the game is opened by its package name through the hap URL
                    // instead, and the stream ends in error without caching or emitting anything.
                    if (gameInfo == null) {
                        navigateToGame(pkgName);
                        emitter.onError(new Throwable("游戏信息不存在或者游戏已下架"));
                    } else {
                        // The game is cached before it is emitted, so a later getGameObservable
                        // for the same package is answered by the cache source without a request.
                        gameInfoCache.saveGameInfo(gameInfo);
                        emitter.onNext(gameInfo);
                    }
                    // Ends the stream after a successful emit. After the onError above, the
                    // emitter is already terminated and this call has no effect.
                    emitter.onComplete();
                    TraceWeaver.o(114301);
                }

                /**
                 * Called when the game detail request fails.
                 */
                @Override
                public void onFailure(@NonNull ResponseError responseError) {
                    TraceWeaver.i(114296);
                    // Unlike onSuccess, no onComplete follows, because onError is the terminal
                    // event here, and nothing is cached. The game is still opened through the hap
                    // deep link before the error is emitted.
                    navigateToGame(pkgName);
                    Logger2.info("APP_PLAY", "loadGameInfo: " + responseError.toString());
                    emitter.onError(new Throwable(responseError.message));
                    TraceWeaver.o(114296);
                }
            });
        } catch (Throwable throwable) {
            emitter.onError(throwable);
        }
    }

    /**
     * Fetches the invitation battle list with a GET that passes null as its parameters. The final
     * argument 2 is handed to NetworkClientUtil as it is, like the POST calls in this class.
     */
    @Override
    public void loadTopGames(FutureCallback<GameInvitationList> callback) {
        TraceWeaver.i(114423);
        NetworkClientUtil.sendGetRequest(PlayApiUrls.GameListApi.battleUrl(),
            null, BattleGameRsp.class, new ResponseCallback<BattleGameRsp>() {
                {
                    TraceWeaver.i(114168);
                    TraceWeaver.o(114168);
                }

                @Override
                public void onSuccess(BattleGameRsp datas) {
                    TraceWeaver.i(114171);
                    Logger2.info("game_listgame_invitation_battle",
                        "服务器获取到了邀约游戏列表数据");
                    GameInvitationList gameInvitationList = GameProtoMapper.toBattleGameList(datas);
                    // The response extra value becomes the list's result message. The list is
                    // cached before the callback runs, so code reacting to the callback already
                    // finds it in the cache.
                    gameInvitationList.setResultMessage(getResponseExtra().getValue());
                    //将游戏信息保存到内存里
                    gameInfoCache.setGameListData(gameInvitationList);
                    if (callback != null) {
                        callback.onSuccess(gameInvitationList);
                    }
                    TraceWeaver.o(114171);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(114176);
                    Logger2.error("qg_card_list", "邀约列表数据请求数据失败:" + error.message);
                    // A null callback is allowed on both paths; the failure is then only logged.
                    // Only the error message survives, wrapped in a plain Throwable.
                    if (callback != null) {
                        Throwable throwable = new Throwable(error.message);
                        callback.onFailure(throwable);
                    }
                    TraceWeaver.o(114176);
                }
            }, 2);
        TraceWeaver.o(114423);
    }

    /**
     * Loads one page of the event-area card list and builds it with CardBuilder. The page is
     * handed to the callback only if the weak reference still resolves; otherwise the result is
     * dropped without notice.
     */
    @Override
    public void loadGames(int index, int size,
        WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState,
        final boolean isHistory) {
        TraceWeaver.i(114448);
        Logger2.info("qg_card_list",
            "fetchEventAreaCardList  第 = " + index + "页，页大小  = " + size);
        UrlParams.Builder builder = new UrlParams.Builder();
        // The same index and size are passed to CardBuilder along with the response, so the built
        // page carries the values that were requested.
        builder.putInt("pageNo", index);
        builder.putInt("size", size);
        // When isHistory is true the history endpoint is used, and otherwise the plain
        // activity-area endpoint; both get the same parameters.
        final String url = isHistory ? PlayApiUrls.GameListApi.activityAreaHistoryUrl()
            : PlayApiUrls.GameListApi.activityAreaUrl();
        UrlParams urlParams = builder.build();
        ResponseCallback<Response> callback = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114185);
                TraceWeaver.o(114185);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114191);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();

                // A null page body is only logged. Building continues, and CardBuilder receives
                // the null together with the return code, so the callback is still called with
                // whatever CardBuilder makes of it.
                if (pageDto == null) {
                    Logger2.error("qg_card_list",
                        "fetchEventAreaCardList svr rsp pageDto = null retCode = " + retCode
                            + " retMsg =" + retMsg);
                }
                Logger2.info("qg_card_list", "fetchEventAreaCardList svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg + " pageNo = " + index);
                // The response extra value is logged here and is also passed to CardBuilder with
                // the page.
                Logger2.info("fetchEventAreaCardList", getResponseExtra().getValue());
                CardPage cardPage = CardBuilder.getInstance()
                    .loadPageCards(pageDto, index, size, retCode, getResponseExtra().getValue(),
                        reportState);
                // The weak reference is read once, so the checked caller is the one called.
                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    pageCallback.onSuccess(cardPage);
                }
                TraceWeaver.o(114191);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114198);
                Logger2.error("qg_card_list", "首页列表请求数据失败:" + error.message);
                // The callback is looked up once here as well; if it has been collected, the
                // failure is only logged.
                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    Throwable throwable = new Throwable(error.message);
                    pageCallback.onFailure(throwable);
                }
                TraceWeaver.o(114198);
            }
        };
        NetworkClientUtil.getRequestWithHeaders(url, urlParams, Response.class, callback);
        TraceWeaver.o(114448);
    }

    /**
     * Overwrites any earlier value for the same flag in the sparse array; a flag not yet written
     * reads as absent rather than true.
     */
    @Override
    public void setLoadingState(int flag, boolean isLoading) {
        TraceWeaver.i(114369);
        pageFlags.put(flag, isLoading);
        TraceWeaver.o(114369);
    }

    /**
     * Refreshes online player counts for every package in the cache with one POST. If the list of
     * cached packages is null or empty, it returns before building any request.
     */
    @Override
    @SuppressLint("CheckResult")
    public void refreshGames() {
        TraceWeaver.i(114360);
        List<String> pkgNames = gameInfoCache.getCachedPkgNames();
        if (pkgNames == null || pkgNames.size() <= 0) {
            // The trace exit is recorded before the early return, so the i call above still has
            // its matching o call.
            TraceWeaver.o(114360);
            return;
        }
        GameOnlineCountReq gameListCountReq = new GameOnlineCountReq();
        gameListCountReq.setPkgNames(pkgNames);

        // The request object travels as the UrlParams tag rather than as named values;
        // requestGameDetail and updateProgress send their bodies the same way.
        UrlParams.Builder builder = new UrlParams.Builder().setTag(gameListCountReq);
        NetworkClientUtil.sendPostRequest(
            PlayApiUrls.GameListApi.onlineUrl(),
            builder.build(), GameOnlineCountRsp.class,
            new ResponseCallback<GameOnlineCountRsp>() {
                {
                    TraceWeaver.i(114115);
                    TraceWeaver.o(114115);
                }

                @Override
                public void onSuccess(GameOnlineCountRsp responseData) {
                    TraceWeaver.i(114121);
                    Map<String, Long> countMap = responseData.getResult();
                    Logger2.info("game_list_count",
                        "更新在线人数成功: " + responseData.toString());
                    ArrayList<GameInfo> listGame = new ArrayList<>();
                    // Only games whose package appears as a key in the response are touched. For
                    // cached A, B and C with a result of {A: 5, B: null}, A gets 5 and is
                    // collected, B is set to 0 but not collected, and C keeps its old count.
                    for (GameInfo gameInfo : gameInfoCache.getCachedGameInfos()) {
                        if (countMap.containsKey(gameInfo.getPkgName())) {
                            Long count = countMap.get(gameInfo.getPkgName());
                            if (count != null) {
                                gameInfo.setPlayerCount(countMap.get(gameInfo.getPkgName()));
                                listGame.add(gameInfo);
                            } else {
                                gameInfo.setPlayerCount(0L);
                            }
                        }
                    }
                    // Only the collected games are written back, with true as the second argument.
                    // The cache is then told to update its page and rank online counts, and both
                    // loading flags are raised last, after all cache updates.
                    gameInfoCache.saveGameInfoList(listGame, true);
                    gameInfoCache.updatePageOnlineCounts();
                    gameInfoCache.updateRankOnlineCounts();
                    setLoadingState(1, true);
                    setLoadingState(2, true);
                    TraceWeaver.o(114121);
                }

                @Override
                public void onFailure(ResponseError error) {
                    // Failures are only logged: cached counts stay as they were and the loading
                    // flags are not changed.
                    TraceWeaver.i(114132);
                    Logger2.error("game_list_count",
                        "[GameResourceBusiness.startCheckOnlineUser]" + error);
                    TraceWeaver.o(114132);
                }
            }, 2);

        TraceWeaver.o(114360);
    }

    /**
     * Delegates entirely to the data store from AppBusinessProxy, passing the callback on as
     * given.
     */
    @Override
    public void loadCategories(FutureCallback<GameInvitationList> callback) {
        TraceWeaver.i(114428);
        AppBusinessProxy.INSTANCE.getDataStore().loadCategories(callback);
        TraceWeaver.o(114428);
    }

    /**
     * Loads a card page by page id and holds the callback strongly, unlike loadGamesByTag. The
     * token is added only when non-empty, so a null or empty token leaves that parameter out.
     */
    @Override
    public void loadGameList(String pageId, int pageNo, int pageSize, String token,
        FutureCallback<CardPage> futureCallback) {
        TraceWeaver.i(114485);
        UrlParams.Builder builder = new UrlParams.Builder()
            .putString("pageId", pageId)
            .putInt("pageNo", pageNo)
            .putInt("size", pageSize);
        if(!TextUtils.isEmpty(token)) {
            builder.putString("token", token);
        }

        // Requests the same cardPageByIdUrl as loadGamesByTag, but without the refresh,
        // exposeCardIds or reporting parameters.
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.cardPageByIdUrl(),
        builder.build(), Response.class, new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114246);
                TraceWeaver.o(114246);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114249);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();

                Logger2.info("qg_card_list", "fetchAmberMemberData svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg);

                Logger2.info("qg_card_list", "fetchAmberMemberData svr rsp isEnd = "
                    + (pageDto == null ? " null" : pageDto.getEnd()));
                // fetchCardList returns a stream whose page is delivered on the main thread. The
                // subscription is not kept, so it cannot be cancelled from here.
                CardListRepository.getInstance()
                    .fetchCardList(pageDto, pageNo, pageSize, retCode, getResponseExtra().getValue(), null)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cardPage -> notifyCallback(futureCallback, cardPage));
                TraceWeaver.o(114249);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114257);
                // The failure is recorded through DevStatUtil with a null code and true, the same
                // call loadGamesByTag makes when it fails.
                DevStatUtil.statGetPageId(null, true);
                Logger2.error("qg_card_list", "自定义卡片列表请求数据失败:" + error.message);
                if (futureCallback != null) {
                    Throwable throwable = new Throwable(error.message);
                    futureCallback.onFailure(throwable);
                }
                TraceWeaver.o(114257);
            }

            // Success delivery used by the subscription above; a null callback means the page is
            // dropped.
            private static void notifyCallback(FutureCallback futureCallback,
                    CardPage cardPage) throws Exception {
                if(futureCallback != null) {
                    futureCallback.onSuccess(cardPage);
                }
            }
        });
        TraceWeaver.o(114485);
    }

    /**
     * Same request as loadGamesByTag with refresh false and an empty exposeCardIds, so the server
     * gets refresh=0 and no report extras beyond what reportState adds.
     */
    @Override
    public void loadSubList(String pageId, int pageNo, int pageSize, String token, WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState) {
        TraceWeaver.i(114431);
        loadGamesByTag(pageId, pageNo, pageSize, token, weakCallback, reportState, false, "");
        TraceWeaver.o(114431);
    }

    /**
     * Loads a card page by page id with extra reporting. When reportState is hidden, the request
     * carries addedDesktop as 1 or 0 from the widget check. When it is enabled, the page counts as
     * an open card and its request and error events go to HotPageStatReporter. A null reportState
     * skips both.
     */
    @Override
    public void loadGamesByTag(String pageId, int pageNo, int pageSize, String token, WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState, boolean refresh, String exposeCardIds) {
        TraceWeaver.i(114436);
        UrlParams.Builder builder = new UrlParams.Builder()
            .putString("pageId", pageId)
            .putInt("pageNo", pageNo)
            .putInt("size", pageSize)
            .putString("refresh", refresh ? "1" : "0")
            .putString("exposeCardIds", exposeCardIds);
        if(!TextUtils.isEmpty(token)) {
            builder.putString("token", token);
        }

        if(reportState != null && reportState.isHidden()) {
            builder.putInt("addedDesktop", RecentPlayPopupController.getInstance().checkAppWidgetAdded(BaseApp.getSharedBaseApp()) ? 1 : 0);
        }
        boolean isOpenCard = reportState != null && reportState.isEnabled();
        if(isOpenCard) {
            HotPageStatReporter.INSTANCE.reportReq();
        }

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.cardPageByIdUrl(),
            builder.build(), Response.class, new ResponseCallback<Response>() {
                {
                    TraceWeaver.i(114179);
                    TraceWeaver.o(114179);
                }

                @Override
                public void onSuccess(Response response) {
                    TraceWeaver.i(114188);
                    final String retCode = response.getCode();
                    final String retMsg = response.getMsg();
                    PageDto pageDto = (PageDto) response.getData();
                    Logger2.info("qg_card_list", "fetchCardListByPageId svr rsp retCode = " + retCode
                        + " retMsg =" + retMsg);

                    Logger2.info("qg_card_list", "fetchCardListByPageId svr rsp isEnd = "
                        + (pageDto == null ? " null" : pageDto.getEnd()));

                    // Any code other than the success code is reported, but only for open cards;
                    // the page is still built and delivered afterwards.
                    if(!ResponseCode.SUCCESS.getCode().equals(retCode)) {
                        if(isOpenCard) {
                            HotPageStatReporter.INSTANCE.reportReqError(retCode, retMsg);
                        }
                    }

                    // The mode is reset to 0 before the state is handed to fetchCardList, so the
                    // page build sees the reset value.
                    if (reportState != null) {
                        reportState.setMode(0);
                    }
                    CardListRepository.getInstance()
                        .fetchCardList(pageDto, pageNo, pageSize, retCode, getResponseExtra().getValue(), reportState)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(cardPage -> dispatchResult(weakCallback, isOpenCard, pageNo, response, cardPage));
                    TraceWeaver.o(114188);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(114199);
                    DevStatUtil.statGetPageId(null, true);
                    Logger2.error("qg_card_list", "自定义卡片列表请求数据失败:" + error.message);
                    // Open cards report the failure with the fixed code "-1" in place of a server
                    // code, together with the error message.
                    if(isOpenCard) {
                        HotPageStatReporter.INSTANCE.reportReqError("-1", error.message);
                    }

                    FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                    if (pageCallback != null) {
                        Throwable throwable = new Throwable(error.message);
                        pageCallback.onFailure(throwable);
                    }
                    TraceWeaver.o(114199);
                }

                // Runs on the main thread for each page the stream emits. The page stat is
                // recorded with the response code whether or not the caller is still alive. Card
                // pre-creation happens only when the caller received the page, the page is an open
                // card and pageNo is not 0: page 0 skips it, while page 1 triggers it on a worker
                // thread through ThreadUtils.
                private static void dispatchResult(WeakReference<FutureCallback<CardPage>> weakCallback, boolean isOpenCard,
                        int pageNo, Response response, CardPage cardPage) throws Exception {
                    FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                    if (pageCallback != null) {
                        pageCallback.onSuccess(cardPage);
                        if (isOpenCard && pageNo != 0){
                            ThreadUtils.executeWork(() -> preCreateCards(cardPage));
                        }
                    }
                    DevStatUtil.statGetPageId(response.getCode(), false);
                }

                // Hands the page to CardPreCreateManager to store its card code data;
                // dispatchResult calls it off the main thread.
                private static void preCreateCards(CardPage cardPage) {
                    CardPreCreateManager.INSTANCE.saveCardCodeData(cardPage);
                }
            });
        TraceWeaver.o(114436);
    }

    /**
     * Loads a content game list page from listGameUrl and holds the callback weakly. Unlike
     * loadPage, the page body goes through CommonCompat.compatPageDto before CardBuilder builds
     * the page.
     */
    @Override
    public void loadRecommend(
            int code, String name, String contentId, int index, int pageSize,
            WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState) {
        TraceWeaver.i(114470);

        UrlParams.Builder builder = new UrlParams.Builder();

        // type carries the code and contentKey carries the name; contentId is optional and is left
        // out when it is null or empty.
        builder.putInt("type", code);
        builder.putString("contentKey", name);
        builder.putInt("pageNo", index);
        builder.putInt("size", pageSize);

        if(!TextUtils.isEmpty(contentId)) {
            builder.putString("contentId", contentId);
        }

        String url = PlayApiUrls.GameListApi.listGameUrl();
        UrlParams params = builder.build();

        ResponseCallback<Response> callback = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114197);
                TraceWeaver.o(114197);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114200);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg);

                Logger2.info("qg_card_list", "fetchContentGameList svr rsp isEnd = "
                    + (pageDto == null ? " null" : pageDto.getEnd()));
                PageDto pageDtoWrapper = CommonCompat.compatPageDto(pageDto);
                CardPage cardPage = CardBuilder.getInstance()
                    .loadPageCards(pageDtoWrapper, index, pageSize, retCode, getResponseExtra().getValue(),
                        reportState);

                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    pageCallback.onSuccess(cardPage);
                }
                TraceWeaver.o(114200);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114203);
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                // Both the reference and its target are checked, so a null WeakReference or a
                // collected callback leaves the failure only logged.
                if(weakCallback != null) {
                    FutureCallback<CardPage> futureCallback = weakCallback.get();
                    if(futureCallback != null) {
                        futureCallback.onFailure(new Throwable(error.message));
                    }
                }
                TraceWeaver.o(114203);
            }
        };

        NetworkClientUtil.getRequestWithHeaders(
            url,
            params, Response.class, callback);

        TraceWeaver.o(114470);
    }

    /**
     * Sends the same request as loadRecommend, but holds the callback strongly and passes the raw
     * page body to CardBuilder without compatPageDto.
     */
    @Override
    public void loadPage(
            int code, String name, String contentId, int index, int pageSize,
            FutureCallback<CardPage> callback, ReportState reportState) {
        TraceWeaver.i(114463);

        UrlParams.Builder builder = new UrlParams.Builder();

        builder.putInt("type", code);
        builder.putString("contentKey", name);
        builder.putInt("pageNo", index);
        builder.putInt("size", pageSize);
        if(!TextUtils.isEmpty(contentId)) {
            builder.putString("contentId", contentId);
        }

        String url = PlayApiUrls.GameListApi.listGameUrl();
        UrlParams params = builder.build();

        ResponseCallback<Response> responseCallback = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114194);
                TraceWeaver.o(114194);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114196);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg);

                Logger2.info("qg_card_list", "fetchContentGameList svr rsp isEnd = "
                    + (pageDto == null ? " null" : pageDto.getEnd()));

                CardPage cardPage = CardBuilder.getInstance()
                    .loadPageCards(pageDto, index, pageSize, retCode, getResponseExtra().getValue(),
                        reportState);

                if(callback != null){
                    callback.onSuccess(cardPage);
                }
                TraceWeaver.o(114196);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114202);
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                if (callback != null) {
                    callback.onFailure(new Throwable(error.message));
                }
                TraceWeaver.o(114202);
            }
        };

        NetworkClientUtil.getRequestWithHeaders(url, params, Response.class, responseCallback);

        TraceWeaver.o(114463);
    }

    /**
     * Loads a ranking page from the same listGameUrl as loadRecommend. rankInfo is sent as
     * contentKey, ext is always sent, and contentId only when it is non-empty.
     */
    @Override
    public void loadRankList(int code, String rankInfo, String ext, String contentId, int pageNo,
        int pageSize, WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState) {
        TraceWeaver.i(114476);

        UrlParams.Builder builder = new UrlParams.Builder();

        builder.putInt("type", code);
        builder.putInt("pageNo", pageNo);
        builder.putInt("size", pageSize);
        builder.putString("contentKey", rankInfo);
        builder.putString("ext", ext);
        if (!TextUtils.isEmpty(contentId)) {
            builder.putString("contentId", contentId);
        }

        String url = PlayApiUrls.GameListApi.listGameUrl();
        UrlParams params = builder.build();

        ResponseCallback<Response> responseCallback = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114213);
                TraceWeaver.o(114213);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114218);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "fetchContentGameList svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg);

                Logger2.info("qg_card_list", "fetchContentGameList svr rsp isEnd = "
                    + (pageDto == null ? " null" : pageDto.getEnd()));
                // As in loadRecommend, the body goes through compatPageDto first, and the page is
                // built with the requested pageNo and pageSize.
                PageDto pageDtoWrapper = CommonCompat.compatPageDto(pageDto);
                CardPage cardPage = CardBuilder.getInstance()
                    .loadPageCards(pageDtoWrapper, pageNo, pageSize, retCode, getResponseExtra().getValue(),
                        reportState);
                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    pageCallback.onSuccess(cardPage);
                }
                TraceWeaver.o(114218);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114222);
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);
                if(weakCallback != null) {
                    FutureCallback<CardPage> futureCallback = weakCallback.get();
                    if(futureCallback != null) {
                        futureCallback.onFailure(new Throwable(error.message));
                    }
                }
                TraceWeaver.o(114222);
            }
        };

        NetworkClientUtil.getRequestWithHeaders(url, params, Response.class, responseCallback);

        TraceWeaver.o(114476);
    }

    /**
     * Loads a page of past-list results from pastListUrl keyed by sceneId. contentId is added only
     * when non-empty, and the callback is held weakly.
     */
    @Override
    public void loadSearchResult(String sceneId, String contentId, int pageNo,
        int pageSize, WeakReference<FutureCallback<CardPage>> weakCallback, ReportState reportState) {
        TraceWeaver.i(114480);

        UrlParams.Builder builder = new UrlParams.Builder();

        builder.putInt("pageNo", pageNo);
        builder.putInt("size", pageSize);
        builder.putString("sceneId", sceneId);
        if(!TextUtils.isEmpty(contentId)) {
            builder.putString("contentId", contentId);
        }

        String url = PlayApiUrls.GameListApi.pastListUrl();
        UrlParams params = builder.build();

        ResponseCallback<Response> responseCallback = new ResponseCallback<Response>() {
            {
                TraceWeaver.i(114221);
                TraceWeaver.o(114221);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(114223);
                final String retCode = response.getCode();
                final String retMsg = response.getMsg();
                PageDto pageDto = (PageDto) response.getData();
                Logger2.info("qg_card_list", "getPastList svr rsp retCode = " + retCode
                    + " retMsg =" + retMsg);

                Logger2.info("qg_card_list", "getPastList svr rsp isEnd = "
                    + (pageDto == null ? " null" : pageDto.getEnd()));
                PageDto pageDtoWrapper =  CommonCompat.compatPageDto(pageDto);
                CardPage cardPage = CardBuilder.getInstance()
                    .loadPageCards(pageDtoWrapper, pageNo, pageSize, retCode, getResponseExtra().getValue(),
                        reportState);

                FutureCallback<CardPage> pageCallback = weakCallback != null ? weakCallback.get() : null;
                if (pageCallback != null) {
                    pageCallback.onSuccess(cardPage);
                }
                TraceWeaver.o(114223);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(114229);
                Logger2.error("qg_card_list", "游戏列表请求数据失败:" + error.message);

                if(weakCallback != null) {
                    FutureCallback<CardPage> futureCallback = weakCallback.get();
                    if(futureCallback != null) {
                        futureCallback.onFailure(new Throwable(error.message));
                    }
                }
                TraceWeaver.o(114229);
            }
        };

        NetworkClientUtil.getRequestWithHeaders(url, params, Response.class, responseCallback);

        TraceWeaver.o(114480);
    }

    /**
     * Requests the detail of a single game from the server.
     *
     * @param pkgName  The package name.
     * @param callback The game detail action callback.
     */
    public void requestGameDetail(String pkgName, GameDetailCallback callback) {
        TraceWeaver.i(114483);
        GameReq request = new GameReq();
        request.setPkgName(pkgName);
        // The platform code is a fixed string, while region and version code are read from the
        // running app on every call.
        request.setPlatCode("104403/1044/1");
        request.setRegion(AppContextHolder.getRegion());
        request.setClientVersionCode((long) AppInfo2.getVersionCode());

        UrlParams.Builder builder = new UrlParams.Builder()
            .setTag(request);

        // Both outcomes are forwarded unchanged, so callback must not be null: it is called
        // without a check. A null Game is passed to onSuccess as it is, which is why
        // loadGameInfoFromNetwork checks for it.
        NetworkClientUtil.sendPostRequest(PlayApiUrls.GameListApi.gameUrl(),
            builder.build(), Game.class, new ResponseCallback<Game>() {
                {
                    TraceWeaver.i(114233);
                    TraceWeaver.o(114233);
                }

                @Override
                public void onSuccess(Game data) {
                    TraceWeaver.i(114237);
                    callback.onSuccess(data);
                    TraceWeaver.o(114237);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(114239);
                    callback.onFailure(error);
                    TraceWeaver.o(114239);
                }
            }, 2);
        TraceWeaver.o(114483);
    }

    /**
     * Records the package as the game-start tag before anything else, so the tag is set even when
     * there is no user and no request is sent. With a user, one POST asks the server to add 1 to
     * the package's count for the given play type and user id, and both outcomes are only logged.
     */
    @SuppressLint("CheckResult")
    @Override
    public void updateProgress(String pkgName, int playType) {
        TraceWeaver.i(114391);
        GameStartParams.setGameStartTag(pkgName);
        if (accountService == null  || accountService.getUser() == null ) {
            TraceWeaver.o(114391);
            return;
        }
        Logger2.info("game_list", "增加游戏人数统计，pkgName:" + pkgName + " playType:" + playType);

        IncrGameOLCountReq request = new IncrGameOLCountReq();
        request.setPkgName(pkgName);
        request.setCount(1L);
        request.setPlayType(playType);
        // getUser is called again here; the null check above is what keeps this from reaching a
        // null user.
        request.setUid(accountService.getUser().getId());

        UrlParams.Builder builder = new UrlParams.Builder().setTag(request);
        NetworkClientUtil.sendPostRequest(PlayApiUrls.GameListApi.incrUrl(),
            builder.build(), Response.class, new ResponseCallback<Response>() {
                {
                    TraceWeaver.i(114151);
                    TraceWeaver.o(114151);
                }

                @Override
                public void onSuccess(Response data) {
                    TraceWeaver.i(114157);
                    Logger2.info("APP_PLAY", "increaseUser: success");
                    TraceWeaver.o(114157);
                }

                @Override
                public void onFailure(ResponseError error) {
                    TraceWeaver.i(114159);
                    Logger2.error("APP_PLAY", "increaseUser: error" + error.toString());
                    TraceWeaver.o(114159);
                }
            }, 2);
        TraceWeaver.o(114391);
    }

    /**
     * Adds one game to the cache with putGameInfo and false as the second argument, and starts no
     * request.
     */
    @Override
    public void updateGame(GameInfo gameInfo) {
        TraceWeaver.i(114335);
        //先添加至缓存
        gameInfoCache.putGameInfo(gameInfo, false);
        TraceWeaver.o(114335);
    }

    /**
     * Writes the whole list with saveGameInfoList and true, the same call refreshGames makes with
     * its collected games.
     */
    @Override
    public void updateGameList(List<GameInfo> gameInfos) {
        TraceWeaver.i(114356);
        //先添加至缓存
        gameInfoCache.saveGameInfoList(gameInfos, true);
        TraceWeaver.o(114356);
    }

    /**
     * Delivered on the main thread through the bus registration made in the constructor. Every
     * event is logged, but only one with count 1 removes the package named by its label from the
     * cache; a null event or any other count leaves the cache as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvitationErrorEvent(ValueEvent event) {
        TraceWeaver.i(114416);
        Logger2.warn("game_list", "onInvitationErrorEvent" + event);
        if (event != null && event.getCount() == 1) {
            gameInfoCache.removeExpiredPkg(event.getLabel());
        }
        TraceWeaver.o(114416);
    }

}
