/*
 * Keeps call timeout entries from cloud config in memory, grouped by name and protocol, and
 * mirrors them in shared preferences. The first setCloudConfigCtrl call on an instance restores
 * the stored entries through loadData under a double-checked lock. It then subscribes to
 * fetchConfigs. Each emission replaces the entries and the grouping and saves them. An error
 * clears both and wipes the stored prefs. entities and groupedEntities are written by both the
 * restore path and the subscription callbacks without a shared lock.
 */
package com.heytap.okhttp.extension.timeouts

import android.content.Context
import com.heytap.common.util.PrefsUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.okhttp.extension.HeyConfig
import com.dalreren.perftest.trace.TraceWeaver
import o4.Logger2
import org.json.JSONArray
import org.json.JSONObject

class TimeoutsLogic {

    /**
     * Volatile so the unlocked check in setCloudConfigCtrl sees the true written inside the
     * synchronized block.
     */
    @Volatile
    private var loaded: Boolean = false

    private val logTag: String = "TimeoutsLogic"

    private val entities = mutableListOf<TimeoutsEntity>()

    /**
     * Null until the first grouping; keys are "name_protocol", so an entry with name api and
     * protocol h2 lands under "api_h2".
     */
    private var groupedEntities: Map<String, MutableList<TimeoutsEntity>>? = null

    private fun loadData(context: Context?, lbLogger: Logger2) {
        TraceWeaver.i(23674)
        context ?: return@loadData TraceWeaver.o(23674)
        // Entries already present are kept and the stored copy is not read.
        if (!entities.isEmpty()) {
            return TraceWeaver.o(23674)
        }
        val value = PrefsUtils.getString2(
            context,
            "CallTimeoutsConfig",
            "CallTimeoutsConfig",
            ""
        )
        // A missing or empty stored value leaves both collections untouched.
        if (value.isNullOrEmpty()) {
            return TraceWeaver.o(23674)
        }
        try {
            val jsonArray = JSONArray(value)
            entities.clear()
            for (i in 0 until jsonArray.length()) {
                // Each array element must be a JSON object; a failure is logged below, and entries
                // added before it stay in the list without being grouped.
                entities.add(TimeoutsEntity.fromJson(jsonArray.get(i) as JSONObject))
            }
            groupEntities(entities)
        } catch (e: Exception) {
            lbLogger.log(logTag, "TimeoutsLogic::loadData" + e.message)
        }
        return@loadData TraceWeaver.o(23674)
    }

    private fun saveEntities(context: Context?, data: MutableList<TimeoutsEntity>?) {
        TraceWeaver.i(23663)
        context ?: return@saveEntities TraceWeaver.o(23663)
        if (data.isNullOrEmpty()) {
            // A null or empty list removes the whole prefs file rather than storing an empty
            // array.
            PrefsUtils.clearPrefs(context, "CallTimeoutsConfig")
            return@saveEntities TraceWeaver.o(23663)
        }
        // Stores the list's toString, which brackets the entries' own strings; loadData parses
        // this back as a JSON array of objects.
        PrefsUtils.putString(
            context,
            "CallTimeoutsConfig",
            "CallTimeoutsConfig",
            data.toString()
        )
        return@saveEntities TraceWeaver.o(23663)
    }


    private fun groupEntities(data: MutableList<TimeoutsEntity>) {
        TraceWeaver.i(23693)
        var useGroup: MutableList<TimeoutsEntity>
        // Built in a local map and assigned only once complete, so the field never points at a
        // half-filled map.
        val groupedEntities = mutableMapOf<String, MutableList<TimeoutsEntity>>()
        data.forEach {
            val key = "${it.name}_${it.protocol}"
            // The first entity for a key creates its list and registers it in the map.
            useGroup = groupedEntities.get(key) ?: mutableListOf<TimeoutsEntity>().apply {
                groupedEntities.put(key, this)
            }
            useGroup.add(it)
        }
        this.groupedEntities = groupedEntities
        return TraceWeaver.o(23693)
    }

    fun setCloudConfigCtrl(
        configCtrl: TangramConfigCtrl,
        config: HeyConfig?,
        lbLogger: Logger2
    ) {
        TraceWeaver.i(23645)
        if (loaded) {
            return TraceWeaver.o(23645)
        }

        synchronized(this) {
            // Re-checked under the lock so a second caller that waited here does not load or
            // subscribe again.
            if (loaded) {
                return TraceWeaver.o(23645)
            }
            loadData(config?.context, lbLogger)
            // Set even when loadData returned early or failed, so restoring is never retried.
            loaded = true
        }

        configCtrl
            .create(TimeoutsConfigApi::class.java)
            .fetchConfigs()
            .subscribe(
                {
                    // An emission replaces the entries wholesale rather than merging with them.
                    entities.clear()
                    groupedEntities = null
                    entities.addAll(it)
                    groupEntities(entities)
                    config?.apply {
                        saveEntities(context, entities)
                    }
                },
                {
                    // A failed fetch drops both the in-memory entries and the stored copy.
                    entities.clear()
                    groupedEntities = null
                    config?.context?.let {
                        PrefsUtils.clearPrefs(
                            it,
                            "CallTimeoutsConfig"
                        )
                    }
                }
            )
        return TraceWeaver.o(23645)
    }
}
