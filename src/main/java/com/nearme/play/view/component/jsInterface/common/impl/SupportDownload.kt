package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import download.DownloadManager
import org.json.JSONObject

class SupportDownload : IJsApiSupport {
    /**
     * Ignores params; "ret" reports whether DownloadManager supports downloads.
     */
    override fun execute(context: Context?, params: String?): Any? {
        return JSONObject().apply {
            put("ret",  DownloadManager.getInstance().supportsDownload())
        }
    }

    /**
     * Hands the call to JsApiExecutor, which receives this handler along with the JS name and
     * raw params.
     */
    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }

}
