/*
 * Builds a card with one HorizontalGameCardItem in a fixed linear container and card code 9. The
 * nested body sets the container position and zero scroll values once the container exists. It
 * also gives each item a 52 by 52 image with corner 14. Apart from the card code and having no
 * bindData override, it is configured the same way as SingleRowHorizontalGameCard, so the DTO's
 * body bottom margin is left as delivered.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalGameCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleRowSortedHorizontalGameCard extends BaseCard2 {

    public SingleRowSortedHorizontalGameCard(Context context) {
        super(context);
        TraceWeaver.i(119665);
        TraceWeaver.o(119665);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119668);
        // A new body on each call, using the card's context.
        SingleRowSortedHorizontalCardBody singleCardBody = new SingleRowSortedHorizontalCardBody(getContext());
        TraceWeaver.o(119668);
        return singleCardBody;
    }

    static class SingleRowSortedHorizontalCardBody extends QgCardBody {

        public SingleRowSortedHorizontalCardBody(Context context) {
            super(context);
            TraceWeaver.i(119632);
            TraceWeaver.o(119632);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119641);
            TraceWeaver.o(119641);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119643);
            TraceWeaver.o(119643);
            // One slot, the same count passed to setPosition(1, true).
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119644);
            TraceWeaver.o(119644);
            return new HorizontalGameCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119636);
            // Inherited container field, not the argument; nothing happens for other container
            // kinds.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                fixLinearContainer.setPosition(1, true);
                // Progress and end are both 0.0.
                container.onScrollProgress(0.0F);
                container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(119636);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119646);
            TraceWeaver.o(119646);
            return 9;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119648);
            // The null test and instanceof each exclude null, so a null item is skipped and other
            // item types are left unchanged.
            if (null != cardItem && cardItem instanceof HorizontalGameCardItem) {
                ((HorizontalGameCardItem) cardItem).setImageSize(52,52);
                ((HorizontalGameCardItem) cardItem).setImageCorner(14);
            }
            TraceWeaver.o(119648);
        }

    }

}
