/*
 * Fetches one card for a page id fixed when the object is built.
 */
package com.oplus.play.feature.welfare.internel.welfare

class FetchTaskCardSuspend(
    private val pageId: Long,
    private val cardId: Long
) {
    suspend operator fun invoke() = NewWelfareUtils.fetchCard(pageId, cardId)
}
