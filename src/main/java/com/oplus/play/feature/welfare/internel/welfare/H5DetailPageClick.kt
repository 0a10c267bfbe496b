/*
 * Click action that reports a "points_details_in" event, then opens the points detail web page
 * with the clicked view's context.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.view.View
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils

/**
 * H5页面点击：跳转积分详情H5
 */
internal class H5DetailPageClick(
    private val view: View,
) : (() -> Unit) {

    override fun invoke() {
        AssignmentDataManager.report("5067", "points_details_in")
        AccountLoginUtils.startWebPage(
            view.context,
            NewWelfareUtils.getPointsDetailUrl()
        )
    }
}
