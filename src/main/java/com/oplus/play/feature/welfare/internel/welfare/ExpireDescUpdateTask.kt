/*
 * Suspending loop that rotates the coin expiry hint: each pass has the fragment show the text at
 * the shared index, keeps the index it returns, then waits five seconds.
 */
package com.oplus.play.feature.welfare.internel.welfare

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.CoroutineScope

/**
 * 游戏币过期提示文本轮播循环。
 */
internal class ExpireDescUpdateTask(
    private val index: Ref.IntRef,
    private val fragment: NewWelfareFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        while (true) {
            // Ends when the scope is cancelled or the index reaches the text count, so an empty
            // list stops the loop before any update.
            if (!scope.isActive || index.element >= getExpireTexts(fragment).size) {
                break
            }
            val size = getExpireTexts(fragment).size
            index.element = fragment.updateExpireDescAt(index.element, size)
            delay(5000L)
        }
    }
}
