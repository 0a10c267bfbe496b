/*
 * Counts how many times a game was played on the current local calendar day and stores the count,
 * with a timestamp, as JSON through PreferenceHelper. loadInfo reads and parses the stored JSON
 * only once, then keeps the object in memory, so every later call changes and saves that same
 * instance. Before the count is read or raised, resetIfNeeded compares the stored timestamp with
 * today and zeroes the count when the day has changed. getGameTimes saves such a reset at once,
 * while addGameTime saves the reset together with its increment in one write.
 */
package com.oplus.play.middleware.comp.common.util

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.app.BaseApp
import logging.Logger2
import java.io.Serializable
import java.util.Calendar
import java.util.Date

object TodayGamePlayTimesUtil {

    /**
     * A todayTime of 0 lies on a different day from any current date, so a fresh record is reset
     * on its first check.
     */
    class GamePlayTimesInfo : Serializable {
        var todayTime: Long = 0L
        var gameTimes: Int = 0

        init {
            TraceWeaver.i(94695)
            TraceWeaver.o(94695)
        }
    }

    init {
        TraceWeaver.i(94731)
        TraceWeaver.o(94731)
    }

    /**
     * Once set, this is never reloaded, so changes made to the stored preference afterwards are
     * not seen.
     */
    private var cachedInfo: GamePlayTimesInfo? = null

    private fun loadInfo(): GamePlayTimesInfo? {
        TraceWeaver.i(94717)
        if (cachedInfo == null) {
            val json =
                PreferenceHelper.getTodayGamePlayTimesInfo(BaseApp.getSharedBaseApp())
            Logger2.debug("TodayGamePlayTimesUtil", "json=$json")
            try {
                cachedInfo = JsonHelper.fromJsonDefault(json, GamePlayTimesInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Covers both a parse exception and a null result, so callers still get a zeroed
            // record.
            if (cachedInfo == null) {
                cachedInfo = GamePlayTimesInfo()
            }
        }
        val b = cachedInfo
        TraceWeaver.o(94717)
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
        // Uses the default time zone. Example: a last use at 23:59 and a check at 00:01 the next
        // day differ in DAY_OF_YEAR, so the method returns true.
        TraceWeaver.i(94730)
        val calendarNow = Calendar.getInstance()
        val calendarUse = Calendar.getInstance()
        calendarUse.time = Date(lastTimeMills)
        val difNow = calendarNow[Calendar.YEAR] != calendarUse[Calendar.YEAR]
                || calendarNow[Calendar.DAY_OF_MONTH] != calendarUse[Calendar.DAY_OF_MONTH]
                || calendarNow[Calendar.DAY_OF_YEAR] != calendarUse[Calendar.DAY_OF_YEAR]
        TraceWeaver.o(94730)
        return difNow
    }

    /**
     * Pass false only when the caller writes the record itself right after this call.
     */
    private fun resetIfNeeded(needSave: Boolean) {
        TraceWeaver.i(94727)
        val info = loadInfo()
        if (info != null) {
            val diff = isDifferentDay(info.todayTime)
            if (diff) {
                info.gameTimes = 0
                info.todayTime = System.currentTimeMillis()
                if (needSave) {
                    val json = JsonHelper.toJsonDefault(info)
                    PreferenceHelper.setTodayGamePlayTimesInfo(
                        BaseApp.getSharedBaseApp(),
                        json
                    )
                }
            }
            Logger2.debug("TodayGamePlayTimesUtil", "resetIfNeed 是否跨天=$diff")
        }
        TraceWeaver.o(94727)
    }

    fun getGameTimes(): Int {
        TraceWeaver.i(94725)
        resetIfNeeded(true)
        val info = loadInfo()
        val gameTime = info?.gameTimes ?: 0
        TraceWeaver.o(94725)
        return gameTime
    }

    fun addGameTime() {
        TraceWeaver.i(94721)
        // The reset is not saved here because the write below stores the reset and the increment
        // together.
        resetIfNeeded(false)
        val info = loadInfo()
        if (info != null) {
            info.gameTimes = info.gameTimes + 1
            // loadInfo returns the same cached instance, so this JSON already holds the
            // incremented count.
            val json = JsonHelper.toJsonDefault(loadInfo())
            PreferenceHelper.setTodayGamePlayTimesInfo(BaseApp.getSharedBaseApp(), json)
        }
        TraceWeaver.o(94721)
    }
}
