/*
 * Builds a card whose body arranges CombinedCardItem views in a fixed linear container under card
 * code 23. It is the only card in this package that overrides isNeedPartExposure, which returns
 * true. When its container is created, the body sets three spacing values on it; per-item setup in
 * onItemViewCreated is empty.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.FixLinearCardContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CombinedCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class CombinedCard extends BaseCard2 {

    public CombinedCard(Context context) {
        super(context);
        TraceWeaver.i(121275);
        TraceWeaver.o(121275);
    }

    /**
     * Returns true unconditionally, for every instance of this card.
     */
    @Override
    public boolean isNeedPartExposure() {
        TraceWeaver.i(121280);
        TraceWeaver.o(121280);
        return true;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121278);
        MultiGameCardBody body = new MultiGameCardBody(getContext());
        TraceWeaver.o(121278);
        return body;
    }

    /**
     * Static nested class, so the body holds no reference to the CombinedCard that created it.
     */
    static class MultiGameCardBody extends QgCardBody {

        public MultiGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(121237);
            TraceWeaver.o(121237);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121241);
            TraceWeaver.o(121241);
            return 23;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121244);
            CardContainerType type = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(121244);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121249);
            CombinedCardItem item = new CombinedCardItem();
            TraceWeaver.o(121249);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121253);
            TraceWeaver.o(121253);
        }

        /**
         * Only a FixLinearCardContainer is configured: 16 for onScrollProgress and onScrollEnd,
         * and 8 for onScrollStart. Other container types are left untouched.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121245);
            if (container instanceof FixLinearCardContainer) {
                container.onScrollProgress(16f);
                container.onScrollEnd(16f);
                container.onScrollStart(8f);
            }
            TraceWeaver.o(121245);
        }
    }
}
