/*
 * Defines a card that uses the base component card layout and ThreeGamesSpecialCardItem items, and
 * exposes both the created item and the body's container through getters on the outer card. The
 * non-static body writes the card's cardItem and mContainer fields from its creation callbacks.
 * Each getter therefore returns null until onContainerCreated or onItemViewCreated has run with a
 * matching type. When it receives a HorizontalCardPart container, the body also steps it through a
 * scroll start, progress and end.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.HorizontalCardPart;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.ThreeGamesSpecialCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class ThreeGameSpecialCard extends BaseCard2 {
    private BaseCardItem cardItem;
    /**
     * Set only when the body's container is a HorizontalCardPart; with any other container type,
     * getContainer keeps returning null.
     */
    private BaseCardView mContainer;

    public ThreeGameSpecialCard(Context context) {
        super(context);
        TraceWeaver.i(119860);
        TraceWeaver.o(119860);
    }


    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119863);
        ThreeGamesSpecialCardBody body = new ThreeGamesSpecialCardBody(getContext());
        TraceWeaver.o(119863);
        return body;
    }

    public BaseCardItem getCardItem() {
        TraceWeaver.i(119866);
        BaseCardItem item = cardItem;
        TraceWeaver.o(119866);
        return item;
    }

    public BaseCardView getContainer() {
        TraceWeaver.i(119869);
        BaseCardView container = mContainer;
        TraceWeaver.o(119869);
        return container;
    }

    class ThreeGamesSpecialCardBody extends QgCardBody {

        public ThreeGamesSpecialCardBody(Context context) {
            super(context);
            TraceWeaver.i(119831);
            TraceWeaver.o(119831);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119842);
            CardContainerType cardContainerType = CardContainerType.BASE_COMPONENT_CARD_LAYOUT;
            TraceWeaver.o(119842);
            return cardContainerType;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119835);
            // configures the body's own container, not the passed one
            if (this.container instanceof HorizontalCardPart) {
                // The container is stored before the scroll calls, so the outer card's reference
                // is set even if one of those calls throws.
                ThreeGameSpecialCard.this.mContainer = this.container;
                // The sequence runs start at 4.0F, then progress and end at 8.0F, so the reported
                // scroll finishes at the last progress value.
                this.container.onScrollStart(4.0F);
                this.container.onScrollProgress(8.0F);
                this.container.onScrollEnd(8.0F);
            }
            TraceWeaver.o(119835);
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int position) {
            TraceWeaver.i(119845);
            // Only ThreeGamesSpecialCardItem instances are kept, and each one replaces the one
            // before, so cardItem holds the most recently created item.
            if (item instanceof ThreeGamesSpecialCardItem) {
                ThreeGameSpecialCard.this.cardItem = item;
            }
            TraceWeaver.o(119845);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119839);
            // A new item is built on every call; only the instance passed back to
            // onItemViewCreated is remembered by the card.
            ThreeGamesSpecialCardItem cardItem = new ThreeGamesSpecialCardItem();
            TraceWeaver.o(119839);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119848);
            TraceWeaver.o(119848);
            return 34;
        }


    }
}
