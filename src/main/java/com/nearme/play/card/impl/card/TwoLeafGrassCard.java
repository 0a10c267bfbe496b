/*
 * Defines a card whose body places TwoLeafGrassCardItem items in a fixed two-column linear
 * container, reported under card code 30. The card's onCreateCardBody returns the nested body. The
 * body gives the framework the container type, a new item for each getCardItem call and an element
 * count of 2. Once the container exists, it sets the columns and uneven edge spacing. It shares
 * its code, container type and counts with TwoCellCard, and differs only in its item class and
 * spacing.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.FixLinearCardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TwoLeafGrassCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class TwoLeafGrassCard extends BaseCard2 {
    public TwoLeafGrassCard(Context context) {
        super(context);
        TraceWeaver.i(123341);
        TraceWeaver.o(123341);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(123343);
        TwoLeafGrassCardBoby clubCardBody = new TwoLeafGrassCardBoby(getContext());
        TraceWeaver.o(123343);
        return clubCardBody;
    }

    static class TwoLeafGrassCardBoby extends QgCardBody {
        public TwoLeafGrassCardBoby(Context context) {
            super(context);
            TraceWeaver.i(123330);
            TraceWeaver.o(123330);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(123332);
            TraceWeaver.o(123332);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(123331);
            TwoLeafGrassCardItem twoLeafGrassCardItem = new TwoLeafGrassCardItem();
            TraceWeaver.o(123331);
            return twoLeafGrassCardItem;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(123335);
            // Only a FixLinearCardContainer is configured: two columns, 14 on the left and 3 on
            // the right. Unlike TwoCellCard, no setItemSpace call is made here.
            if (this.container instanceof FixLinearCardContainer) {
                ((FixLinearCardContainer) this.container).setColumns(2, true);

                this.container.setLeftSpace(14);
                this.container.setRightSpace(3);
            }
            TraceWeaver.o(123335);
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int type) {
            TraceWeaver.i(123336);
            TraceWeaver.o(123336);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(123334);
            TraceWeaver.o(123334);
            // Returns the same code 30 as TwoCellCard's body.
            return 30;
        }

        /**
         * Two elements match the two columns set in onContainerCreated, so the columns and the
         * element count must change together.
         */
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(123337);
            TraceWeaver.o(123337);
            return 2;
        }
    }
}
