/*
 * Builds a card with a title header and a horizontally scrolling body of EditorHandpickCardItem
 * views. The body asks for a RecyclerHorizontalScrollFocusContainer, turns on infinite looping and
 * the helper, and stores the container in the outer card's field. The outer createView then uses
 * that field to stop the recycler from taking item clicks during overscroll and slow scroll. The
 * header inflates a title layout and adds a period badge TextView in code next to the title. On
 * bind, the header hides itself when there are no resources, shows the badge only for a positive
 * period, and wires the sub-title click to the callback unless resource expand is 1.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.COUIRecyclerView;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.EditorHandpickCardItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.List;

public class EditorHandpickCard extends BaseCard2 {

    /**
     * Assigned only by the body's onContainerCreated when the container has this type; it stays
     * null otherwise, which createView checks.
     */
    private RecyclerHorizontalScrollFocusContainer titleAndDelayContainer;

    public EditorHandpickCard(Context context) {
        super(context);
        TraceWeaver.i(116755);
        TraceWeaver.o(116755);
    }

    @Override
    public View createView(int viewType) {
        TraceWeaver.i(116764);
        // The field is read only after super.createView returns, so the click settings below apply
        // only if the container was assigned by then; if not, they are skipped.
        View view = super.createView(viewType);
        if (titleAndDelayContainer != null) {
            COUIRecyclerView recyclerView = titleAndDelayContainer.getRecyclerView();
            // Taps on items are ignored while the recycler is overscrolling or scrolling slowly.
            recyclerView.setItemClickableWhileOverScrolling(false);
            recyclerView.setItemClickableWhileSlowScrolling(false);
        }
        TraceWeaver.o(116764);
        return view;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116758);
        // The body is a non-static inner class so that its onContainerCreated can write the
        // enclosing card's titleAndDelayContainer.
        HorizontalScrollCardBody body = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(116758);
        return body;
    }

    class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(116709);
            TraceWeaver.o(116709);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto card, CardEventListener callback) {
            TraceWeaver.i(116717);
            super.bindData(holder, card, callback);
            TraceWeaver.o(116717);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116720);
            // The cast relies on getContainer returning the type requested by
            // getCardContainerType; any other container type throws ClassCastException here.
            RecyclerHorizontalScrollFocusContainer container = (RecyclerHorizontalScrollFocusContainer) getContainer();
            EditorHandpickCardItem listener = new EditorHandpickCardItem(container);
            TraceWeaver.o(116720);
            return listener;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116713);
            // Tests the body's own container field, not the parameter; for any other container
            // type the outer field stays null.
            if (this.container instanceof RecyclerHorizontalScrollFocusContainer) {
                titleAndDelayContainer = (RecyclerHorizontalScrollFocusContainer) this.container;
                titleAndDelayContainer.setInfiniteLoop(true);
                titleAndDelayContainer.setHelperEnabled(true);
            }
            TraceWeaver.o(116713);
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int position) {
            TraceWeaver.i(116733);
            TraceWeaver.o(116733);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116728);
            TraceWeaver.o(116728);
            return 50;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116725);
            // Must stay in step with the casts in getCardItem and onContainerCreated.
            CardContainerType result = CardContainerType.RECYCLER_HORIZONTAL_SCROLL_FOCUS_CONTAINER;
            TraceWeaver.o(116725);
            return result;
        }
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(116761);
        EditorHandpickCardHeader editorHandpickCardHeader = new EditorHandpickCardHeader(getContext());
        TraceWeaver.o(116761);
        return editorHandpickCardHeader;
    }

    /**
     * Static nested class, so it keeps its own view references and cannot reach the enclosing
     * card's state.
     */
    static class EditorHandpickCardHeader extends BaseCardHeader {

        /**
         * mCardTitle and mSubCardTitle come from the inflated layout in onCardHeaderCreated, while
         * tvPeriod is built there in code; bindData and setCardTitle need that call to have run
         * first.
         */
        private TextView mCardTitle;
        private TextView mSubCardTitle;
        private TextView tvPeriod;

        public EditorHandpickCardHeader(Context context) {
            super(context);
            TraceWeaver.i(116651);
            TraceWeaver.o(116651);
        }

        @Override
        public void bindData(View headerContainer, CardDto card, CardEventListener callback) {
            TraceWeaver.i(116665);
            // A null or empty resource list hides the whole header and returns before any child
            // view is updated, so only visibility changes on that bind.
            List<ResourceDto> resourceDtoList = card.getResourceDtoList();
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                mHeadView.setVisibility(View.GONE);
                TraceWeaver.o(116665);
                return;
            }
            mHeadView.setVisibility(View.VISIBLE);
            // A positive period shows the badge with the value passed to the format string; zero
            // or a negative value hides it.
            Integer period = card.getPeriod();
            if (period > 0) {
                tvPeriod.setVisibility(View.VISIBLE);
                tvPeriod.setText(tvPeriod.getContext().getString(id.StringRes.periodFormat, period));
            } else {
                tvPeriod.setVisibility(View.GONE);
            }
            // The sub-title text is set before the expand check, so it is updated even when the
            // sub-title is then hidden.
            String showDesc = card.getResourceExpandDesc();
            setCardTitle(card.getHeaderMainTitle(), showDesc);
            // When resource expand is 1 the sub-title is hidden and this bind adds no press
            // feedback or click listener; a listener set by an earlier bind stays attached to the
            // view.
            if (card.getResourceExpand() == 1) {
                mSubCardTitle.setVisibility(View.GONE);
                TraceWeaver.o(116665);
                return;
            }
            // Press feedback goes on both the sub-title and the whole header view.
            ViewUtils2.setPressFeedback(mSubCardTitle, getLayout(), false);
            ViewUtils2.setPressFeedback(mHeadView, getLayout(), false);
            mSubCardTitle.setVisibility(View.VISIBLE);
            // Each bind sets a new listener that captures this bind's card and callback; with a
            // null callback a click does nothing.
            mSubCardTitle.setOnClickListener(new View.OnClickListener() {
                {
                    TraceWeaver.i(116622);
                    TraceWeaver.o(116622);
                }

                @Override
                public void onClick(View view) {
                    TraceWeaver.i(116626);
                    if (callback != null) {
                        callback.bindCard(view, card.getHeaderAction(), card);
                    }
                    TraceWeaver.o(116626);
                }
            });
            TraceWeaver.o(116665);
        }

        @Override
        public View createView(int viewType) {
            TraceWeaver.i(116656);
            // Inflated against getLayout() without attaching, and stored in mHeadView before being
            // returned.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            TraceWeaver.o(116656);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View mHeadView) {
            TraceWeaver.i(116660);
            // Child lookups use the parameter, while the context and the badge's parent are taken
            // from the field this.mHeadView.
            mCardTitle = mHeadView.findViewById(R.id.card_title);
            mSubCardTitle = mHeadView.findViewById(R.id.card_other_title);
            Context context = this.mHeadView.getContext();
            // The badge is created in code and added to card_title_container; the constraint
            // fields set below only take effect if that container is a ConstraintLayout.
            tvPeriod = new TextView(context);
            tvPeriod.setBackgroundResource(R.drawable.bg_editor_handpick_period);
            tvPeriod.setTextColor(Color.WHITE);
            tvPeriod.setGravity(Gravity.CENTER_VERTICAL);
            // setForceDarkAllowed exists only from API 29, so the call is guarded; it keeps the
            // badge's white text and drawable background out of force-dark changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tvPeriod.setForceDarkAllowed(false);
            }
            int perioHeightPx = ScreenUtils.resourcesDpToPx(context.getResources(), 16f);
            int perioWidthPx = ScreenUtils.resourcesDpToPx(context.getResources(), 37f);
            int perioPaddingPx = ScreenUtils.resourcesDpToPx(context.getResources(), 3f);
            int cardTitleMarginPx = ScreenUtils.resourcesDpToPx(context.getResources(), 4f);
            // The size is converted from dp to pixels and applied with COMPLEX_UNIT_PX, so the
            // badge text does not follow the user's font scale.
            int periodTextSizePx = ScreenUtils.resourcesDpToPx(context.getResources(), 10f);
            // Fixed 16 dp height and wrapped width, with a 37 dp minimum width set below.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, perioHeightPx);
            // The start is anchored to the title's end, and top and bottom are both tied to the
            // title so the badge is vertically centered on it, 4 dp away.
            layoutParams.startToEnd = R.id.card_title;
            layoutParams.topToTop = R.id.card_title;
            layoutParams.bottomToBottom = R.id.card_title;
            layoutParams.leftMargin = cardTitleMarginPx;
            tvPeriod.setMinWidth(perioWidthPx);
            tvPeriod.setPadding(perioPaddingPx, 0, perioPaddingPx, 0);
            ((ViewGroup) this.mHeadView.findViewById(R.id.card_title_container)).
                    addView(tvPeriod, layoutParams);
            tvPeriod.setTextSize(TypedValue.COMPLEX_UNIT_PX, periodTextSizePx);
            TraceWeaver.o(116660);
        }


        /**
         * Both text views must already exist, so this can only be called after
         * onCardHeaderCreated.
         */
        public void setCardTitle(String cardTitle, String subcardTitle) {
            TraceWeaver.i(116671);
            mCardTitle.setText(cardTitle);
            mSubCardTitle.setText(subcardTitle);
            // Styling from COUIUtils is applied to the sub-title again after each text change.
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
            TraceWeaver.o(116671);
        }
    }
}
