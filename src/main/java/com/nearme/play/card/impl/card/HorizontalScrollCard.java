/*
 * Builds a horizontally scrolling card with its own header: a title line plus an optional "more"
 * link with an arrow. The header inflates its layout in createView and fills it in bindData from
 * the card dto. Clicks on the header go to the card event listener together with the dto's header
 * action. The body asks for a horizontal scroll container, makes a new HorizontalScrollCardItem on
 * each request and sets fixed scroll values on the container once it exists. Header and body are
 * static nested classes and share no state with the card.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.card.base.BaseCardView;
import app.card.horizontal.HorizontalGridPart;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.HorizontalScrollCardItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

public class HorizontalScrollCard extends BaseCard2 {


    public HorizontalScrollCard(Context context) {
        super(context);
        TraceWeaver.i(117282);
        TraceWeaver.o(117282);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117289);
        CardBody cardBody = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(117289);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(117286);
        // Overriding this gives the card the SearchScrollHeader below instead of whatever header
        // the base class would supply.
        BaseCardHeader header = new SearchScrollHeader(getContext());
        TraceWeaver.o(117286);
        return header;
    }

    static class SearchScrollHeader extends BaseCardHeader {

        public SearchScrollHeader(Context context) {
            super(context);
            TraceWeaver.i(117226);
            TraceWeaver.o(117226);
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(117231);
            TraceWeaver.o(117231);
        }

        @Override
        public void bindData(final View view, final CardDto cardDto, final CardEventListener cardEventListener) {
            TraceWeaver.i(117234);
            // Both ids must exist in the view passed in, which holds when it came from createView.
            // findViewById returns null otherwise, and the calls below would throw.
            TextView title = (TextView) view.findViewById(R.id.header_title);
            title.setText(cardDto.getHeaderMainTitle());
            TextView more = (TextView) view.findViewById(R.id.header_more);
            // The arrow goes in the right-hand slot (third of left, top, right, bottom), drawn at
            // its intrinsic size and resolved with the context's theme.
            more.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.scroll_card_arrow, getContext().getTheme()), null);
            // 8 dp is converted to pixels for the current density, e.g. 24 px at a density of 3.0,
            // and used as the gap between the text and the arrow.
            int drawablePadding = ScreenUtils.resourcesDpToPx(more.getContext().getResources(), 8.0F);
            more.setCompoundDrawablePadding(drawablePadding);
            // The listener goes on the whole header view, not just the "more" text. When the
            // action is empty the listener is cleared, so one set by an earlier bind of a reused
            // view does not stay on it.
            if (TextUtils.isEmpty(cardDto.getHeaderAction())) {
                more.setVisibility(View.GONE);
                view.setOnClickListener(null);
            } else {
                more.setVisibility(View.VISIBLE);
                // The lambda captures the dto and listener of this bind, so a later bind of the
                // same view replaces it with one for the new dto. A null listener makes the click
                // do nothing instead of throwing.
                view.setOnClickListener(v -> {
                    if (cardEventListener != null) {
                        cardEventListener.bindCard(view, cardDto.getHeaderAction(), cardDto);
                    }
                });
            }

            TraceWeaver.o(117234);
        }

        @Override
        public View createView(int layoutId) {
            TraceWeaver.i(117243);
            LinearLayout linearLayout = new LinearLayout(getContext());
            // The throwaway LinearLayout lets the inflater build layout params from the root's XML
            // attributes, while attachToRoot false keeps the view unattached so the caller can add
            // it to its own parent.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.scroll_page_header,linearLayout,false);
            TraceWeaver.o(117243);
            return view;
        }
    }


    static class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(117192);
            TraceWeaver.o(117192);
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            TraceWeaver.i(117197);
            // This tests the inherited container field, not the argument; for anything other than
            // a HorizontalGridPart the method does nothing.
            if (container instanceof HorizontalGridPart) {
                container.onScrollProgress(16.0F);
                container.onScrollEnd(6.0F);
            }
            TraceWeaver.o(117197);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117201);
            HorizontalScrollCardItem item = new HorizontalScrollCardItem();
            TraceWeaver.o(117201);
            return item;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117210);
            TraceWeaver.o(117210);
            return 1;
        }

        @Override
        public View onCreateItemView(BaseCardItem item, int position) {
            TraceWeaver.i(117207);
            // Pure delegation; no extra setup is done on the item view.
            View view = super.onCreateItemView(item, position);
            TraceWeaver.o(117207);
            return view;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(117212);
            TraceWeaver.o(117212);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117204);
            CardContainerType type = CardContainerType.HORIZONTAL_NEW_SCROLL_CONTAINER;
            TraceWeaver.o(117204);
            return type;
        }
    }
}
