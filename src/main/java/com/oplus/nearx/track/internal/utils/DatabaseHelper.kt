package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
import eventlog.TrackEvent
import org.json.JSONObject

/** The balance upload's body, built from the stored per-minute counts. */
internal object DatabaseHelper {

    /**
     * One object per upload type (timing, realtime, hash), each keyed by minute with that minute's
     * created and uploaded counts (the rows' own JSON fragments).
     */
    fun buildBalanceJson(
        timing: List<BalanceCompleteness>?,
        realtime: List<BalanceRealtimeCompleteness>?,
        hash: List<BalanceHashCompleteness>?
    ): JSONObject = JSONObject()
        .put("timing", JSONObject("{" + timing.orEmpty().joinToString(",") + "}"))
        .put("realtime", JSONObject("{" + realtime.orEmpty().joinToString(",") + "}"))
        .put("hash", JSONObject("{" + hash.orEmpty().joinToString(",") + "}"))

    /**
     * A balance row as the SDK's providers pass it between processes: one JSON object per row,
     * naming its kind (the row's class), so it is read back as a row of its own table.
     */
    val balanceJson = BalanceJson

    object BalanceJson {
        fun toJson(row: TrackEvent): JSONObject = JSONObject()
            .put("kind", row.javaClass.simpleName)
            .put("_id", row._id)
            .put("eventTime", row.eventTime)
            .put("createNum", row.createNum)
            .put("uploadNum", row.uploadNum)
            .put("sequenceId", row.sequenceId)

        fun parseCompleteness(json: String): BalanceCompleteness? = parse(json) {
            BalanceCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
                it.optLong("uploadNum"), it.optString("sequenceId", "0"))
        }

        fun parseRealtimeCompleteness(json: String): BalanceRealtimeCompleteness? = parse(json) {
            BalanceRealtimeCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
                it.optLong("uploadNum"), it.optString("sequenceId", "0"))
        }

        fun parseHashCompleteness(json: String): BalanceHashCompleteness? = parse(json) {
            BalanceHashCompleteness(it.optLong("_id"), it.optLong("eventTime"), it.optLong("createNum"),
                it.optLong("uploadNum"), it.optString("sequenceId", "0"))
        }

        /** A row of the kind that toJson named; a timing row when it names none. */
        fun parseRow(json: String): TrackEvent? = when (parse(json) { it.optString("kind") }) {
            BalanceRealtimeCompleteness::class.java.simpleName -> parseRealtimeCompleteness(json)
            BalanceHashCompleteness::class.java.simpleName -> parseHashCompleteness(json)
            else -> parseCompleteness(json)
        }

        /** Null for a text that is no JSON object. */
        private fun <T> parse(json: String, build: (JSONObject) -> T): T? =
            try {
                build(JSONObject(json))
            } catch (e: Exception) {
                null
            }
    }
}
