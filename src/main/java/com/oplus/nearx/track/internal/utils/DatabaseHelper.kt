package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceHashCompleteness
import com.oplus.nearx.track.internal.storage.db.app.balance.entity.BalanceRealtimeCompleteness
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
}
