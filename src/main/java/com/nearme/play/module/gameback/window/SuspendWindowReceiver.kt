/*
 * Turns game activity lifecycle broadcasts into show or hide calls on the SuspendWindowManager
 * singleton. The game_event extra of each broadcast updates two flags. After every broadcast,
 * including one with no event or an unknown one, the float is shown only when isShow is true and
 * isBehind is false.
 */
package com.nearme.play.module.gameback.window

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalreren.perftest.trace.TraceWeaver
import logging.Logger2

class SuspendWindowReceiver : BroadcastReceiver() {
    /**
     * These flags persist on this receiver instance between broadcasts. For example, onPause
     * clears both and a following onStop sets isShow, so the float shows; onStop after onStart or
     * onResume keeps isBehind true, so it stays hidden.
     */
    private var isBehind = false
    private var isShow = false
    override fun onReceive(context: Context?, intent: Intent?) {
        TraceWeaver.setAppEndComponent(113, "com.nearme.play.module.gameback.window.SuspendWindowReceiver")
        TraceWeaver.i(107381)
        val gameEvent = intent?.getStringExtra(KEY_GAME_EVENT)
        if (gameEvent != null) {
            when (gameEvent) {
                KEY_START -> {
                    isBehind = true
                    isShow = false
                    Logger2.debug("SuspendWindowReceiver", "start")
                }
                KEY_STOP -> {
                    isShow = true
                    Logger2.debug("SuspendWindowReceiver", "stop")
                }
                KEY_RESUME -> {
                    isBehind = true
                    isShow = false
                    Logger2.debug("SuspendWindowReceiver", "resume")
                }
                KEY_PAUSE -> {
                    isShow = false
                    isBehind = false
                    Logger2.debug("SuspendWindowReceiver", "pause")
                }
                else -> {
                    Logger2.debug("SuspendWindowReceiver", "other")
                }
            }
        }
        val suspendWindowManager = SuspendWindowManager.getInstance()
        if (isShow && !isBehind) {
            // Clears the game-start flag so position refreshes resume, then slides the float fully
            // in.
            suspendWindowManager.refreshStartGameValue(false)
            suspendWindowManager.showInGameSuspendWindow(true)
        } else {
            suspendWindowManager.showInGameSuspendWindow(false)
        }
        TraceWeaver.o(107381)
    }

    companion object {
        const val KEY_GAME_EVENT = "game_event"
        const val KEY_GAME_FORE_OR_BACK = "game_fore_or_back"
        /**
         * Values of the game_event extra; any other value only logs and reuses the current flags.
         */
        const val KEY_START = "onStart"
        const val KEY_STOP = "onStop"
        const val KEY_RESUME = "onResume"
        const val KEY_PAUSE = "onPause"
        const val PERMISSION = "com.nearme.instant.platform.permission.game.activity.status"
        const val ACTION = "com.nearme.instant.platform.action.game.activity.status"
    }

    init {
        TraceWeaver.i(107376)
        TraceWeaver.o(107376)
    }
}
