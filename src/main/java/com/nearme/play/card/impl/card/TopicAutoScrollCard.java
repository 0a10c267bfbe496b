/*
 * Builds a card whose body is a horizontal auto-scroll container of TopicAutoScrollCardItem views
 * and whose header shows either a plain title or an advert-style title. The body's
 * onContainerCreated stores the container in the outer card's mContainer when it is an
 * AutoScrollContainer2. The card's list callbacks then call playAnimation when the list is idle
 * and stopAnimation while it scrolls. The header hides itself when the card has no resources.
 * Otherwise it picks the title layout from displayTitleType and inflates the advert stub only when
 * that layout is first needed.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.card.horizontal.AutoScrollContainer2;
import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import app.card.util.ViewUtils2;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopicAutoScrollCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import strings.StringRes;

import java.util.List;

/**
 * 主题自动滚动card
 *
 */
public class TopicAutoScrollCard extends BaseCard2 {
    /**
     * Written only by the body's onContainerCreated, and only for an AutoScrollContainer2. It
     * stays null for any other container type, which is why every reader checks for null.
     */
    private AutoScrollContainer2 mContainer;

    public TopicAutoScrollCard(Context context) {
        super(context);
        TraceWeaver.i(120137);
        TraceWeaver.o(120137);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120139);
        HorizontalAutoScrollCardBody horizontalAutoScrollCardBody = new HorizontalAutoScrollCardBody(getContext());
        TraceWeaver.o(120139);
        return horizontalAutoScrollCardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(120141);
        HorizontalAutoScrollCardHeader horizontalAutoScrollCardHeader = new HorizontalAutoScrollCardHeader(getContext());
        TraceWeaver.o(120141);
        return horizontalAutoScrollCardHeader;
    }

    /**
     * Returns the captured auto-scroll container, or null if onContainerCreated has not run yet or
     * the container had another type.
     */
    public BaseCardView getContainer() {
        TraceWeaver.i(120143);
        AutoScrollContainer2 autoScrollContainer = mContainer;
        TraceWeaver.o(120143);
        return autoScrollContainer;
    }

    @Override
    public View createView(int cardViewType) {
        TraceWeaver.i(120147);
        View createView = super.createView(cardViewType);
        TraceWeaver.o(120147);
        return createView;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(120150);
        super.bindData(holder, cardDto, cardEventListener);
        TraceWeaver.o(120150);
    }

    /**
     * Paired with onListScrolling: this one calls playAnimation and that one calls stopAnimation.
     * Both do nothing until mContainer has been set.
     */
    @Override
    public void onListScrollIdle() {
        TraceWeaver.i(120155);
        if (mContainer != null) {
            mContainer.playAnimation();
        }
        TraceWeaver.o(120155);
    }

    @Override
    public void onListScrolling() {
        TraceWeaver.i(120160);
        if (mContainer != null) {
            mContainer.stopAnimation();
        }
        TraceWeaver.o(120160);
    }

    /**
     * Static, so it holds no reference to the card. bindData reads fields that onCardHeaderCreated
     * fills (mCardTitle, mCardMoreTitle, mCardTitleContainer, mAdvertViewStub), so it must run
     * after that callback. changeTitleRight and clickFeedbackAnim also need mHeadView from
     * createView.
     */
    static class HorizontalAutoScrollCardHeader extends BaseCardHeader {
        private AdvertTitleManager mAdvertTitleManager;
        private View mCardAdvertTitleContainer;
        private TextView mCardTitle;
        private View mCardTitleContainer;
        private TextView mCardMoreTitle;
        private ViewStub mAdvertViewStub;

        public HorizontalAutoScrollCardHeader(Context context) {
            super(context);
            TraceWeaver.i(120057);
            TraceWeaver.o(120057);
        }

        /**
         * Sets visibility on both paths, not only the hiding one. A header view hidden by an
         * earlier bind with no resources becomes visible again when it is bound to a card that has
         * some.
         */
        private boolean canShowPreCondition(View cardHeadView, CardDto cardDto) {
            TraceWeaver.i(120075);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                cardHeadView.setVisibility(View.GONE);
                TraceWeaver.o(120075);
                return false;
            }
            cardHeadView.setVisibility(View.VISIBLE);
            TraceWeaver.o(120075);
            return true;
        }

        @Override
        public void bindData(View cardHeadView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120067);
            if (!canShowPreCondition(cardHeadView, cardDto)) {
                TraceWeaver.o(120067);
                return;
            }
            // Only the value 1 selects the advert title layout; every other value, including 0,
            // uses the plain title views.
            boolean displayTitle = cardDto.getDisplayTitleType() == 1;
            if (displayTitle) {
                initAdvertTitle();
                // Looked up on every advert bind instead of cached. The advert container exists
                // only after initAdvertTitle has inflated it.
                TextView cardAdvertTitleMore = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView cardAdvertTitle = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                BasicCommonCardUtil.setTitleText(cardDto.getHeaderMainTitle(), cardAdvertTitle);
                changeTitleRight(cardDto, cardAdvertTitleMore, cardEventListener);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                BasicCommonCardUtil.setTitleText(cardDto.getHeaderMainTitle(), mCardTitle);
                changeTitleRight(cardDto, mCardMoreTitle, cardEventListener);
            }
            // Runs on both branches. On the plain branch, mCardAdvertTitleContainer is still null
            // if no earlier bind inflated the advert layout.
            AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(displayTitle, mCardTitleContainer, mCardAdvertTitleContainer);
            TraceWeaver.o(120067);
        }

        /**
         * Always targets mCardMoreTitle and the whole head view. In the advert branch,
         * mCardMoreTitle is not the "more" view that changeTitleRight was given.
         */
        private void clickFeedbackAnim() {
            TraceWeaver.i(120095);
            ViewUtils2.addClickFeedback(mCardMoreTitle, getLayout(), true);
            ViewUtils2.addClickFeedback(mHeadView, getLayout(), true);
            TraceWeaver.o(120095);
        }

        /**
         * A null resource expand is treated as -1: the default "more" text with click handling. 1
         * hides the link and clears click listeners set by an earlier bind on the head view. Any
         * other value shows the server-supplied description.
         */
        protected void changeTitleRight(final CardDto cardDto, TextView more, CardEventListener cardEventListener) {
            TraceWeaver.i(120080);
            // The null check is needed because getResourceExpand returns an object. Unboxing a
            // null straight into an int would throw a NullPointerException.
            int resourceExpand = cardDto.getResourceExpand() == null ? -1 : cardDto.getResourceExpand();
            switch (resourceExpand) {
                case -1:
                    more.setVisibility(View.VISIBLE);
                    more.setText(getContext().getResources().getString(StringRes.topic_more));
                    // The "more" link and the whole head view send the same header action through
                    // bindCard. Tapping anywhere on the header therefore has the same effect as
                    // tapping "more".
                    more.setOnClickListener(v -> cardEventListener.bindCard(v, cardDto.getHeaderAction(), cardDto));
                    mHeadView.setOnClickListener(v -> cardEventListener.bindCard(v, cardDto.getHeaderAction(), cardDto));
                    clickFeedbackAnim();
                    break;
                case 1:
                    more.setVisibility(View.GONE);
                    more.setOnClickListener(null);
                    mHeadView.setOnClickListener(null);
                    break;
                default:
                    more.setVisibility(View.VISIBLE);
                    // For example, a resource expand of 2 lands here and shows
                    // getResourceExpandDesc in place of the topic_more string.
                    more.setText(cardDto.getResourceExpandDesc());
                    more.setOnClickListener(v -> cardEventListener.bindCard(v, cardDto.getHeaderAction(), cardDto));
                    mHeadView.setOnClickListener(v -> cardEventListener.bindCard(v, cardDto.getHeaderAction(), cardDto));
                    clickFeedbackAnim();
                    break;
            }
            TraceWeaver.o(120080);
        }

        /**
         * A ViewStub can be inflated only once, because it removes itself from its parent. The
         * null check keeps later advert binds from calling inflate again. The manager is built
         * once from both containers and registered with setAdvertTitleManager.
         */
        private void initAdvertTitle() {
            TraceWeaver.i(120088);
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
            TraceWeaver.o(120088);
        }

        @Override
        public View createView(int oldViewType) {
            TraceWeaver.i(120092);
            // Inflated with attachToRoot false, so getLayout only supplies layout params and the
            // caller adds the view. The result is kept in mHeadView for the click listeners and
            // feedback.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub,
                getLayout(), false);
            TraceWeaver.o(120092);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            TraceWeaver.i(120061);
            mCardTitleContainer = headView.findViewById(R.id.card_title_container);
            mCardTitle = headView.findViewById(R.id.card_title);
            mCardMoreTitle = headView.findViewById(R.id.card_other_title);
            // The color is set before the COUIUtils call, so anything that call applies to the
            // same view comes last.
            mCardMoreTitle.setTextColor(
                ResourcesCompat.getColor(getContext().getResources(), R.color.black_55, null));
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mCardMoreTitle);
            mAdvertViewStub = headView.findViewById(R.id.card_advert_title_container);
            TraceWeaver.o(120061);
        }
    }

    /**
     * A non-static inner class, unlike the header, so onContainerCreated can write
     * TopicAutoScrollCard.this.mContainer.
     */
    class HorizontalAutoScrollCardBody extends QgCardBody {
        public HorizontalAutoScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(120014);
            TraceWeaver.o(120014);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120023);
            TraceWeaver.o(120023);
            return 44;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120017);
            // Each item is built with the container's view, so items can only be created once the
            // body's container field is set.
            TopicAutoScrollCardItem topicAutoScrollCardItem = new TopicAutoScrollCardItem(container.getView());
            TraceWeaver.o(120017);
            return topicAutoScrollCardItem;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120020);
            CardContainerType cardContainerType = CardContainerType.HORIZONTAL_AUTO_SCROLL_LAYOUT;
            TraceWeaver.o(120020);
            return cardContainerType;
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            TraceWeaver.i(120025);
            // instanceof is also false for a null container, so mContainer is left unchanged in
            // that case too.
            if (container instanceof AutoScrollContainer2) {
                TopicAutoScrollCard.this.mContainer = (AutoScrollContainer2) container;
            }
            TraceWeaver.o(120025);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(120031);
            TraceWeaver.o(120031);
        }

        @Override
        public void onBindItemView(BaseCardItem baseCardItem, View view, int index, ResourceDto itemDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120032);
            super.onBindItemView(baseCardItem, view, index, itemDto, cardEventListener);
            TraceWeaver.o(120032);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120029);
            super.bindData(holder, cardDto, cardEventListener);
            // Runs after super.bindData and works on the container's view, binding the advert
            // title without a header.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(120029);
        }

        @Override
        public void notifyPreCreateCardItem() {
            TraceWeaver.i(120035);
            // Before new items are created, calls release on an auto-scroll container; other
            // container types are left untouched.
            if (container instanceof AutoScrollContainer2) {
                ((AutoScrollContainer2) container).release();
            }
            TraceWeaver.o(120035);
        }
    }
}
