/*
 * Declares the battle-game events a listener receives, from table state and game start through
 * messages and voice room settings to game end. Each event arrives as one notify object, and a few
 * methods also pass a version string alongside it.
 */
package battle.engine;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;
import com.nearme.play.battle.gamesupport.interactive.BattleVoiceRoomParams;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotify;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifySolo;
import com.nearme.play.battle.gamesupport.interactive.GameEndNotifyTeamBased;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotify;
import com.nearme.play.battle.gamesupport.interactive.GameRecvMsgNotifyV1;
import com.nearme.play.battle.gamesupport.interactive.GameStartNotify;
import com.nearme.play.battle.gamesupport.interactive.GetWayNotify;
import com.nearme.play.battle.gamesupport.interactive.MicStatusChanged;
import com.nearme.play.battle.gamesupport.interactive.MultiCastNotify;
import com.nearme.play.battle.gamesupport.interactive.SendMsg2PlayersNotify;
import com.nearme.play.battle.gamesupport.interactive.SpeakerStatusChanged;

import model.BattlePrepareFinish;

public interface GameCallback {
    void onReset();

    void onTableStateChanged(Integer tableId, GameTableState state);

    void onGameStart(GameStartNotify params);

    /**
     * Game end has three entry points: a general one, and separate solo and team-based ones, each
     * with its own notify type.
     */
    void onGameEnd(GameEndNotify params);

    void onSoloGameEnd(GameEndNotifySolo params);

    void onTeamGameEnd(GameEndNotifyTeamBased params);

    void onMultiCast(MultiCastNotify params, String version);

    void onEvent(BattlePrepareFinish params);

    void onRecvMsgV1(GameRecvMsgNotifyV1 params);

    void onSendMsgToPlayers(SendMsg2PlayersNotify params, String version);

    void onRecvMsg(GameRecvMsgNotify params, String version);

    void onGetWay(GetWayNotify params);

    void onVoiceRoomParams(BattleVoiceRoomParams params);

    /**
     * Microphone and speaker changes arrive together in one call rather than as separate events.
     */
    void onVoiceStatusChanged(MicStatusChanged mic, SpeakerStatusChanged speaker);
}
