/*
 * Builds a search result card whose body is a fixed linear container with one
 * SingleHorizontalGameItem. When the container is created, the body calls setPosition(1, true) on
 * it and sets both scroll values to zero. Every bind sets the card's bottom body margin to zero
 * before the base class binds and leaves the top margin as the dto delivered it.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SingleHorizontalGameItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import app.card.horizontal.FixLinearContainer;
import app.card.base.BaseCardView;

public class SearchResultGameCard extends BaseCard2 {
    public SearchResultGameCard(Context context) {
        super(context);
        TraceWeaver.i(119273);
        TraceWeaver.o(119273);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119275);
        SearchResultGameCardBody searchResultGameCardBody = new SearchResultGameCardBody(getContext());
        TraceWeaver.o(119275);
        return searchResultGameCardBody;
    }

    static class SearchResultGameCardBody extends QgCardBody {


        public SearchResultGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(119231);
            TraceWeaver.o(119231);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119232);
            // Reads the body's container field, not the argument; a container of another type gets
            // no position or scroll values.
            if (this.container instanceof FixLinearContainer) {
                FixLinearContainer container1 = (FixLinearContainer) this.container;
                container1.setPosition(1, true);
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(119232);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119237);
            int elementCount = 1;
            TraceWeaver.o(119237);
            return elementCount;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119234);
            CardContainerType type = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(119234);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119240);
            SingleHorizontalGameItem item = new SingleHorizontalGameItem();

            TraceWeaver.o(119240);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119250);

            TraceWeaver.o(119250);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119247);
            TraceWeaver.o(119247);
            return 11;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119244);
            // Written into cardDto before super.bindData, so the base bind reads zero. Only the
            // bottom margin is touched; the top margin keeps the value carried by the dto.
            cardDto.setBodyMarginBottom(0L);
            super.bindData(holder, cardDto, listener);
            TraceWeaver.o(119244);
        }
    }
}
