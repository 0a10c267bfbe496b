/*
 * Builds a notification dialog from the context, light count and priority, and shows it. Nothing
 * is shown when the builder returns null.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.content.Context
import dialog.WelfareNotificationDialog

/**
 * 展示新积分中心的通知弹窗
 *
 */
internal class ShowNewWelfareNotificationDialogCoroutine(
    private val context: Context,
    private val lightNum: Long?,
    private val priority: Int
) {

    suspend operator fun invoke() {
        val welfareNotificationDialog = WelfareNotificationDialog.Builder()
            .setContext(context)
            .setLightNum(lightNum)
            .setPriority(priority)
            .build()
        welfareNotificationDialog?.show()
    }
}
