/*
 * Builds card code 55: a card whose body fills a BASE_FILLET_CONTAINER with
 * KeCoinWelfareAccrueItem views. onCreateCardBody creates the inner body. When the container
 * exists, the body passes 0 to its scroll-progress and scroll-end hooks. Each item view the body
 * reports is written into the outer card's cardItem field, which the outer getCardItem returns.
 * Every method wraps its work in a matching TraceWeaver.i/o pair that shares one id.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FilletCardPart;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.KeCoinWelfareAccrueItem;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description: Keep coins to get gold coins card
 * @ClassName: KeCoinWelfareAccrueCard
 */
public class KeCoinWelfareAccrueCard extends BaseCard2 {

    /**
     * Holds the item most recently passed to onItemViewCreated. It is null until the first report,
     * and each later report replaces it, so with several items only the last one is kept.
     */
    private BaseCardItem cardItem;

    public KeCoinWelfareAccrueCard(Context context) {
        super(context);
        TraceWeaver.i(118024);
        TraceWeaver.o(118024);
    }

    /**
     * Returns the stored item, or null if no item view has been created yet.
     */
    public BaseCardItem getCardItem() {
        TraceWeaver.i(118032);
        BaseCardItem cardItem = this.cardItem;
        TraceWeaver.o(118032);
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118027);
        // The body is an inner (non-static) class, which lets it write the outer card's cardItem
        // field.
        KeCoinWelfareAccrueCardBody cardBody = new KeCoinWelfareAccrueCardBody(getContext());
        TraceWeaver.o(118027);
        return cardBody;
    }

    /**
     * 模块card_code:55
     * Keep coins to get gold coins - horizontal list*/
    class KeCoinWelfareAccrueCardBody extends QgCardBody {
        public KeCoinWelfareAccrueCardBody(Context context) {
            super(context);
            TraceWeaver.i(117990);
            TraceWeaver.o(117990);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(117994);
            // Tests the inherited this.container field, not the container parameter. The zero
            // offsets are applied only when that field is a FilletCardPart; otherwise nothing is
            // set.
            if (this.container instanceof FilletCardPart) {
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(117994);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(118004);
            KeCoinWelfareAccrueCard.this.cardItem = cardItem;
            TraceWeaver.o(118004);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118002);
            // Matches the card_code given in the body's class comment.
            int code = 55;
            TraceWeaver.o(118002);
            return code;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(117998);
            CardContainerType containerType = CardContainerType.BASE_FILLET_CONTAINER;
            TraceWeaver.o(117998);
            return containerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118000);
            // Creates a new item on every call, so this returns a fresh instance and not the one
            // kept in cardItem.
            KeCoinWelfareAccrueItem baseCardItem = new KeCoinWelfareAccrueItem();
            TraceWeaver.o(118000);
            return baseCardItem;
        }
    }


}
