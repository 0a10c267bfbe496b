/*
 * Walks the cards currently attached to a card list's RecyclerView and reacts to whether the
 * desktop-shortcut recommendation switch is on. scheduleTitleRefresh checks the controller, scans
 * the children on a worker thread through ThreadUtils.executeWork, and posts each three-game
 * special card back to the UI thread. There its header switches between a region-or-friend title
 * and an ordinary title. bindAlsoPlayCards reads the pending card held by the
 * RecentPlayCardManager singleton. It either pushes that card into each attached
 * RecentPlayScrollCard, or, when the switch is off, clears it and removes the also-play card;
 * clicking an also-play card also clears that pending card.
 */
package com.nearme.play.module.main.util

import android.view.View
import card.list.CardListController
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.adapter.CardViewHolder
import com.nearme.play.card.impl.card.NewThreeGameSpecialCard
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardLarge
import com.nearme.play.card.impl.card.NewThreeGameSpecialCardMiddle
import com.nearme.play.card.impl.card.RecentPlayScrollCard
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader
import com.nearme.play.module.recentplay.RecentPlayCardManager
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.ThreadUtils
import com.oplus.play.middleware.comp.common.util.RecommendSwitchUtils

/**
 * File overview: Refreshes the header titles of the three-game special cards and binds
 * also-play data to the recent-play scroll cards of a card list. */
object NewThreeGameTitleHelper {

    /**
     * Returns true when the controller, its adapter or the adapter's RecyclerView is null. Both
     * public entry points stop on true, so the later loops can use presenter.adapter and
     * presenter.recyclerView without further null checks.
     */
    private fun isPresenterUnavailable(presenter: CardListController?): Boolean {
        TraceWeaver.i(108960)
        if (presenter == null) {
            TraceWeaver.o(108960)
            return true
        }
        val adapter = presenter.adapter
        if (adapter == null) {
            TraceWeaver.o(108960)
            return true
        }
        if (adapter.recyclerView == null) {
            TraceWeaver.o(108960)
            return true
        }
        TraceWeaver.o(108960)
        return false
    }

    fun scheduleTitleRefresh(presenter: CardListController) {
        TraceWeaver.i(108952)
        if (isPresenterUnavailable(presenter)) {
            TraceWeaver.o(108952)
            return
        }
        // Only the child scan runs off the main thread; any header change it leads to is handed
        // back to the UI thread through postTitleUpdate.
        ThreadUtils.executeWork { refreshSpecialCardTitles(presenter) }
        TraceWeaver.o(108952)
    }

    private fun refreshSpecialCardTitles(presenter: CardListController) {
        TraceWeaver.i(108968)
        val childCount = presenter.adapter.itemCount
        // The loop bound is the adapter's item count, but lookups go through getChildAt, so an
        // index past the attached children gives null and is skipped.
        for (index in 0 until childCount) {
            val childView = presenter.recyclerView.getChildAt(index)
            if (childView == null) {
                continue
            }
            val holder = presenter.recyclerView.getChildViewHolder(childView)
            if (holder !is CardViewHolder) {
                continue
            }
            val card = holder.card
            // Only these three card classes get a header refresh; every other card in the list is
            // ignored.
            if (card is NewThreeGameSpecialCard) {
                postTitleUpdate(card)
            }
            if (card is NewThreeGameSpecialCardLarge) {
                postTitleUpdate(card)
            }
            if (card is NewThreeGameSpecialCardMiddle) {
                postTitleUpdate(card)
            }
        }
        TraceWeaver.o(108968)
    }

    private fun postTitleUpdate(baseCard: BaseCard2) {
        TraceWeaver.i(108956)
        ThreadUtils.runOnUiThread { this.updateHeaderTitle(baseCard) }
        TraceWeaver.o(108956)
    }

    private fun updateHeaderTitle(baseCard: BaseCard2?) {
        TraceWeaver.i(108974)
        if (baseCard != null) {
            val header = baseCard.cardHeader as NewThreeGameSpecialCardHeader
            // Headers not flagged as region-or-friend are left as they are; flagged ones follow
            // the recommendation switch each time this runs.
            if (header.isRegionOrFriendCard) {
                if (RecommendSwitchUtils.canShowDesktopShortcut()) {
                    header.regionOrFriendTitle()
                } else {
                    header.ordinaryTitle()
                }
            }
        }
        TraceWeaver.o(108974)
    }

    fun bindAlsoPlayCards(presenter: CardListController) {
        TraceWeaver.i(108943)
        // Without a pending card there is nothing to bind, so this returns before even checking
        // the controller.
        val dto = RecentPlayCardManager.getInstance().pendingCard
        if (dto == null) {
            TraceWeaver.o(108943)
            return
        }
        if (isPresenterUnavailable(presenter)) {
            TraceWeaver.o(108943)
            return
        }
        val childCount = presenter.adapter.itemCount
        for (index in 0 until childCount) {
            val childView = presenter.recyclerView.getChildAt(index)
            if (childView == null) {
                continue
            }
            val holder = presenter.recyclerView.getChildViewHolder(childView)
            if (holder !is CardViewHolder) {
                continue
            }
            val card = holder.card
            val scrollCard = if (card is RecentPlayScrollCard) card else null
            if (scrollCard != null) {
                if (RecommendSwitchUtils.canShowDesktopShortcut()) {
                    // The click callback passed here clears the pending card in the manager rather
                    // than acting on the clicked view.
                    scrollCard.notifyAlsoPlayCardData(dto, presenter) { view -> this.onAlsoPlayClick(view) }
                } else {
                    // With the switch off, each matching scroll card found makes the manager clear
                    // its pending card and removes the also-play card from that scroll card.
                    RecentPlayCardManager.getInstance().clearPendingCard()
                    scrollCard.removeAlsoPlayCard()
                }
            }
        }
        TraceWeaver.o(108943)
    }

    private fun onAlsoPlayClick(view: View) {
        TraceWeaver.i(108966)
        RecentPlayCardManager.getInstance().clearPendingCard()
        TraceWeaver.o(108966)
    }
}
