// Stands in for the performance-monitoring (APM) SDK's event reporter, which the tracking SDK
// tells about each stored event with the event's send rule. No APM service is on this host: each
// report goes to the log.
package apm

import android.content.Context
import android.util.Log
import app.sendconfig.BitMapConfig
import org.json.JSONObject

class ApmReporter private constructor() {

    fun reportEvent(appId: String, eventGroup: String, eventId: String, data: JSONObject, rule: BitMapConfig?) {
        Log.d("ApmReporter", "appId=$appId, $eventGroup/$eventId, rule=$rule")
    }

    companion object {
        private val instance = ApmReporter()

        @JvmStatic
        fun getInstance(context: Context): ApmReporter? = instance
    }
}
