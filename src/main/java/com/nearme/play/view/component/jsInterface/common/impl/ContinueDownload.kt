/*
 * Continues a download for a JS API call by handing the params to CommonDownload.executeDownload
 * under the action name "continueDownload", then returns null. The callback variant goes through
 * JsApiExecutor.run.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
class ContinueDownload : CommonDownload(), IJsApiSupport {
    override fun execute(context: Context, paramJson: String?): Any? {
        executeDownload(paramJson, "continueDownload")
        return null
    }

    override fun execute(context: Context, paramJson: String?, callback: String?) {
        JsApiExecutor.run(this, context, paramJson, callback)
    }
}
