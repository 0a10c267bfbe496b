/*
 * Fetches one card, reading the page id from a shared mutable reference at call time so that later
 * changes are picked up.
 */
package com.oplus.play.feature.welfare.internel.welfare

import kotlin.jvm.internal.Ref

class FetchMultiTaskCardSuspend(private val pageId: Ref.LongRef, private val cardId: Long) {
    suspend operator fun invoke() = NewWelfareUtils.fetchCard(pageId.element, cardId)
}
