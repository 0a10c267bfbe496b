/*
 * Builds a card that lays out TopImageBottomTxtCardItem entries in a linear container with four
 * columns. onCreateCardBody supplies FourCategoryCardCardBody, which reports card code 4 and needs
 * no per-item setup. Once the container exists, it sets the column count and three spacing values
 * on it; one of these values is read from the card_common_top_margin dimension resource.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.LinearCardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopImageBottomTxtCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class CategoryEntryCard extends BaseCard2 {

    public CategoryEntryCard(Context context) {
        super(context);
        TraceWeaver.i(121067);
        TraceWeaver.o(121067);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121068);
        FourCategoryCardCardBody fourCategoryCardCardBody = new FourCategoryCardCardBody(getContext());
        TraceWeaver.o(121068);
        return fourCategoryCardCardBody;
    }

    /**
     * Inner, non-static class, so each body keeps a reference to the CategoryEntryCard that
     * created it.
     */
    class FourCategoryCardCardBody extends QgCardBody {

        public FourCategoryCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(121032);
            TraceWeaver.o(121032);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121038);
            CardContainerType cardContainerType =  CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(121038);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121043);
            TopImageBottomTxtCardItem imageAndTxtCardItem = new TopImageBottomTxtCardItem();
            TraceWeaver.o(121043);
            return imageAndTxtCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121051);
            TraceWeaver.o(121051);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121046);
            TraceWeaver.o(121046);
            return 4;
        }

        /**
         * Only a LinearCardContainer is configured. It gets four columns with false as the second
         * argument, 16 for both onScrollProgress and onScrollEnd, and the top-margin resource for
         * onScrollStart. Any other container type is left exactly as created.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121036);
            if (container instanceof LinearCardContainer) {
                ((LinearCardContainer) container).setColumnCount(4, false);
                container.onScrollProgress(16);
                container.onScrollEnd(16);
                // getDimensionPixelSize turns the dimension resource into whole pixels for the
                // current display density. The value therefore differs between screens, unlike the
                // literal 16 used above.
                container.onScrollStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
            TraceWeaver.o(121036);
        }
    }
}
