/*
 * Connects a game running in a WebView to a PlayBattleEngine battle session and carries traffic
 * both ways. Commands from JavaScript come in through reportEvent, which looks up the command name
 * in jsHandlers. Each handler parses the JSON and calls the engine. Engine callbacks are turned
 * into JSON and passed back through sendToJs, which hands a javascript: command string to the
 * Sender channel. init(context) must run first because it creates the engine, registers the
 * handlers and sets the channel; setup() then loads the camps and the GameInfo and initializes the
 * engine. The three game-end callbacks notify JavaScript first and post a GameRoomInfo event on
 * the main thread 500 ms later; if that fails, the table state is reset.
 */
package com.oplus.play.feature.game.internal.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.game.instant.battle.proto.constant.BattleReasonEnum;
import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.Blackboard;
import com.nearme.play.battle.gamesupport.interactive.CampInfo;
import com.nearme.play.battle.gamesupport.interactive.GameBroadcastMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GameBroadcastMsgReqV1;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameFinishReq;
import com.nearme.play.battle.gamesupport.interactive.GamePlayersMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GameReadyReq;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.GameTeamBroadcastMsgReq;
import com.nearme.play.battle.gamesupport.interactive.GetWayNotify;
import com.nearme.play.battle.gamesupport.interactive.InfoRspBase;
import com.nearme.play.battle.gamesupport.interactive.InfoRspMultiPlayerSolo;
import com.nearme.play.battle.gamesupport.interactive.InfoRspMultiPlayerTeamBased;
import com.nearme.play.battle.gamesupport.interactive.InfoRspOneVsOne;
import com.nearme.play.battle.gamesupport.interactive.Init;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.MultiCastNotify;
import com.nearme.play.battle.gamesupport.interactive.PlayerInfo;
import com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;
import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.util.EventBus2;

