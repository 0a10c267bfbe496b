/*
 * Wires rank features to a message router: register() pairs each rank response message id with its
 * payload class and a listener, and the RankApi methods build request objects and send them under
 * request ids. Responses are not returned from the send methods; they arrive later as pushes, are
 * decoded in the handle*Push methods, mapped to JSON DTOs and handed to whichever callback was
 * last stored by fetchRankInfo, fetchUserRank or fetchSingleGameRank. Battle info is the only
 * request-response pair exposed as an Observable. All sending and decoding depends on serviceHost,
 * which is set only by register().
 */
package app.instant.game;

import com.heytap.game.instant.platform.proto.rank.RankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UpdRankReq;
import com.heytap.game.instant.platform.proto.rank.UpdRankRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoReq;
import com.heytap.game.instant.platform.proto.rank.UserInRankInfoRsp;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoReq;
import com.heytap.game.instant.platform.proto.rank.UserInRanksInfoRsp;
import com.heytap.game.instant.platform.proto.request.GetBattleInfoReq;
import com.heytap.game.instant.platform.proto.request.GetBattleInfoRsp;
import com.heytap.game.instant.platform.proto.request.RankInfoReq;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonRankInfoDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.middleware.comp.common.module.data.json.webviewInteractive.JsonUserInRankInfoDto;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.im.facade.ImFacade;

import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;

import app.usertag.TagStatistics;

import app.host2.ComponentRegistrar;
import app.host2.ServiceHost;

import app.instance.ServiceHolder;

import app.view.GameRepository;

import app.navigation.GameProtoMapper;

import game.callback.RankApi;

import logging.Logger2;

/**
 * Manages in-game ranking: rank queries, user rank, battle info and score uploads.
 */
public class RankModule implements RankApi, ComponentRegistrar {

    /**
     * Set by register(); while null, every send is skipped and every push handler does nothing.
     */
    private ServiceHost serviceHost;
    /**
     * Holds only the most recent callback; each fetch* setter overwrites the previous one, so
     * earlier subscribers stop receiving results.
     */
    private OneArgCallback<JsonRankInfoDto> rankInfoCallback;
    private OneArgCallback<JsonUserInRankInfoDto> userRankInfoCallback;
    private OneArgCallback<List<JsonSingleGameRankDto>> userRanksCallback;

    /**
     * Runs on pushes for id 11201; decoding relies on register() having mapped 11201 to
     * RankInfoRsp first, which is why the cast is expected to hold.
     */
    private void handleRankInfoPush(int msgId, byte[] bs) {
        if (serviceHost != null) {
            RankInfoRsp rankInfoRsp = (RankInfoRsp) serviceHost.getConfig().decode(11201, bs);
            onRankInfoRsp(rankInfoRsp);
        }
    }

    private void handleUserRankInfoPush(int msgId, byte[] bs) {
        if (serviceHost != null) {
            UserInRankInfoRsp userInRankInfoRsp = (UserInRankInfoRsp) serviceHost.getConfig().decode(11200, bs);
            onUserRankInfoRsp(userInRankInfoRsp);
        }
    }

    private void handleUserRanksPush(int msgId, byte[] bs) {
        if (serviceHost != null) {
            UserInRanksInfoRsp userInRanksInfoRsp = (UserInRanksInfoRsp) serviceHost.getConfig().decode(11206, bs);
            onUserRanksInfoRsp(userInRanksInfoRsp);
        }
    }

    /**
     * Update results carry no callback, so this path ends in logging only.
     */
    private void handleUpdRankPush(int msgId, byte[] bs) {
        if (serviceHost != null) {
            UpdRankRsp updRankRsp = (UpdRankRsp) serviceHost.getConfig().decode(11202, bs);
            onUpdRankRsp(updRankRsp);
        }
    }

    /**
     * Declared to throw Exception so it fits RxJava's map function; a null response yields a
     * TagStatistics left at its defaults, while a non-null one has its timestamp field filled from
     * the ranking and its count from the win count.
     */
    private static TagStatistics toBattleInfo(GetBattleInfoRsp rsp) throws Exception {
        TagStatistics tagStatistics = new TagStatistics();
        if (rsp != null) {
            Logger2.debug("getBattleInfoRsp", "rank:--" + rsp.getRanking() + " win:--" + rsp.getWinCount());
            tagStatistics.setTimestamp(rsp.getRanking());
            tagStatistics.setCount(rsp.getWinCount());
        }
        return tagStatistics;
    }

