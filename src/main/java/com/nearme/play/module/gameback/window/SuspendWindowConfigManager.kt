/*
 * Reads the game-back window config string from CommonConfigUtil, parses it into GameBackConfig,
 * and exposes that config's version field as a list of comma-separated parts.
 * getSystemVersionConfig builds on getSuspendWindowConfig. Neither method caches anything, so
 * every call re-reads and re-parses the config. The single instance is created lazily through
 * double-checked locking in getInstance.
 */
package com.nearme.play.module.gameback.window

import android.text.TextUtils
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

class SuspendWindowConfigManager private constructor() {

    init {
        TraceWeaver.i(107272)
        TraceWeaver.o(107272)
    }

    fun getSuspendWindowConfig(): GameBackConfig? {
        TraceWeaver.i(107278)
        val configJson: String? = CommonConfigUtil.getGameBackWindowConfig()
        // A null or empty config string returns null without calling the JSON parser.
        if (TextUtils.isEmpty(configJson)) {
            TraceWeaver.o(107278)
            return null
        }
        val fromJsonDefault = JsonHelper.fromJsonDefault(configJson, GameBackConfig::class.java)
        TraceWeaver.o(107278)
        return fromJsonDefault
    }

    fun getSystemVersionConfig(): List<String>? {
        TraceWeaver.i(107284)
        val suspendWindowConfig = getSuspendWindowConfig()
        if (suspendWindowConfig != null) {
            val version = suspendWindowConfig.version
            if (!TextUtils.isEmpty(version)) {
                // Kotlin split keeps empty and space-padded pieces, so "11,,12" gives ["11", "",
                // "12"] and "11, 12" gives ["11", " 12"].
                val split = version.split(",")
                // listOf wraps the whole split list as a single element, so list[0] is that split
                // list itself, e.g. "11,12" yields ["11", "12"].
                val list = listOf(split)
                val first = list[0]
                TraceWeaver.o(107284)
                return first
            }
            TraceWeaver.o(107284)
            return null
        }
        TraceWeaver.o(107284)
        return null
    }

    companion object {

        private const val TAG = "SuspendWindowConfigManager"

        /**
         * Volatile lets a thread passing the unlocked outer check see a fully constructed instance
         * written by another thread.
         */
        @Volatile
        private var instance: SuspendWindowConfigManager? = null

        init {
            TraceWeaver.i(107285)
            TraceWeaver.o(107285)
        }

        @JvmStatic
        fun getInstance(): SuspendWindowConfigManager? {
            TraceWeaver.i(107290)
            if (instance == null) {
                synchronized(SuspendWindowConfigManager::class.java) {
                    // This second check inside the lock stops two threads that both passed the
                    // outer check from creating two instances.
                    if (instance == null) {
                        instance =
                            SuspendWindowConfigManager()
                    }
                }
            }
            TraceWeaver.o(107290)
            return instance
        }
    }
}
