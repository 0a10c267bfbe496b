/*
 * Builds the search suggestion card: a body with a plain linear layout container of
 * SearchSuggestCardItem entries. The container gets no tuning, and the bottom body margin on the
 * dto is set to zero before each bind.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchSuggestCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;

public class SearchSuggestCard extends BaseCard2 {
    public SearchSuggestCard(Context context) {
        super(context);
        TraceWeaver.i(119321);
        TraceWeaver.o(119321);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119324);
        SearchSuggestCardBody body = new SearchSuggestCardBody(getContext());
        TraceWeaver.o(119324);
        return body;
    }

    static class SearchSuggestCardBody extends QgCardBody {

        public SearchSuggestCardBody(Context context) {
            super(context);
            TraceWeaver.i(119284);
            TraceWeaver.o(119284);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119293);
            TraceWeaver.o(119293);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119303);
            CardContainerType type = CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(119303);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119288);
            SearchSuggestCardItem item = new SearchSuggestCardItem();
            TraceWeaver.o(119288);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119308);

            TraceWeaver.o(119308);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119305);
            TraceWeaver.o(119305);
            return 13;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto,
                CardEventListener listener) {
            TraceWeaver.i(119298);
            // Changed on cardDto itself and before super.bindData, so the base bind and any other
            // holder of the dto see a zero bottom margin.
            cardDto.setBodyMarginBottom(0L);
            super.bindData(holder, cardDto, listener);
            TraceWeaver.o(119298);
        }
    }
}
