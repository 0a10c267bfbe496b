/*
 * Builds a horizontal card whose FireFlyCardItem views run animations, playing the animation only
 * on the snapped item. Each bound item is kept in a SparseArray by position, and mLastPos names
 * the current snapped position. pauseAnim and playAnim act only on the item stored at mLastPos.
 * Scrolling of the parent list pauses it and sets parentListScrolling, and going idle replays it
 * when the recycler's top edge is below the screen top. A snap to a new position pauses the old
 * item before playing the new one. A horizontal drag pauses the item, and binding position 0 marks
 * it to auto-play unless the parent list is scrolling.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.COUIRecyclerView;

import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.FireFlyCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.bind.CardEventListener;

public class FireFlyCard extends BaseCard2 {

    /**
     * Starts at 0, so before any snap the first item is the one paused and played.
     */
    private int mLastPos;
    /**
     * Set in onContainerCreated only for a HorizontalDelayAnimationContainer; while null,
     * onListScrollIdle does nothing and items are built with a null container.
     */
    private BaseCardView mContainer;
    /**
     * Keyed by adapter position; a later bind at the same position replaces the entry, and entries
     * are never removed.
     */
    private final SparseArray<BaseCardItem> cardItemSparseArray = new SparseArray<>();
    /**
     * True from onListScrolling until the next playAnim; while true, binding position 0 does not
     * mark it to auto-play.
     */
    private boolean parentListScrolling = false;

    public FireFlyCard(Context context) {
        super(context);
        TraceWeaver.i(117015);
        TraceWeaver.o(117015);
    }

    /**
     * Records the flag and pauses only the item at mLastPos; other stored items are left as they
     * are.
     */
    private void pauseAnim(boolean parentScrolling) {
        TraceWeaver.i(117024);
        parentListScrolling = parentScrolling;
        BaseCardItem baseCardItem = cardItemSparseArray.get(mLastPos);
        if (baseCardItem != null && baseCardItem instanceof FireFlyCardItem) {
            ((FireFlyCardItem) baseCardItem).pauseAnimation();
        }
        TraceWeaver.o(117024);
    }

    private void playAnim() {
        TraceWeaver.i(117029);
        // Every play clears the flag, whether it is triggered by an idle list or by a snap.
        parentListScrolling = false;
        BaseCardItem baseCardItem = cardItemSparseArray.get(mLastPos);
        if (baseCardItem != null && baseCardItem instanceof FireFlyCardItem) {
            ((FireFlyCardItem) baseCardItem).startAnimation();
        }
        TraceWeaver.o(117029);
    }

    @Override
    public void onListScrollIdle() {
        TraceWeaver.i(117033);
        //列表滑动停止，可见时需要动画
        if (mContainer instanceof HorizontalDelayAnimationContainer) {
            ViewGroup recyclerView = ((HorizontalDelayAnimationContainer) mContainer).getRecyclerView();
            int[] recyclerViewLocation = new int[2];
            // The check passes when the recycler's top edge is below the top of the screen; for
            // example, a y of -40 after the card scrolls partly off the top leaves the animation
            // paused.
            recyclerView.getLocationOnScreen(recyclerViewLocation);
            if (recyclerViewLocation[1] > 0) {
                playAnim();
            }
        }
        TraceWeaver.o(117033);
    }

    @Override
    public void onListScrolling() {
        TraceWeaver.i(117037);
        //有顶部滑动，需要停止动画
        pauseAnim(true);
        TraceWeaver.o(117037);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117020);
        FireFlyCardBody body = new FireFlyCardBody(getContext());
        TraceWeaver.o(117020);
        return body;
    }

    class FireFlyCardBody extends QgCardBody implements HorizontalDelayAnimationContainer.HorizontalScrollCallback {

        public FireFlyCardBody(Context context) {
            super(context);
            TraceWeaver.i(116950);
            TraceWeaver.o(116950);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116953);
            if (this.container instanceof HorizontalDelayAnimationContainer) {
                mContainer = this.container;
                // Applied once, when a container of this type is created.
                this.container.onScrollProgress(10.0F);
                this.container.onScrollEnd(16.0F);
                ((HorizontalDelayAnimationContainer) this.container).setScrollCallback(this);
                ((HorizontalDelayAnimationContainer) this.container).setSnapListener(position -> {
                    // On a snap to a new position the old item is paused with the flag cleared; a
                    // snap to the same position skips the pause and just plays again.
                    if (mLastPos != position) {
                        pauseAnim(false);
                    }
                    mLastPos = position;
                    playAnim();
                });
                // Taps on items are ignored while the recycler is overscrolling or scrolling
                // slowly.
                COUIRecyclerView recyclerView = ((HorizontalDelayAnimationContainer) this.container).getRecyclerView();
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
            TraceWeaver.o(116953);
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int position) {
            TraceWeaver.i(116968);
            TraceWeaver.o(116968);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116958);
            // Receives mContainer, which is null if the container is of another type or has not
            // been created yet.
            BaseCardItem listener = new FireFlyCardItem(mContainer);
            TraceWeaver.o(116958);
            return listener;
        }

        @Override
        public void onBindItemView(BaseCardItem baseCardItem, View view, int position, ResourceDto resourceDto, CardEventListener callback) {
            TraceWeaver.i(116965);
            // Only position 0 is marked to auto-play, and only while the parent list is not
            // scrolling.
            if (position == 0 && !parentListScrolling && baseCardItem instanceof FireFlyCardItem) {
                ((FireFlyCardItem) baseCardItem).setNeedAutoPlay(true);
            }
            // The item is stored before the base bind, so the array already holds it while the
            // bind runs.
            cardItemSparseArray.put(position, baseCardItem);
            super.onBindItemView(baseCardItem, view, position, resourceDto, callback);
            TraceWeaver.o(116965);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116969);
            TraceWeaver.o(116969);
            return 28;
        }

        /**
         * Pauses with the flag false, so a bind of position 0 during the drag can still mark it to
         * auto-play.
         */
        @Override
        public void onHorizontalScrollDragging() {
            TraceWeaver.i(116974);
            pauseAnim(false);
            TraceWeaver.o(116974);
        }

        /**
         * Going idle restarts nothing; playback resumes through the snap listener or the parent
         * list's idle callback.
         */
        @Override
        public void onHorizontalScrollIdle() {
            TraceWeaver.i(116971);
            TraceWeaver.o(116971);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116962);
            CardContainerType result = CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT;
            TraceWeaver.o(116962);
            return result;
        }
    }
}
