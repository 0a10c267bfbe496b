/*
 * Handles the openZoomWindow JS call by checking, in this order, for an activity context, a
 * packageName parameter and ZoomWindowHelper support. It reports -1, -2 or -3 for the first one
 * that is missing. It then opens the window for that package, shows it on top and reports success.
 */
package pay.jsapi

import android.os.Build
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.pay.opensdk.statistic.helper.f_2
import com.oplus.web.container.comunication.jsapi.BaseJsApiExecutor
import app.trace.TraceEvent
import nh.ZoomWindowHelper
import nr.JsApiCallback
import nr.JsApiParams
import nr.JsApiRequest

@TraceEvent(method = "openZoomWindow", product = "pay")
class OpenZoomWindowExecutor : BaseJsApiExecutor() {

    private val apiName = "PayOpenZoomWindowExecute"

    override fun handleJsApi(request: JsApiRequest?, params: JsApiParams?, callback: JsApiCallback?) {
        TraceWeaver.i(11567)
        f_2.b("$apiName handleJsApi called")
        val context = request?.activity?.applicationContext
        val packageName = params?.get("packageName")
        params?.get("remainingTime")

        if (context == null) {
            callback?.fail(-1, "context is null")
            TraceWeaver.o(11567)
            return
        }

        if (packageName == null) {
            callback?.fail(-2, "packageName is null")
            TraceWeaver.o(11567)
            return
        }

        if (!ZoomWindowHelper.isSupported()) {
            callback?.fail(-3, "must higher than OS11, current is ${Build.VERSION.SDK_INT}")
            TraceWeaver.o(11567)
            return
        }
        try {
            // context came from request?.activity, so reaching this line means request and its
            // activity are non-null and the !! holds. A failure from either ZoomWindowHelper call
            // is reported with the same -3 code as lack of support.
            ZoomWindowHelper.open(request!!.activity, packageName)
            ZoomWindowHelper.showOnTop(request)
            callback?.success()
        } catch (e: Exception) {
            callback?.fail(-3, "Failed to open zoom window: ${e.message}")
        }
        TraceWeaver.o(11567)
    }


}
