/*
 * Builds the search-history card: a header with a clear button and a horizontally scrolling body
 * of SearchHistoryCardItem entries. The header creates its view and finds the clear button in
 * createView. Its bindData then attaches a click handler that reports BTN_CLEAR and the card's dto
 * to the listener. The body sets item spacing and a scroll value only when its container turns out
 * to be a HorizontalScrollCardPart.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.SearchHistoryCardItem;
import com.nearme.play.card.impl.view.SecondPageHeader;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.QgImageView;

import app.card.bind.CardEventListener;
import app.card.horizontal.HorizontalScrollCardPart;
import app.card.base.BaseCardView;

/**
 * 搜索历史记录卡片
 */
public class SearchHistoryCard extends BaseCard2 {
    /**
     * Action key sent to CardEventListener.bindCard when the clear button is tapped. It is
     * assigned in the static initializer and, being public and not final, can be replaced by other
     * code.
     */
    public static String BTN_CLEAR;

    static {
        TraceWeaver.i(119199);
        BTN_CLEAR = "ClearHistory";
        TraceWeaver.o(119199);
    }

    public SearchHistoryCard(Context context) {
        super(context);
        TraceWeaver.i(119191);
        TraceWeaver.o(119191);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119196);
        SearchHistoryCardBody body = new SearchHistoryCardBody(getContext());
        TraceWeaver.o(119196);
        return body;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(119194);
        SearchHistoryHeader head = new SearchHistoryHeader(getContext());
        TraceWeaver.o(119194);
        return head;
    }

    static class SearchHistoryCardBody extends QgCardBody {

        public SearchHistoryCardBody(Context context) {
            super(context);
            TraceWeaver.i(119159);
            TraceWeaver.o(119159);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119164);
            // Reads this.container rather than the argument. For any other container type no
            // spacing or scroll value is set.
            if (this.container instanceof HorizontalScrollCardPart) {
                HorizontalScrollCardPart part = (HorizontalScrollCardPart) this.container;
                part.setItemSpace3(8);
                this.container.onScrollProgress(16.0F);
            }
            TraceWeaver.o(119164);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119167);
            CardContainerType type = CardContainerType.HORIZONTAL_SCROLL_LAYOUT;
            TraceWeaver.o(119167);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119162);
            SearchHistoryCardItem item = new SearchHistoryCardItem();
            TraceWeaver.o(119162);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119172);

            TraceWeaver.o(119172);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119170);
            TraceWeaver.o(119170);
            return 10;
        }
    }

    static class SearchHistoryHeader extends SecondPageHeader {
        /**
         * Null until createView runs, so bindData depends on createView having been called first.
         */
        private QgImageView clearBtn;

        public SearchHistoryHeader(Context context) {
            super(context);
            TraceWeaver.i(119181);
            TraceWeaver.o(119181);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119183);
            // Each bind replaces the previous handler, so a click always reports the most recently
            // bound cardDto.
            clearBtn.setOnClickListener(v -> {
                listener.bindCard(v, BTN_CLEAR, cardDto);
            });
            TraceWeaver.o(119183);
        }

        @Override
        public View createView(int columnNum) {
            TraceWeaver.i(119187);
            // The new LinearLayout serves only as the inflation parent, giving the root
            // LinearLayout layout params without attaching the view to it.
            View headView =
                    LayoutInflater.from(getContext()).inflate(R.layout.search_history_header,
                            new LinearLayout(getContext()), false);
            // If the inflated layout has no header_more view, clearBtn stays null and bindData
            // throws NullPointerException.
            clearBtn = headView.findViewById(R.id.header_more);
            TraceWeaver.o(119187);
            return headView;
        }
    }
}
