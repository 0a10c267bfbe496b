/*
 * Answers a JS query for an app's install status taken from the inherited executeDownloadStatus.
 * The same value goes under both the "appInstallStatus" and "status" keys, so the page can read
 * either key.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import org.json.JSONObject

class GetAppStatus: CommonDownloadStatus(), IJsApiSupport {

    override fun execute(context: Context?, params: String?): Any? {
        return executeDownloadStatus(params)?.let {
            JSONObject().apply {
                put("appInstallStatus", it.getStatus())
                put("status", it.getStatus())
            }
        } ?: JSONObject().apply {
            put("appInstallStatus",null)
            put("status", null)
        }
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }

}
