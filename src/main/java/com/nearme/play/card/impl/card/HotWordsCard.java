/*
 * Shows a card of hot search words under a fixed title. The header sets its title from a string
 * resource and hides the more view, without reading the card data. The body creates
 * SearchHotWordItem entries in a container that wraps onto new lines.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchHotWordItem;
import com.nearme.play.card.impl.view.SecondPageHeader;
import com.dalreren.perftest.trace.TraceWeaver;

import id.StringRes;

public class HotWordsCard extends BaseCard2 {

    public HotWordsCard(Context context) {
        super(context);
        TraceWeaver.i(117821);
        TraceWeaver.o(117821);
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(117823);
        HotWordsHeader header = new HotWordsHeader(getContext());
        TraceWeaver.o(117823);
        return header;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117827);
        HotWordsCardBody body = new HotWordsCardBody(getContext());
        TraceWeaver.o(117827);
        return body;
    }

    static class HotWordsHeader extends SecondPageHeader {

        public HotWordsHeader(Context context) {
            super(context);
            TraceWeaver.i(117794);
            TraceWeaver.o(117794);
        }

        /**
         * Does nothing here; bindData looks up the header views itself on every bind.
         */
        @Override
        public void onCardHeaderCreated(View contentView) {
            TraceWeaver.i(117796);
            TraceWeaver.o(117796);
        }

        @Override
        public void bindData(View contentView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(117797);
            TextView headTitle = contentView.findViewById(R.id.header_title);
            // The text size, title text and hidden more view are set again on every bind, whatever
            // the card data holds.
            headTitle.setTextSize(14f);
            headTitle.setText(getContext().getString(StringRes.hot_words_title));
            contentView.findViewById(R.id.header_more).setVisibility(View.GONE);
            TraceWeaver.o(117797);
        }
    }

    static class HotWordsCardBody extends QgCardBody {
        public HotWordsCardBody(Context context) {
            super(context);
            TraceWeaver.i(117754);
            TraceWeaver.o(117754);
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            TraceWeaver.i(117765);
            TraceWeaver.o(117765);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117771);
            // This container starts a new row whenever the items no longer fit across the width.
            CardContainerType cardContainerType = CardContainerType.AUTO_NEW_LINE_LAYOUT;
            TraceWeaver.o(117771);
            return cardContainerType;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117774);
            TraceWeaver.o(117774);
            return 16;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int position) {
            TraceWeaver.i(117779);
            TraceWeaver.o(117779);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117760);
            // Each call returns a new item with no constructor arguments and no link to the
            // container.
            SearchHotWordItem item = new SearchHotWordItem();
            TraceWeaver.o(117760);
            return item;
        }
    }
}
