/*
 * Reports download progress to the page. It asks the inherited executeDownloadStatus for the
 * status matching params and returns its percent under "percent".
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

/**
 * 获取下载进度百分比数值。
 */
class GetAppDownloadProgress : CommonDownloadStatus(), IJsApiSupport {

    init {
        TraceWeaver.i(82028)
        TraceWeaver.o(82028)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82032)
        val status = executeDownloadStatus(params)
        val obReturn = JSONObject().apply {
            // With no status found, percent is 0, so the page cannot tell a missing status from
            // one at zero percent.
            put("percent", status?.percent ?: 0)
        }
        TraceWeaver.o(82032)
        return obReturn
    }
}
