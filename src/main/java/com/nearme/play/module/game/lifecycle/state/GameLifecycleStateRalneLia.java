/*
 * Launches an instant game when this lifecycle state is entered. It hides any invitation, saves
 * the game id under PKG_NAME, and asks the game repository for that game's info. When the info
 * arrives, it builds two JSON extras from the state machine's shared GameLifecycleInfo and the
 * logged-in user, starts the game, and switches to Idle. On an error it logs and also switches to
 * Idle. While this state is current, event 14 records a battle id and moves the machine to
 * PreGameEnd.
 */
package com.nearme.play.module.game.lifecycle.state;

import android.annotation.SuppressLint;

import app.view.GameRepository;
import app.view.InvitationView;

import com.nearme.play.common.model.data.json.JsonRalneLia;
import com.nearme.play.module.game.lifecycle.GameLifecycleInfo;
import com.nearme.play.module.game.lifecycle.GameLifecycleState;
import com.nearme.play.module.game.lifecycle.GameLifecycleStateMachine;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.JsonHelper;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;

import app.gamestart.EngineInfoHolder;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import logging.Logger2;

import app.game.GameCampPlayerUtil;
import app.game.InstantUtils;

import app.account.UserSession;

import org.json.JSONObject;

import app.platform.AppInfo2;

import app.instance.ServiceHolder;

public class GameLifecycleStateRalneLia extends GameLifecycleState {

    public GameLifecycleStateRalneLia(GameLifecycleStateMachine statemachine) {
        super(statemachine);
        // Each method brackets its body with TraceWeaver.i and TraceWeaver.o using the same id,
        // and calls o before every return.
        TraceWeaver.i(116477);
        TraceWeaver.o(116477);
    }

    /**
     * Engine extra carries only isSSL, copied from the same reconnecting flag that
     * getRalneLiaExtra uses, so both extras agree on it.
     */
    private String getRalneLiaEngineExtra() {
        TraceWeaver.i(116507);
        JsonRalneLia.JsonEngineInformation information = new JsonRalneLia().new JsonEngineInformation();
        information.isSSL = getStatemachine().getInfo().isReconnecting();
        String extra = JsonHelper.toJsonDefault(information);
        TraceWeaver.o(116507);
        return extra;
    }

