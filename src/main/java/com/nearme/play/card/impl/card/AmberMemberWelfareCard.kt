/*
 * Builds the member welfare card: the outer card creates an inner body, which supplies a new
 * AmberMemberWelfareItem on each call, a fixed linear container and card code 59. When a container
 * is created, the body passes fixed scroll values to it only if it is a FixLinearContainer. When
 * an item view is created, the body stores it in the outer card's field, and the outer getCardItem
 * returns that field, so that call yields null until an item exists.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import app.card.base.BaseCardView
import app.card.horizontal.FixLinearContainer
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.body.CardBody
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.AmberMemberWelfareItem
import com.dalreren.perftest.trace.TraceWeaver

/**
 * 会员福利卡片
 * @FileName: com.nearme.play.card.impl.card.AmberMemberWelfareCard
 */
class AmberMemberWelfareCard (context: Context?) : BaseCard2(context) {

    /**
     * Written only by the body's onItemViewCreated, and only for AmberMemberWelfareItem instances;
     * if several items are created, the last one stays.
     */
    private var mCardItem: BaseCardItem? = null

    init {
        TraceWeaver.i(91960)
        TraceWeaver.o(91960)
    }

    /**
     * Returns the stored item rather than a new one, unlike the body's override of the same name.
     */
    fun getCardItem(): BaseCardItem?{
        TraceWeaver.i(91971)
        val cardItem = mCardItem
        TraceWeaver.o(91971)
        return cardItem
    }

    /**
     * 创建卡片主体
     */
    override fun onCreateCardBody(): CardBody {
        TraceWeaver.i(91966)
        val body = AmberMemberWelfareBody(context)
        TraceWeaver.o(91966)
        return body
    }

    /**
     * 会员福利CardBody
     */
    inner class AmberMemberWelfareBody(context: Context?) : QgCardBody(context) {

        init {
            TraceWeaver.i(91918)
            TraceWeaver.o(91918)
        }

        /**
         * 填充一个Item
         */
        override fun getCardItem(): BaseCardItem{
            TraceWeaver.i(91925)
            val item = AmberMemberWelfareItem()
            TraceWeaver.o(91925)
            return item
        }

        /**
         * 容器创建完毕
         */
        override fun onContainerCreated(container: BaseCardView?) {
            TraceWeaver.i(91939)
            // Other container types receive no scroll values; the three calls run in this order.
            if (container is FixLinearContainer) {
                container.onScrollProgress(16f)
                container.onScrollEnd(16f)
                container.onScrollStart(8f)
            }
            TraceWeaver.o(91939)
        }

        /**
         * item创建完毕
         */
        override fun onItemViewCreated(cardView: BaseCardItem?, pos: Int) {
            TraceWeaver.i(91921)
            if (cardView is AmberMemberWelfareItem){
                mCardItem = cardView
            }
            TraceWeaver.o(91921)
        }

        /**
         * 容器类型
         */
        override fun getCardContainerType(): CardContainerType{
            TraceWeaver.i(91931)
            val type = CardContainerType.FIX_LINEAR_LAYOUT
            TraceWeaver.o(91931)
            return type
        }
        /**
         * 卡code
         */
        override fun getCardCode(): Int {
            TraceWeaver.i(91936)
            TraceWeaver.o(91936)
            return 59
        }

    }
}
