/*
 * Reuses SingleVideoCard but swaps in a body that holds a single VerticalSingleVideoCardItem in a
 * fixed linear container. The body is a non-static inner class, so onItemViewCreated can store the
 * created item in the outer card's field. The card's getCardItem returns that field, so it yields
 * null until the item view has been created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.VerticalSingleVideoCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class VerticalSingleVideoCard extends SingleVideoCard {

    /**
     * Written only by the inner body's onItemViewCreated.
     */
    private BaseCardItem cardItem;

    public VerticalSingleVideoCard(Context context) {
        super(context);
        TraceWeaver.i(120771);
        TraceWeaver.o(120771);
    }

    @Override
    public BaseCardItem getCardItem() {
        TraceWeaver.i(120774);
        BaseCardItem item = cardItem;
        TraceWeaver.o(120774);
        return item;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120773);
        VerticalVideoCardCardBody cardBody = new VerticalVideoCardCardBody(getContext());
        TraceWeaver.o(120773);
        return cardBody;
    }

    class VerticalVideoCardCardBody extends QgCardBody {

        public VerticalVideoCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(120751);
            TraceWeaver.o(120751);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120764);
            TraceWeaver.o(120764);
            return 15;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(120762);
            TraceWeaver.o(120762);
            return 1;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            TraceWeaver.i(120757);
            // container is inherited from the base body. Any container that is not a
            // FixLinearContainer is left untouched.
            if (container instanceof FixLinearContainer) {
                ((FixLinearContainer) container).setPosition(1, true);
                // The position is set first; the same value, 3.0F, is then reported as scroll
                // progress and again as scroll end.
                container.onScrollProgress(3.0F);
                container.onScrollEnd(3.0F);
            }
            TraceWeaver.o(120757);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120760);
            TraceWeaver.o(120760);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120755);
            // A fresh item is created on each call. The one that gets stored is the item passed to
            // onItemViewCreated.
            BaseCardItem cardItem = new VerticalSingleVideoCardItem();
            TraceWeaver.o(120755);
            return cardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(120765);
            // With one element, a single item is stored here; if this runs again, the newest item
            // replaces the old one.
            VerticalSingleVideoCard.this.cardItem = cardItem;
            TraceWeaver.o(120765);
        }
    }
}
