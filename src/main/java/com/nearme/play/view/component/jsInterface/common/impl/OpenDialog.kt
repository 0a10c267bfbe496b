/*
 * Opens one of two dialogs for a web page, chosen by the dialogId parsed from the params. Any
 * other id, or params that parse to null, does nothing. Both cases run in coroutines, and execute
 * returns null at once, so the page never learns the outcome.
 */
package com.nearme.play.view.component.jsInterface.common.impl

import android.content.Context
import com.nearme.play.common.model.data.json.webviewInteractive.JSONOpenDialog
import com.oplus.play.feature.web.internal.jsinterface.common.IJsApiSupport
import com.oplus.play.feature.web.internal.jsinterface.common.JsApiExecutor
import com.oplus.play.core.util.JsonUtils
import com.oplus.play.feature.welfare.internel.welfare.WelfareManager
import com.oplus.play.middleware.comp.common.feature.manager.ColorManager
import login.AccountService
import login.LoginHelper2
import app.instance.ServiceHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import voucher.VoucherDialog

class OpenDialog : IJsApiSupport{
    /**
     * The SupervisorJob keeps one failed voucher query from cancelling later launches on this
     * scope.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    override fun execute(context: Context?, params: String?): Any? {
        val jsonOpenDialog = JsonUtils.fromJson(params, JSONOpenDialog::class.java)
        when(jsonOpenDialog?.dialogId) {
            // Id 1 queries the voucher reward off the main thread. VoucherDialog is shown on the
            // main thread only if the response has valid vouchers.
            1 -> {
                ioScope.launch {
                    val activity = ColorManager.getTopActivity()
                    val rsp = WelfareManager.queryDiscountReward(jsonOpenDialog?.extra?.voucherId)
                    if (rsp != null && !rsp.validVouchers.isNullOrEmpty()) {
                        withContext(Dispatchers.Main) {
                            VoucherDialog(activity, rsp.validVouchers).show()
                        }
                    }
                }
            }
            // Id 2 starts login only when the user is neither logged in nor already logging in, so
            // a second login flow is not opened.
            2 -> {
                MainScope().launch {
                    if (!LoginHelper2.isLoggedIn(true) && !LoginHelper2.isLoggingIn()) {
                        ServiceHolder.getInstance(AccountService::class.java).startLogin()
                    }
                }
            }
        }
        return null
    }

    override fun execute(context: Context?, jsName: String?, params: String?){
        JsApiExecutor.run(this, context, jsName, params)
    }
}
