/*
 * Starts welfare work in the background for a calling screen. Each method checks its arguments,
 * then launches a coroutine on the IO dispatcher inside the activity's lifecycleScope, so the work
 * stays off the main thread and is cancelled with that activity's lifecycle.
 */
package com.oplus.play.feature.welfare.api

import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.feature.welfare.internal.myproperty.adfree.dialog.AdFreeVoucherManager
import com.oplus.play.feature.welfare.internal.myproperty.kecoin.remind.KeCoinRemindDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WelfareApiHelper {
    /**
     * 显示K币券弹窗
     * @param context activity
     */
    fun requestKeCoinRemindDialog(context: Context) {
        TraceWeaver.i(85236)
        // A plain Context has no lifecycleScope, so any context that is not an AppCompatActivity
        // does nothing.
        if (context is AppCompatActivity) {
            context.lifecycleScope.launch(Dispatchers.IO) {
                KeCoinRemindDialog.fetchVouchers(context)
            }
        }
        TraceWeaver.o(85236)
    }

    /**
     * 使用 广告免券 兑换券
     */
    fun useAssistantAdditionWelfare(activity: AppCompatActivity?,uri: Uri?,path:String?){
        TraceWeaver.i(85243)
        // A null activity or uri skips the call, while a null path is passed on unchanged.
        if (activity != null && uri != null) {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                AdFreeVoucherManager.useAssistantAdditionWelfare(uri,path)
            }
        }
        TraceWeaver.o(85243)
    }

}
