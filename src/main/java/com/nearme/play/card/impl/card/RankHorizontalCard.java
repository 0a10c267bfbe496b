/*
 * Defines a card whose body is a fixed linear container holding one element built as a
 * RankHorizontalCardItem. Before each base bind the body sets the CardDto's bottom margin to zero.
 * When its container is created, the body puts it at position 1 with zero scroll progress and end.
 * Any HorizontalGameCardItem gets a 52 by 52 image with a corner of 14.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.FixLinearContainer;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalGameCardItem;
import com.nearme.play.card.impl.item.RankHorizontalCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class RankHorizontalCard extends BaseCard2 {
    public RankHorizontalCard(Context context) {
        super(context);
        TraceWeaver.i(118828);
        TraceWeaver.o(118828);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118830);
        RankHorizontalCardBody cardBody = new RankHorizontalCardBody(getContext());
        TraceWeaver.o(118830);
        return cardBody;
    }

    /**
     * Declared as an inner, non-static class, so each body keeps a reference to its enclosing
     * RankHorizontalCard.
     */
    class RankHorizontalCardBody extends QgCardBody {
        public RankHorizontalCardBody(Context context) {
            super(context);
            TraceWeaver.i(118786);
            TraceWeaver.o(118786);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118805);
            // Written onto the CardDto before super.bindData so the base bind reads a zero bottom
            // margin; the setter changes the passed-in DTO itself.
            cardDto.setBodyMarginBottom(0L);
            super.bindData(holder, cardDto, eventListener);
            TraceWeaver.o(118805);
        }

        @Override
        public void onContainerCreated(BaseCardView subView) {
            TraceWeaver.i(118788);
            // Only a FixLinearContainer is adjusted: setPosition(1, true) runs first, then
            // progress and end are both set to 0.0. Other containers are left as they are.
            if (container instanceof FixLinearContainer) {
                ((FixLinearContainer) container).setPosition(1, true);
                container.onScrollProgress(0.0f);
                container.onScrollEnd(0.0f);
            }
            TraceWeaver.o(118788);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118790);
            CardContainerType cardContainerType = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(118790);
            return cardContainerType;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118793);
            TraceWeaver.o(118793);
            // The fixed linear container is sized for a single element.
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118796);
            RankHorizontalCardItem cardItem = new RankHorizontalCardItem();
            TraceWeaver.o(118796);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118798);
            TraceWeaver.o(118798);
            return 9;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(118801);
            // Image size and corner are applied only to items that are HorizontalGameCardItem
            // instances; any other item keeps its own settings.
            if (cardItem instanceof HorizontalGameCardItem) {
                HorizontalGameCardItem horizontalCardItem = (HorizontalGameCardItem) cardItem;
                horizontalCardItem.setImageSize(52, 52);
                horizontalCardItem.setImageCorner(14);
            }
            TraceWeaver.o(118801);
        }
    }
}
