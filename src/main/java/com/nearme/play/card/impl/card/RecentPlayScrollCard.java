/*
 * Builds the recent-play card: a header with a title and a "more" link, and a body whose
 * title-and-delay container holds RecentPlayCardItem entries. When the body's container is created
 * it is stored in mContainer. The outer public methods use mContainer to fold the app widget
 * banner or to show and remove an also-play section. Before that point, or when the container has
 * another type, those methods do nothing. On each bind the body may show the banner, as decided by
 * IRecentPlayAppWidgetBannerMgr, and marks the container animated. The header hides itself when
 * the card has no resources; otherwise its clicks go to the recent-play jump address.
 */
package com.nearme.play.card.impl.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.container.impl.HorizontalTitleAndDelayContainer;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.RecentPlayCardItem;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.IRecentPlayAppWidgetBannerMgr;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import id.StringRes;

/**
 * 最近游戏的横向滑动卡片
 */
public class RecentPlayScrollCard extends BaseCard2 {
    private final String TAG = "RecentPlayScrollCard";

    /**
     * 卡片落位Container
     */
    private BaseCardView mContainer;

    /**
     * 跳转地址，最近玩过更多
     */
    public static final String JUMP2RECENTPLAY = "oap://qg/recent/play";

    public RecentPlayScrollCard(Context context) {
        super(context);
        TraceWeaver.i(119106);
        TraceWeaver.o(119106);
    }

    /**
     * 提供给外部的使用，用于showAppWidgetBanner的时候，收起应用栏控件banner
     */
    public void notifyRecentPlayCardBanner() {
        TraceWeaver.i(119118);
        if (mContainer instanceof HorizontalTitleAndDelayContainer) {
            HorizontalTitleAndDelayContainer haddContainer =
                    (HorizontalTitleAndDelayContainer) mContainer;
            // Folds only when the banner is currently shown; otherwise the call changes nothing.
            if (!haddContainer.isAppWidgetShown()) {
                // 普通时候的该接口不处理
            } else {
                haddContainer.foldAppWidgetBanner();
            }
        }
        TraceWeaver.o(119118);
    }

    public void notifyAlsoPlayCardData(CardDto dto, CardEventListener listener,
            View.OnClickListener clickListener) {
        TraceWeaver.i(119124);
        if (mContainer instanceof HorizontalTitleAndDelayContainer) {
            HorizontalTitleAndDelayContainer haddContainer =
                    (HorizontalTitleAndDelayContainer) mContainer;
            // Forwards the dto and both listeners unchanged to the container.
            haddContainer.showAlsoPlay(dto, listener, clickListener);
        }
        TraceWeaver.o(119124);
    }

    public void removeAlsoPlayCard(){
        TraceWeaver.i(119129);
        if (mContainer instanceof HorizontalTitleAndDelayContainer) {
            HorizontalTitleAndDelayContainer haddContainer =
                (HorizontalTitleAndDelayContainer) mContainer;
            haddContainer.removeAlsoPlay();
        }
        TraceWeaver.o(119129);
    }

    public BaseCardView getContainer(){
        TraceWeaver.i(119133);
        TraceWeaver.o(119133);
        // Returns null until the body's container has been created as a
        // HorizontalTitleAndDelayContainer.
        return mContainer;
    }

    /**
     * Inner rather than static, so onContainerCreated can write the outer card's mContainer.
     */
    class HorizontalScrollCardBody extends QgCardBody implements
        HorizontalTitleAndDelayContainer.HorizontalScrollCallback {
        public HorizontalScrollCardBody(Context context) {
            super(context);
            TraceWeaver.i(119037);
            TraceWeaver.o(119037);
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(119040);
            // Checks this.container rather than the argument. Only a
            // HorizontalTitleAndDelayContainer is stored and configured; any other type leaves
            // mContainer null.
            if (this.container instanceof HorizontalTitleAndDelayContainer) {
                mContainer = this.container;
                this.container.onScrollProgress(12.0F);
                this.container.onScrollEnd(12.0F);
                COUIRecyclerView recyclerView =
                        ((HorizontalTitleAndDelayContainer) this.container).getRecyclerView();
                // Turns off item clicks on the recycler view during over-scroll and slow scroll.
                recyclerView.setItemClickableWhileOverScrolling(false);
                recyclerView.setItemClickableWhileSlowScrolling(false);
            }
            TraceWeaver.o(119040);
        }

        @Override
        public void bindData(CardViewHolder holder, CardDto cardDto,
                CardEventListener listener) {
            TraceWeaver.i(119043);
            // super binds first, so the banner and animation changes are applied on top of the
            // freshly bound content.
            super.bindData(holder, cardDto, listener);
            if (container instanceof HorizontalTitleAndDelayContainer) {
                HorizontalTitleAndDelayContainer horizontalTitleAndDelayContainer =
                    (HorizontalTitleAndDelayContainer) container;
                // The shown check stops a rebind from showing the banner a second time. The
                // manager instance must also be non-null and must report that the banner should be
                // shown.
                if (!horizontalTitleAndDelayContainer.isAppWidgetShown()) {
                    if ((IRecentPlayAppWidgetBannerMgr.Companion.getInstance() != null)
                        && IRecentPlayAppWidgetBannerMgr.Companion.getInstance().isShowRecentPlayAppWidgetBanner()) {
                        horizontalTitleAndDelayContainer.showAppWidgetBanner();
                    }
                }
                // Set on every bind for this container type, whether or not the banner was shown.
                horizontalTitleAndDelayContainer.setAnimated(true);
            }
            TraceWeaver.o(119043);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(119048);
            CardContainerType type = CardContainerType.HORIZONTAL_TITLE_AND_DELAY_LAYOUT;
            TraceWeaver.o(119048);
            return type;
        }

        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(119047);
            // The item is built with this body's layout from getLayout().
            RecentPlayCardItem item = new RecentPlayCardItem(getLayout());
            TraceWeaver.o(119047);
            return item;
        }

