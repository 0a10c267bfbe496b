/*
 * Builds a card body around one container view chosen from the subclass's CardContainerType, then
 * forwards data binding, exposure reporting, callback wiring and lifecycle calls to that
 * container. createView has to run first: until it assigns the container field, bindData,
 * setICardExpose and the lifecycle methods do nothing, and getExposureData returns null. The body
 * passes itself twice to each container constructor, once as the CardBody that supplies items and
 * once as the ItemViewListener that handles item views. Subclasses finish setup in
 * onContainerCreated, which receives the built container.
 */
package com.nearme.play.card.base.body;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalAutomaticLoopContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalDelayAnimationContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAllScreenContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleIncludedWithIndicatorContainer;
import com.nearme.play.card.base.body.container.impl.RecyclerHorizontalScrollFocusContainer;
import com.nearme.play.card.base.body.container.impl.VerticalTitleAndRecyclerViewContainer;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.Map;

import app.card.base.BaseCardView;
import app.card.base.CardCallback2;
import app.card.horizontal.AutoScrollContainer;
import app.card.horizontal.AutoScrollContainer2;
import app.card.horizontal.AutoViewPagerCard;
import app.card.horizontal.FilletCardPart;
import app.card.horizontal.FixLinearContainer;
import app.card.horizontal.FlexBoxCard;
import app.card.horizontal.HorizontalAnimationContainer;
import app.card.horizontal.HorizontalCardPart;
import app.card.horizontal.HorizontalGridPart;
import app.card.horizontal.HorizontalScrollCard;
import app.card.horizontal.HorizontalScrollCardPart;
import app.card.horizontal.HorizontalSnapCardPart;
import app.card.horizontal.HorizontalSnapPart;
import app.card.horizontal.LinearLayoutCard;
import app.card.horizontal.LinearLayoutSplitContainer;
import app.card.horizontal.RecommendCardContainer;
import app.card.horizontal.ScrollViewPagerCard;
import app.card.horizontal.ShadowHorizontalCardPart;
import app.card.horizontal.TagHorizontalCardPart;
import app.card.horizontal.VerticalCardPart;
import app.card.bind.CardEventListener;

public abstract class ContainerCardBody extends CardBody {
    /**
     * Callback attached to the container when createView builds it.
     */
    protected CardCallback2 iCardExpose;

    /**
     * The single container built by createView; null until then, and replaced by a new instance on
     * each later createView call.
     */
    protected BaseCardView container;

    public ContainerCardBody(Context context) {
        super(context);
        TraceWeaver.i(100590);
        TraceWeaver.o(100590);
    }

    /**
     * Default count for the five fixed-count container types built in createView; a subclass
     * overrides it to change the count, e.g. returning 3 makes FixLinearContainer receive 3
     * instead of 1.
     */
    @Override
    protected int getFixLinearContainerElementCount() {
        TraceWeaver.i(100593);
        TraceWeaver.o(100593);
        return 1;
    }



    /**
     * Top margin, 0 by default, read only for the BASE_HORIZONTAL_COMP_CARD_LAYOUT and
     * BASE_HORIZONTAL_COMP_TAG_CONTAINER types; subclasses override it to shift those containers.
     */
    public int getViewHolderMarginTop() {
        TraceWeaver.i(100597);
        TraceWeaver.o(100597);
        return 0;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener bindInfo) {
        TraceWeaver.i(100616);
        // Binding before createView has no effect, because no container exists yet.
        if (container != null) {
            container.bindData(holder, cardDto, bindInfo);
        }
        TraceWeaver.o(100616);
    }

