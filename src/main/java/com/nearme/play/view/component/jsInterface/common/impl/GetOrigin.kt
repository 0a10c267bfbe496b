package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher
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
     * Hands the call to JsApiDispatcher, which receives this handler along with the JS name and
     * raw params.
     */
    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiDispatcher.execute(this, context, jsName, params)
    }
}
