package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher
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
     * Hands the call to JsApiDispatcher, which receives this handler along with the JS name and
     * raw params.
     */
    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiDispatcher.execute(this, context, jsName, params)
    }

}
