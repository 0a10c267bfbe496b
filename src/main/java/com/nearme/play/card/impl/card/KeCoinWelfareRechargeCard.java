/*
 * Builds card code 56: a card whose body fills a BASE_FILLET_CONTAINER with
 * KeCoinWelfareRechargeItem views. onCreateCardBody creates the inner body. When the container
 * exists, the body gives it zero scroll-progress and scroll-end offsets. Each item view the body
 * reports is stored in the outer card's cardItem, which the outer getCardItem returns. Each method
 * is bracketed by a TraceWeaver.i/o pair that shares one id.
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
import com.nearme.play.card.impl.item.KeCoinWelfareRechargeItem;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description: Keep coins to get gold coins - recharge card
 * @ClassName: KeCoinWelfareRechargeCard
 */
public class KeCoinWelfareRechargeCard extends BaseCard2 {

    /**
     * Last item passed to onItemViewCreated. It is null before the first report, and each new
     * report overwrites it.
     */
    private BaseCardItem cardItem;

    public KeCoinWelfareRechargeCard(Context context) {
        super(context);
        TraceWeaver.i(118162);
        TraceWeaver.o(118162);
    }

    /**
     * Returns null until the body has reported an item view.
     */
    public BaseCardItem getCardItem() {
        TraceWeaver.i(118167);
        BaseCardItem cardItem = this.cardItem;
        TraceWeaver.o(118167);
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118164);
        // An inner (non-static) class, so the body can assign the outer card's cardItem.
        KeCoinWelfareRechargeCardBody cardBody = new KeCoinWelfareRechargeCardBody(getContext());
        TraceWeaver.o(118164);
        return cardBody;
    }

    /**
     * 模块card_code:56
     * Keep coins to get gold coins - recharge*/
    class KeCoinWelfareRechargeCardBody extends QgCardBody {
        public KeCoinWelfareRechargeCardBody(Context context) {
            super(context);
            TraceWeaver.i(118126);
            TraceWeaver.o(118126);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118128);
            // Checks the inherited this.container field, not the parameter. When that field is not
            // a FilletCardPart, no offsets are set.
            if (this.container instanceof FilletCardPart) {
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
            }
            TraceWeaver.o(118128);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(118137);
            KeCoinWelfareRechargeCard.this.cardItem = cardItem;
            TraceWeaver.o(118137);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118135);
            // Matches the card_code stated in the body's class comment.
            int code = 56;
            TraceWeaver.o(118135);
            return code;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118131);
            CardContainerType containerType = CardContainerType.BASE_FILLET_CONTAINER;
            TraceWeaver.o(118131);
            return containerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118133);
            // Builds a new item on each call; it is not the instance stored in cardItem.
            KeCoinWelfareRechargeItem baseCardItem = new KeCoinWelfareRechargeItem();
            TraceWeaver.o(118133);
            return baseCardItem;
        }
    }


}
