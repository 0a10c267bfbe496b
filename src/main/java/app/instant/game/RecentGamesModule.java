/*
 * Fetches a user's recently played games and delivers them as RecentPlayGameItem lists.
 * fetchFriendList queues the request on a worker thread, which sends a websocket request under id
 * 10111 and expects id 11057 back; onRecentGamesRsp converts the reply and passes it, with the uid
 * taken from the reply, to the callback stored by fetchFriendGames. That callback must be stored
 * before the reply arrives.
 */
package app.instant.game;

import com.heytap.game.instant.platform.proto.common.PlayRecentlyRspCodeEnum;
import com.heytap.game.instant.platform.proto.common.RecentGame;
import com.heytap.game.instant.platform.proto.request.PlayRecentlyReq;
import com.heytap.game.instant.platform.proto.response.PlayRecentlyRsp;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;

import game.launch2.GamePlayRecord;
import game.launch2.RecentPlayGameItem;

import java.util.ArrayList;
import java.util.List;

import game.callback.FriendListApi;

import app.game.InstantUtils;

import app.callback5.CallbackInvoker;
import app.callback5.TwoArgCallback;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

import app.navigation.GameProtoMapper;

import logging.Logger2;

/**
 * Fetches the recently played games list.
 */
public class RecentGamesModule implements FriendListApi, ComponentRegistrar {
    /**
     * Replaced on each fetchFriendGames call; only the latest callback receives results.
     */
    private TwoArgCallback<String, List<RecentPlayGameItem>> recentGamesCallback;
    private ServiceHost serviceHost;

    public RecentGamesModule() {
        TraceWeaver.i(113618);
        TraceWeaver.o(113618);
    }

    /**
     * Always asks for the first page (start 0) with up to 15 entries and region "CN"; only the uid
     * varies per call.
     */
    private void requestRecentGames(String uid) {
        PlayRecentlyReq playRecentlyReq = new PlayRecentlyReq();
        playRecentlyReq.setStart(0);
        playRecentlyReq.setSize(15);
        playRecentlyReq.setUid(uid);
        playRecentlyReq.setPlatCode(InstantUtils.getEnginePath());
        playRecentlyReq.setRegion("CN");
        NetworkClientUtil.sendWebsocketRequest(10111, playRecentlyReq, 11057, PlayRecentlyRsp.class, this::onRecentGamesRsp);
    }

    private void onRecentGamesRsp(PlayRecentlyRsp playRecentlyRsp) {
        TraceWeaver.i(113638);
        // Both early returns skip the callback entirely, so a caller waiting on it gets no signal
        // for a null reply or a reply without a uid.
        if (playRecentlyRsp == null) {
            Logger2.error("game_list_recent", "PlayRecentlyRsp is null.");
            TraceWeaver.o(113638);
            return;
        }
        // The uid comes from the reply rather than the request, letting the callback match results
        // to the user that was asked about.
        String uid = playRecentlyRsp.getUid();
        if (uid == null) {
            Logger2.error("game_list_recent", "PlayRecentlyRsp.uid is null.");
            TraceWeaver.o(113638);
            return;
        }
        Logger2.debug("game_list_recent", "请求到了最近游戏：" + playRecentlyRsp);
        // A success code always produces a list, empty when the reply has no games; any other code
        // passes null, so callers can tell a failure from an empty history.
        if (playRecentlyRsp.getCode().equals(PlayRecentlyRspCodeEnum.OK.getCode())) {
            List<RecentPlayGameItem> arrayList = new ArrayList<>();
            if (playRecentlyRsp.getRecentGames() != null) {
                for (RecentGame recentGame : playRecentlyRsp.getRecentGames()) {
                    RecentPlayGameItem recentPlayGameItem = new RecentPlayGameItem();
                    GamePlayRecord gamePlayRecord = new GamePlayRecord();
                    // Each record takes its package name from the game's id and copies the play
                    // count, win and loss counts and last battle time unchanged.
                    gamePlayRecord.pkgName = recentGame.getGame().getGameID();
                    gamePlayRecord.lastPlayTime = recentGame.getLastBattleTime();
                    gamePlayRecord.totalPlayTimes = recentGame.getCount();
                    gamePlayRecord.winningTimes = recentGame.getWinCount();
                    gamePlayRecord.lostTimes = recentGame.getLoseCount();
                    recentPlayGameItem.setGameInfo(GameProtoMapper.toGameInfo(recentGame.getGame()));
                    recentPlayGameItem.setRecentPlayGame(gamePlayRecord);
                    arrayList.add(recentPlayGameItem);
                }
            }
            CallbackInvoker.invokeTwoArg(recentGamesCallback, uid, arrayList);
        } else {
            CallbackInvoker.invokeTwoArg(recentGamesCallback, uid, null);
        }
        TraceWeaver.o(113638);
    }

    @Override // game.callback.FriendListApi
    public void fetchFriendList(String uid) {
        TraceWeaver.i(113630);
        // Moves the network send off the caller's thread; the method returns before the request is
        // made.
        ThreadUtils.executeWork(() -> requestRecentGames(uid));
        TraceWeaver.o(113630);
    }

    @Override // game.callback.FriendListApi
    public void fetchFriendGames(TwoArgCallback<String, List<RecentPlayGameItem>> twoArgCallback) {
        TraceWeaver.i(113634);
        recentGamesCallback = twoArgCallback;
        TraceWeaver.o(113634);
    }

    @Override // app.host2.ComponentRegistrar
    public void register(ServiceHost host) {
        TraceWeaver.i(113623);
        serviceHost = host;
        TraceWeaver.o(113623);
    }
}