    /**
     * Main extra: battle, game and room data from the shared info, the app version, and a two-slot
     * player list. The players are looked up in the camps by the current user's id.
     */
    private String getRalneLiaExtra() {
        TraceWeaver.i(116512);
        String loginId = ServiceHolder.getInstance(UserSession.class).getUser().getId();
        JsonRalneLia.JsonRalneLiaInformation information = new JsonRalneLia().new JsonRalneLiaInformation();
        GameLifecycleInfo info = getStatemachine().getInfo();
        information.battleId = info.getBattleId();
        information.gameId = info.getGameId();
        information.tableId = info.getMatchInfo().getRoomId();
        information.tableToken = info.getMatchInfo().getToken();
        information.url = info.getMatchInfo().getUrl();
        information.versionCode = AppInfo2.getVersionCode();
        information.versionName = AppInfo2.getVersionName();
        // Fixed at two slots: index 0 is always the logged-in user and index 1 the player returned
        // by findOtherPlayer.
        information.playerList = new JsonRalneLia.JsonRalneLiaPlayer[2];

        information.isSSL = info.isReconnecting();

        // Attach a back link to the game hall web page
        if (EngineInfoHolder.isNeedUpdate()) {
            StringBuffer gameBackUrl = new StringBuffer();
            gameBackUrl.append("nearmeplay://gameHall?Mode=Web&");
            gameBackUrl.append("Extra");
            gameBackUrl.append("=");
            JSONObject js = new JSONObject();
            try {
                // The value is URL-encoded as UTF-8 before it goes under "url". If encoding or put
                // throws, the trace is printed and the link keeps only the prefix ending in "=".
                js.put("url", URLEncoder.encode(EngineInfoHolder.getSize(), "utf-8"));
                js.put("title", "");
                gameBackUrl.append(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
            information.gameBackUrl = gameBackUrl.toString();
            information.source = "native_random_match";
        }

        List<GameCamp> camps = info.getCamps();
        // The same login id and camp list feed both lookups, so the user and the opponent come
        // from one snapshot of the camps.
        GamePlayer player = GameCampPlayerUtil.findPlayer(camps, loginId);
        information.playerList[0] = new JsonRalneLia().new JsonRalneLiaPlayer();
        information.playerList[0].id = player.getId();
        information.playerList[0].playerId = player.getGamePlayerId();
        information.playerList[0].name = player.getNickName();
        information.playerList[0].isRobot = player.isRobot();
        information.playerList[0].avatarUrl = player.getAvatarUrl();
        information.playerList[0].sex = player.getSex();
        information.playerList[0].location = player.getLocation();
        information.playerList[0].birthday = player.getBirthday();
        information.playerList[0].zodiac = player.getZodiac();
        information.playerList[0].signature = player.getSignature();
        information.playerList[0].oid = player.getOid();

        GamePlayer otherplayer = GameCampPlayerUtil.findOtherPlayer(camps, loginId);
        information.playerList[1] = new JsonRalneLia().new JsonRalneLiaPlayer();
        information.playerList[1].id = otherplayer.getId();
        information.playerList[1].playerId = otherplayer.getGamePlayerId();
        information.playerList[1].name = otherplayer.getNickName();
        information.playerList[1].isRobot = otherplayer.isRobot();
        information.playerList[1].avatarUrl = otherplayer.getAvatarUrl();
        information.playerList[1].sex = otherplayer.getSex();
        information.playerList[1].location = otherplayer.getLocation();
        information.playerList[1].birthday = otherplayer.getBirthday();
        information.playerList[1].zodiac = otherplayer.getZodiac();
        information.playerList[1].signature = otherplayer.getSignature();
        information.playerList[1].oid = otherplayer.getOid();
        // Both player entries must be filled before serialization, because the array is part of
        // the JSON.
        String extra = JsonHelper.toJsonDefault(information);

        TraceWeaver.o(116512);
        return extra;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onEnter(Map<String, Object> params) {
        TraceWeaver.i(116488);
        Logger2.log("GAME_LIFECYCLE", "enter lifecycle instant game state");
        ServiceHolder.getInstance(InvitationView.class).hideInvitation();
        String packageName = getStatemachine().getInfo().getGameId();
        // The package name is stored in the machine's preferences, so it outlives this state.
        getStatemachine().getPreference().putValue("PKG_NAME", packageName);
        // Both callbacks end with changeState to Idle and pass the original params through. Once
        // the lookup resolves, either way, this state is left.
        ServiceHolder.getInstance(GameRepository.class).getGameObservable(packageName).subscribe(
                gameInfo ->
                {
                    String extra = getRalneLiaExtra();
                    String engineExtra = getRalneLiaEngineExtra();
                    Logger2.log("GAME_LIFECYCLE", "extra: " + extra);
                    // Play type is set to 2 on the fetched game info before that info is handed to
                    // the launcher.
                    gameInfo.setPlayType(2);
                    InstantUtils.startGameWithParams(FeatureManager.getContext(), gameInfo, extra, engineExtra);
                    // The switch to Idle comes after startGameWithParams, so the launch call is
                    // made while this state is still current.
                    getStatemachine().changeState(GameLifecycleStateIdle.class, params);
                },
                throwable ->
                {
                    throwable.printStackTrace();
                    Logger2.logError("APP_PLAY", "onEnter: " + throwable);
                    getStatemachine().changeState(GameLifecycleStateIdle.class, params);
                }
        );
        TraceWeaver.o(116488);
    }

    @Override
    public boolean onEvent(int event, Map<String, Object> params) {
        TraceWeaver.i(116499);
        switch (event) {
            // Event 14 reads BATTLE_ID from params and stores it on the shared info before
            // switching. PreGameEnd gets null params, so the id reaches it only through the info.
            case 14: {
                getStatemachine().getInfo().setBattleId((String) params.get("BATTLE_ID"));
                getStatemachine().changeState(GameLifecycleStatePreGameEnd.class, null);
                TraceWeaver.o(116499);
                return true;
            }
            // Every other event is left unhandled and returns false, without a state change.
            default: {
                TraceWeaver.o(116499);
                return false;
            }
        }
    }

    @Override
    public void onLeave() {
        // Leaving does no cleanup; it only logs.
        TraceWeaver.i(116496);
        Logger2.log("GAME_LIFECYCLE", "leave lifecycle instant game state");
        TraceWeaver.o(116496);
    }
}
