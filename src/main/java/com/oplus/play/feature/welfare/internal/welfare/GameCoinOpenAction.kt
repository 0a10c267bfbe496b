/*
 * A no-argument action that opens the coin page through NewWelfareUtils.
 */
package com.oplus.play.feature.welfare.internal.welfare

import android.content.Context

/**
 * 游戏币页面打开动作：modId 与 pageId 都不为空时带上二者打开，否则直接打开。
 *
 * @see NewWelfareUtils 最终跳转方式
 */
internal class GameCoinOpenAction(
    private val modId: String?,
    private val pageId: String?,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Both ids must be non-null. If only one is set, both are dropped and the plain page
        // opens.
        if (modId != null && pageId != null) {
            NewWelfareUtils.openGameCoinH5WithPage(context, modId, pageId)
        } else {
            NewWelfareUtils.openGameCoinH5(context)
        }
    }
}
