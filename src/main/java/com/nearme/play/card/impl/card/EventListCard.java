/*
 * Builds a card that lays out EventListCardItem views in a fixed linear container, reporting card
 * code 24. When the body's container is a FixLinearContainer, it receives 8.0 through both
 * onScrollProgress and onScrollEnd once, when the container is created. A new item object is made
 * for each getCardItem call.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.EventListCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class EventListCard extends BaseCard2 {

    public EventListCard(Context context) {
        super(context);
        TraceWeaver.i(116935);
        TraceWeaver.o(116935);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116938);
        EventListCardBody body = new EventListCardBody(getContext());
        TraceWeaver.o(116938);
        return body;
    }

    static class EventListCardBody extends QgCardBody {

        public EventListCardBody(Context context) {
            super(context);
            TraceWeaver.i(116904);
            TraceWeaver.o(116904);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116912);
            // Checks the body's container field rather than the parameter; any other container
            // type gets no scroll calls.
            if (this.container instanceof FixLinearContainer) {
                this.container.onScrollProgress(8.0F);
                this.container.onScrollEnd(8.0F);
            }
            TraceWeaver.o(116912);
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int position) {
            TraceWeaver.i(116915);
            TraceWeaver.o(116915);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116914);
            BaseCardItem cardItem = new EventListCardItem();
            TraceWeaver.o(116914);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116906);
            TraceWeaver.o(116906);
            return 24;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116910);
            // The instanceof check in onContainerCreated expects the container built for this
            // type.
            CardContainerType result = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(116910);
            return result;
        }
    }

}
