package exposure

import android.view.View
import app.stat2.StatContext
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * Reports a tracked view (e.g. the floating buoy) to statistics: shown as an exposure, tapped as a
 * click, each naming the view's id.
 */
object ExposureHelper {

    @JvmStatic
    fun trackView(v: View, show: Boolean) {
        val event = if (show) StatConstant.StatEvent.EXPOSE_APP else StatConstant.StatEvent.CHINA_RES_CLICK
        StatContext.getInstance()
            .createEvent(event, StatContext.getDefaultType(true))
            .add("view_id", v.id.toString())
            .send()
    }
}
