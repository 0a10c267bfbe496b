/*
 * Bridges the RankApi module to listeners on EventBus2. init looks the module up through
 * ServiceHostController and subscribes three result handlers, each of which posts its result as a
 * RankInfoEvent. The remaining methods forward requests to the module. refresh builds the package
 * list of recently played games and submits it for the current user; when there is no user or no
 * eligible game, it posts an empty-list event instead, so listeners still get a reply. All
 * forwarding methods except refresh use rankModule without a null check and rely on init having
 * found the module.
 */
package com.nearme.play.common.model.business.impl;

import android.content.Context;

import app.account.UserSession;
import app.host2.ServiceHostController;
import app.instance.ServiceHolder;
import app.login.LoginDataSource;
import app.gameaction.MessageListContract;
import app.usertag.TagStatistics;
import app.view.GameRepository;
import game.launch2.RecentPlayGameItem;
import com.nearme.play.model.data.entity.GameInfo;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import io.reactivex.Observable;
import event.RankInfoEvent;

import game.callback.RankApi;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import logging.Logger2;

/**
 * 处理排行榜
 */
public class RankBusinessImpl implements LoginDataSource {
    /**
     * Stays null when ServiceHostController has no RankApi registered; init then returns before
     * subscribing.
     */
    private RankApi rankModule;

    private static void onUserInRankInfo(JsonUserInRankInfoDto userInRankInfoDto) {
        Logger2.info("RankBusiness", "UserInRankInfoCallback");
        EventBus2.post(new RankInfoEvent(userInRankInfoDto));
    }

    /**
     * Fills each entry in place with icon URL, display name, dynamic icon and ExpItemId from
     * GameRepository, looked up by package name. Entries for packages the repository does not know
     * keep their values. The same list object is posted afterwards, so listeners see the filled
     * entries.
     */
    private static void onRankNumberBatch(List list) {
        Logger2.info("RankBusiness", "RankNumberBatchCallback");
        GameInfo gameInfo;
        GameRepository gameRepository = ServiceHolder.getInstance(GameRepository.class);
        for (JsonSingleGameRankDto jsonSingleGameRankDto: (List<JsonSingleGameRankDto>) list) {
            gameInfo = gameRepository.getGameInfo(jsonSingleGameRankDto.getPkgName());
            if (gameInfo != null){
                jsonSingleGameRankDto.setIconUrl(gameInfo.getIconUrl());
                jsonSingleGameRankDto.setName(gameInfo.getDisplayName());
                jsonSingleGameRankDto.setDynamicIcon(gameInfo.getDynamicIcon());
                jsonSingleGameRankDto.setExpItemId(gameInfo.getExpItemId());
            }
        }
        EventBus2.post(new RankInfoEvent(list));
    }

    private static void onRankInfo(JsonRankInfoDto rankInfo) {
        Logger2.info("RankBusiness", "RankInfoCallback");
        EventBus2.post(new RankInfoEvent(rankInfo));
    }

    public RankBusinessImpl() {
        TraceWeaver.i(114355);
        TraceWeaver.o(114355);
    }

    @Override
    public Observable<TagStatistics> fetchUser(String gameId) {
        TraceWeaver.i(114406);
        Observable<TagStatistics> retObservable =  rankModule.fetchRankList(gameId);
        TraceWeaver.o(114406);
        return retObservable;
    }

    @Override
    public void onStatusChanged(String packageName, Integer currentState) {
        TraceWeaver.i(114417);
        UserSession sessionManager = ServiceHolder.getInstance(UserSession.class);
        User sessionUser = sessionManager.getUser();
        String userId = sessionUser.getId();
        String location = sessionUser.getLocation();
        // Negative states are clamped to zero: a state of -3 submits 0, while a state of 7 submits
        // 7.
        Integer score = Math.max(currentState.intValue(), 0);
        rankModule.submitRankNote(userId, packageName, score, location);
        TraceWeaver.o(114417);
    }

    @Override
    public void reportEvent(String gameId, String rankId, int start, int size, String region, long timeStamp, String extra) {
        TraceWeaver.i(114372);
        rankModule.reportRank(gameId, rankId, start, size, region, timeStamp, extra);
        TraceWeaver.o(114372);
    }

    @Override
    public void release2() {
        TraceWeaver.i(114367);
        TraceWeaver.o(114367);
    }


    @Override
    public void init(Context context) {
        TraceWeaver.i(114358);
        rankModule = ServiceHolder.getInstance(ServiceHostController.class).getService(RankApi.class);
        if (rankModule == null) {
            TraceWeaver.o(114358);
            return;
        }

        // Module results arrive through these handlers, which post them as RankInfoEvents instead
        // of returning them to a caller.
        rankModule.fetchRankInfo(rankInfo -> onRankInfo(rankInfo));
        rankModule.fetchUserRank(userRankInfo -> onUserInRankInfo(userRankInfo));
        rankModule.fetchSingleGameRank(rankList -> onRankNumberBatch(rankList));
        TraceWeaver.o(114358);
    }

    @Override
    public void refresh() {
        TraceWeaver.i(114381);
        UserSession sessionManager = ServiceHolder.getInstance(UserSession.class);
        User sessionUser = sessionManager.getUser();
        // With no signed-in user, listeners get an empty list and the session is cleared before
        // any request is made.
        if (sessionUser == null) {
            EventBus2.post(new RankInfoEvent(new ArrayList()));
            sessionManager.clearSession();
            TraceWeaver.o(114381);
            return;
        }
        String userId = sessionUser.getId();
        // Current wall-clock time in milliseconds, sent as the submission time.
        Long time = (new Date()).getTime();
        List<RecentPlayGameItem> messages = ServiceHolder.getInstance(MessageListContract.class).getMessages();
        List<String> pkgNames = new ArrayList<>();
        if(messages!=null) {
            for (RecentPlayGameItem pair : messages) {
                GameInfo gameInfo = pair.getGameInfo();
                // Drops games with play type 2 whose battle mode is set to anything other than 1.
                // For example, play type 2 with battle mode 3 is skipped, while play type 2 with
                // battle mode 1 or null is kept, as is every other play type.
                if(gameInfo.getPlayType()==2&&gameInfo.getBattleMode()!=null&&gameInfo.getBattleMode()!=1){
                    continue;
                }
                pkgNames.add(pair.getGameInfo().getPkgName());
            }
        }
        // Also covers a null message list; listeners receive an empty list rather than no event at
        // all.
        if(pkgNames.size()==0){
            EventBus2.post(new RankInfoEvent(new ArrayList()));
            Logger2.error("RankBusiness", "pkgNames is null");
            TraceWeaver.o(114381);
            return;
        }
        // Unlike the other forwarders, refresh checks rankModule and, when it is missing, only
        // logs an error and posts no event.
        if (rankModule != null) {
            rankModule.submitScore("3", userId, "", time, pkgNames);
        } else {
            Logger2.error("RankBusiness", "mRankModule is null");
        }
        TraceWeaver.o(114381);
    }

    @Override
    public void recordEvent(String gameId, String rankId, String uid, String region, long timeStamp, String extra) {
        TraceWeaver.i(114375);
        rankModule.reportRankEvent(gameId, rankId, uid, region, timeStamp, extra);
        TraceWeaver.o(114375);
    }
}
