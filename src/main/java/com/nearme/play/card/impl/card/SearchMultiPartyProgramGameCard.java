/*
 * Builds a search card whose body is a fixed linear container holding a single MultiProgramItem.
 * When the container is created, the body calls setPosition(1, true) on it and sets both scroll
 * values to zero. Each bind clears the card's top and bottom body margins before the base class
 * binds.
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
import com.nearme.play.card.impl.item.MultiProgramItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import app.card.horizontal.FixLinearContainer;
import app.card.base.BaseCardView;

public class SearchMultiPartyProgramGameCard extends BaseCard2 {

    public SearchMultiPartyProgramGameCard(Context context) {
        super(context);
        TraceWeaver.i(119224);
        TraceWeaver.o(119224);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119228);
        SearchThirdPartyGameCardBody searchThirdPartyGameCardBody = new SearchThirdPartyGameCardBody(getContext());
        TraceWeaver.o(119228);
        return searchThirdPartyGameCardBody;
    }

    static class SearchThirdPartyGameCardBody extends QgCardBody {

        public SearchThirdPartyGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(119208);
            TraceWeaver.o(119208);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119210);
            // Reads the body's container field, not the argument; a container of another type is
            // left untouched.
            if (this.container instanceof FixLinearContainer) {
                FixLinearContainer container1 = (FixLinearContainer) this.container;
                container1.setPosition(1, true);
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(119210);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119212);
            int elementCount = 1;
            TraceWeaver.o(119212);
            return elementCount;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119211);
            CardContainerType type = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(119211);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119213);
            // Hands the item the body's container field as it stands at the time of the call.
            MultiProgramItem parts = new MultiProgramItem(container);
            TraceWeaver.o(119213);
            return parts;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119216);

            TraceWeaver.o(119216);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119215);
            TraceWeaver.o(119215);
            return 63;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119214);
            // Both margins are written into cardDto before super.bindData, so the base bind reads
            // zero. The dto object itself is changed, so anything else holding it also sees zero
            // margins.
            cardDto.setBodyMarginBottom(0L);
            cardDto.setBodyMarginTop(0L);
            super.bindData(holder, cardDto, listener);
            TraceWeaver.o(119214);
        }
    }
}
