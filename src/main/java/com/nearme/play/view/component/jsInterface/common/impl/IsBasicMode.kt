package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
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
     * Hands the call to JsApiExecutor, which receives this handler along with the JS name and
     * raw params.
     */
    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }
}
