/*
 * Displays a card whose body pages horizontally through RankCardDto2 resources and whose header
 * subtitle follows the page the pager snaps to. On each snap, the body looks up the resource at
 * that index in its bound CardDto. For a RankCardDto2 it invokes the CardCallback with the
 * resource's expand value as the type, the resource, and the last item click listener. The card's
 * callback routes this into the header's changeTitle, which either shows a clickable subtitle or
 * resets it. The body receives the callback only after each base bind.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.card.base.BaseCardView;
import app.card.base.SnapListener;
import app.card.bind.CardEventListener;
import app.card.horizontal.ScrollViewPagerCard;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.RankHorizontalScrollItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.RankCardDto2;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.List;

public class RankHorizontalScrollCard extends BaseCard2 {
    private CardCallback cardCallback;

    public RankHorizontalScrollCard(Context context) {
        super(context);
        TraceWeaver.i(118990);
        // The first argument is the type passed by the body, which changeTitle uses to choose
        // between showing and resetting the subtitle. The cast relies on onCreateCardHeader
        // returning a RankHorizontalScrollCardHeader.
        cardCallback = (cardType, subView, cardItem, clickListener) -> ((RankHorizontalScrollCardHeader) getCardHeader()).changeTitle(cardItem, cardType, clickListener);
        TraceWeaver.o(118990);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(118997);
        super.bindData(holder, cardDto, eventListener);
        ((HorizontalScrollCardBody) getCardBody()).setCardCallback(cardCallback);
        TraceWeaver.o(118997);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118992);
        HorizontalScrollCardBody horizontalScrollCardBody = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(118992);
        return horizontalScrollCardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118995);
        RankHorizontalScrollCardHeader horizontalScrollCardHeader = new RankHorizontalScrollCardHeader(getContext());
        TraceWeaver.o(118995);
        return horizontalScrollCardHeader;
    }

    static class RankHorizontalScrollCardHeader extends BaseCardHeader {
        /**
         * Both views are looked up in onCardHeaderCreated, and bindData and changeTitle
         * dereference them, so they rely on that method having run first.
         */
        private TextView mCardTitle;
        private TextView mSubCardTitle;

        public RankHorizontalScrollCardHeader(Context context) {
            super(context);
            TraceWeaver.i(118921);
            TraceWeaver.o(118921);
        }

        @Override
        public View createView(int viewType) {
            TraceWeaver.i(118929);
            // The inflated view is kept in mHeadView, which changeTitle later uses for header-wide
            // click handling.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            TraceWeaver.o(118929);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View subView) {
            TraceWeaver.i(118934);
            mSubCardTitle = subView.findViewById(R.id.card_other_title);
            mCardTitle = subView.findViewById(R.id.card_title);
            ViewUtils2.adjustToLayout(subView, getLayout(), true);
            TraceWeaver.o(118934);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118938);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the whole header. Otherwise the header is shown,
            // and the title is replaced only when the ext map has a cardTitle entry; without it
            // the TextView keeps whatever text it already had.
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                headView.setVisibility(View.GONE);
            } else {
                headView.setVisibility(View.VISIBLE);
                if (cardDto.getExt().containsKey("cardTitle")) {
                    mCardTitle.setText((String) cardDto.getExt().get("cardTitle"));
                }
            }
            TraceWeaver.o(118938);
        }

        protected void changeTitle(ResourceDto resourceDto, int cardType, CardEventListener listener) {
            TraceWeaver.i(118945);
            if (resourceDto instanceof RankCardDto2) {
                RankCardDto2 rankCardDto = (RankCardDto2) resourceDto;
                // Types 2 and 4 make the subtitle visible, styled and clickable, with text built
                // by QgCardUtils from the type and the resource's expand description. Any other
                // type resets it. Example: a snapped resource whose expand value is 4 takes this
                // branch, while 1 takes the reset branch.
                if (cardType == 2 || cardType == 4) {
                    mSubCardTitle.setVisibility(View.VISIBLE);
                    mSubCardTitle.setText(QgCardUtils.getChangeTitleRight(getContext(), cardType, rankCardDto.getResourceExpandDesc()));
                    mSubCardTitle.setTextSize(14F);
                    mSubCardTitle.setTextColor(getContext().getResources().getColor(R.color.black_55));
                    COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
                    mSubCardTitle.setClickable(true);
                    // The subtitle and the whole header view share the same handler. It forwards
                    // the resource as the clicked item and does nothing when no listener was
                    // supplied.
                    mSubCardTitle.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemClick(view, null, resourceDto, null);
                        }
                    });
                    mHeadView.setOnClickListener(view -> {
                        if (listener != null) {
                            listener.onItemClick(view, null, resourceDto, null);
                        }
                    });
                    ViewUtils2.adjustToLayout(mSubCardTitle, getLayout(), true);
                } else {
                    // The reset clears drawables, text, text appearance and click handling. It
                    // also restores a 16 dp right margin on the subtitle's MarginLayoutParams,
                    // which the cast assumes its parent supplies.
                    mSubCardTitle.setCompoundDrawables(null, null, null, null);
                    mSubCardTitle.setText("");
                    mSubCardTitle.setTextAppearance(getContext(), R.style.TextAppearance_UpdatedDaily);
                    mSubCardTitle.setClickable(false);
                    mHeadView.setOnClickListener(null);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mSubCardTitle.getLayoutParams();
                    layoutParams.rightMargin = ScreenUtils.dpToPx(getContext(), 16.0F);
                    mSubCardTitle.setLayoutParams(layoutParams);
                }
            }
            TraceWeaver.o(118945);
        }
    }

    /**
     * Keeps the last bound CardDto and the container from onContainerCreated so snaps can be
     * mapped back to resources; onSnap acts only once both are set.
     */
    static class HorizontalScrollCardBody extends QgCardBody implements SnapListener {
        private ScrollViewPagerCard mContainer;
        private CardDto mCardDto;
        private CardCallback cardCallback;
        /**
         * Overwritten on each onBindItemView call, so it holds the listener for the most recently
         * bound item, or null before any item is bound.
         */
        private CardEventListener cardItemClickCallback;

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(118842);
            TraceWeaver.o(118842);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118885);
            TraceWeaver.o(118885);
            return 25;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118869);
            CardContainerType cardContainerType = CardContainerType.AUTO_HORIZONTAL_SCROLL_CONTAINER;
            TraceWeaver.o(118869);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118862);
            RankHorizontalScrollItem cardItem = new RankHorizontalScrollItem();
            TraceWeaver.o(118862);
            return cardItem;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118846);
            mCardDto = cardDto;
            super.bindData(holder, cardDto, eventListener);
            TraceWeaver.o(118846);
        }

        @Override
        public void onContainerCreated(BaseCardView subView) {
            TraceWeaver.i(118850);
            // The subView is assumed to be a ScrollViewPagerCard; the cast throws
            // ClassCastException for any other view.
            ScrollViewPagerCard vp = (ScrollViewPagerCard) subView;
            mContainer = vp;
            Resources resources = getContext().getResources();
            // Four dp sizes are converted to pixels with the current resources and passed as the
            // pager's layout bounds.
            mContainer.onLayoutBounds(ScreenUtils.resourcesDpToPx(resources, 328F), ScreenUtils.resourcesDpToPx(resources, 476F),
                    ScreenUtils.resourcesDpToPx(resources, 344F), ScreenUtils.resourcesDpToPx(resources, 484F));
            mContainer.setSnapListener(this);
            // Applies the first page right away; if bindData has not yet stored mCardDto, this
            // call returns without effect.
            onSnap(0);
            TraceWeaver.o(118850);
        }

        @Override
        public void notifyPreCreateCardItem() {
            TraceWeaver.i(118857);
            // Before items are created, any idle handler held by the pager is cleared; other
            // container types are ignored.
            if (container instanceof ScrollViewPagerCard) {
                ((ScrollViewPagerCard) container).clearIdleHandler();
            }
            TraceWeaver.o(118857);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(118874);
            TraceWeaver.o(118874);
        }

        @Override
        public void onBindItemView(BaseCardItem cardItem, View view, int position, ResourceDto itemDto, CardEventListener itemClickListener) {
            TraceWeaver.i(118880);
            super.onBindItemView(cardItem, view, position, itemDto, itemClickListener);
            cardItemClickCallback = itemClickListener;
            TraceWeaver.o(118880);
        }

        @Override
        public void onSnap(int snapPoint) {
            TraceWeaver.i(118889);
            // Nothing happens until both bindData and onContainerCreated have run.
            if (mCardDto == null) {
                TraceWeaver.o(118889);
                return;
            }
            if (mContainer == null) {
                TraceWeaver.o(118889);
                return;
            }
            List<ResourceDto> rankList = mCardDto.getResourceDtoList();
            if (rankList == null || rankList.isEmpty()) {
                TraceWeaver.o(118889);
                return;
            }
            // An index past the end returns early. Example: with three ranks, snapPoint 3 fails
            // the test 3 > 2 and returns, while snapPoint 2 reads the last rank.
            if (snapPoint > rankList.size() - 1) {
                TraceWeaver.o(118889);
                return;
            }
            ResourceDto resourceDto = rankList.get(snapPoint);
            // Only RankCardDto2 resources update the header. Its expand value becomes the callback
            // type, and no view is passed.
            if (resourceDto instanceof RankCardDto2) {
                RankCardDto2 rankCardDto = (RankCardDto2) resourceDto;
                if (cardCallback != null) {
                    cardCallback.handleBindOrClick(rankCardDto.getResourceExpand(), null, rankCardDto, cardItemClickCallback);
                }
            }
            TraceWeaver.o(118889);
        }

        public void setCardCallback(CardCallback callback) {
            TraceWeaver.i(118898);
            cardCallback = callback;
            TraceWeaver.o(118898);
        }
    }
}
