/*
 * Builds a horizontal card with a custom header and a body whose items are
 * NewThreeGamesSpecialCardItem views tied to the body's container view. On each bind, the card
 * gives the header a callback. The callback acts only when it is called with position 3, and then
 * asks the body to pass the click to every item it tracks. The body records each item as its view
 * is created, and it forwards pause, resume and destroy to all of them. After the base binding,
 * the body also binds the advert title manager to the container view.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.horizontal.ShadowHorizontalCardPart;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class NewThreeGameSpecialCard extends BaseCard2 {
    /**
     * Calls with any position other than 3 are ignored. The cast assumes getCardBody returns the
     * body that onCreateCardBody created.
     */
    private CardCallback cardCallback = (position, clickView, resourceDto, iEventDispatch) -> {
        if (position == 3) {
            ((NewThreeGameSpecialCardBody) getCardBody()).handleItemChange(clickView, resourceDto, iEventDispatch);
        }
    };

    public NewThreeGameSpecialCard(Context context) {
        super(context);
        TraceWeaver.i(118643);
        TraceWeaver.o(118643);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(118656);
        ((NewThreeGameSpecialCardHeader) getCardHeader()).setCallback(this.cardCallback);
        super.bindData(cardViewHolder, cardDto, eventListener);
        TraceWeaver.o(118656);
    }

    @Override
    public View createView(int i) {
        TraceWeaver.i(118654);
        View createView = super.createView(i);
        TraceWeaver.o(118654);
        return createView;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118647);
        NewThreeGameSpecialCardBody newThreeGameSpecialCardBody = new NewThreeGameSpecialCardBody(getContext());
        TraceWeaver.o(118647);
        return newThreeGameSpecialCardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118650);
        NewThreeGameSpecialCardHeader newThreeGameSpecialCardHeader = new NewThreeGameSpecialCardHeader(getContext());
        TraceWeaver.o(118650);
        return newThreeGameSpecialCardHeader;
    }

    /**
     * Static, so it has no link to the outer card; clicks reach it only through the card's
     * callback and handleItemChange.
     */
    static class NewThreeGameSpecialCardBody extends QgCardBody {
        /**
         * Null until the first matching item view is created. After that, each onItemViewCreated
         * call for a matching item adds one entry, and no code here removes entries.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;

        public NewThreeGameSpecialCardBody(Context context) {
            super(context);
            TraceWeaver.i(118594);
            TraceWeaver.o(118594);
        }

        @Override
        public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118598);
            super.bindData(cardViewHolder, cardDto, eventListener);
            // Runs after the base binding, so the container view already holds the bound items.
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(118598);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118599);
            // A ShadowHorizontalCardPart container is disabled; any other container type is left
            // enabled.
            if (this.container instanceof ShadowHorizontalCardPart) {
                this.container.setEnabled(false);
            }
            TraceWeaver.o(118599);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118601);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
            TraceWeaver.o(118601);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118604);
            // Requires the container to be a ShadowHorizontalCardPart; any other type throws a
            // ClassCastException here.
            BaseCardView container = (ShadowHorizontalCardPart) getContainer();
            BaseCardItem newThreeGamesSpecialCardItem = new NewThreeGamesSpecialCardItem(container.getView());
            TraceWeaver.o(118604);
            return newThreeGamesSpecialCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem baseCardItem, int i) {
            TraceWeaver.i(118607);
            // Only items of this type are recorded, so lifecycle and click forwarding reach these
            // items and no others.
            if (baseCardItem instanceof NewThreeGamesSpecialCardItem) {
                addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem) baseCardItem);
            }
            TraceWeaver.o(118607);
        }

        private void addNewThreeGamesSpecialCardItem(NewThreeGamesSpecialCardItem newThreeGamesSpecialCardItem) {
            TraceWeaver.i(118609);
            // The list is created lazily on the first recorded item.
            if (this.threeGamesCardList == null) {
                this.threeGamesCardList = new ArrayList<>();
            }
            this.threeGamesCardList.add(newThreeGamesSpecialCardItem);
            TraceWeaver.o(118609);
        }

        /**
         * Passes the same click view, resource and listener to every recorded item in the order
         * they were created; with no items recorded it does nothing.
         */
        public void handleItemChange(View clickView, ResourceDto resourceDto, CardEventListener iEventDispatch) {
            TraceWeaver.i(118611);
            if (this.threeGamesCardList != null) {
                for (int i = 0; i < this.threeGamesCardList.size(); i++) {
                    this.threeGamesCardList.get(i).onClickChangeBtn(clickView, resourceDto, iEventDispatch);
                }
            }
            TraceWeaver.o(118611);
        }

        @Override
        public void onPause() {
            TraceWeaver.i(118619);
            List<NewThreeGamesSpecialCardItem> list = this.threeGamesCardList;
            // With a null or empty list there is nothing to pause, and the same guard is used for
            // resume and destroy.
            if (list != null && !list.isEmpty()) {
                for (NewThreeGamesSpecialCardItem newThreeGamesSpecialCardItem : this.threeGamesCardList) {
                    newThreeGamesSpecialCardItem.onPause();
                }
            }
            TraceWeaver.o(118619);
        }

        @Override
        public void onResume() {
            TraceWeaver.i(118615);
            List<NewThreeGamesSpecialCardItem> list = this.threeGamesCardList;
            if (list != null && !list.isEmpty()) {
                for (NewThreeGamesSpecialCardItem newThreeGamesSpecialCardItem : this.threeGamesCardList) {
                    newThreeGamesSpecialCardItem.onResume();
                }
            }
            TraceWeaver.o(118615);
        }

        @Override
        public void onDestroy() {
            TraceWeaver.i(118623);
            List<NewThreeGamesSpecialCardItem> list = this.threeGamesCardList;
            if (list != null && !list.isEmpty()) {
                for (NewThreeGamesSpecialCardItem newThreeGamesSpecialCardItem : this.threeGamesCardList) {
                    newThreeGamesSpecialCardItem.onDestroy();
                }
            }
            TraceWeaver.o(118623);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118606);
            TraceWeaver.o(118606);
            return 38;
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118595);
            TraceWeaver.o(118595);
            // This body gives the fixed linear container an element count of 6.
            return 6;
        }
    }
}
