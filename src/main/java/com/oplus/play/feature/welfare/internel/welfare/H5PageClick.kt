/*
 * Click action that reports a "to_change_welfare" event, then opens the exchange web page with the
 * clicked view's context.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.view.View
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils

/**
 * H5页面点击：跳转兑换H5页面
 */
internal class H5PageClick(
    private val view: View,
) : (() -> Unit) {

    override fun invoke() {
        AssignmentDataManager.report("5067", "to_change_welfare")
        AccountLoginUtils.startWebPage(
            view.context,
            NewWelfareUtils.getChangeWelfareUrl()
        )
    }
}
