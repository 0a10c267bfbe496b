/*
 * Builds a card with one GameTimeCardItem in a filleted base container and keeps a handle on the
 * created item so callers can reach it through getCardItem. The body is a non-static inner class
 * so that onItemViewCreated can write the outer card's cardItem field. That field stays null until
 * the base class has created an item view of that type.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameTimeCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class GameTimeCard extends BaseCard2 {

    /**
     * If several GameTimeCardItem views are created, the last one recorded wins.
     */
    private BaseCardItem cardItem;

    public GameTimeCard(Context context) {
        super(context);
        TraceWeaver.i(117167);
        TraceWeaver.o(117167);
    }


    /**
     * This is not an override. It returns the stored item instead of creating one, unlike the
     * body's method of the same name.
     */
    public BaseCardItem getCardItem() {
        TraceWeaver.i(117174);
        TraceWeaver.o(117174);
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117172);
        GameTimeCardBody cardBody = new GameTimeCardBody(getContext());
        TraceWeaver.o(117172);
        return cardBody;
    }

    class GameTimeCardBody extends QgCardBody {

        public GameTimeCardBody(Context context) {
            super(context);
            TraceWeaver.i(117108);
            TraceWeaver.o(117108);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(117144);
            // Items of other types are ignored, so the field is never set to anything but a
            // GameTimeCardItem.
            if (cardItem instanceof GameTimeCardItem){
                GameTimeCard.this.cardItem = cardItem;
            }
            TraceWeaver.o(117144);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117131);
            TraceWeaver.o(117131);
            return 46;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117120);
            CardContainerType type = CardContainerType.BASE_FILLET_CONTAINER;
            TraceWeaver.o(117120);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117115);
            // A new item is made on each call; that instance is only recorded on the card once
            // onItemViewCreated receives it.
            GameTimeCardItem list = new GameTimeCardItem();
            TraceWeaver.o(117115);
            return list;
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            TraceWeaver.i(117138);
            TraceWeaver.o(117138);
        }
    }
}
