/*
 * Collects, as string constants, the message names shared between the online interactive feature
 * and its H5 page. Game-level calls use a "game." prefix, while host-side controls such as voice,
 * orientation, quitting and loading progress use bare names.
 */
package com.nearme.play.common.model.business.gamesupport.interactive;

import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 线上互动和h5之间约定的api
 */
public class H5Interface {
    /**
     * webview初始化
     */
    public static final String INIT = "init";
    /**
     * Both sides compare these values as exact strings, so changing one needs a matching change in
     * the H5 page.
     */
    public static final String INFO_REQ = "infoReq";
    /**
     * game.ready
     */
    public static final String GAME_READY = "game.ready";
    /**
     * game.broadcast
     */
    public static final String GAME_BROADCAST = "game.broadcast";
    public static final String GAME_TEAM_BROADCAST = "game.teamBroadcast";
    public static final String GAME_BATTLE_SHOW_USER_INFO = "game.battleShowUserInfo";
    /**
     *  single module, game over
     */
    public static final String GAME_FINISH = "game.finish";
    public static final String GAME_FINISH_DRAW = "game.finishDraw";

    /**
     * multi module
     */
    public static final String GAME_SEND_MSG_TO_PLAYERS = "game.sendMsgToPlayers";
    public static final String SET_VOICE_AUDIO_ENABLE = "setVoiceAudioEnable";
    public static final String SET_VOICE_MICROPHONE_ENABLE = "setVoiceMicrophoneEnable";
    /**
     * android
     */
    public static final String ACTIVITY_QUIT_GAME = "activityQuitGame";
    public static final String SET_WEB_VIEW_ORIENTATION = "setWebViewOrientation";
    public static final String FORCE_QUIT = "forceQuit";
    /**
     * android write board text
     */
    public static final String WRITE_BLACKBOARD = "writeBlackboard";

    public static final String SET_APP_BAR_VISIBLE = "setAppBarVisible";
    public static final String SET_LOADING_PROGRESS = "setLoadingProgress";

    /**
     * The class holds only static constants, so creating an instance does nothing beyond the trace
     * calls.
     */
    public H5Interface() {
        TraceWeaver.i(107853);
        TraceWeaver.o(107853);
    }
}
