package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher
import com.oplus.play.middleware.comp.common.app.BaseApp
import org.json.JSONObject

class IsBasicMode : IJsApiSupport {
    /**
     * Ignores params; "ret" tells the page whether the app runs in basic mode.
     */
    override fun execute(context: Context?, params: String?): Any? {
        return JSONObject().apply {
            put("ret", BaseApp.getInstance().isBasicMode())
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
