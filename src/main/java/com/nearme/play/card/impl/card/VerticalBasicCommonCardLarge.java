/*
 * Builds a card whose body holds one split-linear element and whose header shows either a plain
 * title with subtitle or an advert-style title. The card creates both parts through its factory
 * methods. In the header, createView inflates mHeadView, then onCardHeaderCreated caches the child
 * views, and only then can bindData use them. A bind goes ahead only when the resource list is
 * non-empty, the card sits at position 0 of a multi-card, and the first resource is a GameListDto.
 * The display title type of that first resource picks which title layout is shown.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.LinearLayoutSplitContainer;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.VerticalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class VerticalBasicCommonCardLarge extends BaseCard2 {

    public VerticalBasicCommonCardLarge(Context context) {
        super(context);
        TraceWeaver.i(120518);
        TraceWeaver.o(120518);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120522);
        VerticalBasicCommonCardBody cardBody = new VerticalBasicCommonCardBody(getContext());
        TraceWeaver.o(120522);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(120526);
        VerticalBasicCommonCardLargeHeader cardLargeHeader = new VerticalBasicCommonCardLargeHeader(getContext());
        TraceWeaver.o(120526);
        return cardLargeHeader;
    }

    static class VerticalBasicCommonCardBody extends QgCardBody {

        public VerticalBasicCommonCardBody(Context context) {
            super(context);
            TraceWeaver.i(120327);
            TraceWeaver.o(120327);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(120332);
            TraceWeaver.o(120332);
            // One element, so the body shows a single item.
            return 1;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            TraceWeaver.i(120335);
            TraceWeaver.o(120335);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120341);
            super.bindData(holder, cardDto, cardEventListener);
            // Runs after the base binding, so the advert title manager is attached to the
            // container view that the base has just filled.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(120341);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120347);
            TraceWeaver.o(120347);
            return CardContainerType.LINEAR_LAYOUT_SPLIT_CARD_CONTAINER;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120353);
            // The cast depends on getCardContainerType returning
            // LINEAR_LAYOUT_SPLIT_CARD_CONTAINER; if that value changes, this cast must change
            // with it.
            LinearLayoutSplitContainer container = (LinearLayoutSplitContainer) getContainer();
            VerticalBasicCommonCardItem cardItem = new VerticalBasicCommonCardItem(container.getView());
            TraceWeaver.o(120353);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120358);
            TraceWeaver.o(120358);
            // Card code 36; the Little variant uses 35, so the two bodies report different codes.
            return 36;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(120364);
            TraceWeaver.o(120364);
        }
    }

    static class VerticalBasicCommonCardLargeHeader extends BaseCardHeader {
        /**
         * These views are cached in onCardHeaderCreated. mCardAdvertTitleContainer and
         * mAdvertTitleManager stay null until the first bind that shows an advert title.
         */
        private TextView mTvContainerTitle;
        private TextView mTvContainerTitleOther;
        private TextView mTvContainerSubTitle;
        private AdvertTitleManager mAdvertTitleManager;
        private ViewStub mAdvertViewStub;
        private View mCardTitleContainer;
        private View mCardAdvertTitleContainer;


        public VerticalBasicCommonCardLargeHeader(Context context) {
            super(context);
            TraceWeaver.i(120393);
            TraceWeaver.o(120393);
        }

        @Override
        public View createView(int i) {
            TraceWeaver.i(120398);
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            TraceWeaver.o(120398);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(120405);
            mTvContainerTitle = (TextView) view.findViewById(R.id.card_title);
            mTvContainerTitleOther = (TextView) view.findViewById(R.id.card_other_title);
            mTvContainerSubTitle = (TextView) view.findViewById(R.id.card_sub_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            mAdvertViewStub = (ViewStub) view.findViewById(R.id.card_advert_title_container);
            // The header starts out not clickable. Only a bind with expand type 2 or 4 makes it
            // clickable again, because setting a listener on a View turns clickability on.
            view.setClickable(false);
            TraceWeaver.o(120405);
        }

        @Override
        public void bindData(View bodyView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120414);
            // When the checks fail, the visibility change has already been made in
            // canShowPreCondition and nothing else is bound.
            if (!canShowPreCondition(bodyView, cardDto)) {
                TraceWeaver.o(120414);
                return;
            }
            List<ResourceDto> resourceList = cardDto.getResourceDtoList();
            GameListDto gameListDto = (GameListDto) resourceList.get(0);
            // A value of 1 picks the advert title. Any other value, such as 0 or 2, takes the
            // plain-title branch.
            boolean isAdvertTitle = (gameListDto.getDisplayTitleType() == 1);
            if (isAdvertTitle) {
                // This must run before the findViewById calls below, because
                // mCardAdvertTitleContainer is null until the stub has been inflated.
                initAdvertTitle();
                TextView tvMore = (TextView) mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView tvTitle = (TextView) mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                // The "more" view is given the row count and the listener to set up the right side
                // of the title. The Little card's header also passes mHeadView and a callback
                // here.
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), tvMore, cardEventListener);
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), tvTitle);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), mTvContainerTitleOther, cardEventListener);
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), mTvContainerTitle);
                // The subtitle call also receives the title container, so it can adjust that
                // container as well as the text.
                BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), mTvContainerSubTitle, mCardTitleContainer);
            }

            // Expand types 2 and 4 make the whole header clickable
            if (cardDto.getResourceExpand() == 2 || cardDto.getResourceExpand() == 4) {
                // The listener is replaced on every bind with type 2 or 4 and cleared otherwise, so a
                // recycled header never keeps a listener from an earlier bind.
                mHeadView.setOnClickListener(view -> {
                    // The listener is checked when the click happens, not when it is bound. A null
                    // listener makes the click do nothing.
                    if (cardEventListener != null) {
                        cardEventListener.onItemClick(bodyView, null, gameListDto, null);
                    }
                });
            } else {
                // A bind with any other expand type removes the listener and turns clickability
                // off, which undoes an earlier bind with type 2 or 4.
                mHeadView.setOnClickListener(null);
                mHeadView.setClickable(false);
            }

            // Switches between the two title containers according to isAdvertTitle. If no advert
            // title has been bound yet, the advert container passed here is still null.
            AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(isAdvertTitle, mCardTitleContainer, mCardAdvertTitleContainer);
            TraceWeaver.o(120414);
        }


        /**
         * Sets the visibility of the view it is given: GONE on each failed check and VISIBLE only
         * when all three checks pass. The view it receives is the one passed to bindData as
         * bodyView.
         */
        private boolean canShowPreCondition(View headerView, CardDto cardDto) {
            TraceWeaver.i(120443);
            List<ResourceDto> dtoList = cardDto.getResourceDtoList();
            if (dtoList == null || dtoList.size() == 0) {
                headerView.setVisibility(View.GONE);
                TraceWeaver.o(120443);
                return false;
            }
            // Any position other than 0 hides the view. For example, a card at position 2 gets no
            // header.
            if (cardDto.getPosInMultCard() != 0) {
                headerView.setVisibility(View.GONE);
                TraceWeaver.o(120443);
                return false;
            }
            ResourceDto resourceDto = dtoList.get(0);
            // The instanceof check makes the GameListDto cast in bindData succeed.
            if (!(resourceDto instanceof GameListDto)) {
                headerView.setVisibility(View.GONE);
                TraceWeaver.o(120443);
                return false;
            }
            headerView.setVisibility(View.VISIBLE);
            TraceWeaver.o(120443);
            return true;
        }

        /**
         * A ViewStub can be inflated only once, so the null check keeps later advert binds from
         * inflating it again. The manager is also built only once and registered with the base
         * header through setAdvertTitleManager.
         */
        private void initAdvertTitle() {
            TraceWeaver.i(120436);
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
            TraceWeaver.o(120436);
        }
    }
}
