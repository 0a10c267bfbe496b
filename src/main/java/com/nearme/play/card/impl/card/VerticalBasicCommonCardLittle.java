/*
 * Builds a card whose body lays out up to ten items in a vertical layout and whose header title
 * can ask every item to change its content. The card builds one CardCallback and hands it to the
 * header on each bind before delegating to the base. The header passes the callback, together with
 * mHeadView, to the helper that sets up the right side of the title. When the callback is invoked
 * with action 3, it reaches the body's handleItemChange, which calls onClickChangeBtn on every
 * item the body has recorded in onItemViewCreated. The header shows whenever the resource list is
 * non-empty and its first entry is a GameListDto.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.VerticalCardPart;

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
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.VerticalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class VerticalBasicCommonCardLittle extends BaseCard2 {

    /**
     * Built once in the constructor and reused for every bind.
     */
    private CardCallback cardCallback;

    public VerticalBasicCommonCardLittle(Context context) {
        super(context);
        TraceWeaver.i(120708);
        // Action 3 from the header asks every body item to change its content
        cardCallback = new CardCallback() {
            @Override
            public void handleBindOrClick(int action, View view, ResourceDto resourceDto, CardEventListener cardEventListener) {
                // Any other action value does nothing.
                if (action == 3) {
                    ((VerticalBasicCommonCardBody) getCardBody()).handleItemChange(view, resourceDto, cardEventListener);
                }
            }
        };
        TraceWeaver.o(120708);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(120721);
        VerticalBasicCommonCardLittleHeader header = (VerticalBasicCommonCardLittleHeader) getCardHeader();
        // The header gets the callback again on every bind, before the base binding runs. Until
        // this happens, the header's callback field is null.
        header.setCallback(cardCallback);
        super.bindData(holder, cardDto, cardEventListener);
        TraceWeaver.o(120721);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120715);
        VerticalBasicCommonCardBody cardBody = new VerticalBasicCommonCardBody(getContext());
        TraceWeaver.o(120715);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(120718);
        VerticalBasicCommonCardLittleHeader cardLittleHeader = new VerticalBasicCommonCardLittleHeader(getContext());
        TraceWeaver.o(120718);
        return cardLittleHeader;
    }

    static class VerticalBasicCommonCardBody extends QgCardBody {

        /**
         * Created on first use and filled in onItemViewCreated. The shown code only adds to it and
         * never removes or clears entries.
         */
        private List<VerticalBasicCommonCardItem> VerticalBasicCardList;

        public VerticalBasicCommonCardBody(Context context) {
            super(context);
            TraceWeaver.i(120552);
            TraceWeaver.o(120552);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(120558);
            TraceWeaver.o(120558);
            // Up to ten elements in the container, against one in the Large variant.
            return 10;
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            TraceWeaver.i(120565);
            TraceWeaver.o(120565);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120569);
            TraceWeaver.o(120569);
            return CardContainerType.VERTICAL_BASIC_COMMON_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120573);
            // The cast depends on getCardContainerType returning VERTICAL_BASIC_COMMON_LAYOUT.
            VerticalCardPart container = (VerticalCardPart) getContainer();
            VerticalBasicCommonCardItem cardItem = new VerticalBasicCommonCardItem(container.getView());
            TraceWeaver.o(120573);
            return cardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120577);
            TraceWeaver.o(120577);
            // Card code 35; the Large variant reports 36.
            return 35;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(120581);
            // Only items of this type are recorded, so items of any other type never receive a
            // change request.
            if (cardItem instanceof VerticalBasicCommonCardItem) {
                addNewThreeGamesSpecialCardItem((VerticalBasicCommonCardItem) cardItem);
            }
            TraceWeaver.o(120581);
        }

        private void addNewThreeGamesSpecialCardItem(VerticalBasicCommonCardItem specialCardItem) {
            TraceWeaver.i(120585);
            // The list is created lazily, so it stays null if no item view is ever created.
            if (VerticalBasicCardList == null) {
                VerticalBasicCardList = new ArrayList<>();
            }
            VerticalBasicCardList.add(specialCardItem);
            TraceWeaver.o(120585);
        }

        public void handleItemChange(View view, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120588);
            // While the list is null, a change request does nothing.
            if (VerticalBasicCardList != null) {
                for (int i = 0; i < VerticalBasicCardList.size(); i++) {
                    // Every recorded item receives the same view, resource and listener, in the
                    // order the items were created.
                    VerticalBasicCardList.get(i).onClickChangeBtn(view, resourceDto, cardEventListener);
                }
            }
            TraceWeaver.o(120588);
        }

    }


    static class VerticalBasicCommonCardLittleHeader extends BaseCardHeader {
        private TextView mTvContainerTitle;
        private TextView mTvContainerTitleOther;
        private TextView mTvContainerSubTitle;
        private AdvertTitleManager mAdvertTitleManager;
        private ViewStub mAdvertViewStub;
        private View mCardTitleContainer;
        private View mCardAdvertTitleContainer;

        /**
         * Set through setCallback and passed on to changeTitleRight. It stays null if setCallback
         * has not been called.
         */
        private CardCallback cardCallback;

        public VerticalBasicCommonCardLittleHeader(Context context) {
            super(context);
            TraceWeaver.i(120624);
            TraceWeaver.o(120624);
        }

        @Override
        public View createView(int i) {
            TraceWeaver.i(120627);
            // The same layout as the Large header, so the same view IDs are looked up below.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            TraceWeaver.o(120627);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(120630);
            mTvContainerTitle = (TextView) view.findViewById(R.id.card_title);
            mTvContainerTitleOther = (TextView) view.findViewById(R.id.card_other_title);
            mTvContainerSubTitle = (TextView) view.findViewById(R.id.card_sub_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            mAdvertViewStub = (ViewStub) view.findViewById(R.id.card_advert_title_container);
            // Unlike the Large header, the view is not made non-clickable here. This header also
            // never sets a listener on mHeadView itself.
            TraceWeaver.o(120630);
        }

        @Override
        public void bindData(View bodyView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(120637);
            if (!canShowPreCondition(bodyView, cardDto)) {
                TraceWeaver.o(120637);
                return;
            }
            List<ResourceDto> resourceList = cardDto.getResourceDtoList();
            GameListDto gameListDto = (GameListDto) resourceList.get(0);
            boolean isAdvertTitle = (gameListDto.getDisplayTitleType() == 1);
            if (isAdvertTitle) {
                initAdvertTitle();
                TextView tvMore = (TextView) mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView tvTitle = (TextView) mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), tvTitle);
                // mHeadView and the callback go to this overload, which is how a header action can
                // reach the body items.
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), tvMore, mHeadView, cardEventListener, cardCallback);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), mTvContainerTitle);
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), mTvContainerTitleOther, mHeadView, cardEventListener, cardCallback);
                BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), mTvContainerSubTitle, mCardTitleContainer);
            }
            AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(isAdvertTitle, mCardTitleContainer, mCardAdvertTitleContainer);
            TraceWeaver.o(120637);
        }


        /**
         * There is no multi-card position check, unlike the Large header, so the header can show
         * at any position.
         */
        private boolean canShowPreCondition(View headerView, CardDto cardDto) {
            TraceWeaver.i(120656);
            List<ResourceDto> dtoList = cardDto.getResourceDtoList();
            if (dtoList == null || dtoList.size() == 0) {
                headerView.setVisibility(View.GONE);
                TraceWeaver.o(120656);
                return false;
            }
            ResourceDto resourceDto = dtoList.get(0);
            if (!(resourceDto instanceof GameListDto)) {
                headerView.setVisibility(View.GONE);
                TraceWeaver.o(120656);
                return false;
            }
            headerView.setVisibility(View.VISIBLE);
            TraceWeaver.o(120656);
            return true;
        }

        private void initAdvertTitle() {
            TraceWeaver.i(120651);
            if (mCardAdvertTitleContainer == null) {
                // ViewStub inflation is allowed only once, so the null guard is needed.
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleManager(mCardAdvertTitleContainer, mCardTitleContainer);
                // The manager is built once and registered with the base header.
                setAdvertTitleManager(mAdvertTitleManager);
            }
            TraceWeaver.o(120651);
        }

        public void setCallback(CardCallback callback) {
            TraceWeaver.i(120661);
            this.cardCallback = callback;
            TraceWeaver.o(120661);
        }
    }
}
