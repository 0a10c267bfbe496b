/*
 * Wraps component cards in a BASE_COMPONENT_CARD_LAYOUT container and exposes the created
 * container and item to outside callers. The inner body writes both outer fields from its
 * lifecycle callbacks. onContainerCreated stores the container only when it is a
 * HorizontalCardPart, and onItemViewCreated stores the item only when it is a BasicCommonCardItem.
 * Until those callbacks run, getCardItem and getContainer return null.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BasicCommonCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import app.card.horizontal.HorizontalCardPart;

/**
* description: 组件Card的容器Card
* @see BaseCard2
**/
public class BasicCommonCard extends BaseCard2 {
    /**
     * CardItem
     */
    private BaseCardItem cardItem;

    /**
     * Card容器
     */
    private BaseCardView mContainer;

    /**
     * 构造函数
     */
    public BasicCommonCard(Context context) {
        super(context);
        TraceWeaver.i(116259);
        TraceWeaver.o(116259);
    }

    /**
     * 获取CardItem
     */
    public BaseCardItem getCardItem() {
        TraceWeaver.i(116266);
        BaseCardItem baseCardItem = cardItem;
        TraceWeaver.o(116266);
        return baseCardItem;
    }

    /**
     * 获取卡片容器
     */
    public BaseCardView getContainer() {
        TraceWeaver.i(116270);
        BaseCardView baseCardView = mContainer;
        TraceWeaver.o(116270);
        return baseCardView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116263);
        BasicCommonCardBody cardBody = new BasicCommonCardBody(getContext());
        TraceWeaver.o(116263);
        return cardBody;
    }


    /**
     * Non-static inner class, so it can assign the outer card's mContainer and cardItem fields.
     */
    class BasicCommonCardBody extends QgCardBody {
        public BasicCommonCardBody(Context context) {
            super(context);
            TraceWeaver.i(116216);
            TraceWeaver.o(116216);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116220);
            // Any other container type leaves mContainer null and gets none of the scroll
            // settings.
            if (this.container instanceof HorizontalCardPart) {
                mContainer = this.container;
                // Passes the fixed values 4, 8 and 8 to onScrollStart, onScrollProgress and
                // onScrollEnd.
                this.container.onScrollStart(4.0F);
                this.container.onScrollProgress(8.0F);
                this.container.onScrollEnd(8.0F);
            }
            TraceWeaver.o(116220);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116228);
            CardContainerType cardContainerType = CardContainerType.BASE_COMPONENT_CARD_LAYOUT;
            TraceWeaver.o(116228);
            return cardContainerType;
        }

        /**
         * Creates a new BasicCommonCardItem on every call; the outer card only keeps the one
         * passed to onItemViewCreated.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116223);
            BasicCommonCardItem basicCommonCardItem = new BasicCommonCardItem();
            TraceWeaver.o(116223);
            return basicCommonCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int pos) {
            TraceWeaver.i(116234);
            // If several item views are created, each matching call replaces the stored item, so
            // the last one wins.
            if (item instanceof BasicCommonCardItem) {
                cardItem = item;
            }
            TraceWeaver.o(116234);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116239);
            TraceWeaver.o(116239);
            return 29;
        }
    }
}