    private void onRankInfoRsp(RankInfoRsp rankInfoRsp) {
        TraceWeaver.i(113805);
        // Converts with the GameRepository instance from ServiceHolder; the uid list is then taken
        // from the mapped DTO, so mapping must come before blockFriends.
        JsonRankInfoDto jsonRankInfoRsp = GameProtoMapper.toJsonRankInfo(rankInfoRsp, ServiceHolder.getInstance(GameRepository.class));
        Logger2.debug("RankModule", "onRankInfoRsp jsonRankInfoRsp=" + jsonRankInfoRsp);
        // Runs before the callback, so the listed uids are already passed to ImFacade when the
        // caller sees the rank list.
        ImFacade.blockFriends(GameProtoMapper.toUidList(jsonRankInfoRsp));
        CallbackInvoker.invokeOneArg(rankInfoCallback, jsonRankInfoRsp);
        TraceWeaver.o(113805);
    }

    private void onUpdRankRsp(UpdRankRsp updRankRsp) {
        TraceWeaver.i(113830);
        // A null response is ignored without logging.
        if (updRankRsp != null) {
            if (updRankRsp.isUpdResult()) {
                Logger2.debug("RankModule", "Upd result true");
            } else {
                Logger2.error("RankModule", "Upd result false");
            }
        }
        TraceWeaver.o(113830);
    }

    private void onUserRankInfoRsp(UserInRankInfoRsp userInRankInfoRsp) {
        TraceWeaver.i(113815);
        JsonUserInRankInfoDto jsonUserInRankInfoRsp = GameProtoMapper.toJsonUserInRankInfoDto(userInRankInfoRsp, ServiceHolder.getInstance(GameRepository.class));
        Logger2.debug("RankModule", "onUserInRankInfoRsp userInRankInfo=" + jsonUserInRankInfoRsp);
        CallbackInvoker.invokeOneArg(userRankInfoCallback, jsonUserInRankInfoRsp);
        TraceWeaver.o(113815);
    }

    private void onUserRanksInfoRsp(UserInRanksInfoRsp userInRanksInfoRsp) {
        TraceWeaver.i(113823);
        List<JsonSingleGameRankDto> jsonUserRanksRsp = GameProtoMapper.toJsonSingleGameRanks(userInRanksInfoRsp, ServiceHolder.getInstance(GameRepository.class));
        Logger2.debug("RankModule", "onUserInRanksInfoRsp");
        CallbackInvoker.invokeOneArg(userRanksCallback, jsonUserRanksRsp);
        TraceWeaver.o(113823);
    }

    /**
     * Despite its name, this sends a rank list query (RankInfoReq) under id 10119; its result
     * comes back through the 11201 push and rankInfoCallback.
     */
    @Override // game.callback.RankApi
    public void reportRank(String gameId, String rankId, int start, int size, String region, long timeStamp, String extra) {
        TraceWeaver.i(113712);
        Logger2.debug("RankModule", "queryRankInfo id=" + rankId + ", start=" + start + ", size=" + size);
        RankInfoReq rankInfoReq = new RankInfoReq();
        rankInfoReq.setGameId(gameId);
        rankInfoReq.setRankId(rankId);
        rankInfoReq.setStart(start);
        rankInfoReq.setSize(size);
        rankInfoReq.setRegion(region);
        rankInfoReq.setTimeStamp(timeStamp);
        rankInfoReq.setExtra(extra);
        // When register() has not run, the request is built and then dropped without an error.
        if (serviceHost != null) {
            serviceHost.getRouter().sendMessage(10119, rankInfoReq);
        }
        TraceWeaver.o(113712);
    }

    @Override // app.host2.ComponentRegistrar
    public void register(ServiceHost host) {
        TraceWeaver.i(113693);
        // Stored even when host is null, so a later register(null) disables sending for this
        // module.
        serviceHost = host;
        // Listeners are attached only when config and router both exist; each id gets
        // registerClass before registerListener so a push arriving right after can be decoded.
        if (host != null && host.getConfig() != null && serviceHost.getRouter() != null) {
            serviceHost.getConfig().registerClass(11201, RankInfoRsp.class);
            serviceHost.getRouter().registerListener(11201, (msgId, bs) -> handleRankInfoPush(msgId, bs));
            serviceHost.getConfig().registerClass(11200, UserInRankInfoRsp.class);
            serviceHost.getRouter().registerListener(11200, (msgId, bs) -> handleUserRankInfoPush(msgId, bs));
            serviceHost.getConfig().registerClass(11206, UserInRanksInfoRsp.class);
            serviceHost.getRouter().registerListener(11206, (msgId, bs) -> handleUserRanksPush(msgId, bs));
            serviceHost.getConfig().registerClass(11202, UpdRankRsp.class);
            serviceHost.getRouter().registerListener(11202, (msgId, bs) -> handleUpdRankPush(msgId, bs));
        }
        TraceWeaver.o(113693);
    }

