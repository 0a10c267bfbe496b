/*
 * Reports install status to the page. It looks up the status through the inherited
 * executeDownloadStatus and writes the same status value into both returned keys.
 */
package com.oplus.play.feature.web.internal.jsinterface.common.impl

import android.content.Context

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport

import org.json.JSONObject

class GetAppStatus : CommonDownloadStatus(), IJsApiSupport {

    init {
        TraceWeaver.i(82048)
        TraceWeaver.o(82048)
    }

    override fun execute(context: Context, params: String?): Any {
        TraceWeaver.i(82050)
        // If no status is found, both puts receive null, and JSONObject.put with a null value
        // removes the key, so the page gets an empty object.
        val status = executeDownloadStatus(params)
        val retJSON = JSONObject().apply {
            // 两个字段返回相同的安装状态
            put("appInstallStatus", status?.status)
            put("status", status?.status)
        }
        TraceWeaver.o(82050)
        return retJSON
    }

}
