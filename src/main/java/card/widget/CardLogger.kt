/*
 * Sends card-widget messages to Android Log, tagged "CardWidget." followed by the caller's tag.
 * debugIfEnabled reads CardWidgetConfig.debugEnabled on every call, so toggling the flag applies
 * at once; debug and error log unconditionally.
 */
package card.widget

import android.util.Log
import com.dalreren.perftest.trace.TraceWeaver

object CardLogger {
    init {
        TraceWeaver.i(24875)
        TraceWeaver.o(24875)
    }

    @JvmStatic
    fun debugIfEnabled(tag: String, content: String) {
        TraceWeaver.i(24863)
        // While the flag is false, which is its default, the message is dropped silently.
        if (CardWidgetConfig.debugEnabled) {
            Log.d("CardWidget.$tag", content)
        }
        TraceWeaver.o(24863)
    }

    @JvmStatic
    fun debug(tag: String, content: String) {
        TraceWeaver.i(24859)
        Log.d("CardWidget.$tag", content)
        TraceWeaver.o(24859)
    }

    @JvmStatic
    fun error(tag: String, content: String) {
        TraceWeaver.i(24869)
        Log.e("CardWidget.$tag", content)
        TraceWeaver.o(24869)
    }
}
