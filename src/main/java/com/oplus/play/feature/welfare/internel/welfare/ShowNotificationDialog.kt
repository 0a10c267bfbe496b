/*
 * Builds a notification dialog from the context, light count, category and priority, and shows it
 * only if the builder returns one.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import tm.NotificationDialog

internal fun showNotificationDialog(
    context: Context?,
    lightNum: Long?,
    category: Int,
    priority: Int
) {
    val notificationDialog = NotificationDialog.Builder()
        .context(context)
        .lightNum(lightNum)
        .category(category)
        .priority(priority)
        .build()
    notificationDialog?.show()
}
