/*
 * Builds a card with a horizontally scrolling, snapping row of CategoryGameHoriCardItem views,
 * registered under card code 27. The body supplies the container type and a new item per
 * getCardItem call, with no per-item setup. When the container is created, the body passes the
 * same value, 10, to both onScrollProgress and onScrollEnd.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.CategoryGameHoriCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class CategoryGameHoriScrollCard extends BaseCard2 {


    public CategoryGameHoriScrollCard(Context context) {
        super(context);
        TraceWeaver.i(121100);
        TraceWeaver.o(121100);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121102);
        CategoryGameHoriScrollCardBody categoryGameHoriScrollCardBody = new CategoryGameHoriScrollCardBody(getContext());
        TraceWeaver.o(121102);
        return categoryGameHoriScrollCardBody;
    }

    /**
     * Inner, non-static class, so each body is tied to the CategoryGameHoriScrollCard instance
     * that built it.
     */
    class CategoryGameHoriScrollCardBody extends QgCardBody {

        public CategoryGameHoriScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(121079);
            TraceWeaver.o(121079);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121092);
            CardContainerType type =  CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT;
            TraceWeaver.o(121092);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121089);
            CategoryGameHoriCardItem categoryGameHoriCardItem = new CategoryGameHoriCardItem();
            TraceWeaver.o(121089);
            return categoryGameHoriCardItem;
        }

        /**
         * Returns the view built by QgCardBody unchanged; the override adds only the TraceWeaver
         * calls around it.
         */
        @Override
        public View onCreateItemView(BaseCardItem mCardItem, int pos) {
            TraceWeaver.i(121094);
            View view = super.onCreateItemView(mCardItem, pos);
            TraceWeaver.o(121094);
            return view;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121098);
            TraceWeaver.o(121098);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121097);
            TraceWeaver.o(121097);
            return 27;
        }


        /**
         * Applies 10 to onScrollProgress and onScrollEnd without checking the container's type,
         * unlike the bodies in the other files that configure their container. This relies on the
         * container field already being set when this callback runs.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121084);
            container.onScrollProgress(10);
            container.onScrollEnd(10);
            TraceWeaver.o(121084);
        }
    }
}
