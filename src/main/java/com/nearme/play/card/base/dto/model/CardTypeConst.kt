/*
 * Groups the integer codes for a card's title style: 0 means a normal title and 1 an advert title,
 * which the advert header compares against displayTitleType.
 */
package com.nearme.play.card.base.dto.model

import com.dalreren.perftest.trace.TraceWeaver

/**
 * 卡片类型字段
 */
class CardTypeConst {
    object CardDisplayTitleType {
        init {
            TraceWeaver.i(89662)
            TraceWeaver.o(89662)
        }
        /**
         * 卡片标题类型 默认
         */
        const val TITLE_NORMAL_TYPE = 0
        /**
         * 卡片标题类型 广告
         */
        const val TITLE_ADVERT_TYPE = 1
    }

    init {
        TraceWeaver.i(89672)
        TraceWeaver.o(89672)
    }
}
