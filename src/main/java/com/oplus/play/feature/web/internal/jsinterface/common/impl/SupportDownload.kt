/*
 * Tells a web page whether downloads are supported. The form of execute that takes a callback
 * passes this object to JsApiExecutor.run, and the two-argument form builds the answer from
 * GamesDownloadManager's isStoreAvailable flag.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context
import app.install.GamesDownloadManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import org.json.JSONObject

/**
 * <p>
 *     对下载接口的支持判断.
 * </p>
 */
internal class SupportDownload : IJsApiSupport {

    init {
        TraceWeaver.i(82432)
        TraceWeaver.o(82432)
    }

    override fun execute(context: Context, params: String, callback: String?) = JsApiExecutor.run(this, context, params, callback)

    override fun execute(context: Context, params: String): Any {
        TraceWeaver.i(82436)
        val data = JSONObject()
        // The flag goes under the key "ret", and the JSONObject is returned typed as Any.
        data.put("ret", GamesDownloadManager.getInstance().isStoreAvailable)
        TraceWeaver.o(82436)
        return data
    }
}
