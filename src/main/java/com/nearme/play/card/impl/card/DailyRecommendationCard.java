/*
 * Shows a daily recommendation row in a HORIZONTAL_DELAY_ANIMATION_LAYOUT container, with each
 * position served by a new DailyRecommendationCardItem. When the container has that type, the body
 * sets its scroll values and stops its recycler view from taking item clicks during overscroll or
 * slow scroll. Before items are created it posts idle work on the same container. Creating and
 * binding item views is left to QgCardBody.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.DailyRecommendationCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;

/**
 * description:每日推荐
 * @see BaseCard2
 */
public class DailyRecommendationCard  extends BaseCard2 {

    public DailyRecommendationCard(Context context) {
        super(context);
        TraceWeaver.i(116601);
        TraceWeaver.o(116601);
    }

    /**
     * Adds nothing to the parent's view creation beyond the trace calls around it.
     */
    @Override
    public View createView(int viewType) {
        TraceWeaver.i(116605);
        View createView = super.createView(viewType);
        TraceWeaver.o(116605);
        return createView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116607);
        DailyRecommendationCard.DailyRecommendationCardBody cardBody = new DailyRecommendationCard.DailyRecommendationCardBody(getContext());
        TraceWeaver.o(116607);
        return cardBody;
    }

    static class DailyRecommendationCardBody extends QgCardBody {
        public DailyRecommendationCardBody(Context context) {
            super(context);
            TraceWeaver.i(116549);
            TraceWeaver.o(116549);
        }

        /**
         * Runs before item creation and asks a HorizontalDelayAnimationContainer to post its idle
         * work; any other container type is ignored.
         */
        @Override
        public void notifyPreCreateCardItem() {
            TraceWeaver.i(116561);
            if (this.container instanceof HorizontalDelayAnimationContainer) {
                ((HorizontalDelayAnimationContainer) this.container).postIdleWork();
            }
            TraceWeaver.o(116561);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116556);
            // Checks the inherited container field; every step below, including the recycler view
            // settings, needs the delayed-animation container.
            if (this.container instanceof HorizontalDelayAnimationContainer) {
                // Passes the fixed values 10 and 14 to onScrollProgress and onScrollEnd;
                // onScrollStart is not called here.
                this.container.onScrollProgress(10.0F);
                this.container.onScrollEnd(14.0F);
                COUIRecyclerView view = ((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                // With both flags false, taps that land while the list is overscrolling or still
                // scrolling slowly do not become item clicks.
                view.setItemClickableWhileOverScrolling(false);
                view.setItemClickableWhileSlowScrolling(false);
            }
            TraceWeaver.o(116556);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116552);
            TraceWeaver.o(116552);
            return 30;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116554);
            CardContainerType cardContainerType = CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
            TraceWeaver.o(116554);
            return cardContainerType;
        }

        /**
         * Each call returns a new item, so items keep no state between positions.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116565);
            DailyRecommendationCardItem cardItem = new DailyRecommendationCardItem();
            TraceWeaver.o(116565);
            return cardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int pos) {
            TraceWeaver.i(116566);
            TraceWeaver.o(116566);
        }
    }
}
