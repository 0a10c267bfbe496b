/*
 * Pairs an executor with whether it must run on the UI thread.
 */
package com.heytap.webpro.tbl.jsapi


data class ExecutorInfo(val executor: IJsApiExecutor, val uiThread: Boolean)
