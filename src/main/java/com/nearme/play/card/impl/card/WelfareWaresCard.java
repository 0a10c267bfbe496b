/*
 * Builds a card whose body uses a fixed linear container of WelfareWaresCardItem entries and
 * exposes the created item and container to callers. The inner body copies the container into the
 * outer card when it is a FixLinearContainer, and the item when it is a WelfareWaresCardItem;
 * createView then tags the returned view with that item under welfare_wares_card.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.FixLinearContainer;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.WelfareWaresCardItem;

public class WelfareWaresCard extends BaseCard2 {

    /**
     * Holds the last WelfareWaresCardItem seen by onItemViewCreated; null until then.
     */
    private BaseCardItem cardItem;
    private BaseCardView mContainer;

    public WelfareWaresCard(Context context) {
        super(context);
    }

    @Override
    protected CardBody onCreateCardBody() {
        return new WelfareWaresBody(getContext());
    }

    @Override
    public View createView(int position) {
        View view = super.createView(position);
        view.setTag(R.id.welfare_wares_card, cardItem);
        return view;
    }

    public BaseCardItem getCardItem() {
        return cardItem;
    }


    public BaseCardView getContainer() {
        return mContainer;
    }


    class WelfareWaresBody extends QgCardBody {

        public WelfareWaresBody(Context context) {
            super(context);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            return CardContainerType.FIX_LINEAR_LAYOUT;
        }


        @Override
        public BaseCardItem getCardItem() {
            return new WelfareWaresCardItem();
        }

        @Override
        public int getCardCode() {
            return 33;
        }

        @Override
        public void onContainerCreated(BaseCardView createdContainer) {
            BaseCardView container = this.container;
            // mContainer stays null and the container is left unconfigured unless it is a
            // FixLinearContainer.
            if (container instanceof FixLinearContainer) {
                WelfareWaresCard.this.mContainer = container;
                this.container.onScrollStart(8.0F);
                ((FixLinearContainer) this.container).setUseViewHolders(Boolean.TRUE);
            }

        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            // When several items are created, only the last one is kept.
            if (cardItem instanceof WelfareWaresCardItem) {
                WelfareWaresCard.this.cardItem = cardItem;
            }
        }

        @Override
        public void onBindItemView(BaseCardItem cardItem,
                                   View itemView,
                                   int position,
                                   ResourceDto resourceDto,
                                   CardEventListener cardEventListener) {
            super.onBindItemView(cardItem, itemView, position, resourceDto, cardEventListener);
        }
    }
}
