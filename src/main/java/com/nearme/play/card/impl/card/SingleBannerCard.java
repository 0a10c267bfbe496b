/*
 * Builds a banner card whose body is a fixed linear container holding one SingleImageCardItem. The
 * card only supplies its body through onCreateCardBody. The nested body class answers the layout
 * questions the QgCardBody base asks: container type, element count, item factory and card code.
 * It also adjusts the image item at two points. When the item view is created it gets a default
 * 328 by 123 image size, and on each bind a BannerDto resource replaces the height with its own
 * card height while the width stays 328.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.FixLinearContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SingleImageCardItem;
import com.nearme.play.model.data.BannerDto;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleBannerCard extends BaseCard2 {
    public SingleBannerCard(Context context) {
        super(context);
        TraceWeaver.i(119368);
        TraceWeaver.o(119368);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119369);
        // A new body is built on each call, using the card's context.
        SingleBannerCardBody singleCardBody = new SingleBannerCardBody(getContext());
        TraceWeaver.o(119369);
        return singleCardBody;
    }

    /**
     * Static nested, so it holds no reference to the outer card and reads no outer state.
     */
    static class SingleBannerCardBody extends QgCardBody {

        public SingleBannerCardBody(Context context) {
            super(context);
            TraceWeaver.i(119338);
            TraceWeaver.o(119338);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119346);
            TraceWeaver.o(119346);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119348);
            TraceWeaver.o(119348);
            // One element: the fixed linear container holds a single banner slot.
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119345);
            TraceWeaver.o(119345);
            // Returns a fresh item on each call, so each created slot gets its own
            // SingleImageCardItem rather than sharing one.
            return new SingleImageCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119341);
            // Checks the body's inherited container field, not the cardContainerView argument; for
            // any other container kind the method does nothing.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                // The 1 here equals the element count returned by
                // getFixLinearContainerElementCount.
                fixLinearContainer.setPosition(1, true);
            }
            TraceWeaver.o(119341);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119350);
            TraceWeaver.o(119350);
            return 2;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119352);
            // Gives the item a starting size before any data arrives; onBindItemView can later
            // replace the height.
            if(cardItem instanceof SingleImageCardItem){
                ((SingleImageCardItem) cardItem).setImageSize(328,123);
            }
           TraceWeaver.o(119352);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119359);
            // Only forwards to the base binding, with tracing around it.
            super.bindData(holder, cardDto, listener);
            TraceWeaver.o(119359);
        }

        @Override
        public void onBindItemView(BaseCardItem cardItem, View v, int position, ResourceDto resourceDto, CardEventListener listener) {
            TraceWeaver.i(119356);
            // The base binding runs first, so the size set below is applied after it.
            super.onBindItemView(cardItem, v, position, resourceDto, listener);
            // Both checks must pass; any other resource type leaves the item at whatever size was
            // last applied, starting from the 328 by 123 set at creation.
            if (resourceDto instanceof BannerDto && cardItem instanceof SingleImageCardItem) {
                // Example: a BannerDto with card height 150 makes the image 328 by 150; a height
                // of 0 is passed through unchanged.
                int height = ((BannerDto) resourceDto).getCardHeight();
                ((SingleImageCardItem) cardItem).setImageSize(328,height);
            }
            TraceWeaver.o(119356);
        }
    }

}