        @Override
        public void onItemViewCreated(BaseCardItem cardItem, int columnNum) {
            TraceWeaver.i(119051);
            // Only RecentPlayCardItem instances get the corner value 14; any other item is left as
            // created.
            if(cardItem instanceof RecentPlayCardItem) {
                RecentPlayCardItem item = (RecentPlayCardItem) cardItem;
                item.setImageCorner(14);
            }
            TraceWeaver.o(119051);
        }

        @Override
        public void onBindItemView(BaseCardItem baseCardItem, View itemView, int columnNum,
                ResourceDto itemDto, CardEventListener listener) {
            TraceWeaver.i(119053);
            super.onBindItemView(baseCardItem, itemView, columnNum, itemDto, listener);
            TraceWeaver.o(119053);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(119054);
            TraceWeaver.o(119054);
            return 4;
        }

        /**
         * 卡片滑动时候的回调
         */
        @Override
        public void onHorizontalScrollIdle() {
            TraceWeaver.i(119055);
            TraceWeaver.o(119055);
        }

        @Override
        public void onHorizontalScrollDragging() {
            TraceWeaver.i(119058);
            TraceWeaver.o(119058);
        }
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(119116);
        HorizontalScrollCardBody body = new HorizontalScrollCardBody(getContext());
        TraceWeaver.o(119116);
        return body;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(119110);
        RecentHeader header = new RecentHeader(getContext());
        TraceWeaver.o(119110);
        return header;
    }

    /**
     * Static, so it has no access to the card's mContainer. It relies on the inherited mHeadView,
     * which createView sets.
     */
    static class RecentHeader extends BaseCardHeader {
        private TextView mCardTitle;
        private TextView mSubCardTitle;

        public RecentHeader(Context context) {
            super(context);
            TraceWeaver.i(119063);
            TraceWeaver.o(119063);
        }

        @Override
        public void bindData(View headView, CardDto cardDto, CardEventListener listener) {
            TraceWeaver.i(119065);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the whole header and skips title setup and click
            // wiring.
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                headView.setVisibility(View.GONE);
            }else{
                headView.setVisibility(View.VISIBLE);
                // When the dto has no main title, a default string resource is written back into
                // cardDto itself, so later binds of the same dto already carry it. With no context
                // the title stays empty, and setCardTitle then keeps the title view's old text.
                if(TextUtils.isEmpty(cardDto.getHeaderMainTitle())){
                    if (getContext() != null) {
                        cardDto.setHeaderMainTitle(getContext().getResources().getString(StringRes.card_title_recent_play));
                    }
                }
                setCardTitle(cardDto.getHeaderMainTitle(), getContext().getResources().getString(StringRes.more));
                // The "more" text and the whole header send the same jump address and cardDto. The
                // listener is only dereferenced when a click happens, so it must be non-null by
                // then.
                mSubCardTitle.setOnClickListener(v ->{
                    listener.bindCard(v, JUMP2RECENTPLAY, cardDto);
                });
                mHeadView.setOnClickListener(v -> {
                    listener.bindCard(v, JUMP2RECENTPLAY, cardDto);
                });
            }
            TraceWeaver.o(119065);
        }

        @Override
        public View createView(int columnNum) {
            TraceWeaver.i(119067);
            // Inflates against getLayout() without attaching, so the view gets layout params from
            // that parent but is not added to it here.
            mHeadView = LayoutInflater.from(getContext()).inflate(R.layout.card_title_shadow, getLayout(), false);
            TraceWeaver.o(119067);
            return mHeadView;
        }

        @Override
        public void onCardHeaderCreated(View headView) {
            TraceWeaver.i(119064);
            // Must run before bindData, because bindData and setCardTitle dereference both title
            // views.
            mCardTitle = (TextView) headView.findViewById(R.id.card_title);
            mSubCardTitle = (TextView) headView.findViewById(R.id.card_other_title);
            ViewUtils2.applyLayoutMargin(mSubCardTitle, getLayout(), true);
            ViewUtils2.applyLayoutMargin(headView, getLayout(), true);
            TraceWeaver.o(119064);
        }

        public void setCardTitle(String cardTitle, String cardSubTitle) {
            TraceWeaver.i(119069);
            // An empty title keeps whatever text the title view already shows. The subtitle is
            // always replaced and then restyled by the COUIUtils helper.
            if (!TextUtils.isEmpty(cardTitle)) {
                mCardTitle.setText(cardTitle);
            }
            mSubCardTitle.setText(cardSubTitle);
            COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), mSubCardTitle);
            TraceWeaver.o(119069);
        }
    }
}
