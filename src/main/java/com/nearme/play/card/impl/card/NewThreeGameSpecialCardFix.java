/*
 * Builds the fixed variant of the three-game special card, with NewThreeGameSpecialCardFixHeader
 * as its header and a horizontal body whose items are NewThreeGamesSpecialCardFixItem views tied
 * to the body's container view. Unlike NewThreeGameSpecialCard, it sets no header callback, keeps
 * no list of items, and leaves the container unchanged once it is created. After the base binding,
 * the body binds the advert title manager to the container view, and it reports 3 elements and
 * card code 43.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.horizontal.ShadowHorizontalCardPart;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardFixHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardFixItem;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

public class NewThreeGameSpecialCardFix extends BaseCard2 {
    public NewThreeGameSpecialCardFix(Context context) {
        super(context);
        TraceWeaver.i(118691);
        TraceWeaver.o(118691);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(118702);
        super.bindData(cardViewHolder, cardDto, eventListener);
        TraceWeaver.o(118702);
    }

    @Override
    public View createView(int i) {
        TraceWeaver.i(118699);
        View createView = super.createView(i);
        TraceWeaver.o(118699);
        return createView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118694);
        NewThreeGameSpecialCardFixBody newThreeGameSpecialCardFixBody = new NewThreeGameSpecialCardFixBody(getContext());
        TraceWeaver.o(118694);
        return newThreeGameSpecialCardFixBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118696);
        NewThreeGameSpecialCardFixHeader newThreeGameSpecialCardFixHeader = new NewThreeGameSpecialCardFixHeader(getContext());
        TraceWeaver.o(118696);
        return newThreeGameSpecialCardFixHeader;
    }

    /**
     * Chooses the container type, the item type and the element count; it has no lifecycle or
     * click handling of its own.
     */
    static class NewThreeGameSpecialCardFixBody extends QgCardBody {
        public NewThreeGameSpecialCardFixBody(Context context) {
            super(context);
            TraceWeaver.i(118672);
            TraceWeaver.o(118672);
        }

        @Override
        public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118675);
            super.bindData(cardViewHolder, cardDto, eventListener);
            // Runs after the base binding, so the advert title works on a container view that
            // already holds the bound items.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(118675);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            // Does nothing, so the container keeps its default enabled state.
            TraceWeaver.i(118677);
            TraceWeaver.o(118677);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118679);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
            TraceWeaver.o(118679);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118681);
            // Requires the container to be a ShadowHorizontalCardPart; any other type throws a
            // ClassCastException, and each call builds a new item on the container's view.
            BaseCardView container = (ShadowHorizontalCardPart) getContainer();
            BaseCardItem newThreeGamesSpecialCardFixItem = new NewThreeGamesSpecialCardFixItem(container.getView());
            TraceWeaver.o(118681);
            return newThreeGamesSpecialCardFixItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(118686);
            TraceWeaver.o(118686);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118684);
            TraceWeaver.o(118684);
            return 43;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118673);
            TraceWeaver.o(118673);
            // An element count of 3, half the 6 that the non-fixed variant reports.
            return 3;
        }
    }
}
