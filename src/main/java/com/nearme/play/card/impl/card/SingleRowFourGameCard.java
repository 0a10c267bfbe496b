/*
 * Builds a one-row card of four FourGameHoriCardItem slots in a fixed linear container, with
 * optional resizing of those items. resize passes a width and height to a lazily created
 * CardItemResizeTwoImp held by the card. The inner body reads that same field when each item view
 * is created and applies the size through it. Order matters: items created before any resize call
 * get no size applied, because the helper is still null then.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.behavior.CardItemResizeTwo;
import com.nearme.play.card.impl.behavior.CardItemResizeTwoImp;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.FourGameHoriCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleRowFourGameCard extends BaseCard2 implements CardItemResizeTwo {

    /**
     * Null until the first resize call; shared with the inner body, which skips resizing while it
     * is null.
     */
    private CardItemResizeTwoImp cardItemResizeTwoImp;

    public SingleRowFourGameCard(Context context) {
        super(context);
        TraceWeaver.i(119495);
        TraceWeaver.o(119495);
    }

    @Override
    public void resize(int width, int height) {
        TraceWeaver.i(119501);
        // Created only once; later resize calls go to the same helper instance.
        if (cardItemResizeTwoImp == null) {
            cardItemResizeTwoImp = new CardItemResizeTwoImp();
        }
        cardItemResizeTwoImp.resize(width, height);
        TraceWeaver.o(119501);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119499);
        SingleRowFourGameCardBody singleCardBody = new SingleRowFourGameCardBody(getContext());
        TraceWeaver.o(119499);
        return singleCardBody;
    }

    /**
     * Not static, unlike the bodies of the single-slot cards, because onItemViewCreated reads the
     * outer card's cardItemResizeTwoImp.
     */
    class SingleRowFourGameCardBody extends QgCardBody {

        public SingleRowFourGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(119460);
            TraceWeaver.o(119460);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119467);
            TraceWeaver.o(119467);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119469);
            TraceWeaver.o(119469);
            // Four elements, the same count passed to setPosition in onContainerCreated.
            return 4;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119471);
            TraceWeaver.o(119471);
            return new FourGameHoriCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119464);
            // Checks the inherited container field rather than the argument; other container kinds
            // get none of these calls.
            if (container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) container;
                fixLinearContainer.setPosition(4, true);
                // Progress and end both receive 8.0.
                container.onScrollProgress(8.0F);
                container.onScrollEnd(8.0F);
            }
            TraceWeaver.o(119464);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119473);
            TraceWeaver.o(119473);
            return 0;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119475);
            // Resizes only when resize was called earlier; otherwise the item is left as
            // FourGameHoriCardItem built it.
            if (cardItemResizeTwoImp != null) {
                cardItemResizeTwoImp.applyNewSize(cardItem);
                }
            TraceWeaver.o(119475);
        }

    }
}
