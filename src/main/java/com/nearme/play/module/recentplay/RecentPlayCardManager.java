/*
 * Keeps one shared manager that fetches, converts and holds the data behind a "recently played"
 * card, a related-games card and a three-slot strip of favorite-game icons. requestRecentPlayCard
 * and loadAlsoPlayGames post or get to the game-list service, turn the first game card or game
 * list into app-side game DTOs, and store the result in the cache card or pendingCard fields. The
 * cache path then calls notifyCardChanged to refresh the matching list item.
 * requestRecentlyPlayedGames zips a recent-games load with a favorites load and marks favorites
 * before calling back on the main thread. The favorite calls edit favoriteIcons in place and tell
 * java.util.Observable observers through setChanged and notifyObservers.
 */
package com.nearme.play.module.recentplay;

import android.text.TextUtils;

import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageDto;
import com.heytap.instant.game.web.proto.card.MyGameSubPageReq;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoriteListReq;
import com.heytap.instant.game.web.proto.usergame.request.FavoritePageReq;
import com.heytap.instant.game.web.proto.usergame.response.FavoriteListRsp;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageItem;
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameFavoriteInfo;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.model.data.entity.SettingsHolder;
import com.nearme.play.model.data.GameGroupDto2;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.CardGameConverter;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatContext;

import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import preload.PreloadManager;

import app.flags.FlagHolder;
import app.flags.BooleanStateEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import app.account.LoginHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.AppSession;

import net.ralrero.UrlParams;

import app.net.response.ResponseError;

import logging.Logger2;

/**
 * Extends java.util.Observable, not the RxJava type used further down. Observers get a bare
 * notification when icons are reloaded or a gap is filled, and the argument "startAnimation" when
 * pushFavoriteIcon has to shift every slot.
 */
public class RecentPlayCardManager extends Observable {
    /**
     * Fallback card id for resolveCardId when the server card has none; that method writes it back
     * as 0 if it was still null.
     */
    public Long cardId;
    public boolean refreshing;
    public boolean enabled;
    /**
     * Wall-clock millis of the last requestRecentPlayCard that got past its 5-second throttle; 0
     * at start, so the first call always passes.
     */
    public long lastRequestTime;
    /**
     * Always exactly three slots. pushFavoriteIcon fills from index 2 toward 0 and
     * loadFavoriteIcons right-aligns, so empty slots (null or "") sit at the low end.
     * getFavoriteIcons hands out this same array.
     */
    private final String[] favoriteIcons;
    /**
     * The recently-played card built by bindMyGameCards. It is replaced only through setCache,
     * read by getCache, and also used by applyExperiment as a fallback source of the experiment
     * id.
     */
    private CardDto cache;
    /**
     * Card assembled by bindGameCards from the related-games response. Later responses reuse and
     * overwrite this same object until clearPendingCard drops it.
     */
    private CardDto pendingCard;

    /**
     * Registers with EventBus2 once per constructed instance; getInstance builds only one under
     * normal use.
     */
    public RecentPlayCardManager() {
        this.refreshing = false;
        this.enabled = false;
        this.favoriteIcons = new String[3];
        this.lastRequestTime = 0;
        EventBus2.register(this);
    }

    /**
     * Lazy singleton; synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized RecentPlayCardManager getInstance() {
        if (instance == null) {
            instance = new RecentPlayCardManager();
        }
        return instance;
    }

    /**
     * Issues the recent-games GET and feeds both the caller's callback and the zip emitter. Only
     * the success path with a game card calls onNext and onComplete. On an empty page, a non-game
     * first card or a network failure, the callback alone is told and the emitter is never
     * completed or errored, so the zip in requestRecentlyPlayedGames emits nothing. When the
     * emitter does fire, the callback is reached twice: here with the trace id and later from
     * notifySuccess with "".
     */
    private void loadRecentPlayCard(LoadCallback callback, ObservableEmitter emitter) throws Exception {
        // The settings level is sent as contentKey through buildRequest, together with a fixed
        // page size of 30.
        int level = SettingsHolder.getInstance().getLevel();

        UrlParams.Builder builder = buildRequest(
            level, 30,
            LoginHelper.getPlatformToken2(),
            AppSession.getInstance().isLoggedIn(),
            AppSession.getInstance().getSessionId());

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.listGameUrl(), builder.build(), Response.class,
            new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response data) {
                    Logger2.debug("qg_recent_play_card", " code=" + data.getCode());
                    PageDto pageDto = (PageDto) data.getData();
                    // A missing page, a null card list and an empty card list all end the same
                    // way: the callback gets a null list.
                    if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().size() == 0) {
                        if (callback != null) {
                            Logger2.debug("qg_recent_play_card", "pageDto == null");
                            callback.onSuccess7(null, getResponseExtra().getTraceId());
                        }
                        return;
                    }

