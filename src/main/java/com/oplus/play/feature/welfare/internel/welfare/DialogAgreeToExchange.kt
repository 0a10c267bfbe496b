/*
 * Confirms a game-coin exchange from a dialog. It suspends until the exchange result arrives and
 * shows a success or failure toast on the main thread. On success it marks conversion complete
 * and, after one second, posts a welfare refresh event and a status event. The dialog is dismissed
 * on the main thread in every outcome, after any delay.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.app.Application
import android.content.Context
import android.content.DialogInterface
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.core.util.DataPublisher
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.util.AccountLoginUtils
import stringres.StringIds
import logging.Logger
import toast.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * DialogAgreeToExchange -> 点击确定兑换
 */
suspend fun dialogAgreeToExchange(isHome: Boolean, context: Context, dialog: DialogInterface) {
    val isExchangeSuccess = NewWelfareUtils.awaitExchangeResult()
    if (!isExchangeSuccess) {
        Logger.info("NewWelfareUtils", "dialogAgreeToExchange: isExchangeFailed")
        withContext(Dispatchers.Main) {
            // The failure toast shows the network-error text when no network is available, and the
            // conversion-failed text otherwise.
            ToastUtil.getInstance(context)
                .show(if (NetworkUtils.isNetworkAvailable(context)) StringIds.welfare_game_coin_convert_failed_toast else StringIds.welfare_network_error_toast)
        }
    } else {
        Logger.info("NewWelfareUtils", "dialogAgreeToExchange: isExchangeSuccess")
        // The completion flag is stored before the toast and events, so it is already set when
        // listeners react to the refresh.
        NewWelfareSpUtils.isGameCoinConvertComplete = true
        withContext(Dispatchers.Main) {
            ToastUtil.getInstance(context)
                .show(StringIds.welfare_game_coin_convert_success_toast)
        }
        // From home, events are posted only if the current fragment is a WelfareContainerFragment.
        // Otherwise nothing is posted, but the dialog still closes.
        if (isHome) {
            val fragment = AccountLoginUtils.getCurrentFragment(context)
            if (fragment is WelfareContainerFragment) {
                // delay suspends the coroutine, so on success the dialog stays open about one
                // second longer. Cancelling the coroutine here skips both posts and the dismiss.
                delay(1000)
                DataPublisher.post(
                    EventKeys.NEW_WELFARE_REFRESH,
                    BaseApp.getInstance().applicationContext as Application,
                    Unit
                )
                // The status event is posted with false, and always after the refresh event.
                DataPublisher.post(
                    EventKeys.NEW_WELFARE_STATUS,
                    BaseApp.getInstance().applicationContext as Application,
                    false
                )
            }
        } else {
            delay(1000)
            DataPublisher.post(
                EventKeys.NEW_WELFARE_REFRESH,
                BaseApp.getInstance().applicationContext as Application,
                Unit
            )
            DataPublisher.post(
                EventKeys.NEW_WELFARE_STATUS,
                BaseApp.getInstance().applicationContext as Application,
                false
            )
        }
    }
    // Dismissal runs after both branches, on Main, because dialog methods must be called on the UI
    // thread.
    withContext(Dispatchers.Main) {
        dialog.dismiss()
    }
}
