/*
 * Refreshes the game coin count according to the coin conversion state. When conversion is already
 * recorded as complete, it only updates the fragment. Otherwise it queries the conversion status
 * and, by state, exchanges light coins, posts not-exchanged events, or marks conversion complete.
 * The stored isGameCoinConvertComplete flag lets later runs skip the status query.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.app.Application
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.DataPublisher
import com.oplus.play.middleware.comp.common.app.BaseApp
import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * 刷新游戏币数量与顶部提示。
 */
internal class RefreshGameCoinTask(
    private val fragment: NewWelfareFragment,
    private val isGameCoinConvertComplete: Boolean,
) {
    suspend fun run(scope: CoroutineScope) {
        if (isGameCoinConvertComplete) {
            fragment.updateGameCoin(scope)
            return
        }

        val status = NewWelfareUtils.queryConvertStatus()
        Logger.log("WelfareFragment", "showWelfareOfflineAndRevisionDialog: status=${status.status}")
        when (status.status) {
            NewWelfareUtils.UserCoinState.HAVE_LIGHT_COIN_NOT_EXCHANGE -> {
                Logger.log(
                    "NewWelfareFragment",
                    "refreshGameCoinAndTopTip: HAVE_LIGHT_COIN_NOT_EXCHANGE, " +
                            "hasReached2026Jan1Legacy=${NewWelfareUtils.hasReached2026Jan1Legacy()}"
                )
                // Past the hasReached2026Jan1Legacy point the exchange runs here, and its result
                // is negated, so a false return counts as a failure.
                if (NewWelfareUtils.hasReached2026Jan1Legacy()) {
                    handleExchange(scope, status.lightCoinNum, !NewWelfareUtils.exchangeLightCoin())
                } else {
                    // Before that point the flag is cleared and two app-wide events report
                    // unexchanged coins and a false conversion state, without updating the coin
                    // view.
                    NewWelfareSpUtils.isGameCoinConvertComplete = false
                    DataPublisher.postToApp(
                        EventKeys.NEW_WELFARE_COIN_NOT_EXCHANGED,
                        BaseApp.getInstance().applicationContext as Application,
                        Unit
                    )
                    DataPublisher.postToApp(
                        EventKeys.NEW_WELFARE_GAME_COIN_CONVERT_STATE,
                        BaseApp.getInstance().applicationContext as Application,
                        false
                    )
                }
            }

            NewWelfareUtils.UserCoinState.EXCHANGED,
            NewWelfareUtils.UserCoinState.ZERO_LIGHT_COIN -> {
                NewWelfareSpUtils.isGameCoinConvertComplete = true
                fragment.updateGameCoin(scope)
            }

            // The count is still refreshed on a request error, but the flag stays as it was, so
            // the next run queries again.
            NewWelfareUtils.UserCoinState.REQUEST_ERROR -> {
                fragment.updateGameCoin(scope)
            }

            else -> Unit
        }
    }

    /**
     * Both outcomes pass the queried light coin count on, but only success sets the completion
     * flag, so a failed exchange is tried again on a later run.
     */
    private suspend fun handleExchange(
        scope: CoroutineScope,
        coinNum: Long?,
        isFailed: Boolean,
    ) {
        if (isFailed) {
            Logger.log("NewWelfareFragment", "refreshGameCoinAndTopTip: isExchangeFailed")
            fragment.updateGameCoin(scope, coinNum, true)
        } else {
            Logger.log("NewWelfareFragment", "refreshGameCoinAndTopTip: isExchangeSuccess")
            NewWelfareSpUtils.isGameCoinConvertComplete = true
            fragment.updateGameCoin(scope, coinNum, isExchangeSuccess = true)
        }
    }
}