                    GameCardDto gameCardDto = null;
                    // Only the first card of the page is considered; any others are ignored.
                    Object o = pageDto.getCardDtos().get(0);
                    if (o instanceof GameCardDto) {
                        gameCardDto = (GameCardDto) o;
                    }
                    if (gameCardDto != null) {
                        List<RecentPlayItem> result = new ArrayList<>();

                        List<GameDto> games = gameCardDto.getGames();
                        // Caps the result at 30 items. For example, 42 games give 30 items and 12
                        // give 12. Each starts unselected, and markFavorites may select it later.
                        for (int i = 0; i < Math.min(30, games.size()); i ++) {
                            result.add(new RecentPlayItem.GameItem2(games.get(i), false));
                        }

                        if (callback != null) {
                            callback.onSuccess7(result, getResponseExtra().getTraceId());
                        }
                        // The list is emitted only after the direct callback has already been
                        // called with the same items.
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        if (callback != null) {
                            Logger2.debug("qg_recent_play_card", "gameCardDto == null");
                            callback.onSuccess7(null, getResponseExtra().getTraceId());
                        }
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("qg_recent_play_card", "requestRecentPlayCard fail :" + error.message);
                    if (callback != null) {
                        callback.onFailure4();
                    }
                }
            });
    }

    /**
     * Posts the token-only favorite-list request and emits the whole list for the zip. When the
     * response body is null, or the call fails, nothing is emitted or completed.
     */
    private void loadFavoriteList(ObservableEmitter emitter) throws Exception {
        UrlParams.Builder builder = new UrlParams.Builder();
        FavoriteListReq favoriteListReq = new FavoriteListReq();
        favoriteListReq.setToken(LoginHelper.getPlatformToken2());
        builder.setTag(favoriteListReq);

        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.getAllUrl(), builder.build(),
            Response.class,
            new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response data) {
                    FavoriteListRsp favoriteListRsp = (FavoriteListRsp) data.getData();
                    if (null != favoriteListRsp) {
                        List<UserGameFavoriteInfo> infoList = favoriteListRsp.getFavoriteList();
                        if (infoList != null) {
                            // A null favorite list still reaches onComplete below without onNext.
                            // Because zip completes as soon as one source completes with nothing
                            // buffered, no combined result is produced in that case.
                            emitter.onNext(infoList);
                        }

                        emitter.onComplete();
                    }
                }
                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("qg_recent_play_card", "url_liked_games fail :" + error.message);
                }
            });
    }

    /**
     * Picks the experiment id for a game and, optionally, an app card. It uses the server card's
     * expItemId, falling back to the cached recently-played card's id when that is null or empty.
     * Either target may be null and is then skipped; if there is no cache either, the empty or
     * null id is written as is.
     */
    public static void applyExperiment(GameCardDto card, com.nearme.play.model.data.GameDto game, com.nearme.play.card.base.dto.card.CardDto appCard) {

        String experimentItemId =  card.getExpItemId();
        if (TextUtils.isEmpty(experimentItemId)) {
            // The empty argument only sets the log prefix used by getCache.
            com.nearme.play.card.base.dto.card.CardDto cacheCard = getInstance().getCache("");
            if (cacheCard != null) {
                experimentItemId = cacheCard.getExperimentId();
            }
        }
        if (game != null) {
            game.setExperimentId(experimentItemId);
        }
        if (appCard != null) {
            appCard.setExperimentId(experimentItemId);
        }
    }

    /**
     * Posts a BooleanStateEvent. It then asks the preload presenter's adapter for the position of
     * the card found by findCardPos(64) and redraws only that item. A negative position means the
     * card is not in the list, so nothing is redrawn.
     */
    public void notifyCardChanged() {
        EventBus2.post(new BooleanStateEvent());

        int cardPos = PreloadManager.getInstance(App.getSharedApp()).getPresenter().getAdapter().findCardPos(64);
        if (cardPos >= 0) {
            PreloadManager.getInstance(App.getSharedApp()).getPresenter().getAdapter().notifyItemChanged(cardPos);
        }
    }


    /**
     * Gets the related-games card for one game and outside channel. A null or empty platform token
     * is sent as an empty string, so the parameter is always present. Only a first card of type
     * GameCardDto goes on to bindGameCards; every other outcome just logs.
     */
    public void loadAlsoPlayGames(String gameId, String playDuration, String outChanel, String gameProperty) {
        String platformToken = LoginHelper.getPlatformToken2();

        UrlParams.Builder builder = new UrlParams.Builder();
        if (TextUtils.isEmpty(platformToken)) {
            platformToken = "";
        }
        builder.putString("platToken", platformToken);
        builder.putString("gameId", gameId);
        builder.putString("playDuration", playDuration);
        builder.putString("outChanel", outChanel);
        builder.putString("gameProperty", gameProperty);

        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameListApi.outChannelCardUrl(), builder.build(), Response.class,
            new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response data) {
                    String retCode = data.getCode();
                    String retMsg = data.getMsg();
                    // The trace id is read before the body checks, so it is available to
                    // bindGameCards along with the card.
                    String traceId = getResponseExtra().getTraceId();

                    if (data.getData() == null) {
                        Logger2.debug(TAG, "onSuccess loadAlsoPlayGames svr rsp ret Code = " + retCode + " ret_Msg =" + retMsg);
                        return;
                    } else {
                        PageDto pageDto = (PageDto) data.getData();
                        if (pageDto == null || pageDto.getCardDtos() == null || pageDto.getCardDtos().size() == 0) {
                            Logger2.debug(TAG, "onSuccess loadAlsoPlayGames data null, svr rsp ret Code = " + retCode + " ret_Msg =" + retMsg);
                            return;
                        }

                        Object o = pageDto.getCardDtos().get(0);
                        if (!(o instanceof GameCardDto)) {
                            Logger2.debug(TAG, "onSuccess loadAlsoPlayGames not game dta");
                            return;
                        }

                        GameCardDto gameCardDto = (GameCardDto) o;
                        bindGameCards(gameCardDto, traceId);
                    }
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.debug(TAG, "loadAlsoPlayGames onFailure  : " + error);
                }
            });
    }

    /**
     * Requests up to 15 recent games and binds them into the cache card. Calls closer than 5
     * seconds apart are dropped. For example, with the last call at 10,000 ms, a call at 13,000 is
     * aborted and a call at 15,000 goes ahead.
     */
    public void requestRecentPlayCard(String token) {
        final long curTime = System.currentTimeMillis();
        long cacheTime = curTime - lastRequestTime;

        if (cacheTime < (1000 * 5)) {
            Logger2.debug("qg_recent_play_card", " requestRecentPlayCard aborted by short dur time ");
            return;
        }
        // Set before the request is sent, so a request that later fails still blocks retries for
        // the next 5 seconds.
        lastRequestTime = curTime;

        MyGameSubPageReq tag = new MyGameSubPageReq();
        tag.setToken(token);
        // The settings level is sent as the recent rule, in string form.
        tag.setRecentRule(String.valueOf(SettingsHolder.getInstance().getLevel()));
        tag.setSize(15);
        tag.setContentId(AppSession.getInstance().getSessionId());
        UrlParams.Builder builder = new UrlParams.Builder().setTag(tag);
        NetworkClientUtil.postRequest(PlayApiUrls.GameListApi.myGameMoreUrl(), builder.build(),
            Response.class,
            new ResponseCallback<Response<MyGameSubPageDto>>() {
                @Override
                public void onSuccess(Response<MyGameSubPageDto> response) {
                    if (response == null) {
                        Logger2.error("TagRecentPlayCardManager", "requestMyGamePlayCard response null");
                        return;
                    }
                    String retCode = response.getCode();
                    String retMsg = response.getMsg();
                    String traceId = getResponseExtra().getTraceId();
                    Logger2.debug("qg_recent_play_card", "requestRecentPlayCard svr rsp retCode = " + retCode + " retMsg =" + retMsg);

                    MyGameSubPageDto myPlayRecentlyPageDto = response.getData() != null ? response.getData() : null;
                    // A missing or empty game list returns early and leaves the existing cache
                    // card and its games as they were.
                    if (myPlayRecentlyPageDto == null || myPlayRecentlyPageDto.getGames() == null || myPlayRecentlyPageDto.getGames().isEmpty()) {
                        return;
                    }
                    bindMyGameCards(myPlayRecentlyPageDto, traceId);
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("TagRecentPlayCardManager", "reqSignInList error" + error);
                }
            });
    }

    /**
     * Runs both loads and combines them. Subscribing on Schedulers.io runs the two create lambdas
     * there, while the results are delivered on the main thread. zip pairs the first list from
     * each source, so both loads must emit for notifySuccess to run. A thrown exception from
     * either load reaches onLoadError.
     */
    public void requestRecentlyPlayedGames(LoadCallback loadCallback) {
        Logger2.debug("qg_recent_play_card", "----------->requestRecentlyPlayedGames！！！");

        io.reactivex.Observable<List<RecentPlayItem>> observable1 = io.reactivex.Observable.create(emitter -> {
            loadRecentPlayCard(loadCallback, emitter);
        });
        io.reactivex.Observable<List<UserGameFavoriteInfo>> observable2 = io.reactivex.Observable.create(emitter -> {
            loadFavoriteList(emitter);
        });

        // rq1 is the recent-games list and rq2 the favorite list; markFavorites changes rq1 in
        // place and returns it.
        io.reactivex.Observable.zip(observable1, observable2, (rq1, rq2) -> {
                return markFavorites(rq1, rq2);
            })
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe((list)->notifySuccess(loadCallback, list), (throwable)->onLoadError(loadCallback, throwable));
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    /**
     * Clears and then assigns under the same monitor; clearCache is also synchronized, and
     * reentrant locking lets it run inside this call.
     */
    public synchronized void setCache(CardDto cardDto) {
        try {
            clearCache();
            this.cache = cardDto;
        } catch (Exception e) {
            Logger2.error("qg_recent_play_card", " set Cache exception = " + e);
        }
    }

    /**
     * Adds one icon. It scans from slot 2 down to 0 for the first slot that is null or empty,
     * fills it and notifies with no argument. For example, [null, "a", "b"] plus "x" becomes ["x",
     * "a", "b"]. When all three slots are filled, each icon shifts one slot right, the one in slot
     * 2 is dropped, the new icon goes into slot 0, and observers get "startAnimation". For
     * example, ["a", "b", "c"] plus "x" becomes ["x", "a", "b"].
     */
    public void pushFavoriteIcon(String iconUrl) {
        int slot = 2;
        while (true) {
            if (slot < 0) {
                String[] favoriteIcons = this.favoriteIcons;
                favoriteIcons[2] = favoriteIcons[1];
                favoriteIcons[1] = favoriteIcons[0];
                favoriteIcons[0] = iconUrl;
                setChanged();
                notifyObservers("startAnimation");
                break;
            } else if (TextUtils.isEmpty(this.favoriteIcons[slot])) {
                this.favoriteIcons[slot] = iconUrl;
                setChanged();
                notifyObservers();
                break;
            } else {
                slot--;
            }
        }
    }

    /**
     * onSuccess7 may get a null list when no game card was found. The string is the response trace
     * id on the direct path, and "" on the zipped path.
     */
    public interface LoadCallback {
        void onSuccess7(List<RecentPlayItem> list, String str);

        void onFailure4();
    }

    /**
     * addLikedGame passes the server's result code on a non-success reply; every other error path
     * passes "".
     */
    interface ResultCallback2 {
        void onError(String str);
    }


    /**
     * Adds a favorite. On the success code it pushes the icon into the strip. A non-success code
     * goes to resultCallback, and a network failure sends "" to it. Every outcome reports a
     * dialog-click event with the game name as its content id.
     */
    public void addLikedGame(String gameName, String appId, final String iconUrl, final ResultCallback2 resultCallback) {
        FavoriteAddReq tag = new FavoriteAddReq();
        tag.setToken(LoginHelper.getPlatformToken2());
        tag.setAppId(appId);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(tag);
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.addUrl(), builder.build(),
            Response.class, new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    Logger2.error("qg_recent_play_card", "addLikedGame" + response.getMsg());
                    String code = response.getCode();
                    String msg = response.getMsg();
                    // Success means the reply code equals the code of Response.success(); the same
                    // comparison decides the reported success flag below.
                    if (code.equals(Response.success().getCode())) {
                        pushFavoriteIcon(iconUrl);
                    } else if (resultCallback != null) {
                        Logger2.error("qg_recent_play_card", "addLikedGame error" + msg);
                        resultCallback.onError(code);
                    }

                    reportDialogClick("收藏", gameName, code.equals(Response.success().getCode()) ? 1 : 0);
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("qg_recent_play_card", "addLikedGame error" + error);
                    reportDialogClick("收藏", gameName, 0);

                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }
                }
            });
    }

    /**
     * Passes "" as the trace id, since the zipped list does not carry one.
     */
    private static void notifySuccess(LoadCallback loadCallback, List result) throws Exception {
        if (loadCallback != null) {
            loadCallback.onSuccess7(result, "");
        }
    }

    /**
     * Logs the throwable and turns it into onFailure4; the throwable itself is not passed on.
     */
    private static void onLoadError(LoadCallback loadCallback, Throwable t) throws Exception {
        Logger2.error("qg_recent_play_card", t.toString());
        if (loadCallback != null) {
            loadCallback.onFailure4();
        }
    }

    /**
     * Marks each recent item as selected when any favorite's package name equals that game's
     * package name. The work is a nested loop over both lists, and the list is changed in place.
     * An empty favorite list returns the input untouched. Every item is cast to GameItem2, which
     * holds because loadRecentPlayCard only creates that type.
     */
    private static List markFavorites(List list, List infos) throws Exception {
        if (infos.size() > 0) {
            for (RecentPlayItem item : (List<RecentPlayItem>) list) {
                RecentPlayItem.GameItem2 gameItem = (RecentPlayItem.GameItem2) item;
                for (UserGameFavoriteInfo info : (List<UserGameFavoriteInfo>) infos) {
                    String favoriteGameId = info.getPackageName();
                    if (favoriteGameId.equals(gameItem.getGame().getPkgName())) {
                        gameItem.setSelected(true);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Sends one dialog-result stat event with fixed page, module and type values. isSuccess is 1
     * or 0, and contentId carries the game name the callers pass.
     */
    private void reportDialogClick(String action, String contentId, int isSuccess) {
        StatContext.getInstance().createEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_RESULT,
            StatContext.getDefaultType(true))
            .add("page_id", "401")
            .add("module_id", "40")
            .add("type", "15")
            .add("content_type", "app")
            .add("action", "4")
            .add("button_content", action)
            .add("content_id", contentId)
            .add("is_success", String.valueOf(isSuccess))
            .send();
    }

    /**
     * Converts the related-games card into app-side game DTOs and merges them into pendingCard.
     * The server card itself is also given code 1005, and every game shares one show-type list
     * instance. The list is cut to the count from the data store's isSupported. For example, 8
     * games with a count of 6 keep the first 6. A FlagHolder(true) event is posted whenever the
     * server returned at least one game, counted before the cut.
     */
    private void bindGameCards(GameCardDto cardDto, String traceId) {
        cardDto.setCode(1005);
        List<GameDto> results = cardDto.getGames();
        List resultGames = new ArrayList<>();
        // Called before the loop so that a card without show types gets a default list that is
        // written back onto the card.
        List<Integer> gameShowType = ensureGameShowTypes(cardDto);
        int outSize = results.size();
        for (int i = 0;i < outSize; i++) {
            GameDto cardGame = results.get(i);
            com.nearme.play.model.data.GameDto gameDto = CardGameConverter.toGameDto(cardDto, cardGame);
            // isRecommend may be null, and only a Boolean TRUE counts as recommended.
            boolean recommend = cardGame.isRecommend() != null && cardGame.isRecommend();
            gameDto.setRecommend(recommend);
            // A null app card means only the game DTO gets the experiment id.
            applyExperiment(cardDto, gameDto, null);
            gameDto.setPageId(TabManager.Companion.getInstance().getFirstPageId());
            // Called once per game and again for the card. When the card has no id, this can also
            // set the manager's cardId field to 0.
            gameDto.setCardId(resolveCardId(cardDto));
            gameDto.setPageIndex(0);
            gameDto.setOdsId(cardGame.getOdsId());
            gameDto.setSvrCardCode(1005);
            gameDto.setTraceId(traceId);
            // A missing delivery id is sent on as "0".
            gameDto.setDeliveryId(cardGame.getDeliveryId() == null ? "0" : cardGame.getDeliveryId());
            gameDto.setGameShowTypeList(gameShowType);
            resultGames.add(gameDto);
        }

        int inSize = resultGames.size();
        int outSupport = AppBusinessProxy.INSTANCE.getDataStore().isSupported();
        if (inSize > outSupport) {
            // subList gives a view of the first outSupport entries; games beyond that are dropped
            // from the card.
            resultGames = resultGames.subList(0, outSupport);
        }

        CardDto mergeCardDto;
        // The first response creates a card with server code 1005 and the first tab's page id.
        // Later responses keep that object and overwrite its id, games and titles.
        if (pendingCard == null) {
            mergeCardDto = new CardDto();
            mergeCardDto.setSvrCode(1005);
            mergeCardDto.setPageId(TabManager.Companion.getInstance().getFirstPageId());
        } else {
            mergeCardDto = pendingCard;
        }
        mergeCardDto.setCardId(resolveCardId(cardDto));
        mergeCardDto.setResourceDtoList(resultGames);
        mergeCardDto.setHeaderMainTitle(cardDto.getTitle());
        mergeCardDto.setHeaderSubTitle(cardDto.getSubTitle());
        pendingCard = mergeCardDto;
        if (outSize > 0) {
            EventBus2.post(new FlagHolder(true));
        }
    }

    /**
     * Builds or refreshes the recently-played cache card from the game list. All converted games
     * go into one GameGroupDto2, which becomes the card's only resource. The card id is always set
     * to MY_PLAY_RECENTLY_CARD_ID, and the method ends with notifyCardChanged so the list item is
     * redrawn.
     */
    private void bindMyGameCards(MyGameSubPageDto myGameSubPageDto, String traceId) {

        List<GameDto> games = myGameSubPageDto.getGames();
        if (games == null || games.isEmpty()) {
            return;
        }

        List<ResourceDto> resourceDtoList = new ArrayList<>();
        GameGroupDto2 gameGroupDto = new GameGroupDto2();
        List mappedGames = new ArrayList<>();
        for (int j = 0; j < games.size(); j++) {
            GameDto game = games.get(j);
            com.nearme.play.model.data.GameDto gameDto1 = CardGameConverter.toGameDto(game);
            // A null isRecommend is treated as false.
            gameDto1.setRecommend(game.isRecommend() != null ? game.isRecommend() : false);
            gameDto1.setPageId(TabManager.Companion.getInstance().getFirstPageId());
            // When no cache card exists yet, the games get no card id here; the new card itself
            // still gets MY_PLAY_RECENTLY_CARD_ID below.
            if (cache != null) {
                gameDto1.setCardId(cache.getCardId());
            }
            gameDto1.setSvrCardCode(CARD_CODE_RECENTLY_PLAY);
            gameDto1.setPageIndex(0);
            gameDto1.setOdsId(game.getOdsId());
            gameDto1.setTraceId(traceId);
            gameDto1.setDeliveryId(game.getDeliveryId() == null ? "0" : game.getDeliveryId());
            gameDto1.setGameShowInfo(game.getDisplayInfo());
            mappedGames.add(gameDto1);
        }

        gameGroupDto.setGames(mappedGames);
        resourceDtoList.add(gameGroupDto);

        CardDto result;
        if (this.cache != null) {
            result = this.cache;
            result.setCardId(MY_PLAY_RECENTLY_CARD_ID);
            result.setResourceDtoList(resourceDtoList);
            // setCache clears and then stores the same object, so the reference does not change;
            // setChanged(true) marks the existing card as having new content.
            this.setCache(result);
            result.setChanged(true);
        } else {
            result = new CardDto();
            result.setCardId(MY_PLAY_RECENTLY_CARD_ID);
            result.setSvrCode(CARD_CODE_RECENTLY_PLAY);
            // A new card takes its layout code from CardBuilder's configuration and its title from
            // the string resource named common_tips_recent_play, with a top margin of zero.
            result.setCode(CardBuilder.getInstance().getConfigInt());
            result.setHeaderMainTitle(AppBusinessProxy.INSTANCE.getDataStore().getStringByName("common_tips_recent_play"));
            result.setBodyMarginTop(0L);
            result.setResourceDtoList(resourceDtoList);
            this.setCache(result);
        }
        notifyCardChanged();
    }

    // Fills in two zero show types when the card carries none.
    public static List<Integer> ensureGameShowTypes(GameCardDto cardDto) {
        List<Integer> showTypes;
        // The default list is stored back onto the card, so later calls for the same card return
        // that same list instance.
        if (cardDto.getGameShowTypeList() == null) {
            showTypes = new ArrayList<>();
            showTypes.add(0);
            showTypes.add(0);
            cardDto.setGameShowTypeList(showTypes);
        } else {
            showTypes = cardDto.getGameShowTypeList();
        }
        return showTypes;
    }

    /**
     * Returns the card's own id unless it is null or 0, and otherwise falls back to the manager's
     * cardId. For example, a card id of 0 with a null cardId sets cardId to 0 and returns 0, while
     * a card id of 77 returns 77 and leaves cardId as it is.
     */
    private long resolveCardId(GameCardDto cardDto) {
        Long cardId = cardDto.getCardId();
        if (cardId == null || cardId == 0) {
            cardId = this.cardId = this.cardId != null ? this.cardId : 0L;
        }
        return cardId;
    }


    /**
     * Returns the live three-slot array; any writes by the caller change the strip state.
     */
    public String[] getFavoriteIcons() {
        return this.favoriteIcons;
    }

    public boolean isEnabled() {
        return this.enabled;
    }


    /**
     * Builds the GET query for the recent-games list: type "25", the first page, the given size,
     * and a JSON ext string built from the token and login flag. contentId is added only when the
     * session id is non-empty.
     */
    public UrlParams.Builder buildRequest(int contentKey, int size, String token, boolean isLogin, String sessionId) {
        UrlParams.Builder request = new UrlParams.Builder();
        request.putString("type", "25");
        request.putInt("contentKey", contentKey);
        request.putInt("pageNo", 0);
        request.putInt("size", size);
        request.putString("ext", buildExtJson(token, isLogin));
        if (!TextUtils.isEmpty(sessionId)) {
            request.putString("contentId", sessionId);
        }
        return request;
    }

    /**
     * Serializes the token into a small JSON object. When the flag is true it also adds login
     * state, status, session token and user id from AppSession. Returns null if a JSONException is
     * thrown. Under org.json, a null token removes the "token" key rather than writing a null
     * value.
     */
    private String buildExtJson(String token, boolean withIntervention) {
        JSONObject json = new JSONObject();
        String result = null;

        try {
            json.put("token", token);
            if (withIntervention) {
                json.put("isIntervention", AppSession.getInstance().isLoggedIn());
                json.put("gameContentType", AppSession.getInstance().getStatus());
                json.put("content", AppSession.getInstance().getToken());
                json.put("positions", AppSession.getInstance().getUserId());
            }
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the first page of three favorites and right-aligns their icons in the strip. A null
     * token skips the request, but an empty token does not. On failure the array and observers are
     * left untouched.
     */
    public void loadFavoriteIcons() {
        if (LoginHelper.getPlatformToken2() == null) {
            return;
        }

        FavoritePageReq params = new FavoritePageReq();
        params.setToken(LoginHelper.getPlatformToken2());
        params.setPageNo(0);
        params.setSize(3);

        UrlParams.Builder builder = new UrlParams.Builder().setTag(params);
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.getPageUrl(), builder.build(),
            Response.class, new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    String retCode = response.getCode();
                    String retMsg = response.getMsg();
                    FavoritePageRsp ret = null;
                    if (response.getData() instanceof FavoritePageRsp) {
                        ret = (FavoritePageRsp) response.getData();
                    }
                    Logger2.debug("qg_recent_play_card", "MyCollectionList code=" + retCode + ", msg=" + retMsg + ", ret="
                        + ret + ", getData = " + response.getData());
                    if (ret != null && ret.getFavoriteList() != null && !ret.getFavoriteList().isEmpty()) {
                        List<FavoritePageItem> favoriteList = ret.getFavoriteList();
                        int size = favoriteList.size();
                        // Three or more items fill slots 0 to 2 in order. Two items go into slots
                        // 1 and 2 with slot 0 cleared, and one item goes into slot 2 alone. This
                        // matches pushFavoriteIcon, which fills from slot 2 downward.
                        if (size > 2) {
                            for (int i = 0; i < 3; i++) {
                                favoriteIcons[i] = favoriteList.get(i).getIcon();
                            }
                        } else if (size > 1) {
                            favoriteIcons[0] = null;
                            favoriteIcons[1] = favoriteList.get(0).getIcon();
                            favoriteIcons[2] = favoriteList.get(1).getIcon();
                        } else {
                            favoriteIcons[0] = null;
                            favoriteIcons[1] = null;
                            favoriteIcons[2] = favoriteList.get(0).getIcon();
                        }

                    } else {
                        // No data or an empty list clears every slot, and observers are still
                        // notified.
                        for (int i = 0; i < 3; i++) {
                            favoriteIcons[i] = null;
                        }
                    }

                    setChanged();
                    notifyObservers();
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("qg_recent_play_card", "MyCollectionList error" + error);
                }
            });
    }

    /**
     * The argument is used only as a log prefix; the method returns the current cache reference,
     * which may be null.
     */
    public CardDto getCache(String from) {
        try {
            CardDto cache = this.cache;
            Logger2.debug("qg_recent_play_card", from + " get Recent Play Cache " + cache);
            return cache;
        } catch (Exception e) {
            Logger2.error("qg_recent_play_card", " get Cache exception = " + e);
            return null;
        }
    }

    public CardDto getPendingCard() {
        return this.pendingCard;
    }

    /**
     * The try block only covers a field assignment; it takes the same monitor as setCache.
     */
    public synchronized void clearCache() {
        try {
            this.cache = null;
        } catch (Exception e) {
            Logger2.error("qg_recent_play_card", " clear Cache exception = " + e);
        }
    }

    public void clearPendingCard() {
        this.pendingCard = null;
    }

    /**
     * Removes a favorite. A non-success reply or a network failure sends "" to resultCallback. On
     * success, the strip is reloaded only when the removed game's icon is one of those shown.
     * Every outcome reports a dialog-click event with the game name.
     */
    public void delLikedGame(String gameName, String appId, final String iconUrl, final ResultCallback2 resultCallback) {
        FavoriteDelReq tag = new FavoriteDelReq();
        tag.setToken(LoginHelper.getPlatformToken2());
        tag.setAppId(appId);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(tag);
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.delUrl(), builder.build(),
            Response.class, new ResponseCallback<Response>() {
                @Override
                public void onSuccess(Response response) {
                    Logger2.error("qg_recent_play_card", "delLikedGame" + response.getMsg());
                    String code = response.getCode();
                    response.getMsg();
                    if (!code.equals(Response.success().getCode())) {
                        if (resultCallback != null) {
                            resultCallback.onError("");
                        }
                    } else {
                        // The loop does not stop at a match, so if the same icon URL sits in two
                        // slots, loadFavoriteIcons is started once for each.
                        for (String icon : favoriteIcons) {
                            if (!TextUtils.isEmpty(icon) && icon.equals(iconUrl)) {
                                Logger2.debug("qg_recent_play_card", "getLikedList");
                                loadFavoriteIcons();
                            }
                        }
                    }

                    reportDialogClick("取消收藏", gameName, code.equals(Response.success().getCode()) ? 1 : 0);
                }

                @Override
                public void onFailure(ResponseError error) {
                    Logger2.error("qg_recent_play_card", "delLikedGame error" + error);
                    if (resultCallback != null) {
                        resultCallback.onError("");
                    }

                    reportDialogClick("取消收藏", gameName, 0);
                }
            });
    }

    /**
     * Log tag used by the related-games and recent-play request logs; other logs pass their tag
     * literal directly.
     */
    private static final String TAG                    = "TagRecentPlayCardManager";
    private static RecentPlayCardManager instance                 = null;
    /**
     * Server card code set on the recently-played card and on each of its games.
     */
    private static final int    CARD_CODE_RECENTLY_PLAY = 1066;
    /**
     * Card id always assigned to the recently-played card by bindMyGameCards.
     */
    public static final long MY_PLAY_RECENTLY_CARD_ID = 104645;

}
