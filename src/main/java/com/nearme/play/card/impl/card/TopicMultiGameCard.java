/*
 * Builds a card whose body is a FIX_LINEAR_LAYOUT container of TopicMultiGameCardItem views, with
 * card code 19. createView strips all padding from the root view that super.createView returns,
 * and isNeedPartExposure reports true. As each item view is created, the body passes the
 * card_common_top_margin dimension to the container's onScrollStart. On each bind it sets the
 * dto's body bottom margin to 0.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopicMultiGameCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class TopicMultiGameCard extends BaseCard2 {
    public TopicMultiGameCard(Context context) {
        super(context);
        TraceWeaver.i(120263);
        TraceWeaver.o(120263);
    }

    @Override
    public View createView(int oldViewType) {
        TraceWeaver.i(120265);
        View view = super.createView(oldViewType);
        // Overrides whatever padding super.createView put on the root, setting all four sides to
        // 0.
        view.setPadding(0, 0, 0, 0);
        TraceWeaver.o(120265);
        return view;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120267);
        TopicMultiGameCardBody topicMultiGameCardBody = new TopicMultiGameCardBody(getContext());
        TraceWeaver.o(120267);
        return topicMultiGameCardBody;
    }

    @Override
    public boolean isNeedPartExposure() {
        TraceWeaver.i(120271);
        TraceWeaver.o(120271);
        return true;
    }

    static class TopicMultiGameCardBody extends QgCardBody {
        public TopicMultiGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(120228);
            TraceWeaver.o(120228);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120234);
            TraceWeaver.o(120234);
            return 19;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120243);
            TopicMultiGameCardItem topicMultiGameCardItem = new TopicMultiGameCardItem();
            TraceWeaver.o(120243);
            return topicMultiGameCardItem;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120238);
            CardContainerType cardContainerType = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(120238);
            return cardContainerType;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(120241);
            TraceWeaver.o(120241);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(120248);
            if (cardItem instanceof TopicMultiGameCardItem) {
                // Runs once per created item, so the same pixel value, read through
                // getDimensionPixelSize, is passed to onScrollStart again for each item.
                container.onScrollStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
            TraceWeaver.o(120248);
        }

        @Override
        public void bindData(final CardViewHolder holder, final CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120231);
            super.bindData(holder, cardDto, cardEventListener);
            // Written after super.bindData has already used the incoming dto. The 0 stays on that
            // CardDto object for whatever reads it later.
            cardDto.setBodyMarginBottom(0L);
            TraceWeaver.o(120231);
        }
    }
}
