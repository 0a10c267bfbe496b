/*
 * Builds a game banner card whose body is a fixed linear container holding one
 * RectImageTxtCardItem. The nested body supplies container type, element count, item and card code
 * to QgCardBody. It then tunes the container when it is created and sizes the item when its view
 * is created. The container gets the same 16.0 value for scroll progress and end, plus a start
 * value read from a dimension resource. The item image is fixed at 328 by 168.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RectImageTxtCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleGameBannerCard extends BaseCard2 {
    public SingleGameBannerCard(Context context) {
        super(context);
        TraceWeaver.i(119446);
        TraceWeaver.o(119446);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119448);
        // A fresh body on each call, using the card's context.
        RectImageTxtCardBody singleCardBody = new RectImageTxtCardBody(getContext());
        TraceWeaver.o(119448);
        return singleCardBody;
    }

    static class RectImageTxtCardBody extends QgCardBody {

        public RectImageTxtCardBody(Context context) {
            super(context);
            TraceWeaver.i(119423);
            TraceWeaver.o(119423);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119431);
            TraceWeaver.o(119431);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119433);
            TraceWeaver.o(119433);
            return 1;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119428);
            TraceWeaver.o(119428);
            // A new item on each call, so each slot owns its instance.
            return new RectImageTxtCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119426);
            // Acts on the inherited container field, not the argument; all four calls below are
            // skipped for other container kinds.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                fixLinearContainer.setPosition(1, true);
                // Progress and end receive the same value, 16.0.
                container.onScrollProgress(16.0F);
                container.onScrollEnd(16.0F);
                // getDimensionPixelSize turns the card_common_top_margin dimension into whole
                // pixels for the current display, so this value depends on screen density while
                // the 16.0 constants above do not.
                container.onScrollStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
            TraceWeaver.o(119426);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119434);
            TraceWeaver.o(119434);
            return 7;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119437);
            if(cardItem instanceof RectImageTxtCardItem){
                ((RectImageTxtCardItem) cardItem).setImageSize(328,168);
            }
           TraceWeaver.o(119437);
        }
    }

}
