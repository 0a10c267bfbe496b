package com.oplus.play.feature.welfare.internal.welfare

import kotlin.jvm.internal.Ref

/**
 * 刷新多任务卡片的网络请求：对 [NewWelfareUtils.reqRefreshMultiTaskCard] 的包装。
 */
internal suspend fun refreshMultiTaskCardRequest(
    pageId: Ref.LongRef,
    cardId: Long
) = NewWelfareUtils.reqRefreshMultiTaskCard(pageId.element, cardId)
