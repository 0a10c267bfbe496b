/*
 * Loads the coin total and expiry amounts concurrently, rebuilds the expiry tip list, then posts
 * the total and resolved state on DataBus.
 */
package com.oplus.play.feature.welfare.internal.welfare

import com.oplus.play.core.util.DataBus
import com.oplus.play.core.util.EventKeys
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData
import id.StringResIds
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun NewWelfareFragment.updateGameCoinDetails() {
    // Both fetches start before either is awaited, so they run in parallel; each maps request
    // errors to null.
    supervisorScope {
        val gameCoinDeferred = async { fetchGameCoin() }
        val expDeferred = async { fetchExpireGameCoin() }
        val gameCoin = gameCoinDeferred.await()
        val expireGameCoin = expDeferred.await()
        // Clearing first stops old tips from lingering; if the expiry fetch failed, the list stays
        // empty.
        getExpireDescList().clear()
        if (expireGameCoin != null) {
            // Zero or missing amounts add no tip, e.g. expireAmount 0 and nextMonthExpireAmount 5
            // give only the next-month line.
            if (expireGameCoin.expireAmount != null && expireGameCoin.expireAmount != 0) {
                getExpireDescList().add(
                    getString(
                        StringResIds.game_coin_expire_tip,
                        expireGameCoin.expireAmount.toString()
                    )
                )
            }
            if (expireGameCoin.nextMonthExpireAmount != null && expireGameCoin.nextMonthExpireAmount != 0) {
                getExpireDescList().add(
                    getString(
                        StringResIds.game_coin_next_month_expire_tip,
                        expireGameCoin.nextMonthExpireAmount.toString()
                    )
                )
            }
        }
        // A failed total fetch posts a null amount and resolves the state from a null coin.
        DataBus.post(
            EventKeys.getTaskId(),
            this@updateGameCoinDetails,
            WelfareGameCoinData(
                gameCoin?.totalAmount,
                state = triggerResolveWelfareState(gameCoin, false)
            )
        )
    }
}
