/*
 * Refreshes the fragment's game-coin tip, first converting light coins to game coins when
 * conversion is not yet known to be complete. It suspends to query the conversion status, and may
 * suspend again to run the conversion. It persists the converted flag on a successful exchange, on
 * an already-exchanged status or on a zero light-coin status. Other statuses leave the tip
 * untouched.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils.UserCoinState
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareConvertStatus
import com.oplus.play.middleware.comp.common.util.mmkv.NewWelfareSpUtils
import ext.WithData
import kotlinx.coroutines.CoroutineScope
import logging.Logger

internal suspend fun CoroutineScope.refreshGameCoinAndTopTip(fragment: NewWelfareFragment, isGameCoinConvertComplete: Boolean) {
    // When the caller already knows conversion is finished, the tip is refreshed with no status
    // query.
    if (isGameCoinConvertComplete) {
        fragment.refreshGameCoinTip(this)
    } else {
        val convertStatus: WelfareConvertStatus = NewWelfareUtils.suspendQueryLightToGameCoinStatus()
        Logger.debug("NewWelfareFragment", "showWelfareOfflineAndRevisionDialog: status=" + convertStatus.status)
        when(convertStatus.status) {
            UserCoinState.HAVE_LIGHT_COIN_NOT_EXCHANGE -> {
                val isExchangeSuccess = NewWelfareUtils.suspendConvertLightCoin()
                // On failure the converted flag is not persisted, so a later call with the flag
                // false queries again.
                if (!isExchangeSuccess) {
                    Logger.debug("NewWelfareFragment", "refreshGameCoinAndTopTip: isExchangeFailed")
                    fragment.refreshGameCoinTip(this, convertStatus.lightCoinNum, true)
                } else {
                    Logger.debug("NewWelfareFragment", "refreshGameCoinAndTopTip: isExchangeSuccess")
                    NewWelfareSpUtils.setGameCoinConverted(true)
                    fragment.refreshGameCoinTip(this, convertStatus.lightCoinNum, isExchangeSuccess = true)
                    WithData(Unit).data
                }
            }
            UserCoinState.EXCHANGED,
            UserCoinState.ZERO_LIGHT_COIN -> {
                NewWelfareSpUtils.setGameCoinConverted(true)
                fragment.refreshGameCoinTip(this)
            }
            // A request error refreshes the tip without setting the flag, so conversion is checked
            // again next time.
            UserCoinState.REQUEST_ERROR -> {
                fragment.refreshGameCoinTip(this)
            }
            else -> {}
        }
    }
}
