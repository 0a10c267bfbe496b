/*
 * Builds the banner card: the outer card creates an inner body, which supplies a new
 * HotBgBannerCardItem on each call, a fixed linear container and card code 61. Its
 * container-created and item-created hooks set no scroll values and keep no item reference, unlike
 * the other two cards in this package.
 */
package com.nearme.play.card.impl.card

import android.content.Context
import app.card.base.BaseCardView
import com.nearme.play.card.base.BaseCard2
import com.nearme.play.card.base.body.container.CardContainerType
import com.nearme.play.card.base.body.item.base.BaseCardItem
import com.nearme.play.card.impl.body.QgCardBody
import com.nearme.play.card.impl.item.HotBgBannerCardItem
import com.dalreren.perftest.trace.TraceWeaver

/**
 * banner卡片
 * @FileName: com.nearme.play.card.impl.card.HotBgBannerCard
 */
class HotBgBannerCard (context: Context) : BaseCard2(context) {

    init {
        TraceWeaver.i(92065)
        TraceWeaver.o(92065)
    }

    /**
     * 创建卡片主体
     */
    override fun onCreateCardBody(): HotBgBannerCardBody {
        TraceWeaver.i(92074)
        val body = HotBgBannerCardBody(context)
        TraceWeaver.o(92074)
        return body
    }

    /**
     * banner卡片主体
     */
    inner class HotBgBannerCardBody(context: Context) : QgCardBody(context) {

        init {
            TraceWeaver.i(92006)
            TraceWeaver.o(92006)
        }

        /**
         * 填充一个Item
         */
        override fun getCardItem(): BaseCardItem {
            // Returns a new instance on every call.
            TraceWeaver.i(92019)
            val item = HotBgBannerCardItem()
            TraceWeaver.o(92019)
            return item
        }

        /**
         * 容器创建完毕
         */
        override fun onContainerCreated(container: BaseCardView?) {
            TraceWeaver.i(92032)
            TraceWeaver.o(92032)
        }

        /**
         * item创建完毕
         */
        override fun onItemViewCreated(cardView: BaseCardItem?, pos: Int) {
            TraceWeaver.i(92014)
            TraceWeaver.o(92014)
        }

        /**
         * 容器类型
         */
        override fun getCardContainerType(): CardContainerType {
            TraceWeaver.i(92025)
            val type = CardContainerType.FIX_LINEAR_LAYOUT
            TraceWeaver.o(92025)
            return type
        }

        /**
         * 卡code
         */
        override fun getCardCode(): Int {
            // A fixed code that differs from the member welfare card (59) and the mini games card
            // (64).
            TraceWeaver.i(92030)
            TraceWeaver.o(92030)
            return 61
        }

    }
}
