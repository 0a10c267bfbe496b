/*
 * Defines a card whose body shows GifImageCardItem images in a horizontal container that snaps to
 * items, reported under card code 7. The card's onCreateCardBody returns the nested body. That
 * body gives the framework its code and container type, creates one item for each getCardItem
 * call, sets the item spacing once the container exists, and sets image size and corners when each
 * item view is created. Every method is wrapped in a TraceWeaver.i/o pair that shares one number.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import app.card.horizontal.HorizontalSnapCardPart;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.GifImageCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

import app.card.base.BaseCardView;
import com.nearme.play.card.base.body.container.CardContainerType;

public class SingleImageScrollCard extends BaseCard2 {
    public SingleImageScrollCard(Context context) {
        super(context);
        TraceWeaver.i(122979);
        TraceWeaver.o(122979);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(122980);
        RectImageScrollCardBody body = new RectImageScrollCardBody(getContext());
        TraceWeaver.o(122980);
        return body;
    }

    static class RectImageScrollCardBody extends QgCardBody {
        public RectImageScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(122966);
            TraceWeaver.o(122966);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(122970);
            TraceWeaver.o(122970);
            return 7;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(122969);
            TraceWeaver.o(122969);
            // HORIZONTAL_SCROLL_SNAP_LAYOUT is the container kind that onContainerCreated expects
            // to receive as a HorizontalSnapCardPart.
            return CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(122967);
            GifImageCardItem item = new GifImageCardItem();
            TraceWeaver.o(122967);
            return item;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(122968);
            if (container instanceof HorizontalSnapCardPart) {
                HorizontalSnapCardPart snapContainer = (HorizontalSnapCardPart) this.container;
                // Sets a spacing of 10 between the snapped items through setItemSpace4.
                snapContainer.setItemSpace4(10);
            }
            TraceWeaver.o(122968);
        }

        @Override
        public View onCreateItemView(BaseCardItem item, int type) {
            TraceWeaver.i(122971);
            View view = super.onCreateItemView(item, type);
            TraceWeaver.o(122971);
            return view;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int type) {
            TraceWeaver.i(122972);
            // getCardItem returns this type, so items made through it pass the check; any item of
            // another type is left unsized.
            if (item instanceof GifImageCardItem) {
                GifImageCardItem i = (GifImageCardItem) item;

                // Passes 198 and 122 as the image size and 16 as the corner radius, on every item
                // view created.
                i.setImageSize(198, 122);
                i.setImageCorner(16);
            }
            TraceWeaver.o(122972);
        }
    }
}
