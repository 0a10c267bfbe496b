/*
 * Fetches one task card for a page via NewWelfareUtils.
 */
package com.oplus.play.feature.welfare.internal.welfare

internal suspend fun fetchTaskCardItem(pageId: Long, cardId: Long) =
    NewWelfareUtils.instance.fetchTaskCard(pageId, cardId)
