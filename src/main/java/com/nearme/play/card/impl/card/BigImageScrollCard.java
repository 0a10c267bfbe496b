/*
 * Builds a card whose body is a horizontally scrolling, snapping row of CommonGameCardItem views.
 * The base card obtains RecommendScrollCardBody from onCreateCardBody. That body supplies the
 * container type, a new item per getCardItem call and card code 6. Once the container exists, it
 * also sets the item spacing and side paddings; per-item setup in onItemViewCreated is empty.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import app.card.horizontal.HorizontalSnapPart;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CommonGameCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class BigImageScrollCard extends BaseCard2 {

    public BigImageScrollCard(Context context) {
        super(context);
        TraceWeaver.i(120933);
        TraceWeaver.o(120933);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120936);
        RecommendScrollCardBody recommendScrollCardBody = new RecommendScrollCardBody(getContext());
        TraceWeaver.o(120936);
        return recommendScrollCardBody;
    }

    /**
     * Static nested class, so the body holds no reference to the enclosing card instance.
     */
    static class RecommendScrollCardBody extends QgCardBody {

        public RecommendScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(120908);
            TraceWeaver.o(120908);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120915);
            CardContainerType type = CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT;
            TraceWeaver.o(120915);
            return type;
        }

        /**
         * Returns a new CommonGameCardItem on each call.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120911);
            CommonGameCardItem item = new CommonGameCardItem();
            TraceWeaver.o(120911);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(120919);
            TraceWeaver.o(120919);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120918);
            TraceWeaver.o(120918);
            return 6;
        }


        /**
         * Applies item space 10, left padding 16 and right padding 6 only when the container is a
         * HorizontalSnapPart. For any other container nothing is changed, so it keeps whatever
         * spacing it was created with.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(120913);
            // The type test is made on baseContainer but the cast is on the container field, so
            // both must be the same HorizontalSnapPart or the cast fails.
            if (baseContainer instanceof HorizontalSnapPart) {
                ((HorizontalSnapPart)container).setItemSpace2(10);
                container.setLeftPadding(16);
                container.setRightPadding(6);
            }
            TraceWeaver.o(120913);
        }
    }
}
