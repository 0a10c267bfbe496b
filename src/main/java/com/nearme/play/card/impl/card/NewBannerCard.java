/*
 * Builds card code 21, a banner in an AUTO_NEW_BANNER_VIEW_PAGER container with NewBannerCardItem
 * pages. When the container is an AutoViewPagerCard, the static body passes the
 * card_common_top_margin dimension to the container's onScrollStart. It keeps no reference to
 * items or to the container, and each method is wrapped in a TraceWeaver.i/o pair.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.AutoViewPagerCard;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.NewBannerCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * 模块card_code:21
 * 类名：NewBannerCard
 */
public class NewBannerCard extends BaseCard2 {
    public NewBannerCard(Context context) {
        super(context);
        TraceWeaver.i(118485);
        TraceWeaver.o(118485);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118486);
        NewBannerScrollCardCardBody cardBody = new NewBannerScrollCardCardBody(getContext());
        TraceWeaver.o(118486);
        return cardBody;
    }

    /**
     * Static: the body reads no state of the outer card.
     */
    static class NewBannerScrollCardCardBody extends QgCardBody {
        public NewBannerScrollCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(118465);
            TraceWeaver.o(118465);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118473);
            // Tests the inherited this.container field; other container types get no start offset.
            if (this.container instanceof AutoViewPagerCard) {
                // getDimensionPixelSize turns the dimension resource into whole pixels for the
                // current display before it is passed on.
                this.container.onScrollStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
            TraceWeaver.o(118473);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118470);
            // Matches the card_code in the outer class comment.
            int code = 21;
            TraceWeaver.o(118470);
            return code;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118472);
            CardContainerType containerType = CardContainerType.AUTO_NEW_BANNER_VIEW_PAGER;
            TraceWeaver.o(118472);
            return containerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118468);
            // Returns a new item on each call.
            NewBannerCardItem item = new NewBannerCardItem();
            TraceWeaver.o(118468);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int position) {
            // Created items are not stored anywhere in this card.
            TraceWeaver.i(118475);
            TraceWeaver.o(118475);
        }
    }
}
