package com.heytap.webview.extension.jsapi

import com.heytap.webpro.tbl.jsapi.IJsApiExecutor

/**
 * uiThread decides whether ThreadUtil runs the executor on the UI thread.
 */
data class ExecutorInfo(val executor: IJsApiExecutor, val uiThread: Boolean)
