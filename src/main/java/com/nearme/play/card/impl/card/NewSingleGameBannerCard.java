/*
 * Builds a banner card that overrides only the body and so keeps the base card's header. The body
 * uses a fixed linear container with exactly one element, and that element is a
 * BaseBannerCardItem. Once the container exists, the body sets it to position 1 and reports scroll
 * progress and a scroll end at the same value.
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
import com.nearme.play.card.impl.item.BaseBannerCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class NewSingleGameBannerCard extends BaseCard2 {
    public NewSingleGameBannerCard(Context context) {
        super(context);
        TraceWeaver.i(118587);
        TraceWeaver.o(118587);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118589);
        RectImageTxtCardBody rectImageTxtCardBody = new RectImageTxtCardBody(getContext());
        TraceWeaver.o(118589);
        return rectImageTxtCardBody;
    }

    /**
     * Supplies the container type, the item type and the element count for this card, and adjusts
     * the container once it is created.
     */
    class RectImageTxtCardBody extends QgCardBody {
        public RectImageTxtCardBody(Context context) {
            super(context);
            TraceWeaver.i(118552);
            TraceWeaver.o(118552);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118555);
            // Only a FixLinearContainer is adjusted; any other container type is left unchanged.
            if (this.container instanceof FixLinearContainer) {
                ((FixLinearContainer) this.container).setPosition(1, true);
                this.container.onScrollProgress(16.0F);
                this.container.onScrollEnd(16.0F);
            }
            TraceWeaver.o(118555);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118563);
            CardContainerType cardContainerType = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(118563);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118560);
            BaseBannerCardItem baseBannerCardItem = new BaseBannerCardItem();
            TraceWeaver.o(118560);
            return baseBannerCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(118571);
            TraceWeaver.o(118571);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118568);
            TraceWeaver.o(118568);
            return 22;
        }

        /**
         * A single element, so the fixed linear container holds exactly one banner item.
         */
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118565);
            TraceWeaver.o(118565);
            return 1;
        }
    }
}
