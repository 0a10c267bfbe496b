/*
 * Reports the "to_change_welfare" click under event code 5067, then opens the game-coin H5 page
 * with the view's context.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.view.View
import com.oplus.play.middleware.comp.common.util.ConnectionManager

internal fun clickAndStartH5Page(view: View) {
    WelfareReporter.report("5067", "to_change_welfare")
    val mContext = view.context
    ConnectionManager.openH5Page(mContext, NewWelfareUtils.getGameCoinH5Url())
}
