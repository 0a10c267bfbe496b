/*
 * Builds a one-row card of VerticalGameCardItem entries in a linear layout container limited to
 * four items, with optional resizing. resize lazily creates a CardItemResizeTwoImp on the card and
 * passes the width and height to it. The inner body reads that field as each item view is created
 * and applies the size. Resize must happen before item views are created, since items created
 * while the helper is null are left unsized.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.LinearLayoutCard;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.behavior.CardItemResizeTwo;
import com.nearme.play.card.impl.behavior.CardItemResizeTwoImp;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.VerticalGameCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleRowGamesCard extends BaseCard2 implements CardItemResizeTwo {

    /**
     * Null until resize is first called; read by the inner body.
     */
    private CardItemResizeTwoImp cardItemResizeTwoImp;

    public SingleRowGamesCard(Context context) {
        super(context);
        TraceWeaver.i(119559);
        TraceWeaver.o(119559);
    }

    @Override
    public void resize(int width, int height) {
        TraceWeaver.i(119563);
        // Created once, then reused by later resize calls.
        if (cardItemResizeTwoImp == null) {
            cardItemResizeTwoImp = new CardItemResizeTwoImp();
        }
        cardItemResizeTwoImp.resize(width, height);
        TraceWeaver.o(119563);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119561);
        SingleRowGamesCardBody singleCardBody = new SingleRowGamesCardBody(getContext());
        TraceWeaver.o(119561);
        return singleCardBody;
    }

    /**
     * Non-static so it can read the outer card's resize helper.
     */
    class SingleRowGamesCardBody extends QgCardBody {

        public SingleRowGamesCardBody(Context context) {
            super(context);
            TraceWeaver.i(119518);
            TraceWeaver.o(119518);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119525);
            TraceWeaver.o(119525);
            // A plain linear layout rather than the fixed linear container, so no element count is
            // overridden; the item count is capped in onContainerCreated instead.
            return CardContainerType.LINEARLAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119528);
            TraceWeaver.o(119528);
            return new VerticalGameCardItem();
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainerView) {
            TraceWeaver.i(119521);
            // Tests the inherited container field, not the argument; the item limit and scroll
            // values are set only for a LinearLayoutCard.
            if (container instanceof LinearLayoutCard) {
                ((LinearLayoutCard) container).setItemLimit(4, true);
                // The same value, 4.0, goes to progress and end.
                container.onScrollProgress(4.0F);
                container.onScrollEnd(4.0F);
            }
            TraceWeaver.o(119521);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119530);
            TraceWeaver.o(119530);
            return 14;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(119533);
            // Skipped when resize has not run, leaving the item as VerticalGameCardItem built it.
            if (cardItemResizeTwoImp != null) {
                cardItemResizeTwoImp.applyNewSize(cardItem);
            }
            TraceWeaver.o(119533);
        }
    }

}
