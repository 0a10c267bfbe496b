/*
 * An open, concrete subclass of AbstractWebExtActivity whose only added code is trace calls.
 */
package com.heytap.webview.extension.activity

import com.dalreren.perftest.trace.TraceWeaver

open class WebExtActivity : AbstractWebExtActivity() {
    init {
        TraceWeaver.i(17338)
        TraceWeaver.o(17338)
    }
}
