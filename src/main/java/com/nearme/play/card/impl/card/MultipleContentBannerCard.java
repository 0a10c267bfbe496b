/*
 * Builds card code 27, an automatically looping horizontal banner of MultipleContentBannerCardItem
 * views. When the body gets a HorizontalAutomaticLoopContainer, it saves it in the outer card's
 * mContainer, sets scroll offsets, registers itself as scroll listener and passes 168 to
 * setScrollXDp2. It then installs a listener on AutoPollRecyclerView that starts Lottie on visible
 * banner items whose card type is 1. Items in the recycler view are also made unclickable during
 * over-scroll and slow scroll. Each created banner item is stored in cardItem, and the outer
 * getters return both stored values. If the container has another type, none of this setup runs
 * and mContainer stays null.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.COUIRecyclerView;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultipleContentBannerCardItem;
import com.nearme.play.model.data.BannerResourceDto;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;

import java.util.List;

/**
 * 模块card_code:27
 * banner横滑轮播
 */
public class MultipleContentBannerCard extends BaseCard2 {

    /**
     * Latest item from onItemViewCreated that is a MultipleContentBannerCardItem. Items of other
     * types leave it unchanged, and it is null until the first match.
     */
    private BaseCardItem cardItem;
    /**
     * Container saved by onContainerCreated. It is null until then, and it stays null if the
     * container is not a HorizontalAutomaticLoopContainer.
     */
    private BaseCardView mContainer;

    public MultipleContentBannerCard(Context context) {
        super(context);
        TraceWeaver.i(118432);
        TraceWeaver.o(118432);
    }

    public BaseCardItem getCardItem() {
        TraceWeaver.i(118441);
        BaseCardItem baseCardItem = cardItem;
        TraceWeaver.o(118441);
        return baseCardItem;
    }

    public BaseCardView getContainer() {
        TraceWeaver.i(118446);
        BaseCardView baseCardView = mContainer;
        TraceWeaver.o(118446);
        return baseCardView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118438);
        // An inner (non-static) class, so the body can write cardItem and mContainer on this card.
        MultipleContentBannerCardBody cardBody = new MultipleContentBannerCardBody(getContext());
        TraceWeaver.o(118438);
        return cardBody;
    }

    class MultipleContentBannerCardBody extends QgCardBody implements HorizontalAutomaticLoopContainer.HorizontalScrollListener {
        public MultipleContentBannerCardBody(Context context) {
            super(context);
            TraceWeaver.i(118341);
            TraceWeaver.o(118341);
        }

        @Override
        public void onBindItemView(BaseCardItem cardItem, View itemView, int position, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118368);
            super.onBindItemView(cardItem, itemView, position, resourceDto, cardEventListener);


            TraceWeaver.o(118368);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118347);
            // The early return makes its own TraceWeaver.o call, which keeps the i/o pair matched
            // on this path too.
            if (!(this.container instanceof HorizontalAutomaticLoopContainer)) {
                TraceWeaver.o(118347);
                return;
            }
            mContainer = this.container;
            // These offsets are set only after the type check above has passed.
            this.container.onScrollProgress(8.0F);
            this.container.onScrollEnd(16.0F);
            ((HorizontalAutomaticLoopContainer) this.container).setScrollListener(this);
            ((HorizontalAutomaticLoopContainer) this.container).setScrollXDp2(168.0F);

            HorizontalAutomaticLoopContainer containerView = (HorizontalAutomaticLoopContainer) this.container;
            // The cast requires the loop container's recycler view to be an AutoPollRecyclerView;
            // any other type throws ClassCastException here.
            AutoPollRecyclerView autoPollRecyclerView = (AutoPollRecyclerView) containerView.getRecyclerView();
            // The listener below uses the reference obtained here, not a fresh call to
            // getDataList2 each time it runs.
            List dataList = containerView.getDataList2();
            // starts the Lottie animation of visible banner items once auto scrolling stops
            AutoPollRecyclerView.setListener(() -> {
                QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) autoPollRecyclerView.getLayoutManager();
                if (layoutManager != null && dataList != null && !dataList.isEmpty()) {
                    // Example: with 5 entries and visible positions 1 to 3, entries 1, 2 and 3 are
                    // checked; if end is 5 or more, the size check below returns first.
                    int start = layoutManager.findFirstVisibleItemPosition();
                    int end = layoutManager.findLastVisibleItemPosition();
                    // Skips the pass when the last visible position lies at or beyond the list size,
                    // where get(end) would be out of range.
                    if (dataList.size() <= end) {
                        return;
                    }
                    for (int i = start; i <= end; i++) {
                        ResourceDto dto = (ResourceDto) dataList.get(i);
                        // Only BannerResourceDto entries with card type 1 get Lottie started;
                        // other entries are passed over.
                        if (dto instanceof BannerResourceDto && ((BannerResourceDto) dto).getCardType() == 1) {
                            HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder holder = (HorizontalAutomaticLoopContainer.HorizontalDelayAnimationAdapter.TransCardItemViewHolder) autoPollRecyclerView.findViewHolderForAdapterPosition(i);
                            // findViewHolderForAdapterPosition gives null when no bound view holds
                            // that position, so that position is skipped.
                            if (holder == null) {
                                continue;
                            }
                            BaseCardItem baseItem = holder.getCardItem();
                            if (baseItem == null || !(baseItem instanceof MultipleContentBannerCardItem)) continue;
                            MultipleContentBannerCardItem keCoinCard = (MultipleContentBannerCardItem) baseItem;
                            // Reached only for a position whose DTO has card type 1 and whose
                            // holder has a MultipleContentBannerCardItem.
                            keCoinCard.startLottie();
                        }
                    }
                }
            });

            // Reaches the same recycler view as above, this time through the COUIRecyclerView
            // return type, which is needed for the two click settings.
            COUIRecyclerView recyclerView = ((HorizontalAutomaticLoopContainer) this.container).getRecyclerView();
            // Items cannot be clicked while the list over-scrolls or scrolls slowly, so taps on a
            // moving banner are not treated as item clicks.
            recyclerView.setItemClickableWhileOverScrolling(false);
            recyclerView.setItemClickableWhileSlowScrolling(false);

            TraceWeaver.o(118347);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(118360);
            if (cardItem instanceof MultipleContentBannerCardItem) {
                MultipleContentBannerCard.this.cardItem = cardItem;
            }
            TraceWeaver.o(118360);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118366);
            // Matches the card_code in the outer class comment.
            int code = 27;
            TraceWeaver.o(118366);
            return code;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118357);
            CardContainerType containerType = CardContainerType.HORIZONTAL_AUTOMATIC_LOOP_LAYOUT;
            TraceWeaver.o(118357);
            return containerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118352);
            // A new item is created on every call; only a created MultipleContentBannerCardItem is
            // kept in cardItem.
            MultipleContentBannerCardItem baseCardItem = new MultipleContentBannerCardItem();
            TraceWeaver.o(118352);
            return baseCardItem;
        }

        @Override
        public void onHorizontalScrollIdle() {
            TraceWeaver.i(118371);
            TraceWeaver.o(118371);
        }

        @Override
        public void onHorizontalScrollDragging() {
            TraceWeaver.i(118374);
            TraceWeaver.o(118374);
        }

    }
}
