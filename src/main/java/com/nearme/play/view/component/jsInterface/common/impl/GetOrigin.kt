package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.feature.welfare.internel.welfare.WelfareManager
import org.json.JSONObject

class GetOrigin : IJsApiSupport {
    /**
     * Ignores params; "ret" holds whatever WelfareManager.getOrigin returns.
     */
    override fun execute(context: Context?, params: String?): Any? {
        return JSONObject().apply {
            put("ret", WelfareManager.getOrigin())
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
