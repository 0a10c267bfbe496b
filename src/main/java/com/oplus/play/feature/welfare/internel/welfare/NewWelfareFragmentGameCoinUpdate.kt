/*
 * Refreshes the game-coin section of the welfare fragment and publishes the result as a
 * WelfareGameCoinData event under NEW_WELFARE_UPDATE_GAME_COIN. When an exchange has failed, it
 * makes no fetch: it clears the expiry texts and publishes a null balance with a failure state.
 * Otherwise it fetches the balance and the expiry info at the same time, rebuilds the expiry texts
 * from the expiry result, and then publishes the balance together with the state from
 * getCoinState.
 */
package com.oplus.play.feature.welfare.internel.welfare

import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.DataPublisher
import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareGameCoinData
import resource.StringIds
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 更新游戏币内容模块
 *
 * @param isExchangeFailed 是否是游戏币兑换失败导致触发的更新
 */
internal suspend fun NewWelfareFragment.updateGameCoinBody(
    isExchangeFailed: Boolean
) {
    if (isExchangeFailed) {
        // 游戏币的兑换过程出错, 此时只需要更新state的状态，以及过期信息
        getExpireTexts().clear()
        DataPublisher.publish(
            EventKeys.NEW_WELFARE_UPDATE_GAME_COIN, this,
            WelfareGameCoinData(
                myGameCoins = null,
                coinState = getCoinState(null, isExchangeFailed = true)
            )
        )
        return
    }

    // coroutineScope returns only after both async children finish. runCatching turns a failed
    // fetch into null, so one failure does not stop the other fetch or the publish.
    coroutineScope {
        val getMyCoinDeferred = async {
            runCatching {
                NewWelfareUtils.getMyGameCoin()
            }.getOrNull()
        }
        val getMyCoinExpDeferred = async {
            runCatching {
                NewWelfareUtils.getMyGameCoinExpire()
            }.getOrNull()
        }

        val getMyCoin = getMyCoinDeferred.await()
        val welfareGameCoinExpDto = getMyCoinExpDeferred.await()

        // The list is cleared before it is refilled so tips from earlier updates do not pile up.
        // It stays empty when the expiry fetch returns null.
        getExpireTexts().clear()
        if (welfareGameCoinExpDto != null) {
            // A null or zero amount adds no tip. For example, expireAmount 0 with
            // nextMonthExpireAmount 50 gives only the next-month tip.
            welfareGameCoinExpDto.expireAmount?.takeIf {
                it != 0
            }?.let {
                getExpireTexts().add(
                    getString(
                        StringIds.expireAmountTip,
                        welfareGameCoinExpDto.expireAmount.toString()
                    )
                )
            }
            welfareGameCoinExpDto.nextMonthExpireAmount?.takeIf {
                it != 0
            }?.let {
                getExpireTexts().add(
                    getString(
                        StringIds.nextMonthExpireAmountTip,
                        welfareGameCoinExpDto.nextMonthExpireAmount.toString()
                    )
                )
            }
        }

        // If the balance fetch failed, myGameCoins is null and getCoinState receives null.
        DataPublisher.publish(
            EventKeys.NEW_WELFARE_UPDATE_GAME_COIN,
            this@updateGameCoinBody,
            WelfareGameCoinData(
                myGameCoins = getMyCoin?.totalAmount,
                coinState = getCoinState(getMyCoin, isExchangeFailed)
            )
        )
    }
}
