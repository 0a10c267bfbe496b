/*
 * Holds one random UUID as the session id for the process. getSessionId creates it lazily on first
 * use and keeps returning it until updateSessionId replaces it with a fresh one.
 */
package com.oplus.nearx.track.internal.common.content

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.nearx.track.internal.utils.TrackEnvironment
import java.util.UUID

object SessionIdHelper {

    private var sessionId: String? = null

    init {
        TraceWeaver.i(38071)
        TraceWeaver.o(38071)
    }

    fun updateSessionId() {
        TraceWeaver.i(38074)
        TrackEnvironment.getLogTag().debug("SessionIdHelper", "updateSessionId")
        sessionId = UUID.randomUUID().toString()
        TraceWeaver.o(38074)
    }

    fun getSessionId(): String {
        TraceWeaver.i(38079)
        val id =  sessionId ?: UUID.randomUUID().toString().also { sessionId = it }
        TraceWeaver.o(38079)
        return id
    }
}
