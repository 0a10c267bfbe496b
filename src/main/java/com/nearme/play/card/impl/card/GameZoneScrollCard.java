/*
 * Defines a card whose body lays out game-zone items in a horizontally scrolling container with
 * delayed animation, reported under card code 33. The card's onCreateCardBody returns the nested
 * body. That body gives the framework its card code, its container type and one GameZoneCardItem
 * for each call to getCardItem. Once the container exists, onContainerCreated sets its edge
 * spacing and limits item clicks while the list scrolls. Every method opens with TraceWeaver.i and
 * closes with TraceWeaver.o, both using the same number.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameZoneCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class GameZoneScrollCard extends BaseCard2 {
    public GameZoneScrollCard(Context context) {
        super(context);
        TraceWeaver.i(121763);
        TraceWeaver.o(121763);
    }

    @Override
    public View createView(int index) {
        TraceWeaver.i(121765);
        // Adds nothing to base view creation beyond the trace pair around the super call.
        View v = super.createView(index);
        TraceWeaver.o(121765);
        return v;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121767);
        GameZoneScrollCardBody body = new GameZoneScrollCardBody(getContext());
        TraceWeaver.o(121767);
        return body;
    }

    /**
     * Being a static nested class, the body keeps no reference to the enclosing card, so
     * everything it needs comes through the Context and QgCardBody.
     */
    static class GameZoneScrollCardBody extends QgCardBody {
        public GameZoneScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(121735);
            TraceWeaver.o(121735);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121737);
            TraceWeaver.o(121737);
            return 33;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121738);
            TraceWeaver.o(121738);
            return CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121745);
            GameZoneCardItem item = new GameZoneCardItem();
            TraceWeaver.o(121745);
            return item;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(121741);
            // The guard tests the field this.container. If that field holds any other container
            // kind, no spacing or click settings are applied.
            if (this.container instanceof HorizontalDelayAnimationContainer) {
                // Leaves 10 before the first item and 14 after the last, as passed to the
                // container's edge setters.
                this.container.setLeftSpace(10);
                this.container.setRightSpace(14);
                COUIRecyclerView recyclerView =
                        ((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                // Both flags are false, so the COUI list ignores item clicks while it overscrolls
                // and while it scrolls slowly.
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
            TraceWeaver.o(121741);
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int type) {
            TraceWeaver.i(121748);
            TraceWeaver.o(121748);
        }
    }
}
