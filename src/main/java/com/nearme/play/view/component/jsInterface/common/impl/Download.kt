package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher

class Download : CommonDownload(), IJsApiSupport {
    override fun execute(context: Context?, params: String?): Any? {
        // Always returns null, so the page gets no direct result from this call.
        executeDownload(params, "download")
        return null
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiDispatcher.execute(this, context, jsName, params)
    }
}
