/*
 * Builds card code 57: a card whose body lays out KeCoinWelfareRecentGameItem views in a
 * FIX_LINEAR_LAYOUT container. When the container is created, it gets zero scroll offsets, is told
 * to use view holders and is saved in mFixLinearLayoutContainer. Each item view created after that
 * is stored as the outer card's cardItem. If the item is a KeCoinWelfareRecentGameItem, it also
 * gets a scroll-stop callback that refreshes the saved container. A scroll stop refreshes anything
 * only once a FixLinearContainer has been saved; before that the callback does nothing.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;

import app.card.base.BaseCardView;
import app.card.horizontal.FixLinearContainer;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.KeCoinWelfareRecentGameItem;
import com.dalreren.perftest.trace.TraceWeaver;

/**
 * @Description: Keep coins to get gold coins - recently played card
 * @ClassName: KeCoinWelfareRecentGameCard
 */
public class KeCoinWelfareRecentGameCard extends BaseCard2 {

    /**
     * Item most recently reported by onItemViewCreated, or null before the first report.
     */
    private BaseCardItem cardItem;
    /**
     * Set only when the created container is a FixLinearContainer. It stays null otherwise, and
     * then the scroll-stop callback does nothing.
     */
    private FixLinearContainer mFixLinearLayoutContainer;

    public KeCoinWelfareRecentGameCard(Context context) {
        super(context);
        TraceWeaver.i(118105);
        TraceWeaver.o(118105);
    }

    public BaseCardItem getCardItem() {
        TraceWeaver.i(118110);
        BaseCardItem cardItem = this.cardItem;
        TraceWeaver.o(118110);
        return cardItem;
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(118107);
        KeCoinWelfareRecentGameCardBody cardBody = new KeCoinWelfareRecentGameCardBody(getContext());
        TraceWeaver.o(118107);
        return cardBody;
    }

    /**
     * 模块card_code:57
     * Keep coins to get gold coins - recently played*/
    class KeCoinWelfareRecentGameCardBody extends QgCardBody {
        public KeCoinWelfareRecentGameCardBody(Context context) {
            super(context);
            TraceWeaver.i(118057);
            TraceWeaver.o(118057);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(118064);
            // Tests the inherited this.container field rather than the container parameter.
            if (this.container instanceof FixLinearContainer) {
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
                mFixLinearLayoutContainer = (FixLinearContainer) this.container;
                // Enables view holders through the concrete container type; the other body classes
                // here do not make this call.
                mFixLinearLayoutContainer.setUseViewHolders(Boolean.TRUE);
            }
            TraceWeaver.o(118064);
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int position) {
            TraceWeaver.i(118082);
            KeCoinWelfareRecentGameCard.this.cardItem = cardItem;
            if (cardItem instanceof KeCoinWelfareRecentGameItem) {
                ((KeCoinWelfareRecentGameItem) cardItem).setOnScrollStopListener(() -> {
                    // Covers a container of another type and a stop that comes before any
                    // container was saved.
                    if (mFixLinearLayoutContainer != null) {
                        mFixLinearLayoutContainer.refresh();
                    }
                });
            }
            TraceWeaver.o(118082);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(118079);
            // Matches the card_code given in the body's class comment.
            int code = 57;
            TraceWeaver.o(118079);
            return code;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(118073);
            CardContainerType containerType = CardContainerType.FIX_LINEAR_LAYOUT;
            TraceWeaver.o(118073);
            return containerType;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(118077);
            // Creates a new item on every call; the kept instance is the one passed to
            // onItemViewCreated.
            KeCoinWelfareRecentGameItem baseCardItem = new KeCoinWelfareRecentGameItem();
            TraceWeaver.o(118077);
            return baseCardItem;
        }
    }


}
