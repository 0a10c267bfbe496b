/*
 * Loads pages of the user's game records and launches games when a record is tapped.
 * loadUserRecords sends the record-detail request with the user's platform token and a zero-based
 * page index. It saves the response extra in pageExtra and gives the page, tagged with that extra,
 * to OnRecordsLoadedListener; a failure gives a null page with an empty tag. handleRecordAction
 * resolves the GameInfo for the record's package through requestGameInfo, either from the
 * repository's cache or from an observable delivered on the main thread. startGame then reports
 * the click with pageExtra, starts the game and sets loading, which callers read and reset through
 * isLoading and setLoading.
 */
package com.nearme.play.module.game.zone;

import app.account.UserSession;

import app.view.GameRepository;

import app.net.response.ResponseError;

import net.ralrero.UrlParams;

import app.instance.ServiceHolder;

import app.stat2.TaggedValue;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.BaseResponse;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.standalone.uiwidget.CircleSweepProgressView;

import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.common.PageRsp;
import com.heytap.instant.game.web.proto.usergame.response.UserGameRecordRsp;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;

import android.annotation.SuppressLint;
import android.app.Activity;

import logging.Logger2;

import toast.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
public class UserGameRecordPresenter {
    protected boolean autoLoad;
    private final OnRecordsLoadedListener callback;
    protected GameRepository gameService;
    private Activity activity;
    private CircleSweepProgressView progressView;
    private String pageExtra;
    /**
     * Set true by startGame and cleared only through setLoading.
     */
    private boolean loading;
    public UserGameRecordPresenter(Activity activity, OnRecordsLoadedListener onRecordsLoadedListener) {

        TraceWeaver.i(117229);
        this.autoLoad = true;
        this.callback = onRecordsLoadedListener;
        this.activity = activity;
        this.gameService = ServiceHolder.getInstance(GameRepository.class);
        TraceWeaver.o(117229);
    }

    /**
     * A cached GameInfo reaches the callback synchronously on the caller's thread; otherwise it
     * arrives later on the main thread, and a lookup error shows the game-expired toast without
     * calling back.
     */
    public static void requestGameInfo(String pkgName, GameInfoCallback gameInfoCallback) {

        TraceWeaver.i(117255);
        GameInfo gameInfo = ServiceHolder.getInstance(GameRepository.class).getGameInfo(pkgName);
        if (gameInfo != null) {
            Logger2.debug("game_download", gameInfo.toString());
            gameInfoCallback.onGameInfo(gameInfo);
        } else {
            ServiceHolder.getInstance(GameRepository.class).getGameObservable(pkgName).observeOn(AndroidSchedulers.mainThread()).subscribe(loadedInfo -> notifyGameInfo(gameInfoCallback, loadedInfo), error -> showExpiredTip(error));
        }
        TraceWeaver.o(117255);
    }

    private static void notifyGameInfo(GameInfoCallback gameInfoCallback, GameInfo gameInfo) throws Exception {
        Logger2.debug("game_download", gameInfo.toString());
        gameInfoCallback.onGameInfo(gameInfo);
    }

    /**
     * Shows the game-expired toast and prints the stack trace; the callback is not invoked.
     */
    private static void showExpiredTip(Throwable th2) throws Exception {
        ToastHelper.getInstance(BaseApp.getSharedBaseApp()).show(R.string.tip_msg_game_expired);
        th2.printStackTrace();
    }

    private void startGame(GameInfo gameInfo, int i, boolean forButton) {

        TraceWeaver.i(117257);
        // pageExtra is null until a record page has loaded successfully.
        GameRecordStatUtil.reportGameClick(gameInfo, this.pageExtra, forButton);
        AppBusinessProxy.INSTANCE.getDataStore().startGame(this.activity, null, gameInfo, null, null, null);
        this.loading = true;
        TraceWeaver.o(117257);
    }

    /**
     * Keeps the tapped row's progress view, replacing any earlier one.
     */
    public void handleRecordAction(GameDto gameDto, CircleSweepProgressView circleSweepProgressView, int itemPosition, boolean forButton) {

        TraceWeaver.i(117245);
        this.progressView = circleSweepProgressView;
        requestGameInfo(gameDto.getPkgName(), gameInfo -> onGameInfoLoaded(itemPosition, forButton, gameInfo));
        TraceWeaver.o(117245);
    }

    @SuppressLint({"CheckResult"})
    public void loadUserRecords(int pageNo, int pageSize) {

        TraceWeaver.i(117239);
        User user = ServiceHolder.getInstance(UserSession.class).getUser();
        // With no user, no request is sent and the listener is not called at all.
        if (user == null) {
            TraceWeaver.o(117239);
            return;
        }
        UrlParams.Builder putString = new UrlParams.Builder().putString("token", user.getPlatformToken());
        // The API page index is pageNo - 1, so pageNo 1 requests pageId 0.
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GameRecordDetailApi.recordDetailUrl(), putString.putInt("pageId", pageNo - 1).putInt("pageSize", pageSize).build(), BaseResponse.class, new ResponseCallback<BaseResponse<PageRsp<UserGameRecordRsp>>>() {
            {
                TraceWeaver.i(117193);
                TraceWeaver.o(117193);
            }

            @Override
            public void onSuccess(BaseResponse<PageRsp<UserGameRecordRsp>> baseResponse) {
                TraceWeaver.i(117198);
                // The extra is kept so later game-click stats in startGame can use it.
                UserGameRecordPresenter.this.pageExtra = getResponseExtra().getValue();
                if (UserGameRecordPresenter.this.callback != null) {
                    // The second argument is the response's isCodeAlreadyLoggedIn flag.
                    UserGameRecordPresenter.this.callback.onRecordsLoaded(TaggedValue.of(baseResponse.getData(), UserGameRecordPresenter.this.pageExtra), baseResponse.isCodeAlreadyLoggedIn());
                }
                TraceWeaver.o(117198);
            }

            @Override
            public void onFailure(ResponseError responseError) {
                TraceWeaver.i(117205);
                if (UserGameRecordPresenter.this.callback != null) {
                    // A failure passes a null page, an empty tag and false, so listeners must
                    // handle null data.
                    UserGameRecordPresenter.this.callback.onRecordsLoaded(TaggedValue.of(null, ""), false);
                }
                TraceWeaver.o(117205);
            }
        });
        TraceWeaver.o(117239);
    }

    public void setLoading(boolean loading) {

        TraceWeaver.i(117225);
        this.loading = loading;
        TraceWeaver.o(117225);
    }

    private void onGameInfoLoaded(int itemPosition, boolean forButton, GameInfo gameInfo) {
        startGame(gameInfo, itemPosition, forButton);
    }

    public boolean isLoading() {

        TraceWeaver.i(117223);
        boolean loading = this.loading;
        TraceWeaver.o(117223);
        return loading;
    }

    /** Hears the game info of a record's game once it is known. */
    public interface GameInfoCallback {
        void onGameInfo(GameInfo gameInfo);
    }

    public interface OnRecordsLoadedListener {
        /**
         * z is isCodeAlreadyLoggedIn from a successful response and false after a failure.
         */
        void onRecordsLoaded(TaggedValue<PageRsp<UserGameRecordRsp>> taggedValue, boolean z);
    }
}
