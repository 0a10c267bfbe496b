/*
 * Builds a card whose body is a fixed linear container with one SingleBigImgCardItem and card code
 * 23. The card only creates its body. The nested body class answers the base QgCardBody's layout
 * questions and sets the container position once the container exists. Unlike the banner card,
 * this body sets no image size on the item.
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
import com.nearme.play.card.impl.item.SingleBigImgCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleBigImgCard extends BaseCard2 {
    public SingleBigImgCard(Context context) {
        super(context);
        TraceWeaver.i(119413);
        TraceWeaver.o(119413);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119415);
        // Each call builds a fresh body bound to the card's context.
        SingleBigImgCardBody singleCardBody = new SingleBigImgCardBody(getContext());
        TraceWeaver.o(119415);
        return singleCardBody;
    }

    static class SingleBigImgCardBody extends QgCardBody {

        public SingleBigImgCardBody(Context context) {
            super(context);
            TraceWeaver.i(119381);
            TraceWeaver.o(119381);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119389);
            TraceWeaver.o(119389);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119392);
            TraceWeaver.o(119392);
            // A single element per card, the same count passed to setPosition below.
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119386);
            TraceWeaver.o(119386);
            // A new item on each call, so slots never share an item instance.
            return new SingleBigImgCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119383);
            // Tests the inherited container field rather than the cardContainerView argument;
            // other container kinds are left as they are.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                fixLinearContainer.setPosition(1, true);
            }
            TraceWeaver.o(119383);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119396);
            TraceWeaver.o(119396);
            return 23;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            // No per-item setup happens here; the hook only records trace entry and exit.
            TraceWeaver.i(119399);
            TraceWeaver.o(119399);
        }

    }
}
