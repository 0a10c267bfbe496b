/*
 * Adds up the seconds of play on the current local calendar day and stores the total, with a
 * timestamp, as JSON through PreferenceHelper. startTimer marks the start of a session. stopTimer
 * adds the whole seconds elapsed, saves the total and clears the start, so a second stop adds
 * nothing. The stored record is parsed once and cached, and a day-change check zeroes the total
 * before it is read or added to. getTodayGameTime saves such a reset at once.
 */
package com.oplus.play.middleware.comp.common.util

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import logging.Logger2
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object TodayGameTimeUtil {

    /**
     * gameTime is in whole seconds; a todayTime of 0 makes the first check see a new day.
     */
    class GameTimeInfo : Serializable {
        var todayTime: Long = 0L
        var gameTime: Int = 0

        init {
            TraceWeaver.i(94750)
            TraceWeaver.o(94750)
        }
    }

    init {
        TraceWeaver.i(94808)
        TraceWeaver.o(94808)
    }

    private var cachedInfo: GameTimeInfo? = null

    /**
     * Zero means no session is running; endTime is only written, never read for a decision.
     */
    private var startTime: Long = 0
    private var endTime: Long = 0

    /**
     * Parses once; a failed or null parse falls back to a zeroed record that stays cached.
     */
    private fun loadInfo(): GameTimeInfo? {
        TraceWeaver.i(94781)
        if (cachedInfo == null) {
            val json =
                PreferenceHelper.getGameTimeJson()
            Logger2.debug("TodayGameTimeUtil", "json = $json")
            try {
                cachedInfo = JsonHelper.fromJsonDefault(json, GameTimeInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cachedInfo == null) {
                cachedInfo = GameTimeInfo()
            }
        }
        val b = cachedInfo
        TraceWeaver.o(94781)
        return b
    }

    /**
     *
     * 通过Calendar的实现，检查年份、月中的某一天、一年中的某一天是否相同，来判断不是同一天
     *
     * @param lastTimeMills 上次使用时间
     * @return true=是不同天, false=是同一天
     */
    @Suppress("SameParameterValue")
    private fun isDifferentDay(lastTimeMills: Long): Boolean {
        TraceWeaver.i(94801)
        val calendarNow = Calendar.getInstance()
        val calendarUse = Calendar.getInstance()
        calendarUse.time = Date(lastTimeMills)
        val difNow = calendarNow[Calendar.YEAR] != calendarUse[Calendar.YEAR]
                || calendarNow[Calendar.DAY_OF_MONTH] != calendarUse[Calendar.DAY_OF_MONTH]
                || calendarNow[Calendar.DAY_OF_YEAR] != calendarUse[Calendar.DAY_OF_YEAR]
        TraceWeaver.o(94801)
        return difNow
    }

    /**
     * Pass false only when the caller writes the record itself right after this call.
     */
    private fun resetIfNeeded(needSave: Boolean) {
        TraceWeaver.i(94797)
        val info = loadInfo()
        if (info != null) {
            val diff = isDifferentDay(info.todayTime)
            if (diff) {
                info.gameTime = 0
                info.todayTime = System.currentTimeMillis()
                if (needSave) {
                    val json = JsonHelper.toJsonDefault(info)
                    PreferenceHelper.setGameTimeJson(
                        BaseApp.getSharedBaseApp(),
                        json
                    )
                }
            }
            Logger2.debug("TodayGameTimeUtil", "resetIfNeed 是否跨天=$diff")
        }
        TraceWeaver.o(94797)
    }

    fun getTodayGameTime(): Int {
        TraceWeaver.i(94794)
        resetIfNeeded(true)
        val info = loadInfo()
        val gameTime = info?.gameTime ?: 0
        TraceWeaver.o(94794)
        return gameTime
    }

    fun stopTimer() {
        TraceWeaver.i(94789)
        // A stop without a matching start, or a repeated stop, does nothing.
        if (startTime == 0L) {
            TraceWeaver.o(94789)
            return
        }
        // This check runs at stop time, so a session that crosses midnight counts fully toward the
        // new day. Example: start at 23:50 and stop at 00:10 give a reset to 0, then 1,200 seconds
        // added.
        resetIfNeeded(false)
        endTime = System.currentTimeMillis()
        val info = loadInfo()
        if (info != null) {
            // toSeconds truncates, so 2,999 ms adds 2 seconds and the remaining milliseconds are
            // lost.
            info.gameTime =
                info.gameTime + TimeUnit.MILLISECONDS.toSeconds(endTime - startTime).toInt()
            val json = JsonHelper.toJsonDefault(info)
            PreferenceHelper.setGameTimeJson(BaseApp.getSharedBaseApp(), json)
        }
        // Clearing the start stops the same session from being added twice.
        startTime = 0
        TraceWeaver.o(94789)
    }

    fun startTimer() {
        TraceWeaver.i(94786)
        // Calling this again before a stop restarts the session from the later call, and the
        // earlier part is never counted.
        startTime = System.currentTimeMillis()
        endTime = 0
        TraceWeaver.o(94786)
    }
}
