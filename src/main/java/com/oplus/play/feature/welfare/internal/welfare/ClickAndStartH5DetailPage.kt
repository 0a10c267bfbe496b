/*
 * Reports the points-details click under event code 5067, then opens the game-coin detail H5 page
 * with the view's context.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.view.View
import com.oplus.play.middleware.comp.common.util.ConnectionManager

internal fun clickAndStartH5DetailPage(view: View) {
    WelfareReporter.report("5067", "points_details_in")
    val mContext = view.context
    ConnectionManager.openH5Page(mContext, NewWelfareUtils.getGameCoinDetailH5Url())
}
