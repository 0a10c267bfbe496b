/*
 * Defines a card whose body lays its items out in a fixed linear container and supplies a
 * TaskHorizontalScrollItem as its item. When the body reports a created item view of that type, it
 * writes the item into the outer card's cardItem field, and the card's getCardItem returns that
 * field. Until that callback has run with a matching item, the getter returns null. The body is a
 * non-static inner class so that it can reach the field through TaskHorizontalScrollCard.this.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TaskHorizontalScrollItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class TaskHorizontalScrollCard extends BaseCard2 {
    /**
     * Holds the TaskHorizontalScrollItem last reported by the body; a later matching item replaces
     * an earlier one.
     */
    private BaseCardItem cardItem;

    public TaskHorizontalScrollCard(Context context) {
        super(context);
        TraceWeaver.i(119764);
        TraceWeaver.o(119764);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119767);
        HorizontalScrollCardBody body = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(119767);
        return body;
    }

    public BaseCardItem getCardItem() {
        TraceWeaver.i(119771);
        BaseCardItem item = cardItem;
        TraceWeaver.o(119771);
        return item;
    }

    class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(119729);
            TraceWeaver.o(119729);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119743);
            TraceWeaver.o(119743);
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119735);
            TraceWeaver.o(119735);
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int position) {
            TraceWeaver.i(119744);
            // Items of any other type are ignored, so cardItem keeps its previous value.
            if (item instanceof TaskHorizontalScrollItem) {
                TaskHorizontalScrollCard.this.cardItem = item;
            }
            TraceWeaver.o(119744);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119739);
            // Each call builds a new item instance; the card keeps only the instance that comes
            // back through onItemViewCreated.
            TaskHorizontalScrollItem item = new TaskHorizontalScrollItem();
            TraceWeaver.o(119739);
            return item;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119748);
            TraceWeaver.o(119748);
            return 26;
        }


    }
}
