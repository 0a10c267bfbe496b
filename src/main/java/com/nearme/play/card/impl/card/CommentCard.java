/*
 * Builds a card that shows CommentItem views in a horizontally scrolling, snapping container,
 * registered under card code 17. The body overrides onContainerCreated and onItemViewCreated with
 * empty bodies. As a result, the container keeps whatever settings it was created with, and items
 * get no extra setup after creation.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CommentItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class CommentCard extends BaseCard2 {

    public CommentCard(Context context) {
        super(context);
        TraceWeaver.i(121326);
        TraceWeaver.o(121326);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121327);
        CommentCardBody commentCardBody = new CommentCardBody(getContext());
        TraceWeaver.o(121327);
        return commentCardBody;
    }

    /**
     * Static nested class, so the body keeps no reference to the enclosing CommentCard.
     */
    static class CommentCardBody extends QgCardBody {

        public CommentCardBody(Context context) {
            super(context);
            TraceWeaver.i(121291);
            TraceWeaver.o(121291);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121293);
            TraceWeaver.o(121293);
            return 17;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121297);
            CardContainerType type = CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
            TraceWeaver.o(121297);
            return type;
        }


        /**
         * No values are passed to the container here, unlike the other horizontal bodies in this
         * package.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121299);
            TraceWeaver.o(121299);
        }

        /**
         * A new CommentItem is returned on each call.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121301);
            CommentItem item = new CommentItem();
            TraceWeaver.o(121301);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121303);
            TraceWeaver.o(121303);
        }
    }
}
