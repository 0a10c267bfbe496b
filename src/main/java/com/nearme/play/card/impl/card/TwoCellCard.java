/*
 * Defines a card whose body places two TwoCellCardItem cells side by side in a fixed linear
 * container, reported under card code 30. The card's onCreateCardBody returns the nested body. The
 * body names the container type, the item factory and an element count of 2. Once the container
 * exists, it sets two columns and the spacing. TwoLeafGrassCard returns the same code, container
 * type, column count and element count, so card code 30 alone does not tell the two cards apart.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.FixLinearCardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TwoCellCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class TwoCellCard extends BaseCard2 {

    public TwoCellCard(Context context) {
        super(context);
        TraceWeaver.i(123322);
        TraceWeaver.o(123322);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(123323);
        TwoCellCardBody body = new TwoCellCardBody(getContext());
        TraceWeaver.o(123323);
        return body;
    }

    static class TwoCellCardBody extends QgCardBody {
        public TwoCellCardBody(Context context) {
            super(context);
            TraceWeaver.i(123311);
            TraceWeaver.o(123311);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(123313);
            TraceWeaver.o(123313);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(123312);
            TwoCellCardItem item = new TwoCellCardItem();
            TraceWeaver.o(123312);
            return item;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(123315);
            // Settings apply only when the container is a FixLinearCardContainer: two columns, 16
            // on both edges and 8 between the cells.
            if (this.container instanceof FixLinearCardContainer) {
                ((FixLinearCardContainer) this.container).setColumns(2, true);

                this.container.setLeftSpace(16);
                this.container.setRightSpace(16);
                this.container.setItemSpace(8);
            }
            TraceWeaver.o(123315);
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int type) {
            TraceWeaver.i(123317);
            TraceWeaver.o(123317);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(123314);
            TraceWeaver.o(123314);
            // The same code 30 as TwoLeafGrassCard's body.
            return 30;
        }

        /**
         * Two elements match the two columns set in onContainerCreated. If one of these values
         * changes and the other does not, the columns and the element count fall out of step.
         */
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(123318);
            TraceWeaver.o(123318);
            return 2;
        }
    }
}
