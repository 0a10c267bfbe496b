/*
 * Answers a JS query for an app's download progress. It returns a JSON object with a "percent"
 * key, read from the status that the inherited executeDownloadStatus derives from the params.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import org.json.JSONObject

class GetAppDownloadProgress: CommonDownloadStatus(), IJsApiSupport {
    override fun execute(context: Context?, params: String?): Any? {
        return executeDownloadStatus(params)?.let {
            JSONObject().apply {
                put("percent", it.getPercent())
            }
        } ?: JSONObject().apply {
            put("percent", 0)
        }
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }

}
