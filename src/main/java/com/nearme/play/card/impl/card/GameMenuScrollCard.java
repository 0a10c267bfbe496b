/*
 * Builds a card showing GameMenuScrollItem views in a horizontal delay-animation container, with
 * card code 0. The body supplies the container type and a new item per getCardItem call, with no
 * per-item setup. Once its container exists, it sets values for onScrollProgress and onScrollEnd.
 * It also stops the container's COUIRecyclerView from treating taps as item clicks while it
 * over-scrolls or scrolls slowly.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import androidx.recyclerview.widget.COUIRecyclerView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GameMenuScrollItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class GameMenuScrollCard extends BaseCard2 {

    public GameMenuScrollCard(Context context) {
        super(context);
        TraceWeaver.i(121665);
        TraceWeaver.o(121665);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(121668);
        GameMenuScrollCardBody gameMenuScrollCardBody = new GameMenuScrollCardBody(getContext());
        TraceWeaver.o(121668);
        return gameMenuScrollCardBody;
    }

    /**
     * Static nested class, so the body holds no reference to the GameMenuScrollCard instance.
     */
    static class GameMenuScrollCardBody extends QgCardBody {

        public GameMenuScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(121642);
            TraceWeaver.o(121642);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(121645);
            CardContainerType type = CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
            TraceWeaver.o(121645);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(121644);
            GameMenuScrollItem item = new GameMenuScrollItem();
            TraceWeaver.o(121644);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(121649);
            TraceWeaver.o(121649);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(121646);
            TraceWeaver.o(121646);
            return 0;
        }

        /**
         * Acts only when the container is a HorizontalDelayAnimationContainer, because
         * getRecyclerView is reached through that cast. It passes 8 to onScrollProgress and 16 to
         * onScrollEnd, then disables item clicks during over-scroll and slow scroll. Any other
         * container is left as created.
         */
        @Override
        public void onContainerCreated(BaseCardView baseContainer) {
            TraceWeaver.i(121647);
            if (container instanceof HorizontalDelayAnimationContainer) {
                container.onScrollProgress(8f);
                container.onScrollEnd(16f);
                COUIRecyclerView crv = ((HorizontalDelayAnimationContainer) container).getRecyclerView();
                crv.setItemClickableWhileOverScrolling(false);
                crv.setItemClickableWhileSlowScrolling(false);

            }
            TraceWeaver.o(121647);
        }
    }
}
