/*
 * Show-queue callback that records the current time as the offline notification's shown time when
 * it is shown.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context
import showqueue.ShowCallback

class ShowTimeRecorder(private val context: Context) : ShowCallback() {
    override fun onShow() {
        NewWelfareSpUtils.userOfflineNotificationShowedTime = System.currentTimeMillis()
    }

    override fun getPriority(): Int {
        // The priority is the context's hash code, so it varies with each context instance.
        return context.hashCode()
    }

    override fun beReplaced() = Unit
}
