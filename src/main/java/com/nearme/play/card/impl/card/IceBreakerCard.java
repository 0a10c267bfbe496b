/*
 * Shows items in a horizontal animated container and changes the items' appearance as the list
 * scrolls. The body attaches the card's single mOnScrollListener to the container's RecyclerView.
 * On each scroll, the listener reads the first child's left offset and turns it into a distance of
 * up to MAX_CHANGE_DISTANCE. It then calls onChangeCardItem for neighbouring adapter positions
 * with that distance and a plus flag. onChangeCardItem interpolates the distance and passes the
 * result to IceBreakerCardItem. Past the threshold, 100 ms ValueAnimators complete the change, and
 * preLeft carries the last applied distance from one scroll callback to the next.
 */
package com.nearme.play.card.impl.card;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.horizontal.HorizontalAnimationContainer;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.NotRecycleCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.IceBreakerCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import logging.Logger2;

public class IceBreakerCard extends BaseCard2 {
    public static final String TAG = "IceBreakerCard";
    /**
     * Scroll offset, taken from View.getLeft, at which an item's change counts as complete. It is
     * also the largest distance that onChangeCardItem forwards.
     */
    public static final int MAX_CHANGE_DISTANCE = 200;
    public IceBreakerCard(Context context) {
        super(context);
        TraceWeaver.i(117966);
        TraceWeaver.o(117966);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117970);
        IceBreakCardBody iceBreakCardBody = new IceBreakCardBody(getContext());
        TraceWeaver.o(117970);
        return iceBreakCardBody;
    }

    /**
     * This is an inner class rather than a static one, so it can reach the enclosing card's
     * mOnScrollListener.
     */
    class IceBreakCardBody extends QgCardBody {

        public IceBreakCardBody(Context context) {
            super(context);
            TraceWeaver.i(117918);
            TraceWeaver.o(117918);
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            TraceWeaver.i(117933);
            // The scroll listener is attached only when the container is a
            // HorizontalAnimationContainer.
            if (cardView instanceof HorizontalAnimationContainer){
                HorizontalAnimationContainer container = (HorizontalAnimationContainer)this.container;
                container.setItemSpace5(8);
                container.onScrollProgress(16);
                container.onScrollEnd(8);
                container.onScrollStart(8);
                ((HorizontalAnimationContainer)this.container).getRecyclerView().addOnScrollListener(mOnScrollListener);
            }
            TraceWeaver.o(117933);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117928);
            CardContainerType containerType = CardContainerType.HORIZONTAL_ANIMATION_CONTAINER;
            TraceWeaver.o(117928);
            return containerType;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117931);
            TraceWeaver.o(117931);
            // The card type code is 52.
            return 52;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(117942);
            TraceWeaver.o(117942);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117924);
            IceBreakerCardItem cardItem = new IceBreakerCardItem();
            TraceWeaver.o(117924);
            return cardItem;
        }

        @Override
        public View onCreateItemView(BaseCardItem cardItem, int row) {
            TraceWeaver.i(117944);
            View itemView = super.onCreateItemView(cardItem, row);
            TraceWeaver.o(117944);
            return itemView;
        }
    }

    /**
     * One listener per card instance, so preLeft is shared by all scroll events of that card's
     * list.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        final Interpolator pathInterpolator;

        {
           TraceWeaver.i(117843);
            // The cubic bezier with control points (0,0) and (0.1,1) rises steeply at first and
            // then flattens toward 1.
            pathInterpolator = PathInterpolatorCompat.create(0f, 0f, 0.1f, 1.0f);
            TraceWeaver.o(117843);
        }
        // Holds the last distance applied by the gradual branch. It is reset to
        // MAX_CHANGE_DISTANCE or 0 after an animation starts, so the same animation is not started
        // again.
        private int preLeft;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(117848);
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            // Without a layout manager no positions can be found, so nothing is changed.
            if (linearLayoutManager == null){
                TraceWeaver.o(117848);
                return;
            }
            final int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            final int firstCompletelyVisibleItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int lastCompletelyVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            //滑动了多少距离？
            View itemView = recyclerView.getChildAt(0);
            if (itemView == null) {
                TraceWeaver.o(117848);
                return;
            }
            // Returns early when no child exists; a negative left means
            // the first child is partly scrolled off.
            int position = itemView.getLeft();
            if (position < 0) {
                // For example, getLeft of -120 gives a scrolled distance of 120.
                int left = -position;
                if (left > MAX_CHANGE_DISTANCE) {
                    //表示左边已经完全不在显示中了
                    if (firstVisibleItemPosition == firstCompletelyVisibleItemPosition){
                        //执行从150到200的动画
                        if (preLeft > 150 && preLeft < MAX_CHANGE_DISTANCE){
                            // Runs only when the first visible item is also completely visible and
                            // preLeft is strictly between 150 and 200. For example, preLeft 170
                            // animates 170 to 200 over 100 ms on that item (plus true) and on the
                            // next one (plus false).
                            final ValueAnimator valueAnimator = ValueAnimator.ofInt(preLeft, MAX_CHANGE_DISTANCE);
                            valueAnimator.setDuration(100);
                            valueAnimator.addUpdateListener(animation -> {
                                int left1 = (int) animation.getAnimatedValue();
                                onChangeCardItem(recyclerView, firstCompletelyVisibleItemPosition, left1, true);
                                onChangeCardItem(recyclerView, firstCompletelyVisibleItemPosition+1, left1, false);
                            });
                            valueAnimator.start();
                            // Setting preLeft to 200 fails the 150 to 200 check, so the next
                            // scroll event does not start another animation.
                            preLeft = MAX_CHANGE_DISTANCE;
                        }
                    }else {
                        // Runs only while scrolling back (dx negative) with preLeft strictly
                        // between 0 and 50. For example, preLeft 30 animates 170 to 200, then
                        // preLeft becomes 0 so it does not run again.
                        if (dx < 0){
                            if (preLeft > 0  && preLeft <50){
                                final ValueAnimator valueAnimator = ValueAnimator.ofInt(MAX_CHANGE_DISTANCE -preLeft, MAX_CHANGE_DISTANCE);
                                valueAnimator.setDuration(100);
                                valueAnimator.addUpdateListener(animation -> {
                                    int left1 = (int) animation.getAnimatedValue();
                                    onChangeCardItem(recyclerView, firstVisibleItemPosition, left1, true);
                                    onChangeCardItem(recyclerView, firstVisibleItemPosition+1, left1, false);
                                });
                                valueAnimator.start();
                                preLeft = 0;
                            }
                        }
                    }
                } else {
                    // Within the 0 to 200 range, the item before and the item two after are held
                    // at the full distance. The first visible item and the next one both take the
                    // current distance, with the plus flag only on the next one.
                    onChangeCardItem(recyclerView, firstVisibleItemPosition - 1, MAX_CHANGE_DISTANCE, false);
                    onChangeCardItem(recyclerView, firstVisibleItemPosition, left, false);
                    onChangeCardItem(recyclerView, firstVisibleItemPosition + 1, left, true);
                    onChangeCardItem(recyclerView, firstVisibleItemPosition + 2, MAX_CHANGE_DISTANCE, false);
                    preLeft = left;
                }
            } else {
                // A left offset of zero or more means the first child is fully in place, so it
                // gets the full distance with plus true and the next item gets it with plus false.
                onChangeCardItem(recyclerView, firstVisibleItemPosition, MAX_CHANGE_DISTANCE, true);
                onChangeCardItem(recyclerView, firstVisibleItemPosition+1, MAX_CHANGE_DISTANCE, false);
            }
            Logger2.debug(TAG, "onScrolled getLeft " + position +
                    " firstVisibleItemPosition " + firstVisibleItemPosition +
                    " firstCompletelyVisibleItemPosition " + firstCompletelyVisibleItemPosition +
                    " lastVisibleItemPosition " + lastVisibleItemPosition +
                    " lastCompletelyVisibleItemPosition " + lastCompletelyVisibleItemPosition);
            TraceWeaver.o(117848);
        }

        private void onChangeCardItem(RecyclerView recyclerView, int index, int i, boolean plus) {
            TraceWeaver.i(117866);
            // findViewHolderForAdapterPosition returns null for positions not laid out, including
            // -1 and positions past the end, so those calls are skipped. The cast assumes the
            // adapter's holders are NotRecycleCardItemViewHolder.
            NotRecycleCardItemAdapter.NotRecycleCardItemViewHolder viewHolder = (NotRecycleCardItemAdapter.NotRecycleCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
            if (viewHolder != null){
                BaseCardItem cardItem = viewHolder.getCardItem();
                if (cardItem instanceof IceBreakerCardItem){
                    IceBreakerCardItem iceBreakerCardItem = (IceBreakerCardItem) cardItem;
                    // i / 2 is integer division done before the float multiply. For example, 200
                    // gives 100 * 0.01 = 1.0, while 75 gives 37 * 0.01 = 0.37 before
                    // interpolation.
                    float value = pathInterpolator.getInterpolation(i / 2 * 0.01f);
                    // Distances above MAX_CHANGE_DISTANCE are ignored, even though the value is
                    // still computed above.
                    if (i <= MAX_CHANGE_DISTANCE){
                        iceBreakerCardItem.onChangeCardItem(value, plus);
                    }
                }
            }
            TraceWeaver.o(117866);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            TraceWeaver.i(117873);
            TraceWeaver.o(117873);
        }
    };
}
