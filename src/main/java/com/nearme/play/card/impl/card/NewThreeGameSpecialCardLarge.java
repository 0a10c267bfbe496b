/*
 * Builds a large horizontal card whose header and body are linked through a CardCallback. The card
 * creates its own header and body subclasses and hands the callback to the header on every bind.
 * When the callback arrives with type 3, it is routed to the body. The body then forwards the
 * change-button event to every NewThreeGamesSpecialCardItem it has recorded. Items are recorded as
 * their views are created, so the fan-out reaches only items made since this body was built.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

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
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class NewThreeGameSpecialCardLarge extends BaseCard2 {

    private CardCallback cardCallback;

    public NewThreeGameSpecialCardLarge(Context context) {
        super(context);
        TraceWeaver.i(118734);
        // The cast to the Large body holds because onCreateCardBody below always returns that
        // class. Type 3 forwards the clicked view, the ResourceDto and the listener to
        // handleItemChange, and any other type does nothing.
        cardCallback = (type, subView, cardItem, clickListener) -> {
            switch (type) {
                case 3:
                    ((NewThreeGameSpecialCardLargeBody) getCardBody()).handleItemChange(subView, cardItem, clickListener);
                    break;
                default:
                    break;
            }
        };
        TraceWeaver.o(118734);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118735);
        NewThreeGameSpecialCardLargeBody cardBody = new NewThreeGameSpecialCardLargeBody(getContext());
        TraceWeaver.o(118735);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118736);
        NewThreeGameSpecialCardHeader cardHeader = new NewThreeGameSpecialCardHeader(getContext());
        TraceWeaver.o(118736);
        return cardHeader;
    }

    @Override
    public View createView(int viewType) {
        TraceWeaver.i(118737);
        View view = super.createView(viewType);
        TraceWeaver.o(118737);
        return view;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(118738);
        ((NewThreeGameSpecialCardHeader) getCardHeader()).setCallback(cardCallback);
        super.bindData(holder, cardDto, eventListener);
        ((NewThreeGameSpecialCardHeader) getCardHeader()).setCallback(cardCallback);
        TraceWeaver.o(118738);
    }

    /**
     * Static nested body, so it holds no reference to the outer card; the card reaches it through
     * getCardBody() and a cast.
     */
    static class NewThreeGameSpecialCardLargeBody extends QgCardBody {
        /**
         * Created lazily on the first item. Until onItemViewCreated has seen at least one
         * NewThreeGamesSpecialCardItem it stays null, and handleItemChange does nothing.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;

        public NewThreeGameSpecialCardLargeBody(Context context) {
            super(context);
            TraceWeaver.i(118715);
            TraceWeaver.o(118715);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118717);
            TraceWeaver.o(118717);
            return 99;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118727);
            TraceWeaver.o(118727);
            return 40;
        }

        @Override
        public void onContainerCreated(BaseCardView subView) {
            TraceWeaver.i(118721);
            // Works on the body's container field rather than the subView argument. The three
            // scroll calls run only for a ShadowHorizontalCardPart: 8.0 goes to progress and end,
            // and the card_common_top_margin dimension in pixels goes to start. Other container
            // types are left untouched.
            if (container instanceof ShadowHorizontalCardPart) {
                container.onScrollProgress(8.0f);
                container.onScrollEnd(8.0f);
                container.onScrollStart(getContext().getResources().getDimensionPixelSize(R.dimen.card_common_top_margin));
            }
            TraceWeaver.o(118721);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118723);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
            TraceWeaver.o(118723);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118725);
            // Assumes the container is a ShadowHorizontalCardPart; any other container type makes
            // this cast throw ClassCastException. Each item is built around the container's view.
            ShadowHorizontalCardPart horizontalPartWrap = (ShadowHorizontalCardPart) getContainer();
            NewThreeGamesSpecialCardItem cardItem = new NewThreeGamesSpecialCardItem(horizontalPartWrap.getView());
            TraceWeaver.o(118725);
            return cardItem;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118719);
            // The base bind runs first, then the advert title manager is attached to the container
            // view without a header.
            super.bindData(holder, cardDto, eventListener);
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(118719);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(118729);
            // Only NewThreeGamesSpecialCardItem instances are recorded; other item types pass
            // through untouched.
            if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                    addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem) cardItem);
                }
            }
            TraceWeaver.o(118729);
        }

        private void addNewThreeGamesSpecialCardItem(NewThreeGamesSpecialCardItem cardItem) {
            TraceWeaver.i(118732);
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(cardItem);
            TraceWeaver.o(118732);
        }

        /**
         * Called through the card's callback for type 3. It walks the recorded items in creation
         * order and lets each react to the change button. With three recorded items,
         * onClickChangeBtn runs three times with the same view, resource and listener.
         */
        public void handleItemChange(View changeBtn, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118733);
            if (threeGamesCardList == null) {
                TraceWeaver.o(118733);
                return;
            }
            for (int i = 0; i < threeGamesCardList.size(); i++) {
                NewThreeGamesSpecialCardItem cardItem = threeGamesCardList.get(i);
                cardItem.onClickChangeBtn(changeBtn, resourceDto, cardEventListener);
            }
            TraceWeaver.o(118733);
        }
    }
}
