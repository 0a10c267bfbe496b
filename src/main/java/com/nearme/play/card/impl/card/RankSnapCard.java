/*
 * Builds a ranking card whose body is a horizontal snap-scrolling container of MultiRankCardItem
 * entries. BaseCard2 calls onCreateCardBody to get a RankSnapCardBody. That body reports the
 * container type and supplies the item. Once the container exists, the body sets its scroll values
 * and item spacing and gives its shadow card view a bottom margin. No header is overridden here.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.garberex.appcompat.cardView.COUIShadowCardView;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.MultiRankCardItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.card.horizontal.HorizontalSnapCardPart;
import app.card.base.BaseCardView;

public class RankSnapCard extends BaseCard2 {
    public RankSnapCard(Context context) {
        super(context);
        TraceWeaver.i(119031);
        TraceWeaver.o(119031);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119033);
        RankSnapCardBody body = new RankSnapCardBody(getContext());
        TraceWeaver.o(119033);
        return body;
    }

    static class RankSnapCardBody extends QgCardBody {
        public RankSnapCardBody(Context context) {
            super(context);
            TraceWeaver.i(119013);
            TraceWeaver.o(119013);
        }

        @Override
        public void onContainerCreated(BaseCardView cardView) {
            TraceWeaver.i(119015);
            // The cast is unchecked and reads the body's own container field, not the cardView
            // argument. It throws ClassCastException if that container is not a
            // HorizontalSnapCardPart.
            HorizontalSnapCardPart horContainer = (HorizontalSnapCardPart) this.container;
            horContainer.onScrollProgress(6.0F);
            horContainer.onScrollEnd(17.0F);
            horContainer.setItemSpace4(-11);
            // Both casts assume the container's view is a COUIShadowCardView placed inside a
            // LinearLayout, so that its params are LinearLayout.LayoutParams.
            COUIShadowCardView shadowCardView = (COUIShadowCardView) horContainer.getView();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shadowCardView.getLayoutParams();
            // setMargins overwrites all four sides. Any left, top or right margin the params held
            // is reset to 0, and only the bottom gap of 8 dp, converted to pixels by
            // resourcesDpToPx, remains.
            layoutParams.setMargins(0, 0, 0,
                    ScreenUtils.resourcesDpToPx(getContext().getResources(), 8.0F));
            // Setting the changed params back on the view makes it request a new layout, so the
            // new margin takes effect.
            shadowCardView.setLayoutParams(layoutParams);
            TraceWeaver.o(119015);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119020);
            CardContainerType type = CardContainerType.HORIZONTAL_SCROLL_SNAP_LAYOUT;
            TraceWeaver.o(119020);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119018);
            MultiRankCardItem item = new MultiRankCardItem();
            TraceWeaver.o(119018);
            return item;
        }

        @Override
        public View onCreateItemView(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119021);
            // Only delegates to super; the view comes back unchanged.
            View itemView = super.onCreateItemView(cardItem, columnNum);
            TraceWeaver.o(119021);
            return itemView;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119022);
            TraceWeaver.o(119022);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119024);
            TraceWeaver.o(119024);
            return 18;
        }
    }
}
