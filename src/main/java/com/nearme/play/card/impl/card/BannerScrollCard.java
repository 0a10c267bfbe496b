/*
 * Builds an auto-scrolling banner card whose body uses the AUTO_SCROLL_LAYOUT container and
 * creates a BannerCardItem for each page. The optional dp margin is turned into pixels once, at
 * construction, and kept in pxMargin. The inner body reads that field later, when its container is
 * created, and applies it as the view pager margin. Binding is left to QgCardBody.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.view.View;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.BannerCardItem;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.AutoScrollCard;

/**
* description:自动轮播的横幅卡片
* @see BaseCard2
**/
public class BannerScrollCard extends BaseCard2 {
    /**
     * Page margin in pixels; it stays 0 when the one-argument constructor is used.
     */
    private int pxMargin;

    public BannerScrollCard(Context context) {
        super(context);
        TraceWeaver.i(116201);
        TraceWeaver.o(116201);
    }

    /**
     * Delegates to the one-argument constructor first, then converts dpMargin to pixels using the
     * context's resources.
     */
    public BannerScrollCard(Context context, float dpMargin) {
        this(context);
        TraceWeaver.i(116203);
        this.pxMargin = ScreenUtils.resourcesDpToPx(context.getResources(), dpMargin);
        TraceWeaver.o(116203);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116207);
        BannerScrollCardCardBody cardBody = new BannerScrollCardCardBody(getContext());
        TraceWeaver.o(116207);
        return cardBody;
    }


    /**
     * Non-static inner class, so it can read the outer card's pxMargin when its container is
     * created.
     */
    class BannerScrollCardCardBody extends QgCardBody {

        public BannerScrollCardCardBody(Context context) {
            super(context);
            TraceWeaver.i(116160);
            TraceWeaver.o(116160);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116163);
            // Checks the inherited container field, not the parameter; all setup is skipped unless
            // that container is an AutoScrollCard.
            if (this.container instanceof AutoScrollCard) {
                // Passes the fixed values 0, 0 and 12 to the container's onScrollProgress,
                // onScrollEnd and onScrollStart.
                this.container.onScrollProgress(0.0F);
                this.container.onScrollEnd(0.0F);
                this.container.onScrollStart(12.0F);
                // A card built with the one-argument constructor keeps pxMargin at 0, so
                // setViewPagerMargin is never called and the container keeps its own margin.
                if (pxMargin != 0) {
                    ((AutoScrollCard) this.container).setViewPagerMargin(pxMargin);
                }
            }
            TraceWeaver.o(116163);
        }


        @Override
        public void onBindItemView(BaseCardItem item, View itemView, int pos, ResourceDto data, CardEventListener eventListener) {
            TraceWeaver.i(116179);
            // Adds nothing to the parent's binding beyond the trace calls around it.
            super.onBindItemView(item, itemView, pos, data, eventListener);
            TraceWeaver.o(116179);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116175);
            TraceWeaver.o(116175);
            return 3;
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116168);
            CardContainerType cardContainerType = CardContainerType.AUTO_SCROLL_LAYOUT;
            TraceWeaver.o(116168);
            return cardContainerType;
        }

        /**
         * Each call returns a new BannerCardItem, so no item state is shared between calls.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116172);
            BannerCardItem bannerCardItem = new BannerCardItem();
            TraceWeaver.o(116172);
            return bannerCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int pos) {
            TraceWeaver.i(116184);
            TraceWeaver.o(116184);
        }
    }
}
