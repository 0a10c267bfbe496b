/*
 * Handles a JS download request by passing the raw params, unparsed, to the inherited
 * executeDownload with the tag "download". The caller gets null back.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
class Download : CommonDownload(), IJsApiSupport {
    override fun execute(context: Context?, params: String?): Any? {
        executeDownload(params, "download")
        return null
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }
}