import app.account.UserSession;
import app.callback5.CallbackInvoker;
import app.callback5.OneArgCallback;
import app.connection.Connection;
import app.constants2.StateConstants;
import app.game.GameCampConverter;
import app.game.GameCampPlayerUtil;
import app.game.JsBridgeUriParser;
import app.instance.ServiceHolder;
import app.platform.AppInfo2;
import app.util.NetworkCheckerHolder;
import battle.engine.GameCallback;
import battle.engine.PlayBattleEngine;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import game.event.BattleShowUserInfoEvent;
import game.event.ConnectToGameSvrEvent;
import game.event.GameRoomInfo;
import game.event.KeyValuePair;
import game.launch2.GameListPair;
import game.launch2.GameStub;
import game.webview.GameWebViewHelper;
import gameres.GameResManager;
import logging.Logger2;
import model.BattlePrepareFinish;
import model.PackageInfo2;
import model.TaskInfo;
import app.view.GameRepository;
import view.CampView;
import view.RoomView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class GameJsBridge implements RoomView, GameCallback {
    /**
     * Maps JavaScript command names to their handlers. registerJsCommands fills it during init,
     * and reportEvent reads it; a name with no entry is ignored, and registering the same name
     * again replaces the earlier handler.
     */
    private final HashMap<String, JsCommandHandler> jsHandlers = new HashMap<>();
    private GameResManager statsHelper;
    /**
     * Set by bindCount and invoked from onTableStateChanged with 5 on login success or 6 on login
     * failure.
     */
    private OneArgCallback<Integer> resultCallback;
    /**
     * Receives each finished javascript: command string. init sets it to
     * GameWebViewHelper::sendJs, and sendToJs drops messages while it is null.
     */
    private Sender channel;
    /**
     * Set by the JavaScript "init" command. onGameBroadcast reads its libVer to pick the message
     * format, so "init" is expected to arrive before "game.broadcast".
     */
    private Init initInfo;
    /**
     * Taken from gameConfig.getCampName() in setup; used for the repository lookup, engine
     * initialization and getRoomCount.
     */
    private String gameId;
    private PlayBattleEngine battleManager;
    private Connection hostService;
    /**
     * Assigned in startBattle once the repository emits. Its battle mode picks the info-response
     * builder in onInfoReq and the branch taken in refresh.
     */
    private GameInfo gameInfo;
    private CampView gameConfig;
    private UserSession accountService;
    /**
     * Taken from gameConfig in setup; read by both multi-player info builders and by refresh when
     * it looks up the local player.
     */
    private List<GameCamp> camps;

    /**
     * Fills the header fields shared by every info response and returns the same object, so
     * callers can cast it back to the subtype they passed in. code is 0 with an empty message;
     * selfUid is the self player's getVersion() value, which is also the value postGameFinishEvent
     * compares against the winner id.
     */
    private InfoRspBase fillBaseInfo(InfoRspBase infoRspBase) {
        infoRspBase.code = 0;
        infoRspBase.message = "";
        infoRspBase.pkgName = battleManager.getGameId();
        infoRspBase.tableId = battleManager.getTableId();
        infoRspBase.selfUid = battleManager.getSelfPlayer().getVersion();
        infoRspBase.tableToken = battleManager.getTableToken();
        infoRspBase.versionCode = AppInfo2.getVersionCode();
        infoRspBase.isFirstEnterGame = battleManager.isVoiceEnabled();
        return infoRspBase;
    }

    /**
     * Posts a disconnected ConnectToGameSvrEvent with state NONE. The game-finish error handlers
     * and resetRoom use it.
     */
    private void resetTableState() {
        EventBus2.post(new ConnectToGameSvrEvent(false, GameTableState.NONE));
    }

    /**
     * Flattens the players of every camp into one array, in camp order and then player order; for
     * example, camps of 2 and 3 players give 5 entries, indices 0 to 4. Mic and speaker status
     * start at 0, and tag is 1 for robots and 0 otherwise. Any exception returns null, and
     * onInfoReq serializes that result as it is.
     */
    private InfoRspMultiPlayerSolo buildMultiPlayerSoloInfo() {
        InfoRspMultiPlayerSolo infoRsp = null;
        try {
            infoRsp = (InfoRspMultiPlayerSolo) fillBaseInfo(new InfoRspMultiPlayerSolo());
            List<PlayerInfo> playerList = new ArrayList<>();
            for (GameCamp camp : camps) {
                for (GamePlayer player : camp.getGamePlayers()) {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.headIcon = player.getAvatarUrl();
                    playerInfo.micStatus = 0;
                    playerInfo.speakerStatus = 0;
                    playerInfo.name = player.getNickName();
                    playerInfo.sex = player.getSex();
                    playerInfo.tag = player.isRobot() ? 1 : 0;
                    playerInfo.uid = player.getGamePlayerId();
                    playerList.add(playerInfo);
                }
            }
            // Copies the collected list into an array of exactly its size, because the response
            // field is an array.
            infoRsp.players = new PlayerInfo[playerList.size()];
            for (int i = 0; i < infoRsp.players.length; i++) {
                infoRsp.players[i] = playerList.get(i);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return infoRsp;
    }

    /**
     * Builds one CampInfo per camp at the same index, keeping each camp's campId and its own
     * player list. Player fields are filled the same way as in the solo builder, and any exception
     * returns null.
     */
    private InfoRspMultiPlayerTeamBased buildTeamBasedInfo() {
        InfoRspMultiPlayerTeamBased infoRsp = null;
        try {
            infoRsp = (InfoRspMultiPlayerTeamBased) fillBaseInfo(new InfoRspMultiPlayerTeamBased());
            infoRsp.camps = new CampInfo[camps.size()];
            for (int i = 0; i < camps.size(); i++) {
                CampInfo campInfo = new CampInfo();
                campInfo.campId = camps.get(i).getCampId();
                campInfo.players = new ArrayList<>();
                for (GamePlayer player : camps.get(i).getGamePlayers()) {
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.headIcon = player.getAvatarUrl();
                    playerInfo.micStatus = 0;
                    playerInfo.speakerStatus = 0;
                    playerInfo.name = player.getNickName();
                    playerInfo.sex = player.getSex();
                    playerInfo.tag = player.isRobot() ? 1 : 0;
                    playerInfo.uid = player.getGamePlayerId();
                    campInfo.players.add(playerInfo);
                }
                infoRsp.camps[i] = campInfo;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return infoRsp;
    }

    /**
     * Fills slot 0 with the self player and slot 1 with the opponent, writing into the players
     * array the response already holds. If that array is missing or has fewer than two slots, the
     * catch returns null. The self and opponent lookups run before the try, so exceptions they
     * raise reach the caller.
     */
    private InfoRspOneVsOne buildOneVsOneInfo() {
        InfoRspOneVsOne infoRsp = null;
        PackageInfo2 selfInfo = battleManager.getSelfPlayer();
        PackageInfo2 opponentInfo = battleManager.getOpponent();
        try {
            infoRsp = (InfoRspOneVsOne) fillBaseInfo(new InfoRspOneVsOne());
            infoRsp.players[0] = new PlayerInfo();
            // uid, name, sex and headIcon come from the getVersion, getMd5, getUrl and
            // getPackageName getters respectively, and tag is 1 when isEnabled() is true; slot 1
            // below uses the same mapping.
            infoRsp.players[0].uid = selfInfo.getVersion();
            infoRsp.players[0].name = selfInfo.getMd5();
            infoRsp.players[0].sex = selfInfo.getUrl();
            infoRsp.players[0].headIcon = selfInfo.getPackageName();
            infoRsp.players[0].micStatus = 0;
            infoRsp.players[0].speakerStatus = 0;
            infoRsp.players[0].tag = selfInfo.isEnabled() ? 1 : 0;
            infoRsp.players[1] = new PlayerInfo();
            infoRsp.players[1].uid = opponentInfo.getVersion();
            infoRsp.players[1].name = opponentInfo.getMd5();
            infoRsp.players[1].sex = opponentInfo.getUrl();
            infoRsp.players[1].headIcon = opponentInfo.getPackageName();
            infoRsp.players[1].micStatus = 0;
            infoRsp.players[1].speakerStatus = 0;
            infoRsp.players[1].tag = opponentInfo.isEnabled() ? 1 : 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return infoRsp;
    }

    /**
     * Each key is the exact command string JavaScript sends to reportEvent.
     * game.battleShowUserInfo is bound to a static method because it only posts an event and never
     * touches the engine.
     */
    private void registerJsCommands() {
        registerJsHandler("init", this::onInit);
        registerJsHandler("writeBlackboard", this::onWriteBlackboard);
        registerJsHandler("infoReq", this::onInfoReq);
        registerJsHandler("forceQuit", this::onForceQuit);
        registerJsHandler("game.ready", this::onGameReady);
        registerJsHandler("game.finish", this::onGameFinish);
        registerJsHandler("game.finishDraw", this::onGameFinishDraw);
        registerJsHandler("game.broadcast", this::onGameBroadcast);
        registerJsHandler("game.sendMsgToPlayers", this::onGameSendMsgToPlayers);
        registerJsHandler("game.teamBroadcast", this::onTeamBroadcast);
        registerJsHandler("game.battleShowUserInfo", GameJsBridge::showUserInfo);
    }

    /**
     * Any non-empty param makes the engine exit with an empty error message; the content of param
     * is otherwise not read.
     */
    private void onForceQuit(String param, String callbackId) {
        if (!TextUtils.isEmpty(param)) {
            try {
                battleManager.exitWithError("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards only the param field of the parsed request to the engine. If parsing returns null,
     * the resulting exception is caught and only printed.
     */
    private void onGameReady(String param, String callbackId) {
        if (!TextUtils.isEmpty(param)) {
            try {
                GameReadyReq gameReadyReq = JsonHelper.fromJsonDefault(param, GameReadyReq.class);
                Logger2.info("GAME_LIFECYCLE", "游戏准备好了: " + gameReadyReq);
                battleManager.sendReadyMessage(gameReadyReq.param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the request type: 0 or 1 ends the game with a single winner, 3 ends it per
     * player, and 2 ends it per camp. Any other type does nothing; for example, {"type":2,...}
     * calls finishTeam with the parsed camps.
     */
    private void onGameFinish(String param, String callbackId) {
        if (!TextUtils.isEmpty(param)) {
            try {
                GameFinishReq gameFinishReq = JsonHelper.fromJsonDefault(param, GameFinishReq.class);
                if (gameFinishReq != null) {
                    if (gameFinishReq.type == 0 || gameFinishReq.type == 1) {
                        battleManager.finishGame(gameFinishReq.winner);
                    } else if (gameFinishReq.type == 3) {
                        battleManager.finishSolo(gameFinishReq.players);
                    } else if (gameFinishReq.type == 2) {
                        battleManager.finishTeam(gameFinishReq.camps);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends the game with a null winner. param is ignored, so this command works even with an empty
     * payload.
     */
    private void onGameFinishDraw(String param, String callbackId) {
        try {
            battleManager.finishGame(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second argument to broadcast is true only when excptSelf equals 1. For libVer other than
     * 1, the payload sent is callbackId, with null replaced by "".
     */
    private void onGameBroadcast(String param, String callbackId) {
        if (!TextUtils.isEmpty(param)) {
            try {
                if (initInfo.libVer == 1) {
                    // Library version 1 carries the message inside the request itself
                    GameBroadcastMsgReqV1 msgReq = JsonHelper.fromJsonDefault(param, GameBroadcastMsgReqV1.class);
                    if (msgReq != null) {
                        battleManager.broadcast(msgReq.msg, msgReq.excptSelf == 1);
                    }
                } else {
                    GameBroadcastMsgReq msgReq = JsonHelper.fromJsonDefault(param, GameBroadcastMsgReq.class);
                    if (msgReq != null) {
                        battleManager.broadcast(callbackId == null ? "" : callbackId, msgReq.excptSelf == 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The recipients come from playerIds in param, while the payload sent is callbackId, with null
     * replaced by "". Unlike the broadcast handler, there is no empty-param check.
     */
    private void onGameSendMsgToPlayers(String param, String callbackId) {
        try {
            GamePlayersMsgReq gamePlayersMsgReq = JsonHelper.fromJsonDefault(param, GamePlayersMsgReq.class);
            if (gamePlayersMsgReq != null) {
                battleManager.sendToPlayers(gamePlayersMsgReq.playerIds, callbackId == null ? "" : callbackId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The second argument to multicast is true only when excptSelf equals 1, and the payload is
     * callbackId, with null replaced by "".
     */
    private void onTeamBroadcast(String param, String callbackId) {
        try {
            GameTeamBroadcastMsgReq gameTeamBroadcastMsgReq = JsonHelper.fromJsonDefault(param, GameTeamBroadcastMsgReq.class);
            if (gameTeamBroadcastMsgReq != null) {
                battleManager.multicast(callbackId == null ? "" : callbackId, gameTeamBroadcastMsgReq.excptSelf == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the JSON from callbackId, not from param, and takes its "uid" field, defaulting to "".
     * The result is posted as a sticky BattleShowUserInfoEvent. Nothing is done when callbackId is
     * empty, and a malformed JSON string is caught and only printed.
     */
    private static void showUserInfo(String param, String callbackId) {
        try {
            if (TextUtils.isEmpty(callbackId)) {
                return;
            }
            JSONObject object = new JSONObject(callbackId);
            EventBus2.postSticky(new BattleShowUserInfoEvent(object.optString("uid", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the parsed Init and passes its libVer to the engine as the message mode. A null parse
     * result still overwrites initInfo but leaves the engine's mode unchanged.
     */
    private void onInit(String param, String callbackId) {
        initInfo = JsonHelper.fromJsonDefault(param, Init.class);
        if (initInfo != null) {
            battleManager.setMsgMode(initInfo.libVer);
        }
    }

    /**
     * Stores a key/value pair in the engine. getRoomName later reads values back by key through
     * getExtra.
     */
    private void onWriteBlackboard(String param, String callbackId) {
        Blackboard blackboard = JsonHelper.fromJsonDefault(param, Blackboard.class);
        if (blackboard != null) {
            battleManager.putExtra(blackboard.key, blackboard.value);
        }
    }

    /**
     * Battle mode null or 1 picks the one-vs-one builder, 3 picks the solo builder, and 2 picks
     * the team builder. Any other mode leaves jsonData as "", and infoRsp is still sent with that
     * empty data. The reply always uses an empty third argument.
     */
    private void onInfoReq(String param, String callbackId) {
        String jsonData = "";
        if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
            InfoRspOneVsOne infoRsp = buildOneVsOneInfo();
            jsonData = JsonHelper.toJsonDefault(infoRsp);
        } else if (gameInfo.getBattleMode() == 3) {
            InfoRspMultiPlayerSolo infoRsp = buildMultiPlayerSoloInfo();
            jsonData = JsonHelper.toJsonDefault(infoRsp);
        } else if (gameInfo.getBattleMode() == 2) {
            InfoRspMultiPlayerTeamBased infoRsp = buildTeamBasedInfo();
            jsonData = JsonHelper.toJsonDefault(infoRsp);
        }
        Logger2.info("json:", jsonData);
        sendToJs("infoRsp", jsonData, "");
    }

    /**
     * 游戏结束
     */
    @SuppressLint("CheckResult")
    @Override
    public void onGameEnd(GameEndNotify notify) {
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        sendToJs("game.onEnd", "{}", "");
        // The event is posted 500 ms after game.onEnd has been sent to JavaScript, and it is
        // delivered on the main thread. With this RxJava subscribe form, an exception thrown in
        // postGameFinishEvent is routed to onGameFinishError, which resets the table.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> postGameFinishEvent(notify, aLong), e -> onGameFinishError(e));
    }

    /**
     * Turns the end notification into a GameRoomInfo event. The status code is GETAWAY 5,
     * EXCEPTION 2, PREPARE_TIMEOUT 3, SURRENDER 4, and 1 for any other reason; aLong is unused.
     * For example, in a non-draw where the first winner id equals the self uid, the level is 1.
     */
    private void postGameFinishEvent(GameEndNotify notify, Long aLong) throws Exception {
        BattleReasonEnum battleReasonEnum = BattleReasonEnum.toReasonEnum(notify.reason);
        String battleId = notify.battleId;
        int rikiReason;
        int level;
        String winUserId;
        String loseUserId;
        switch (battleReasonEnum) {
            case GETAWAY:
                rikiReason = 5;
                break;
            case EXCEPTION:
                rikiReason = 2;
                break;
            case PREPARE_TIMEOUT:
                rikiReason = 3;
                break;
            case SURRENDER:
                rikiReason = 4;
                break;
            default:
                rikiReason = 1;
                break;
        }
        // level: 1 = self won, 2 = self lost, 3 = draw
        if (notify.isDraw) {
            // For a draw, both ids come from winPlayerIdList, so it needs at least two entries;
            // otherwise the exception goes to the error handler.
            winUserId = notify.winPlayerIdList.get(0);
            loseUserId = notify.winPlayerIdList.get(1);
            level = 3;
        } else {
            // For a non-draw, the first entries of the win and fail lists are taken, so each list
            // needs at least one id.
            winUserId = notify.winPlayerIdList.get(0);
            loseUserId = notify.failedPlayerIdList.get(0);
            if (winUserId.equals(battleManager.getSelfPlayer().getVersion())) {
                level = 1;
            } else {
                level = 2;
            }
        }
        // TaskInfo only carries the values across: name is the battleId, label the winner and
        // remark the loser, and they become name, icon and desc on the posted event.
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setLevel(level);
        taskInfo.setStatus(rikiReason);
        taskInfo.setName(battleId);
        taskInfo.setLabel(winUserId);
        taskInfo.setRemark(loseUserId);


        GameRoomInfo evt = new GameRoomInfo();
        evt.setLevel(taskInfo.getLevel());
        evt.setStatus(taskInfo.getStatus());
        evt.setName(taskInfo.getName());
        evt.setIcon(taskInfo.getLabel());
        evt.setDesc(taskInfo.getRemark());
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBus2.post(evt);
    }

    /**
     * Logs the failure and posts the disconnected NONE state, so listeners do not keep waiting for
     * a finish event.
     */
    private void onGameFinishError(Throwable e) throws Exception {
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        resetTableState();
    }

    /**
     * 游戏结束
     */
    @SuppressLint("CheckResult")
    @Override
    public void onSoloGameEnd(GameEndNotifySolo notify) {
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        sendToJs("game.onEnd", "{}", "");
        // The same 500 ms main-thread delay as onGameEnd; errors reset the table through
        // onSoloFinishError.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> postSoloFinishEvent(notify, aLong), e -> onSoloFinishError(e));
    }

    /**
     * The solo event carries only the battle id and type 3, with no winner, loser or level.
     */
    private static void postSoloFinishEvent(GameEndNotifySolo notify, Long aLong) throws Exception {
        GameRoomInfo evt = new GameRoomInfo();
        evt.setName(notify.battleId);
        evt.setType(3);
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBus2.post(evt);

    }

    private void onSoloFinishError(Throwable e) throws Exception {
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        resetTableState();
    }

    /**
     * 游戏结束
     */
    @SuppressLint("CheckResult")
    @Override
    public void onTeamGameEnd(GameEndNotifyTeamBased notify) {
        Logger2.info("GAME_LIFECYCLE", "onGameEnd:" + notify);
        sendToJs("game.onEnd", "{}", "");
        // The same 500 ms main-thread delay as the other game-end callbacks; errors reset the
        // table through onTeamFinishError.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> postTeamFinishEvent(notify, aLong), e -> onTeamFinishError(e));
    }

    /**
     * The team event, like the solo one, carries only the battle id and type 3.
     */
    private static void postTeamFinishEvent(GameEndNotifyTeamBased notify, Long aLong) throws Exception {
        GameRoomInfo evt = new GameRoomInfo();
        evt.setName(notify.battleId);
        evt.setType(3);
        Logger2.info("GAME_LIFECYCLE", "Post GameFinishEvent evt");
        EventBus2.post(evt);
    }

    private void onTeamFinishError(Throwable e) throws Exception {
        Logger2.error("game", "error on game finish");
        e.printStackTrace();
        resetTableState();
    }

    /**
     * 游戏开始
     */
    @Override
    public void onGameStart(GameStartNotify notify) {
        // Posts a GameStub event before forwarding the start notification to JavaScript as
        // game.onStart.
        Logger2.info("GAME_LIFECYCLE", "onGameStart:" + notify);
        EventBus2.post(new GameStub());
        sendToJs("game.onStart", JsonHelper.toJsonDefault(notify), "");
    }

    @Override
    public void onRecvMsg(GameRecvMsgNotify notify, String msgId) {
        // The msgId is passed as the third argument, so JavaScript can tell the messages apart.
        sendToJs("game.onRecvMsg", JsonHelper.toJsonDefault(notify), msgId);
    }

    @Override
    public void onRecvMsgV1(GameRecvMsgNotifyV1 notify) {
        // The V1 format has no message id, so "{}" is sent as the third argument.
        sendToJs("game.onRecvMsg", JsonHelper.toJsonDefault(notify), "{}");
    }

    @Override
    public void onSendMsgToPlayers(SendMsg2PlayersNotify notify, String msgId) {
        sendToJs("game.onRecvPlayerMsg", JsonHelper.toJsonDefault(notify), msgId);
    }

    @Override
    public void resetRoom() {
        resetTableState();
    }

    @Override
    public void onVoiceStatusChanged(MicStatusChanged micStatusChanged, SpeakerStatusChanged speakerStatusChanged) {
        // Each non-null status is sent as its own call, so a single invocation can produce zero,
        // one or two messages to JavaScript.
        if (micStatusChanged != null) {
            sendToJs("onMicStatusChanged", JsonHelper.toJsonDefault(micStatusChanged), "");
        }
        if (speakerStatusChanged != null) {
            sendToJs("onSpeakerStatusChanged", JsonHelper.toJsonDefault(speakerStatusChanged), "");
        }

    }

    @Override
    public void onMultiCast(MultiCastNotify multiCastNotify, String msgId) {
        sendToJs("game.onRecvTeamMsg", JsonHelper.toJsonDefault(multiCastNotify), msgId);
    }

    @Override
    public void onGetWay(GetWayNotify getWayNotify) {
        sendToJs("game.onUserEscape", JsonHelper.toJsonDefault(getWayNotify), "");
    }

    @Override
    public void reportEvent(String eType, String param, String callbackId) {
        // This is the entry point for every JavaScript command. The name is logged even when no
        // handler matches, and an unmatched command is then dropped without a reply.
        JsCommandHandler handler = jsHandlers.get(eType);
        Logger2.info("javascript cmd", eType);
        if (null != handler) {
            handler.handle(param, callbackId);
        }
    }

    /**
     * Builds a call of the form javascript:__bp.msgChannel.onRecv("name","data","param"). data and
     * param are passed through escapeQuotes because they sit inside double-quoted literals, and
     * null becomes "". methodName is inserted as it is; in this class it is always a fixed string.
     */
    private void sendToJs(String methodName, String data, String param) {
        String jsCommand = "javascript:__bp.msgChannel.onRecv(\""
                + methodName
                + "\",\""
                + (null != data ? JsBridgeUriParser.escapeQuotes(data) : "")
                + "\",\""
                + (null != param ? JsBridgeUriParser.escapeQuotes(param) : "")
                + "\")";

        if (channel != null) {
            channel.send(jsCommand);
        }
    }

    private void registerJsHandler(String eType, JsCommandHandler jsHandler) {
        jsHandlers.put(eType, jsHandler);
    }

    @Override
    public void release2() {

    }

    @Override
    public void exit() {
        // Checks the engine for null, so calling exit before init does not touch the engine.
        if (battleManager != null) {
            battleManager.resetReady();
        }
    }

    @Override
    public int getRoomCount() {
        return statsHelper.getProgress(gameId);
    }

    @Override
    public String getRoomName(String uid) {
        // Reads a value stored by the writeBlackboard command, looked up by uid as the key.
        return battleManager.getExtra(uid);
    }

    @Override
    public int getRoomLimit() {
        return statsHelper.startLoad(gameInfo);
    }

    @Override
    public Boolean isOnline() {
        return battleManager.isSurrendered();
    }

    @Override
    public boolean isConnected() {
        return battleManager.isReady();
    }

    @Override
    public void setEnabled(Boolean winFlag) {
        battleManager.setSurrendered(winFlag);
    }

    @Override
    public void onEvent(BattlePrepareFinish battlePrepareFinish) {
        // Posts a GameListPair holding the self player's file name with id 100, then a
        // KeyValuePair that pairs the battle id with the package name.
        Logger2.info("GAME_LIFECYCLE", "准备完成:" + battlePrepareFinish);
        GameListPair pair = new GameListPair(new ArrayList<>(), new ArrayList<>());
        pair.getNames().add(battleManager.getSelfPlayer().getFileName());
        pair.getIds().add(100);
        EventBus2.post(pair);
        EventBus2.post(new KeyValuePair(battlePrepareFinish.getBattleId(), battlePrepareFinish.getPkgName()));
    }

    @Override
    public void updateState(int mic, boolean pAn) {
        battleManager.updateMicStatus(mic, pAn);
    }

    @Override
    public void setRoomCount(int count) {
        battleManager.reportProgress(count);
    }

    @Override
    public void refresh() {
        // With battle mode null or 1, the engine surrenders. Otherwise the local account's player
        // is looked up in camps and requestWay is sent with that player's game id and the current
        // table id; if the player is not found, the room is reset.
        if (gameInfo.getBattleMode() == null || gameInfo.getBattleMode() == 1) {
            battleManager.surrender();
        } else {
            GamePlayer player = GameCampPlayerUtil.findPlayer(camps, accountService.getUser().getId());
            if (player != null) {
                battleManager.requestWay(player.getGamePlayerId(), battleManager.getTableId());
            } else {
                resetRoom();
            }
        }

    }

    @Override
    public void bindCount(OneArgCallback<Integer> callback) {
        // The callback is stored before login starts, so onTableStateChanged can report login
        // success or failure to it.
        this.resultCallback = callback;
        battleManager.startLogin();
    }

    @Override
    public void init(Context context) {
        // Services are fetched and the engine is created first. The host connection is initialized
        // only when it has no handler yet, so its channel and handler can be passed into the
        // engine. Command registration and the output channel come last.
        accountService = ServiceHolder.getInstance(UserSession.class);
        gameConfig = ServiceHolder.getInstance(CampView.class);
        hostService = ServiceHolder.getInstance(Connection.class);
        statsHelper = GameResManager.getInstance();
        battleManager = new PlayBattleEngine();
        if (hostService != null && hostService.getHandler() == null) {
            hostService.init(context);
        }
        battleManager.init(this,
                hostService.getChannel(),
                hostService.getHandler(),
                NetworkCheckerHolder.getDefaultChecker(), null,
                context, StateConstants.first);
        registerJsCommands();
        setChannel(GameWebViewHelper::sendJs);
    }

    @Override
    public Observable<Boolean> setup() {
        // gameId, camps and isEnabled are read from gameConfig when setup is called. startBattle
        // runs on the main thread only when the repository observable emits a GameInfo.
        gameId = gameConfig.getCampName();
        camps = gameConfig.getCamps();
        final boolean isEnabled = gameConfig.isEnabled();
        return ServiceHolder.getInstance(GameRepository.class)
                .getGameObservable(gameId)
                .observeOn(AndroidSchedulers.mainThread())
                .map(gameInfo -> startBattle(isEnabled, gameInfo));
    }

    /**
     * 游戏初始化
     */
    private Boolean startBattle(boolean isFirst, GameInfo gameInfo) throws Exception {
        // gameInfo is stored before the engine is initialized, so later info requests and refresh
        // see it. A null battle mode is passed as 1, which matches the default used in onInfoReq
        // and refresh.
        this.gameInfo = gameInfo;
        battleManager.initialize(gameConfig.getSelectedCamp(),
                this.gameInfo.getBattleMode() == null ? 1 : this.gameInfo.getBattleMode(),
                this.gameId,
                ServiceHolder.getInstance(UserSession.class).getUser().getId(),
                GameCampConverter.toCampDtos(camps),
                GameCampConverter.toRoomDto(gameConfig.getCampState()),
                isFirst);
        // Always returns true; failures reach the subscriber of setup as thrown exceptions.
        return true;
    }

    @Override
    public void updateVisibility(int pScore, boolean isKey) {
        battleManager.updateSpeakerStatus(pScore, isKey);
    }

    @Override
    public void onReset() {
        battleManager.checkGameState();
    }

    /**
     * Replaces the output sender; passing null stops outgoing messages to JavaScript.
     */
    public void setChannel(Sender channel) {
        this.channel = channel;
    }

    /**
     * The shape every command handler takes. param is the command's JSON; some handlers also read
     * callbackId as the message payload or as JSON.
     */
    interface JsCommandHandler {
        void handle(String param, String callbackId);
    }

    @Override
    public void onTableStateChanged(Integer tableState, GameTableState gameTableState) {
        // Table state 5 means login succeeded: the callback gets 5 and a connected event is
        // posted. State 6 means failure: the callback gets 6 and a disconnected event with a null
        // state is posted. Any other value is ignored.
        if (tableState == 5) {
            Logger2.info("GAME_LIFECYCLE", "登录成功：" + gameTableState);
            CallbackInvoker.invokeOneArg(resultCallback, 5);
            EventBus2.post(new ConnectToGameSvrEvent(true, gameTableState));
        } else if (tableState == 6) {
            Logger2.info("GAME_LIFECYCLE", "onLogin fail,tableState:" + gameTableState);
            CallbackInvoker.invokeOneArg(resultCallback, 6);
            EventBus2.post(new ConnectToGameSvrEvent(false, null));
        }
    }

    @Override
    public void onVoiceRoomParams(BattleVoiceRoomParams battleVoiceRoomParams) {

    }

}
