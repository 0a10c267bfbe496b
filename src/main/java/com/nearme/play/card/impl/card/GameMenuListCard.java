/*
 * Builds a card whose body lays out GameMenuListCardItem views in a fixed linear container. The
 * card's only job is to supply that body from onCreateCardBody. The base classes then ask the body
 * for its container type, element count, card code and item, and call back when the container and
 * item views are created. The body shares no state with the card, so its nested class is static.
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
import com.nearme.play.card.impl.item.GameMenuListCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameMenuListCard extends BaseCard2 {


    public GameMenuListCard(Context context) {
        super(context);
        TraceWeaver.i(117093);
        TraceWeaver.o(117093);
    }


    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117094);
        // A new body is made on each call, and the card keeps no reference to it.
        final TwoLeafGrassCardBoby body = new TwoLeafGrassCardBoby(getContext());
        TraceWeaver.o(117094);
        return body;
    }


    static class TwoLeafGrassCardBoby extends QgCardBody {

        public TwoLeafGrassCardBoby(Context context) {
            super(context);
            TraceWeaver.i(117064);
            TraceWeaver.o(117064);
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            TraceWeaver.i(117071);
            // The check is made on the body's inherited container field, not on the cardContainer
            // argument. The calls below run only when that field already holds a
            // FixLinearContainer; any other container type leaves this method doing nothing.
            if (container instanceof FixLinearContainer) {
                ((FixLinearContainer) container).setPosition(2, true);
                // The scroll callbacks get fixed values after setPosition, so every card of this
                // type sets up its container the same way.
                container.onScrollProgress(8.0F);
                container.onScrollEnd(16.0F);
                container.onScrollStart(10.0F);
            }
            TraceWeaver.o(117071);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117070);
            TraceWeaver.o(117070);
            return 31;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117069);
            CardContainerType type = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(117069);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117067);
            GameMenuListCardItem list = new GameMenuListCardItem();
            TraceWeaver.o(117067);
            return list;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(117078);
            TraceWeaver.o(117078);
            // Two elements are requested for the fixed linear container, the same number passed to
            // setPosition in onContainerCreated.
            return 2;
        }

        /**
         * Nothing is done per item, since this card keeps no reference to the created item.
         */
        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(117076);
            TraceWeaver.o(117076);
        }

    }
}
