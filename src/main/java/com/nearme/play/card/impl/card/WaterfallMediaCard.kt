/*
 * Builds a card whose body is one WaterfallMediaCardItem in a fixed linear layout, with no header
 * override. When the body's container is created it configures a FixLinearContainer. Each
 * item-view creation stores the item in the outer card's mCardItem, which getMCardItem returns, so
 * the item can be reached only after the body has created it.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.WaterfallMediaCardItem
import com.dalreren.perftest.trace.TraceWeaver
import app.card.base.BaseCardView
import app.card.horizontal.FixLinearContainer

class WaterfallMediaCard(context: Context) : BaseCard2(context) {
    /**
     * Null until the body's onItemViewCreated runs; afterwards it holds the most recently created
     * item.
     */
    private var mCardItem: BaseCardItem? = null
    fun getMCardItem(): BaseCardItem? {
        TraceWeaver.i(92827)
        TraceWeaver.o(92827)
        return mCardItem
    }

    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(92833)
        val cardBody: CardBody = WaterfallVideoCardCardBody(getContext())
        TraceWeaver.o(92833)
        return cardBody
    }

    inner class WaterfallVideoCardCardBody(context: Context?) : QgCardBody(context) {
        override fun onContainerCreated(cardList: BaseCardView) {
            TraceWeaver.i(92769)
            val container: BaseCardView? = this.container
            // A fixed linear container gets its layout set up and 3f applied to both sides
            if (container is FixLinearContainer) {
                (container as FixLinearContainer).configure(1, true)
                this.container.onScrollProgress(3f)
                this.container.onScrollEnd(3f)
            }
            TraceWeaver.o(92769)
        }

        override fun onItemViewCreated(cardItem: BaseCardItem, position: Int) {
            TraceWeaver.i(92790)
            // Writes to the outer card's field, which this body can reach because it is an inner
            // class.
            mCardItem = cardItem
            TraceWeaver.o(92790)
        }

        override fun getCardItem(): BaseCardItem? {
            TraceWeaver.i(92764)
            // A new item is created on every call, with no container view passed in.
            val cardItemContent: BaseCardItem = WaterfallMediaCardItem()
            TraceWeaver.o(92764)
            return cardItemContent
        }

        override fun getFixLinearContainerElementCount(): Int {
            TraceWeaver.i(92784)
            TraceWeaver.o(92784)
            // One element per card, so mCardItem ends up holding that single item.
            return 1
        }

        override fun getCardCode(): Int {
            TraceWeaver.i(92787)
            TraceWeaver.o(92787)
            return 65
        }

        override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(92780)
            TraceWeaver.o(92780)
            return CardContainerType.FIX_LINEAR_LAYOUT
        }
    }
}
