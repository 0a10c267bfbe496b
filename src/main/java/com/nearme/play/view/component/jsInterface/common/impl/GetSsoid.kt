package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import account.AccountManager
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import org.json.JSONObject

class GetSsoid : IJsApiSupport {
    /**
     * Ignores params; "ret" holds the account ssoid from AccountManager.
     */
    override fun execute(context: Context?, params: String?): Any? {
        return JSONObject().apply {
            put("ret", AccountManager.getInstance().getSsoid())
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
