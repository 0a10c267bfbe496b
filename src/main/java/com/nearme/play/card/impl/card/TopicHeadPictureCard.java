/*
 * Builds a card whose body is a LinearLayoutCard that holds one TopicHeadPictureItem, with card
 * code 8. When the container is created, the body sets its item limit to 1 and calls
 * onScrollProgress and onScrollEnd with 16. Each created picture item is given an image size of
 * 328 by 120.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.horizontal.LinearLayoutCard;
import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.TopicHeadPictureItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class TopicHeadPictureCard extends BaseCard2 {
    public TopicHeadPictureCard(Context context) {
        super(context);
        TraceWeaver.i(120210);
        TraceWeaver.o(120210);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120214);
        TopicHeadPictureCardBody topicHeadPictureCardBody = new TopicHeadPictureCardBody(getContext());
        TraceWeaver.o(120214);
        return topicHeadPictureCardBody;
    }

    static class TopicHeadPictureCardBody extends QgCardBody {
        public TopicHeadPictureCardBody(Context context) {
            super(context);
            TraceWeaver.i(120179);
            TraceWeaver.o(120179);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(120182);
            // Tests the field this.container, not the parameter of the same name. If the container
            // is not a LinearLayoutCard, none of the limit or scroll calls run.
            if (this.container instanceof LinearLayoutCard) {
                ((LinearLayoutCard) this.container).setItemLimit(1, true);

                this.container.onScrollProgress(16.0F);
                this.container.onScrollEnd(16.0F);
            }
            TraceWeaver.o(120182);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(120192);
            // getCardItem always returns a TopicHeadPictureItem, so this check passes for every
            // item it creates. Any other item type is left at its own size.
            if (cardItem instanceof TopicHeadPictureItem) {
                ((TopicHeadPictureItem) cardItem).setImageSize(328, 120);
            }
            TraceWeaver.o(120192);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120190);
            TraceWeaver.o(120190);
            return 8;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120186);
            TopicHeadPictureItem topicHeadPictureItem = new TopicHeadPictureItem();
            TraceWeaver.o(120186);
            return topicHeadPictureItem;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120189);
            CardContainerType containerType = CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(120189);
            return containerType;
        }
    }
}
