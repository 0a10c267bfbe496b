/*
 * Callback that opens the game-coin H5 page, passing module and page ids when both are present.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.content.Context

// 打开游戏币 H5
class OpenGameCoinH5Action(private val modId: String?, private val pageId: String?, private val context: Context): () -> Unit {
    override fun invoke() {
        // 优先携带 modId / pageId，缺失时降级
        val mid = modId
        val pid = pageId
        // If either id is null, both are dropped and the overload without ids is used.
        if (mid != null && pid != null) {
            NewWelfareUtils.openGameCoinH5WithIds(context, mid, pid)
        } else {
            NewWelfareUtils.openGameCoinH5(context)
        }
    }
}
