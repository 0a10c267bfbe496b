/*
 * Builds a card that lays out GameZoneCardItem views in a linear container under card code 34.
 * createView is overridden but returns the base card's view unchanged. When the container is
 * created, the body sets two spacing values on it. Unlike CategoryEntryCard, it sets no column
 * count, and per-item setup in onItemViewCreated is empty.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.LinearCardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameZoneCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class GameZoneCard extends BaseCard2 {

    public GameZoneCard(Context context) {
        super(context);
        TraceWeaver.i(121729);
        TraceWeaver.o(121729);
    }

    /**
     * Returns exactly the view built by BaseCard2.createView; nothing is added or changed.
     */
    @Override
    public View createView(int cardType) {
        TraceWeaver.i(121730);
        View view = super.createView(cardType);
        TraceWeaver.o(121730);
        return view;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121731);
        GameZoneCardBody body = new GameZoneCardBody(getContext());
        TraceWeaver.o(121731);
        return body;
    }


    /**
     * Static nested class, so the body keeps no reference to the enclosing GameZoneCard.
     */
    static class GameZoneCardBody extends QgCardBody {

        public GameZoneCardBody(Context context) {
            super(context);
            TraceWeaver.i(121710);
            TraceWeaver.o(121710);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121714);
            TraceWeaver.o(121714);
            return 34;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121717);
            CardContainerType type = CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(121717);
            return type;
        }


        /**
         * Only a LinearCardContainer gets 10 for onScrollProgress and 14 for onScrollEnd. Its
         * column count is not touched, so it keeps the container's own setting, and other
         * container types are left unchanged.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121719);
            if (container instanceof LinearCardContainer) {
                container.onScrollProgress(10f);
                container.onScrollEnd(14f);
            }
            TraceWeaver.o(121719);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121721);
            GameZoneCardItem item = new GameZoneCardItem();
            TraceWeaver.o(121721);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121722);
            TraceWeaver.o(121722);
        }
    }
}
