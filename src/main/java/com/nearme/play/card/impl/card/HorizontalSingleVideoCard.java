/*
 * Builds a video card, extending SingleVideoCard, whose body shows one
 * HorizontalSingleVideoCardItem in a fixed linear container. The body is a non-static inner class
 * so that onItemViewCreated can store each created item on the outer card. getCardItem returns
 * that stored item, or null before any item view has been created.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;

import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalSingleVideoCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class HorizontalSingleVideoCard extends SingleVideoCard {


    /**
     * Overwritten on every onItemViewCreated call with no type check, so it holds whatever item
     * was created last.
     */
    private BaseCardItem cardItem;

    public HorizontalSingleVideoCard(Context context) {
        super(context);
        TraceWeaver.i(117489);
        TraceWeaver.o(117489);
    }


    /**
     * Overrides the SingleVideoCard method to return the item recorded by this card's own body.
     */
    @Override
    public BaseCardItem getCardItem() {
        TraceWeaver.i(117498);
        TraceWeaver.o(117498);
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117492);
        HorizontalVideoCardCardBody cardBody = new HorizontalVideoCardCardBody(getContext());
        TraceWeaver.o(117492);
        return cardBody;
    }

    class HorizontalVideoCardCardBody extends QgCardBody {

        public HorizontalVideoCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(117441);
            TraceWeaver.o(117441);
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            TraceWeaver.i(117447);
            // This checks the inherited container field, not the argument; with any other
            // container type, the position and scroll values are not set.
            if (container instanceof FixLinearContainer) {
                ((FixLinearContainer) container).setPosition(1, true);
                // The values are fixed, so every card of this type configures its container the
                // same way.
                container.onScrollProgress(3.0F);
                container.onScrollEnd(3.0F);
            }
            TraceWeaver.o(117447);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(117465);
            HorizontalSingleVideoCard.this.cardItem = cardItem;
            TraceWeaver.o(117465);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117460);
            TraceWeaver.o(117460);
            return 12;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117453);
            CardContainerType type = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(117453);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117444);
            // A new item is made on each call; the card records it only when onItemViewCreated
            // receives it.
            HorizontalSingleVideoCardItem list = new HorizontalSingleVideoCardItem();
            TraceWeaver.o(117444);
            return list;
        }
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(117457);
            TraceWeaver.o(117457);
            // One element, the same count passed to setPosition in onContainerCreated.
            return 1;
        }
    }
}
