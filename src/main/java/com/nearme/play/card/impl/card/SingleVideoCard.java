/*
 * Builds a card that supplies a title header and no body. onCreateCardBody returns null, while
 * onCreateCardHeader returns a CardTitleHeader subclass. That subclass's bind sets the DTO's
 * header bottom margin to 0 after the base binding.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.header.CardTitleHeader;
import com.dalreren.perftest.trace.TraceWeaver;

public class SingleVideoCard extends BaseCard2 {

    private BaseCardItem cardItem;

    public SingleVideoCard(Context context) {
        super(context);
        TraceWeaver.i(119699);
        TraceWeaver.o(119699);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119708);
        TraceWeaver.o(119708);
        // Returns null: this card supplies only a header.
        return null;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(119705);
        // A fresh header on each call, bound to the card's context.
        SingleVideoCardHeader singleCardBody = new SingleVideoCardHeader(getContext());
        TraceWeaver.o(119705);
        return singleCardBody;
    }

    public BaseCardItem getCardItem() {
        TraceWeaver.i(119711);
        TraceWeaver.o(119711);
        return cardItem;
    }

    static class SingleVideoCardHeader extends CardTitleHeader {

        public SingleVideoCardHeader(Context context) {
            super(context);
            TraceWeaver.i(119680);
            TraceWeaver.o(119680);
        }

        @Override
        public void onCardHeaderCreated(View cardHeaderView) {
            TraceWeaver.i(119682);
            // Only delegates to CardTitleHeader's setup, with tracing around it.
            super.onCardHeaderCreated(cardHeaderView);
            TraceWeaver.o(119682);
        }

        @Override
        public void bindData(View cardHeaderView, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119685);
            super.bindData(cardHeaderView, cardDto, listener);
            // Runs after super.bindData, so the base header binding sees the margin the DTO
            // arrived with. The 0 stays on the DTO for anything that reads it later.
            cardDto.setHeaderMarginBottom(0L);
            TraceWeaver.o(119685);
        }

    }

}
