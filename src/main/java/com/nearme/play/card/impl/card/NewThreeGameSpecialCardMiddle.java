/*
 * Assembles a three-game card from a NewThreeGameSpecialCardHeader and a body laid out as
 * BASE_HORIZONTAL_COMP_CARD_LAYOUT whose items are NewThreeGamesSpecialCardItem instances. The
 * constructor builds a CardCallback, and each bind hands it to the header. A type 3 call from that
 * callback makes the body pass the change-button event to every item it has recorded. The body
 * applies no scroll values when its container is created.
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
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.callback.CardCallback;
import com.nearme.play.card.impl.header.NewThreeGameSpecialCardHeader;
import com.nearme.play.card.impl.item.NewThreeGamesSpecialCardItem;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;

public class NewThreeGameSpecialCardMiddle extends BaseCard2 {
    private CardCallback cardCallback;

    public NewThreeGameSpecialCardMiddle(Context context) {
        super(context);
        TraceWeaver.i(118749);
        // getCardBody() is cast to the Middle body, which is what onCreateCardBody returns. Type 3
        // hands the view, the ResourceDto and the listener to handleItemChange, and every other
        // type is dropped.
        cardCallback = (type, subView, cardItem, clickListener) -> {
            switch (type) {
                case 3:
                    ((NewThreeGameSpecialCardMiddleBody) getCardBody()).handleItemChange(subView, cardItem, clickListener);
                    break;
                default:
                    break;
            }
        };
        TraceWeaver.o(118749);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118750);
        NewThreeGameSpecialCardMiddleBody cardBody = new NewThreeGameSpecialCardMiddleBody(getContext());
        TraceWeaver.o(118750);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(118752);
        NewThreeGameSpecialCardHeader cardHeader = new NewThreeGameSpecialCardHeader(getContext());
        TraceWeaver.o(118752);
        return cardHeader;
    }

    @Override
    public View createView(int viewType) {
        TraceWeaver.i(118758);
        View view = super.createView(viewType);
        TraceWeaver.o(118758);
        return view;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(118753);
        ((NewThreeGameSpecialCardHeader) getCardHeader()).setCallback(cardCallback);
        super.bindData(holder, cardDto, eventListener);
        ((NewThreeGameSpecialCardHeader) getCardHeader()).setCallback(cardCallback);
        TraceWeaver.o(118753);
    }

    /**
     * Nested as static, it keeps no outer-card reference; the enclosing card reaches it only
     * through getCardBody() with a cast.
     */
    static class NewThreeGameSpecialCardMiddleBody extends QgCardBody {
        /**
         * Null until the first matching item view is created. Items are appended in creation
         * order, and nothing in this class removes them.
         */
        private List<NewThreeGamesSpecialCardItem> threeGamesCardList;

        public NewThreeGameSpecialCardMiddleBody(Context context) {
            super(context);
            TraceWeaver.i(118739);
            TraceWeaver.o(118739);
        }

        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(118740);
            TraceWeaver.o(118740);
            return 13;
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118745);
            TraceWeaver.o(118745);
            return 39;
        }

        /**
         * Leaves the created container unchanged; no scroll progress, end or start values are
         * applied here.
         */
        @Override
        public void onContainerCreated(BaseCardView subView) {
            TraceWeaver.i(118742);
            TraceWeaver.o(118742);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118743);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_CARD_LAYOUT;
            TraceWeaver.o(118743);
            return cardContainerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118744);
            // The cast requires the container to be a ShadowHorizontalCardPart and throws
            // ClassCastException otherwise. Every new item wraps that container's view.
            ShadowHorizontalCardPart horizontalPartWrap = (ShadowHorizontalCardPart) getContainer();
            NewThreeGamesSpecialCardItem cardItem = new NewThreeGamesSpecialCardItem(horizontalPartWrap.getView());
            TraceWeaver.o(118744);
            return cardItem;
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(118741);
            // Base binding runs before QgCardUtils attaches the advert title manager to the
            // container view, with no header involved.
            super.bindData(holder, cardDto, eventListener);
            QgCardUtils.bindAdvertTitleManagerWithoutHeader(cardDto, getContainer().getView());
            TraceWeaver.o(118741);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(118746);
            // Item views of any other type are not tracked and so never receive change-button
            // events.
            if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                if (cardItem instanceof NewThreeGamesSpecialCardItem) {
                    addNewThreeGamesSpecialCardItem((NewThreeGamesSpecialCardItem) cardItem);
                }
            }
            TraceWeaver.o(118746);
        }

        private void addNewThreeGamesSpecialCardItem(NewThreeGamesSpecialCardItem cardItem) {
            TraceWeaver.i(118747);
            if (threeGamesCardList == null) {
                threeGamesCardList = new ArrayList<>();
            }
            threeGamesCardList.add(cardItem);
            TraceWeaver.o(118747);
        }

        /**
         * Reached through the card's callback with type 3. With no recorded items it returns at
         * once. Otherwise each item, in the order it was added, gets onClickChangeBtn with the
         * same button view, resource and listener.
         */
        public void handleItemChange(View changeBtn, ResourceDto resourceDto, CardEventListener cardEventListener) {
            TraceWeaver.i(118748);
            if (threeGamesCardList == null) {
                TraceWeaver.o(118748);
                return;
            }
            for (int i = 0; i < threeGamesCardList.size(); i++) {
                NewThreeGamesSpecialCardItem cardItem = threeGamesCardList.get(i);
                cardItem.onClickChangeBtn(changeBtn, resourceDto, cardEventListener);
            }
            TraceWeaver.o(118748);
        }
    }
}
