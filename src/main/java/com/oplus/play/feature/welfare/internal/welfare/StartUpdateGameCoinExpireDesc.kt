/*
 * Cycles the fragment's game-coin expiry descriptions, advancing the shared index every 5 seconds
 * until the scope is inactive or the index reaches the list size.
 */
package com.oplus.play.feature.welfare.internal.welfare

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 启动游戏币过期时间轮播
 */
internal suspend fun com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment.startUpdateGameCoinExpireDesc(scope: CoroutineScope, index: Ref.IntRef) {
    while (true) {
        if (!scope.isActive) {
            return
        }
        val position = index.element
        if (position >= gameCoinExpireDescList.size) {
            return
        }
        // Writing back to the IntRef shares the position with the caller.
        index.element = triggerUpdateExpireDesc(index.element, gameCoinExpireDescList.size)
        delay(5000)
    }
}
