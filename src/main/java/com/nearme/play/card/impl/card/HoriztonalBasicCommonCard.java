/*
 * Shows game items in a horizontal card, with a header that shows either a plain title pair or an
 * advert title, above a body that lays the items out in a horizontal composite container. The card
 * constructor builds a callback that, for operation button 3, calls the body's handleItemChange.
 * That method walks every item recorded while item views were created and calls onClickChangeBtn
 * on each, passing its index. On each bind the callback is handed to the header before the base
 * bind runs, and the header passes it to QgCardUtils.changeTitleRight. CardWithBtn differs only in
 * building its body with isShowBtn true, which enlarges the body's top margin.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.ShadowHorizontalCardPart;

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
import com.nearme.play.card.impl.body.AbstractRecommendGameCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.item.HorizontalBasicCommonCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.card.impl.view.AbstractRecommendGameView;
import com.nearme.play.card.impl.view.BasicCardRecommendGameContentView;
import com.nearme.play.model.data.GameListDto;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class HoriztonalBasicCommonCard extends BaseCard2 {
    public HoriztonalBasicCommonCard(Context context) {
        super(context);
        TraceWeaver.i(117725);
        // Only operation code 3 does anything. The cast holds because onCreateCardBody here and in
        // CardWithBtn both return HoriztonalBasicCommonCardBody; a subclass that returned another
        // body type would fail with ClassCastException on this path.
        cardCallback = (cardOperationButton, view, dto, cardEventListener) -> {
            if (cardOperationButton == 3) {
                ((HoriztonalBasicCommonCardBody) getCardBody ()).handleItemChange(view, dto, cardEventListener);
            }
        };
        TraceWeaver.o(117725);
    }

    /**
     * Created once in the constructor and given to the header again on every bind, so all binds of
     * this card share one callback instance.
     */
    private CardCallback cardCallback;

    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardEventListener cardEventListener) {
        TraceWeaver.i(117734);
        BaseCardHeader header = getCardHeader();
        ((HorizontalBasicCommonCardHeader)header).setCallback(cardCallback);
        super.bindData(holder, dto, cardEventListener);
        TraceWeaver.o(117734);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(117730);
        // false means no change button, which gives the body the smaller top margin of 116.
        CardBody body = new HoriztonalBasicCommonCardBody(getContext(), false);
        TraceWeaver.o(117730);
        return body;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(117733);
        BaseCardHeader header = new HorizontalBasicCommonCardHeader(getContext());
        TraceWeaver.o(117733);
        return header;
    }

    public static class CardWithBtn extends HoriztonalBasicCommonCard {

        public CardWithBtn(Context context) {
            super(context);
            TraceWeaver.i(117518);
            TraceWeaver.o(117518);
        }

        @Override
        protected CardBody onCreateCardBody() {
            TraceWeaver.i(117522);
            // The only difference from the parent card is isShowBtn true, which raises
            // getViewHolderMarginTop from 116 to 156.
            CardBody body = new HoriztonalBasicCommonCardBody(getContext(), true);
            TraceWeaver.o(117522);
            return body;
        }
    }

    static class HoriztonalBasicCommonCardBody extends AbstractRecommendGameCardBody {

        /**
         * Read only by getViewHolderMarginTop.
         */
        boolean isShowBtn;
        public HoriztonalBasicCommonCardBody(Context context, boolean isShowBtn) {
            super(context);
            TraceWeaver.i(117630);
            this.isShowBtn = isShowBtn;
            TraceWeaver.o(117630);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(117635);
            TraceWeaver.o(117635);
            return 8;
        }

        @Override
        public void onContainerCreated(BaseCardView baseCardView) {
            TraceWeaver.i(117639);
            TraceWeaver.o(117639);
        }

        @Override
        public void bindData(@Nullable CardViewHolder holder, @Nullable CardDto cardDto, @Nullable CardEventListener eventListener) {
            TraceWeaver.i(117646);
            super.bindData(holder, cardDto, eventListener);
            // Runs after the base bind so the container view is already bound when the advert
            // title is attached without a header.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, this.getContainer().getView());
            TraceWeaver.o(117646);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117653);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
            TraceWeaver.o(117653);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(117660);
            // The cast relies on getCardContainerType returning BASE_HORIZONTAL_COMP_CARD_LAYOUT,
            // whose container is a ShadowHorizontalCardPart. Each call makes a new item bound to
            // the same container view.
            ShadowHorizontalCardPart container = (ShadowHorizontalCardPart) this.getContainer();
            BaseCardItem baseCardItem = new HorizontalBasicCommonCardItem(container.getView(), this);
            TraceWeaver.o(117660);
            return baseCardItem;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(117663);
            TraceWeaver.o(117663);
            return 37;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(117668);
            // Items are recorded in creation order, and their position in that list is the index
            // that handleItemChange later passes to each of them.
            if (baseCardItem instanceof HorizontalBasicCommonCardItem){
                addNewThreeGamesSpecialCardItem((HorizontalBasicCommonCardItem) baseCardItem);
            }
            TraceWeaver.o(117668);
        }

        @Override
        public int getViewHolderMarginTop() {
            TraceWeaver.i(117671);
            // 含有换一换按钮的卡片，marginTopp区别于里面的默认卡片
            int marginTop;
            // For example, a CardWithBtn body returns 156 and a plain body returns 116, a
            // difference of 40.
            if (isShowBtn){
                marginTop = 156;
            }else {
                marginTop = 116;
            }
            TraceWeaver.o(117671);
            return marginTop;
        }

        @NonNull
        @Override
        public AbstractRecommendGameView onCreateRecommendGameContentView(@NonNull Context context) {
            TraceWeaver.i(117675);
            AbstractRecommendGameView contentView = new BasicCardRecommendGameContentView(context);
            TraceWeaver.o(117675);
            return contentView;
        }

        @Override
        public int getItemHeight() {
            TraceWeaver.i(117682);
            int i = itemHeight;
            TraceWeaver.o(117682);
            return i;
        }

        /**
         * Not reassigned anywhere in this class, so getItemHeight always returns 132.
         */
        private int itemHeight = 132;

        /**
         * Created lazily on the first recorded item. Entries are only ever added within this
         * class, never removed.
         */
        private List<HorizontalBasicCommonCardItem> threeGamesCardList;

        private void addNewThreeGamesSpecialCardItem(HorizontalBasicCommonCardItem item) {
            TraceWeaver.i(117685);
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(item);
            TraceWeaver.o(117685);
        }

        /**
         * This does nothing when no item view has been created yet, since the list is still null.
         * With three recorded items, onClickChangeBtn receives indices 0, 1 and 2 in turn, each
         * with the same view, dto and listener.
         */
        public void handleItemChange(View view, ResourceDto dto, CardEventListener cardEventListener) {
            TraceWeaver.i(117690);
            if (threeGamesCardList != null) {
                for (int i = 0; i < threeGamesCardList.size(); i++) {
                    threeGamesCardList.get(i).onClickChangeBtn(view, i, dto, cardEventListener);
                }
            }
            TraceWeaver.o(117690);
        }
    }

    static class HorizontalBasicCommonCardHeader extends BaseCardHeader {

        private TextView containerTitle;
        private TextView containerTitleOther;
        private TextView containerSubTitle;
        private ViewStub mAdvertViewStub;
        private View mCardAdvertTitleContainer;
        private View mCardTitleContainer;
        private AdvertTitleManager mAdvertTitleManager;
        private CardCallback cardCallback;

        public HorizontalBasicCommonCardHeader(Context context) {
            super(context);
            TraceWeaver.i(117543);
            TraceWeaver.o(117543);
        }

        @Override
        public View createView(int resType) {
            TraceWeaver.i(117551);
            // The view is inflated without attaching it to the parent. It is kept in mHeadView,
            // which bindData later passes to changeTitleRight.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow_with_two_title, getLayout(), false);
            View headerView = mHeadView;
            TraceWeaver.o(117551);
            return headerView;
        }

        @Override
        public void onCardHeaderCreated(View contentView) {
            TraceWeaver.i(117558);
            containerTitle = contentView.findViewById(R.id.card_title);
            containerTitleOther = contentView.findViewById(R.id.card_other_title);
            containerSubTitle = contentView.findViewById(R.id.card_sub_title);
            mCardTitleContainer = contentView.findViewById(R.id.card_title_container);
            // The stub is only looked up here. It is inflated by initAdvertTitle the first time an
            // advert title is needed.
            mAdvertViewStub = contentView.findViewById(R.id.card_advert_title_container);
            TraceWeaver.o(117558);
        }

        @Override
        public void bindData(View contentView, CardDto cardDto, CardEventListener cardEventListener) {
            TraceWeaver.i(117563);
            // When the precondition fails, the header view has already been hidden, so the method
            // just returns.
            if (!canShowPreCondition(contentView, cardDto)) {
                TraceWeaver.o(117563);
                return;
            }
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // This cast holds because canShowPreCondition has already checked that the first
            // element is a GameListDto.
            GameListDto gameListDto = (GameListDto) resourceDtoList.get(0);
            // A display title type of 1 selects the advert title; any other value uses the plain
            // title, other-title and subtitle views.
            boolean showAdvertTitle = gameListDto.getDisplayTitleType() == 1;
            if (showAdvertTitle) {
                // This must run before the lookups below, because mCardAdvertTitleContainer stays
                // null until the stub is inflated.
                initAdvertTitle();
                TextView advertMoreView = mCardAdvertTitleContainer.findViewById(R.id.card_advert_more);
                TextView advertTitleView = mCardAdvertTitleContainer.findViewById(R.id.card_advert_title);
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), advertMoreView, mHeadView, cardEventListener,cardCallback);
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), advertTitleView);
                QgCardUtils.bindAdvertTitleMangerWithoutBody(mAdvertTitleManager, cardDto);
            } else {
                // In the plain layout, containerTitleOther takes the role that card_advert_more
                // plays in the advert layout.
                QgCardUtils.changeTitleRight(cardDto, gameListDto.getRowCount(), containerTitleOther, mHeadView, cardEventListener,cardCallback);
                BasicCommonCardUtil.setTitleText(gameListDto.getTitle(), containerTitle);
                BasicCommonCardUtil.setSubTitleText(gameListDto.getSubTitle(), containerSubTitle, mCardTitleContainer);
            }
            boolean showAdvertView = showAdvertTitle;
            // Shows one of the two title containers and hides the other, according to which branch
            // ran above.
            AdvertTitleManager.CardHeaderBackgroundHelper.toggleViews(showAdvertView, mCardTitleContainer, mCardAdvertTitleContainer);
            TraceWeaver.o(117563);
        }

        private boolean canShowPreCondition(View contentView, CardDto cardDto) {
            TraceWeaver.i(117582);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the whole header.
            if (resourceDtoList == null || resourceDtoList.size() == 0) {
                contentView.setVisibility(View.GONE);
                TraceWeaver.o(117582);
                return false;
            }
            if (!(resourceDtoList.get(0) instanceof GameListDto)) {
                contentView.setVisibility(View.GONE);
                TraceWeaver.o(117582);
                return false;
            }
            // Visibility is set back to VISIBLE explicitly, so a view hidden by an earlier bind is
            // shown again.
            contentView.setVisibility(View.VISIBLE);
            TraceWeaver.o(117582);
            return true;
        }
        private void initAdvertTitle() {
            TraceWeaver.i(117577);
            // A ViewStub can be inflated only once and throws IllegalStateException on a second
            // inflate, so the inflated container is cached and reused.
            if (mCardAdvertTitleContainer == null) {
                mCardAdvertTitleContainer = mAdvertViewStub.inflate();
            }
            // The manager is built once and registered with the base header through
            // setAdvertTitleManager.
            if (mAdvertTitleManager == null) {
                mAdvertTitleManager = new AdvertTitleManager(mCardAdvertTitleContainer, mCardTitleContainer);
                setAdvertTitleManager(mAdvertTitleManager);
            }
            TraceWeaver.o(117577);
        }

        public void setCallback(CardCallback cardCallback) {
            TraceWeaver.i(117592);
            this.cardCallback = cardCallback;
            TraceWeaver.o(117592);
        }
    }
}
