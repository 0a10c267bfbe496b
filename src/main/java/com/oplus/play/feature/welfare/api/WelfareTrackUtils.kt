package com.oplus.play.feature.welfare.api

import java.util.concurrent.ConcurrentHashMap

/**
 * The welfare task cards shown so far, by page: the task-card refresh asks the server again for
 * the cards of the page it shows.
 */
object WelfareTrackUtils {

    private val pageCardIds = ConcurrentHashMap<Long, MutableList<Long>>()

    /** Keeps the card under its page, once; a card or page without an id is not kept. */
    fun recordTaskCard(cardId: Long?, pageId: Long?) {
        if (cardId == null || pageId == null) {
            return
        }
        val cardIds = pageCardIds.getOrPut(pageId) { mutableListOf() }
        synchronized(cardIds) {
            if (!cardIds.contains(cardId)) {
                cardIds.add(cardId)
            }
        }
    }

    /** The recorded card ids of each page, in the order they were first shown. */
    fun getPageCardIds(): Map<Long, List<Long>> =
        pageCardIds.mapValues { (_, cardIds) -> synchronized(cardIds) { cardIds.toList() } }
}
