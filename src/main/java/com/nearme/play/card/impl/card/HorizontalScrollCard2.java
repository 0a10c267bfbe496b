/*
 * Builds a horizontally scrolling card of MultiVerticalCardItem views. Its header shows either a
 * plain title and subtitle or an advert-style title, chosen on each bind by the dto's display
 * title type. The header caches its child views in onCardHeaderCreated and keeps the inflated
 * layout in mHeadView from createView. In bindData it hides itself unless the card's first
 * resource is a GameListDto. The advert title is inflated from a ViewStub on first use, and its
 * AdvertTitleManager is registered with the card header. After each bind the body binds advert
 * title state from its side and asks its container for spacing and idle-card preloading.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card.base.BaseCardView;
import app.card.horizontal.HorizontalScrollCard;
import app.card.bind.CardEventListener;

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
import com.nearme.play.card.impl.item.MultiVerticalCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

public class HorizontalScrollCard2 extends BaseCard2 {

    private View rootView;

    public HorizontalScrollCard2(Context context) {
        super(context);
        TraceWeaver.i(117414);
        TraceWeaver.o(117414);
    }

    @Override
    public View createView(int layoutId) {
        TraceWeaver.i(117417);
        // The base class builds the view; this override only keeps a reference to it.
        rootView = super.createView(layoutId);
        TraceWeaver.o(117417);
        return rootView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117423);
        CardBody cardBody = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(117423);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(117419);
        BaseCardHeader header = new Header(getContext());
        TraceWeaver.o(117419);
        return header;
    }

    /**
     * Non-static so that canShowPreCondition can reach the outer card's cardDto.
     */
    class Header extends BaseCardHeader {

        /**
         * title, subTitle and otherTitle are set in onCardHeaderCreated. mCardAdvertTitleContainer
         * and mAdvertTitleManager stay null until initAdvertTitle runs.
         */
        private TextView title;
        private TextView subTitle;
        private TextView otherTitle;
        private View mCardTitleContainer;
        private ViewStub mAdvertViewStub;
        private View mCardAdvertTitleContainer;
        private AdvertTitleManager mAdvertTitleManager;

        public Header(Context context) {
            super(context);
            TraceWeaver.i(117309);
            TraceWeaver.o(117309);
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(117312);
            title = (TextView) view.findViewById(R.id.card_title);
            subTitle = (TextView) view.findViewById(R.id.card_sub_title);
            otherTitle = (TextView) view.findViewById(R.id.card_other_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            // Only the stub is found here; its contents do not exist until the stub is inflated in
            // initAdvertTitle.
            mAdvertViewStub = view.findViewById(R.id.card_advert_title_container);
            TraceWeaver.o(117312);
        }

        @Override
        public void bindData(final View view, final CardDto cardDto, final CardEventListener cardEventListener) {
            TraceWeaver.i(117315);
            // When the precondition fails, the header view is already hidden and nothing else is
            // bound, so text from an earlier bind stays on the hidden views.
            if (canShowPreCondition(view, cardDto)) {
                List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
                // The cast relies on canShowPreCondition having found a GameListDto first. That
                // check read the card's own dto and this line reads the argument, so the two must
                // hold the same list.
                GameListDto gameListDto = (GameListDto)resourceDtoList.get(0);
                // Only the value 1 selects the advert title; every other value, including 0, takes
                // the plain title path.
                boolean bAdvertTitle = cardDto.getDisplayTitleType() == 1;
                if (bAdvertTitle) {
                    // This must run before the lookups below, since mCardAdvertTitleContainer is
                    // null until the stub is inflated.
                    initAdvertTitle();
                    TextView card_title = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                    TextView card_more = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                    // The same call serves both paths, differing only in which view acts as the
                    // right-hand "more" text. The game list's row count is passed along with the
                    // head view and listener.
                    QgCardUtils.changeTitleRight(cardDto,gameListDto.getRowCount(), card_more,this.mHeadView,cardEventListener,null);
                    BasicCommonCardUtil.setTitleText(gameListDto.getTitle(),card_title);
                    QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager,cardDto);
                } else {
                    QgCardUtils.changeTitleRight(cardDto,gameListDto.getRowCount(), otherTitle,this.mHeadView,cardEventListener,null);
                    BasicCommonCardUtil.setTitleText(gameListDto.getTitle(),title);
                    BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), subTitle, mCardTitleContainer);
                }
                // This is called on both paths, so switching title type between binds of a reused
                // view shows the matching container and hides the other.
                AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(bAdvertTitle, mCardTitleContainer, mCardAdvertTitleContainer);
            }
            TraceWeaver.o(117315);
        }


        // The resource list is read from the card's own dto.
        private boolean canShowPreCondition(final View cardView, final CardDto cardDto) {
            TraceWeaver.i(117329);
            List<ResourceDto> resourceDtoList = HorizontalScrollCard2.this.cardDto.getResourceDtoList();
            // A null or empty list hides the whole header view and returns false.
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                cardView.setVisibility(View.GONE);
                TraceWeaver.o(117329);
                return false;
            }
            ResourceDto resourceDto = resourceDtoList.get(0);
            // Only the first element decides; later elements are not checked.
            if(!(resourceDto instanceof GameListDto)){
                cardView.setVisibility(View.GONE);
                TraceWeaver.o(117329);
                return false;
            }
            // Visibility is reset on success, undoing a GONE left by an earlier bind of a reused
            // view.
            cardView.setVisibility(View.VISIBLE);
            TraceWeaver.o(117329);
            return true;
        }

        private void initAdvertTitle() {
            TraceWeaver.i(117336);
            // A ViewStub can be inflated only once because it replaces itself in its parent, so
            // the inflated container is cached and the stub is not touched again.
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            // The manager is created once per header and handed to the card header, so later binds
            // reuse it.
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleManager(mCardAdvertTitleContainer, mCardTitleContainer);
                getCardHeader().setAdvertTitleManager(mAdvertTitleManager);
            }
            TraceWeaver.o(117336);
        }

        @Override
        public View createView(int layoutId) {
            TraceWeaver.i(117324);
            // The view is stored in mHeadView because bindData passes it to changeTitleRight, so
            // createView has to run before any bind. getLayout() supplies the parent for layout
            // params without attaching to it.
            this.mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title_viewstub,getLayout(),false);
            TraceWeaver.o(117324);
            return this.mHeadView;
        }
    }


    /**
     * Static, since it uses only its own inherited state.
     */
    static class HorizontalScrollCardBody extends QgCardBody {

        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(117380);
            TraceWeaver.o(117380);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(117381);
            super.bindData(holder, cardDto, cardEventListener);
            // This runs after the base bind and targets the container's view, applying advert
            // title state from the body side.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto,this.getContainer().getView());
            TraceWeaver.o(117381);
        }

        @Override
        public void onContainerCreated(BaseCardView cardContainer) {
            TraceWeaver.i(117383);
            // Unlike the other bodies, this one tests the cardContainer argument.
            // HorizontalScrollCard here is the imported app.card.horizontal type, which shadows
            // the same-named card class in this package.
            if (cardContainer instanceof HorizontalScrollCard) {
                ((HorizontalScrollCard) cardContainer).addSpacing(10);
            }
            TraceWeaver.o(117383);
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117387);
            MultiVerticalCardItem item = new MultiVerticalCardItem();
            TraceWeaver.o(117387);
            return item;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117391);
            TraceWeaver.o(117391);
            return 51;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117388);
            CardContainerType type = CardContainerType.HORIZONTAL_TITLE_AND_SCROLL_LAYOUT;
            TraceWeaver.o(117388);
            return type;
        }

        @Override
        public void onBindItemView(BaseCardItem item, View itemView, int position, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(117390);
            super.onBindItemView(item, itemView, position, resourceDto, cardEventListener);
            TraceWeaver.o(117390);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(117389);
            TraceWeaver.o(117389);
        }

        @Override
        public void notifyPreCreateCardItem() {
            TraceWeaver.i(117392);
            // This uses the inherited container field; a container of any other type skips
            // preloading.
            if (container instanceof HorizontalScrollCard) {
                ((HorizontalScrollCard) container).preloadIdleCards();
            }
            TraceWeaver.o(117392);
        }


    }
}