    @Override
    public View createView(int viewType) {
        TraceWeaver.i(100601);
        // The type is read once per call and compared by identity against each enum constant in
        // turn. Exactly five types take extra constructor arguments, and those arguments come from
        // the overridable getters above.
        CardContainerType cardContainerType = getCardContainerType();
        if (cardContainerType == CardContainerType.LINEARLAYOUT) {
            container = new LinearLayoutCard(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_SCROLL_LAYOUT) {
            container = new HorizontalScrollCardPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.AUTO_SCROLL_LAYOUT) {
            container = new AutoScrollContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.AUTO_NEW_LINE_LAYOUT) {
            container = new FlexBoxCard(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.FIX_LINEAR_LAYOUT) {
            // With the default getter this is 1, so FixLinearContainer is built for a single
            // element.
            int itemCount = getFixLinearContainerElementCount();
            container = new FixLinearContainer(getContext(), this, this, itemCount);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT) {
            container = new HorizontalSnapCardPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_GRAVITY_SCROLL_SNAP_LAYOUT) {
            container = new HorizontalSnapPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.AUTO_NEW_BANNER_VIEW_PAGER) {

            container = new AutoViewPagerCard(getContext(), this, this);

        } else if (cardContainerType == CardContainerType.HORIZONTAL_DELAY_ANIMATION_LAYOUT) {
            container = new HorizontalDelayAnimationContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_AUTOMATIC_LOOP_LAYOUT) {
            container = new HorizontalAutomaticLoopContainer(getContext(), this, this);
        }  else if (cardContainerType == CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT) {
            container = new HorizontalTitleAndDelayContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_TITLE_AND_SCROLL_LAYOUT) {
            container = new HorizontalScrollCard(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.AUTO_HORIZONTAL_SCROLL_CONTAINER) {
            container = new ScrollViewPagerCard(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_TITLE_ALL_SCREEN_LAYOUT) {
            container = new HorizontalTitleAllScreenContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.BASE_COMPONENT_CARD_LAYOUT) {
            container = new HorizontalCardPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT) {
            int itemCount = getFixLinearContainerElementCount();
            // Both the count and the margin come from hooks, so with the defaults this becomes
            // ShadowHorizontalCardPart(context, this, this, 1, 0).
            int marginTop = getViewHolderMarginTop();

            container = new ShadowHorizontalCardPart(getContext(), this, this, itemCount, marginTop);
        } else if (cardContainerType == CardContainerType.VERTICAL_BASIC_COMMON_LAYOUT) {
            int itemCount = getFixLinearContainerElementCount();
            container = new VerticalCardPart(getContext(), this, this, itemCount);
        } else if (cardContainerType == CardContainerType.VERTICAL_TITLE_AND_RECYCLER_VIEW_LAYOUT) {
            container = new VerticalTitleAndRecyclerViewContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_AUTO_SCROLL_LAYOUT) {
            container = new AutoScrollContainer2(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.BASE_FILLET_CONTAINER) {
            container = new FilletCardPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_TITLE_INCLUDED_WITH_INDICATOR_LAYOUT) {
            container = new HorizontalTitleIncludedWithIndicatorContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_NEW_SCROLL_CONTAINER) {
            container = new HorizontalGridPart(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER) {
            container = new LinearLayoutSplitContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.THREE_GAME_RECOMMEND_CARD_CONTAINER) {
            int itemCount = getFixLinearContainerElementCount();
            container = new RecommendCardContainer(getContext(), this, this, itemCount);
        } else if (cardContainerType == CardContainerType.BASE_HORIZONTAL_COMP_TAG_CONTAINER) {
            int itemCount = getFixLinearContainerElementCount();
            int marginTop = getViewHolderMarginTop();

            container = new TagHorizontalCardPart(getContext(), this, this, itemCount, marginTop);
        } else if (cardContainerType == CardContainerType.RECYCLER_HORIZONTAL_SCROLL_FOCUS_CONTAINER) {
            container = new RecyclerHorizontalScrollFocusContainer(getContext(), this, this);
        } else if (cardContainerType == CardContainerType.HORIZONTAL_ANIMATION_CONTAINER) {
            container = new HorizontalAnimationContainer(getContext(), this, this);
        }

        // The callback is set before the container builds its view, and onContainerCreated runs
        // afterwards, so subclass hooks receive a container whose root view already exists.
        container.setCardCallback(iCardExpose);
        final View rootView = container.createView();
        onContainerCreated(container);
        TraceWeaver.o(100601);
        return rootView;

    }

    /**
     * Subclass hook, called once per createView with the freshly built container after its view
     * has been created.
     */
    public abstract void onContainerCreated(BaseCardView container);


    /**
     * Returns the container built by createView, or null if createView has not run.
     */
    public BaseCardView getContainer() {
        TraceWeaver.i(100624);
        if (container != null) {
            TraceWeaver.o(100624);
            return container;
        }
        TraceWeaver.o(100624);
        return null;
    }

    @Override
    public ExposureData getExposureData(Map<String, String> stat, com.nearme.play.card.base.dto.card.CardDto cardDto, int row, int col) {
        TraceWeaver.i(100619);
        if (container != null) {
            // Row and column are stored on the container before its exposure data is requested, so
            // the container holds the current position when getExposeData runs; e.g. row 2 and
            // column 0 are set, then stat and cardDto are passed on.
            container.setRow(row);
            container.setColumn(col);
            ExposureData exposureData = container.getExposeData(stat, cardDto);
            TraceWeaver.o(100619);
            return exposureData;
        }
        TraceWeaver.o(100619);
        return null;
    }

    @Override
    public void setICardExpose(CardCallback2 iCardExpose) {
        TraceWeaver.i(100623);
        // Before createView there is no container, so the callback passed here has no effect;
        // later calls replace the callback on the existing container.
        if (container != null) {
            container.setCardCallback(iCardExpose);
        }
        TraceWeaver.o(100623);
    }

    /**
     * Each lifecycle call is forwarded to the container only when one exists; before createView it
     * does nothing.
     */
    @Override
    public void onResume() {
        TraceWeaver.i(100625);
        if (container != null) {
            container.onRecycle();
        }
        TraceWeaver.o(100625);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(100627);
        if (container != null) {
            container.onHide();
        }
        TraceWeaver.o(100627);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(100629);
        if (container != null) {
            container.onShow();
        }
        TraceWeaver.o(100629);
    }
}
