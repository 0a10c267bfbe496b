/*
 * Defines a card that shows game items in a fixed linear container of three elements, each built
 * as a ThreeGameHoriCardItem. The body is a static nested class with no link to the outer card, so
 * no created item or container is stored for later access. When the container is created, the body
 * positions it and reports a scroll progress and a scroll end. These calls run only when the
 * body's own container is a FixLinearContainer.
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
import com.nearme.play.card.impl.item.ThreeGameHoriCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class ThreeGameHoriCard extends BaseCard2 {

    public ThreeGameHoriCard(Context context) {
        super(context);
        TraceWeaver.i(119822);
        TraceWeaver.o(119822);
    }


    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119824);
        SingleRowThreeGameCardBody body = new SingleRowThreeGameCardBody(getContext());
        TraceWeaver.o(119824);
        return body;
    }

    static class SingleRowThreeGameCardBody extends QgCardBody {

        public SingleRowThreeGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(119787);
            TraceWeaver.o(119787);
        }

        /**
         * The fixed linear container is sized at three elements; this pairs with the
         * FIX_LINEAR_LAYOUT type returned below.
         */
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(119800);
            TraceWeaver.o(119800);
            return 3;
        }


        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119797);
            TraceWeaver.o(119797);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119792);
            // configures the body's own container, not the passed one
            if (this.container instanceof FixLinearContainer) {
                FixLinearContainer fixLinearContainer = (FixLinearContainer) this.container;
                // If the body's container is null or of another type, the instanceof check fails
                // and none of these calls run.
                fixLinearContainer.setPosition(3, true);
                // Progress and end are both reported at 12.0F with no onScrollStart call before
                // them, so the container goes straight from setPosition to a finished scroll at
                // that value.
                this.container.onScrollProgress(12.0F);
                this.container.onScrollEnd(12.0F);
            }
            TraceWeaver.o(119792);

        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119804);
            ThreeGameHoriCardItem cardItem = new ThreeGameHoriCardItem();
            TraceWeaver.o(119804);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119808);
            TraceWeaver.o(119808);
            return 20;
        }

        /**
         * Created item views are not retained, so this card has no getter for its items.
         */
        @Override
        public void onItemViewCreated(BaseCardItem item, int position) {
            TraceWeaver.i(119811);
            TraceWeaver.o(119811);
        }

    }

}
