/*
 * Builds a card whose body is a LinearLayoutCard of at most three RankGameCardItem views, with
 * card code 5. When the container is created, the body resets the inner card_ly view's width to
 * WRAP_CONTENT. It then calls onScrollStart with 14 and onScrollProgress and onScrollEnd with 16.
 * Every created item gets an image corner of 14.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.card.horizontal.LinearLayoutCard;
import app.card.base.BaseCardView;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RankGameCardItem;
import com.dalreren.perftest.trace.TraceWeaver;

public class TribeRankCard extends BaseCard2 {

    public TribeRankCard(Context context) {
        super(context);
        TraceWeaver.i(120318);

        TraceWeaver.o(120318);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(120320);
        TribeCardCardBody tribeCardCardBody = new TribeCardCardBody(getContext());
        TraceWeaver.o(120320);
        return tribeCardCardBody;
    }

    static class TribeCardCardBody extends QgCardBody {

        public TribeCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(120280);

            TraceWeaver.o(120280);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(120284);
            // All of the setup below is skipped when the field this.container is not a
            // LinearLayoutCard.
            if (this.container instanceof LinearLayoutCard) {
                ((LinearLayoutCard) this.container).setItemLimit(3, true);
                ViewGroup linearLayout = this.container.getView().findViewById(R.id.card_ly);
                //重新设置为自适应宽度
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                // getLayoutParams is null for a view that has no params yet. In that case the
                // width stays as the layout set it, but the scroll calls below still run.
                if (layoutParams != null) {
                    layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    linearLayout.setLayoutParams(layoutParams);
                }
                this.container.onScrollStart(14.0F);
                this.container.onScrollProgress(16.0F);
                this.container.onScrollEnd(16.0F);
            }
            TraceWeaver.o(120284);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int index) {
            TraceWeaver.i(120298);
            //设置圆角为14
            cardItem.setImageCorner(14);
            TraceWeaver.o(120298);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(120294);
            TraceWeaver.o(120294);
            return 5;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(120292);
            RankGameCardItem rankGameCardItem = new RankGameCardItem();
            TraceWeaver.o(120292);
            return rankGameCardItem;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(120289);
            CardContainerType cardContainerType = CardContainerType.LINEARLAYOUT;
            TraceWeaver.o(120289);
            return cardContainerType;
        }
    }
}
