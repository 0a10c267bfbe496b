/*
 * Turns feedback request headers into a small JSON record and publishes it as a HEADER_DATA event.
 * The constructor keeps only the application context. recordHeaderData copies three header values
 * and the OS version into a JSONObject and hands it to EventDispatcher. If building the JSON
 * fails, it logs the error instead of throwing.
 */
package app.stream

import android.content.Context
import app.event.EventDispatcher
import app.event.HeaderEventType
import app.feedback.FeedbackHeaderEvent
import com.customer.feedback.sdk.util.HeaderInfoHelper
import com.customer.feedback.sdk.util.LogUtil
import com.dalreren.perftest.trace.TraceWeaver
import org.json.JSONException
import org.json.JSONObject

open class FeedbackHeaderRecorder(context: Context?) {
    @JvmField
    var context: Context?

    init {
        TraceWeaver.i(15405)

        // The non-null assertion makes a null context throw at construction; keeping the
        // application context avoids holding on to an Activity.
        this.context = context!!.getApplicationContext()
        TraceWeaver.o(15405)
    }

    fun recordHeaderData(headerMap: MutableMap<String?, String?>) {
        TraceWeaver.i(15410)
        try {
            val headerDataObj = JSONObject()
            // A missing header key yields null, and JSONObject.put with a null value removes the
            // key, so the event then lacks that field.
            headerDataObj.put("openId", headerMap.get("FB-VAID"))
            headerDataObj.put("brand", headerMap.get("FB-BRAND"))
            headerDataObj.put("model", headerMap.get("FB-MODEL"))
            headerDataObj.put("os", HeaderInfoHelper.getVersion())

            EventDispatcher.dispatch(HeaderEventType.HEADER_DATA, FeedbackHeaderEvent(headerDataObj))
        } catch (e: JSONException) {
            LogUtil.e("feedbacke.feedbackc", "recordHeaderData: " + e.message)
        }
        TraceWeaver.o(15410)
    }
}
