/*
 * Loads game data for a package name through the shared GameRepository on the RxJava io scheduler
 * and reports the result to the GameInfoView held by InstanceCache as a numeric code plus
 * GameInfo. Each remaining interface callback forwards to one other component: a game download,
 * the app's init and exit hooks, online-play statistics, account lookup and refresh, or a jump to
 * the favorites list. The constructor and every public method are bracketed by TraceWeaver i/o
 * calls that carry the same id.
 */
package com.oplus.play.feature.game.internal.controller;

import app.service.InstanceCache;
import app.account.AccountHelper2;
import app.account.LoginHelper;
import app.contenturi.ParamsBuilder;
import app.game.GameDownloadUtil;
import app.instance.ServiceHolder;
import app.view.GameDetailView;
import app.view.GameRepository;
import io.reactivex.schedulers.Schedulers;
import stat.GameOnlineStat;
import view.GameInfoView;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;

import java.util.HashMap;

import logging.Logger2;

public class CommonModule implements GameDetailView {
    private static final String TAG = "CommonModule";

    private final Context context;

    public CommonModule(Context context) {
        TraceWeaver.i(82153);
        this.context = context;
        TraceWeaver.o(82153);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onPackageChanged(String pkgName) {
        TraceWeaver.i(82158);
        Logger2.debug(TAG, "loadGameInfo " + pkgName);
        // No observeOn is applied, so both result handlers run on an io thread. The Disposable
        // returned by subscribe is discarded, which the CheckResult suppression allows.
        ServiceHolder.getInstance(GameRepository.class)
            .getGameObservable(pkgName)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onGameInfoLoaded, this::onGameInfoError);
        TraceWeaver.o(82158);
    }

    /**
     * Code 0 means a game was found and 1 means the stream delivered null; in both cases the view
     * is notified.
     */
    private void onGameInfoLoaded(GameInfo gameInfo) throws Exception {
        if (gameInfo != null) {
            callbackGameInfo(0, gameInfo);
        } else {
            callbackGameInfo(1, null);
        }
    }

    /**
     * Any failure in the repository stream arrives here and is reported as code 2 with no
     * GameInfo.
     */
    private void onGameInfoError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Logger2.error(TAG, "loadGameInfo error=" + throwable.getMessage());
        callbackGameInfo(2, null);
    }

    private void callbackGameInfo(int errorCode, GameInfo gameInfo) {
        TraceWeaver.i(82162);
        Logger2.debug(TAG, "callbackGameInfo  errCode=" + errorCode + ", gameInfo=" + gameInfo);
        // Exceptions from the view are caught here. Without this, one thrown while handling a
        // successful result would make RxJava route it to onGameInfoError, which would send a
        // second callback with code 2.
        try {
            InstanceCache.getInstance(GameInfoView.class)
                    .onGameInfo(errorCode, gameInfo);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "callbackGameInfo e=" + e.getMessage());
        }
        TraceWeaver.o(82162);
    }

    @Override
    public void showGameInfo(GameInfo gameInfo) {
        TraceWeaver.i(82167);
        Logger2.debug(TAG, "onGameStartDownload " + gameInfo);
        // Passes the game straight to GameDownloadUtil to start its download; nothing is drawn
        // here.
        GameDownloadUtil.startDownload(gameInfo);
        TraceWeaver.o(82167);
    }

    @Override
    public void hideLoading() {
        TraceWeaver.i(82169);
        BaseApp.getSharedBaseApp().onInit();
        TraceWeaver.o(82169);
    }

    @Override
    public void hideEmpty() {
        TraceWeaver.i(82170);
        BaseApp.getSharedBaseApp().onExit();
        TraceWeaver.o(82170);
    }

    @Override
    public void onRefresh() {
        TraceWeaver.i(82186);
        // onRefresh, showEmpty and showLoading map to the resume, stop and destroy events of
        // GameOnlineStat, and showError maps to its start event with the given string.
        GameOnlineStat.getInstance().onGameResume();
        TraceWeaver.o(82186);
    }

    @Override
    public void showEmpty() {
        TraceWeaver.i(82185);
        GameOnlineStat.getInstance().onGameStop();
        TraceWeaver.o(82185);
    }

    @Override
    public void showLoading() {
        TraceWeaver.i(82182);
        GameOnlineStat.getInstance().onGameDestroy();
        TraceWeaver.o(82182);
    }

    @Override
    public String getPackageName() {
        TraceWeaver.i(82177);
        // Returns the logged-in user's id from LoginHelper; getGameName likewise returns the
        // account name from AccountHelper2.
        String userId = LoginHelper.getUserId();
        TraceWeaver.o(82177);
        return userId;
    }

    @Override
    public String getGameName() {
        TraceWeaver.i(82173);
        String accountName = AccountHelper2.getAccountName();
        TraceWeaver.o(82173);
        return accountName;
    }

    @Override
    public void onRetry() {
        TraceWeaver.i(82188);
        AccountHelper2.refreshAccount();
        TraceWeaver.o(82188);
    }

    @Override
    public void showError(String res) {
        TraceWeaver.i(82179);
        GameOnlineStat.getInstance().onGameStart(res);
        TraceWeaver.o(82179);
    }

    @Override
    public void showToast(String res) {
        TraceWeaver.i(82190);
        // The string becomes the pkgName parameter of a FAVORITE_LIST jump URL, which is opened
        // from the FeatureManager context with an empty trace id.
        HashMap<String, Object> paramsMap = new HashMap<>();
        ParamsBuilder.create(paramsMap).put("pkgName", res);
        JumpRouter.jumpWithTraceId(FeatureManager.getContext(), JumpContants.buildJumpUrl(JumpContants.ActionEnum.FAVORITE_LIST.path(), paramsMap), "");
        TraceWeaver.o(82190);
    }
}
