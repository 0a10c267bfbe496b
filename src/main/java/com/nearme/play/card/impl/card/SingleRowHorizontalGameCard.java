/*
 * Builds a card with one HorizontalGameCardItem in a fixed linear container and card code 6. The
 * nested body sets the container position and zero scroll values when the container is created. It
 * gives each item a 52 by 52 image with corner 14 when its view is created. Before binding, it
 * clears the body bottom margin on the DTO.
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
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleRowHorizontalGameCard extends BaseCard2 {

    public SingleRowHorizontalGameCard(Context context) {
        super(context);
        TraceWeaver.i(119619);
        TraceWeaver.o(119619);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119624);
        // A fresh body on each call, bound to the card's context.
        SingleRowHorizontalCardBody singleCardBody = new SingleRowHorizontalCardBody(getContext());
        TraceWeaver.o(119624);
        return singleCardBody;
    }

    static class SingleRowHorizontalCardBody extends QgCardBody {

        public SingleRowHorizontalCardBody(Context context) {
            super(context);
            TraceWeaver.i(119578);
            TraceWeaver.o(119578);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119584);
            TraceWeaver.o(119584);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119587);
            TraceWeaver.o(119587);
            // One slot, the same count passed to setPosition(1, true) below.
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119588);
            TraceWeaver.o(119588);
            return new HorizontalGameCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119581);
            // Uses the inherited container field, not the argument; other container kinds are
            // untouched.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                fixLinearContainer.setPosition(1, true);
                // Both progress and end are set to 0.0.
                container.onScrollProgress(0.0F);
                container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(119581);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119590);
            TraceWeaver.o(119590);
            return 6;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119594);
            // Other item types are left unchanged; for a null item instanceof is false, so it is
            // skipped too.
            if (cardItem instanceof HorizontalGameCardItem) {
                HorizontalGameCardItem horizontalGameCardItem = (HorizontalGameCardItem) cardItem;
                horizontalGameCardItem.setImageSize(52,52);
                // The corner of 14 is applied together with the 52 by 52 size on every
                // HorizontalGameCardItem this body creates.
                horizontalGameCardItem.setImageCorner(14);
            }
            TraceWeaver.o(119594);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119597);
            // Set before super.bindData so the value is already 0 when the base binding runs. The
            // change stays on the cardDto object itself, so anything else holding it also sees 0.
            // A null cardDto throws here.
            cardDto.setBodyMarginBottom(0L);
            super.bindData(holder, cardDto, listener);
            TraceWeaver.o(119597);
        }
    }

}
