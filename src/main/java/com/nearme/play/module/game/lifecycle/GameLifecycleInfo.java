/*
 * Mutable holder for the data of one game session, owned by the state machine and shared by all
 * its states. It holds the game, battle and room ids, the matched room and player camps, and flags
 * for finished, reconnecting, first entry and readiness. States read and write it through plain
 * getters and setters. reset clears the session identity, and isExternalBattle derives a mode from
 * the game id together with the engine's encryption method.
 */
package com.nearme.play.module.game.lifecycle;

import android.text.TextUtils;

import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import app.gamestart.EngineInfoHolder;

import game.launch2.GameRoom;

import java.util.List;

public class GameLifecycleInfo {
    private String gameId;
    private String battleId;
    private String roomId;
    /**
     * Room returned by matching; cleared by reset.
     */
    private GameRoom matchInfo;
    /**
     * Players grouped by camp. The end state looks up the opponent of the signed-in user here, and
     * the list may be null after reset.
     */
    private List<GameCamp> camps;
    private boolean finished;
    /**
     * Reconnecting flag; reset leaves it untouched.
     */
    private boolean reconnecting;
    private boolean firstEnterGame;
    private boolean ready;

    public GameLifecycleInfo() {
        TraceWeaver.i(116368);
        TraceWeaver.o(116368);
    }

    public String getGameId() {
        TraceWeaver.i(116384);
        String result = gameId;
        TraceWeaver.o(116384);
        return result;
    }

    public void setGameId(String id) {
        TraceWeaver.i(116390);
        gameId = id;
        TraceWeaver.o(116390);
    }

    public GameRoom getMatchInfo() {
        TraceWeaver.i(116396);
        GameRoom gameRoom = matchInfo;
        TraceWeaver.o(116396);
        return gameRoom;
    }

    public void setMatchInfo(GameRoom gameRoom) {
        TraceWeaver.i(116402);
        matchInfo = gameRoom;
        TraceWeaver.o(116402);
    }

    public List<GameCamp> getCamps() {
        TraceWeaver.i(116409);
        List<GameCamp> list = camps;
        TraceWeaver.o(116409);
        return list;
    }

    public void setCamps(List<GameCamp> gameCamps) {
        TraceWeaver.i(116415);
        camps = gameCamps;
        TraceWeaver.o(116415);
    }

    public String getBattleId() {
        TraceWeaver.i(116420);
        String battle = battleId;
        TraceWeaver.o(116420);
        return battle;
    }

    public void setBattleId(String battle) {
        TraceWeaver.i(116423);
        battleId = battle;
        TraceWeaver.o(116423);
    }


    public String getRoomId() {
        TraceWeaver.i(116425);
        String result = roomId;
        TraceWeaver.o(116425);
        return result;
    }

    public void setRoomId(String str) {
        TraceWeaver.i(116428);
        roomId = str;
        TraceWeaver.o(116428);
    }

    public boolean isFinished() {
        TraceWeaver.i(116433);
        boolean isFinished = finished;
        TraceWeaver.o(116433);
        return isFinished;
    }

    public void setFinished(boolean finished) {
        TraceWeaver.i(116436);
        this.finished = finished;
        TraceWeaver.o(116436);
    }

    /**
     * True only when no game id is set and EngineInfoHolder reports a non-empty encryption method.
     * For example, a null gameId with a method string gives true, while any non-empty gameId gives
     * false whatever the method.
     */
    public boolean isExternalBattle() {
        TraceWeaver.i(116439);
        boolean isExternalBattle = TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(EngineInfoHolder.getEncryMethod());
        TraceWeaver.o(116439);
        return isExternalBattle;
    }

    /**
     * Clears the ids, match info and camps and sets finished back to false. The reconnecting,
     * firstEnterGame and ready flags keep their values, so callers that need them cleared must set
     * them separately.
     */
    public void reset() {
        TraceWeaver.i(116445);
        setBattleId(null);
        setGameId(null);
        setRoomId(null);
        setMatchInfo(null);
        setCamps(null);
        setFinished(false);
        TraceWeaver.o(116445);
    }

    public boolean isReconnecting() {
        TraceWeaver.i(116373);
        boolean isReconnecting = reconnecting;
        TraceWeaver.o(116373);
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        TraceWeaver.i(116379);
        this.reconnecting = reconnecting;
        TraceWeaver.o(116379);
    }

    /**
     * Whether this player enters the matched game for the first time, as the match result said.
     */
    public boolean isFirstEnterGame() {
        return firstEnterGame;
    }

    public void setFirstEnterGame(boolean firstEnterGame) {
        this.firstEnterGame = firstEnterGame;
    }

    /**
     * Whether the match result reported the table ready.
     */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