    @Override // game.callback.RankApi
    public Observable<TagStatistics> fetchRankList(String pkgName) {
        TraceWeaver.i(113782);
        GetBattleInfoReq getBattleInfoReq = new GetBattleInfoReq();
        getBattleInfoReq.setPkgName(pkgName);
        Observable<TagStatistics> observable = SocketRequestUtils.request(this.serviceHost, 10142, getBattleInfoReq, 11208, GetBattleInfoRsp.class).map(rsp -> toBattleInfo(rsp));
        TraceWeaver.o(113782);
        return observable;
    }

    @Override // game.callback.RankApi
    public void submitScore(String rankId, String uid, String region, long timeStamp, List<String> gameIds) {
        TraceWeaver.i(113732);
        Logger2.debug("RankModule", "queryRankNumberBatch id=" + rankId);
        UserInRanksInfoReq userInRanksInfoReq = new UserInRanksInfoReq();
        userInRanksInfoReq.setRankId(rankId);
        userInRanksInfoReq.setGameIds(gameIds);
        userInRanksInfoReq.setRegion(region);
        userInRanksInfoReq.setUid(uid);
        userInRanksInfoReq.setTimeStamp(timeStamp);
        if (serviceHost != null) {
            serviceHost.getRouter().sendMessage(10140, userInRanksInfoReq);
        }
        TraceWeaver.o(113732);
    }

    @Override // game.callback.RankApi
    public void submitRankNote(String uid, String gameId, Integer score, String region) {
        TraceWeaver.i(113738);
        Logger2.debug("RankModule", "uploadRankInfo score=" + score);
        UpdRankReq updRankReq = new UpdRankReq();
        updRankReq.setUid(uid);
        updRankReq.setGameId(gameId);
        // The data type is fixed at 0 and the rank id is left null, so the request is keyed by
        // game, user and region only.
        updRankReq.setDataType(0);
        updRankReq.setRegion(region);
        updRankReq.setRankId(null);
        // The params list is ordered: score first, then the current time in whole seconds; for
        // example getTime() of 1700000000123 ms becomes 1700000000. A null score is added as a
        // null element.
        List<Integer> params = new ArrayList<>();
        params.add(score);
        params.add(Integer.valueOf((int) (new Date().getTime() / 1000)));
        updRankReq.setParam(params);
        if (serviceHost != null) {
            serviceHost.getRouter().sendMessage(10117, updRankReq);
        }
        TraceWeaver.o(113738);
    }

    @Override // game.callback.RankApi
    public void fetchRankInfo(OneArgCallback<JsonRankInfoDto> oneArgCallback) {
        TraceWeaver.i(113753);
        rankInfoCallback = oneArgCallback;
        TraceWeaver.o(113753);
    }

    @Override // game.callback.RankApi
    public void reportRankEvent(String gameId, String rankId, String uid, String region, long timeStamp, String extra) {
        TraceWeaver.i(113722);
        Logger2.debug("RankModule", "queryUserRankInfo id=" + rankId);
        UserInRankInfoReq userInRankInfoReq = new UserInRankInfoReq();
        userInRankInfoReq.setUid(uid);
        userInRankInfoReq.setGameId(gameId);
        userInRankInfoReq.setRankId(rankId);
        userInRankInfoReq.setRegion(region);
        userInRankInfoReq.setTimeStamp(timeStamp);
        userInRankInfoReq.setExtra(extra);
        if (serviceHost != null) {
            serviceHost.getRouter().sendMessage(10118, userInRankInfoReq);
        }
        TraceWeaver.o(113722);
    }

    @Override // game.callback.RankApi
    public void fetchSingleGameRank(OneArgCallback<List<JsonSingleGameRankDto>> oneArgCallback) {
        TraceWeaver.i(113763);
        userRanksCallback = oneArgCallback;
        TraceWeaver.o(113763);
    }

    @Override // game.callback.RankApi
    public void fetchUserRank(OneArgCallback<JsonUserInRankInfoDto> oneArgCallback) {
        TraceWeaver.i(113759);
        userRankInfoCallback = oneArgCallback;
        TraceWeaver.o(113759);
    }

    public RankModule() {
        TraceWeaver.i(113686);
        TraceWeaver.o(113686);
    }
}
