/*
 * Holds an account's display name and avatar URL, both defaulting to empty strings.
 */
package com.nearme.play.module.main.mine

import com.dalreren.perftest.trace.TraceWeaver

data class AccountInfo(
    var accountName: String = "", var avatarUrl: String = ""
) {init {
    TraceWeaver.i(107904)
    TraceWeaver.o(107904)
}
}
