/*
 * Builds a tag category card made of a custom header and a horizontal tag body. The header
 * inflates a title layout and then fills title, subtitle and a right-side entry from the first
 * resource in the card data. The right-side entry's look and click handling are chosen by that
 * resource's rank. The body uses a BASE_HORIZONTAL_COMP_TAG_CONTAINER and creates each
 * ClassifyTagCardItem from that container's view, so the container must exist before items are
 * requested.
 */
package com.nearme.play.card.impl.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.card.util.ViewUtils2;

import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.container.CardContainerType;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.body.QgCardBody;
import com.nearme.play.card.impl.item.ClassifyTagCardItem;
import com.nearme.play.card.impl.util.BasicCommonCardUtil;
import com.nearme.play.card.impl.util.COUIUtils;
import com.nearme.play.card.impl.util.QgCardUtils;
import com.nearme.play.model.data.GameCardDto2;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.List;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;
import app.card.horizontal.TagHorizontalCardPart;

/**
 * description:分类标签页
 * @see BaseCard2
 */
public class ClassifyTagCard  extends BaseCard2 {


    public ClassifyTagCard(Context context) {
        super(context);
        TraceWeaver.i(116525);
        TraceWeaver.o(116525);
    }

    @Override
    protected CardBody onCreateCardBody() {
        TraceWeaver.i(116528);
        ClassifyTagCard.ClassifyTagCardBody cardBody = new ClassifyTagCard.ClassifyTagCardBody(getContext());
        TraceWeaver.o(116528);
        return cardBody;
    }

    @Override
    protected BaseCardHeader onCreateCardHeader() {
        TraceWeaver.i(116522);
        ClassifyTagCard.ClassifyTagHeader header = new ClassifyTagCard.ClassifyTagHeader(getContext());
        TraceWeaver.o(116522);
        return header;
    }

    static class ClassifyTagHeader extends BaseCardHeader {

        private TextView containerTitle;

        private TextView containerTitleOther;

        private TextView containerSubTitle;

        private View mCardTitleContainer;

        public ClassifyTagHeader(Context context) {
            super(context);
            TraceWeaver.i(116440);
            TraceWeaver.o(116440);
        }

        /**
         * Inflates without attaching to the parent layout and keeps the view in mHeadView, which
         * changeTitleRight later uses as a click target.
         */
        @Override
        public View createView(int viewIndex) {
            TraceWeaver.i(116453);
            this.mHeadView = LayoutInflater.from(getContext())
                .inflate(R.layout.card_title_shadow, getLayout(), false);
            TraceWeaver.o(116453);
            return mHeadView;
        }

        /**
         * Looks up the title, other-title, subtitle and title-container views once, so bindData
         * can reuse them on every bind.
         */
        @Override
        public void onCardHeaderCreated(View view) {
            TraceWeaver.i(116442);
            containerTitle = view.findViewById(R.id.card_title);
            containerTitleOther = view.findViewById(R.id.card_other_title);
            containerSubTitle = view.findViewById(R.id.card_sub_title);
            mCardTitleContainer = view.findViewById(R.id.card_title_container);
            ViewUtils2.adjustLayout(view, getLayout(), true);
            TraceWeaver.o(116442);
        }

        @Override
        public void bindData(View view, CardDto cardDto, CardEventListener eventListener) {
            TraceWeaver.i(116448);
            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            // A null or empty resource list hides the whole header and skips all text binding.
            if(null == resourceDtoList || resourceDtoList.size() == 0){
                view.setVisibility(View.GONE);
                TraceWeaver.o(116448);
                return;
            }else{
                view.setVisibility(View.VISIBLE);
            }
            String title = cardDto.getHeaderMainTitle();
            if (TextUtils.isEmpty(title) && getContext() != null) {
                cardDto.setHeaderMainTitle(title);
            }
            // Only the first resource drives the header; if it is not a GameCardDto2, the views
            // keep the text from any earlier bind.
            ResourceDto resourceDto = resourceDtoList.get(0);
            if (resourceDto instanceof GameCardDto2){
                GameCardDto2 gameCardDto = (GameCardDto2) resourceDto;

                // 设置标题
                BasicCommonCardUtil.setTitleText(gameCardDto.getTitle(), this.containerTitle);

                changeTitleRight(gameCardDto, gameCardDto.getRank(),
                        this.containerTitleOther, eventListener);
                // 设置副标题
                BasicCommonCardUtil.setSubTitleText(gameCardDto.getSubTitle(), this.containerSubTitle, this.mCardTitleContainer);
            }
            TraceWeaver.o(116448);
        }

        /**
         * 动态更新「查看全部」入口
         * rank: 0.显示 1.隐藏 2、4.显示可点击的入口
         *
         * @param gameCardDto 卡片数据
         * @param rank        当前行显示状态
         * @param textView    view
         * @param eventListener 点击回调
         */
        @SuppressLint({"ResourceAsColor", "NewApi", "UseCompatLoadingForDrawables"})
        protected void changeTitleRight(ResourceDto gameCardDto, int rank,
                                        TextView textView, CardEventListener eventListener) {
            TraceWeaver.i(116458);
            // Without a target view nothing changes, not even the header's click listener.
            if (null == textView) {
                TraceWeaver.o(116458);
                return;
            }
            // The cast requires a GameCardDto2; bindData only calls this after checking that type.
            GameCardDto2 gameCardDto2 = (GameCardDto2) gameCardDto;
            switch (rank) {
                case 1:
                    textView.setVisibility(View.GONE);
                    break;
                case 0:
                    textView.setVisibility(View.VISIBLE);
                    textView.setTextSize(12);
                    textView.setTextColor(getContext().getResources().getColor(R.color.black_30));
                    break;
                case 2:
                case 4:
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(QgCardUtils.getChangeTitleRight(getContext(), rank, gameCardDto2.getExtraText()));
                    textView.setTextSize(14);
                    textView.setTextColor(getContext().getResources().getColor(R.color.black_55));

                    COUIUtils.INSTANCE.setCardHeaderSubCardTitleMoreRes(getContext(), textView);

                    // The listener is captured per bind; a null listener makes the click do
                    // nothing instead of throwing.
                    textView.setOnClickListener(v -> {
                        if(null != eventListener){
                            eventListener.onItemClick(v,null,gameCardDto,null);
                        }
                    });
                    // The whole header forwards the same click, so tapping anywhere on it acts
                    // like tapping the entry.
                    this.mHeadView.setOnClickListener(v -> {
                        if(null != eventListener){
                            eventListener.onItemClick(v,null,gameCardDto,null);
                        }
                    });
                    ViewUtils2.adjustLayout(textView, this.getLayout(), true);
                    break;
                default:
                    break;
            }
            TraceWeaver.o(116458);
        }
    }


    static class ClassifyTagCardBody extends QgCardBody {

        public ClassifyTagCardBody(Context context) {
            super(context);
            TraceWeaver.i(116381);
            TraceWeaver.o(116381);
        }

        /**
         * Fixes the container at 12 linear elements for this card.
         */
        @Override
        protected int getFixLinearContainerElementCount() {
            TraceWeaver.i(116385);
            TraceWeaver.o(116385);
            return 12;
        }

        /**
         * Returns a fixed top margin value of 70 for view holders.
         */
        @Override
        public int getViewHolderMarginTop() {
            TraceWeaver.i(116389);
            TraceWeaver.o(116389);
            return 70;
        }

        @Override
        public void onContainerCreated(BaseCardView container) {
            TraceWeaver.i(116394);
            TraceWeaver.o(116394);
        }

        @Override
        protected CardContainerType getCardContainerType() {
            TraceWeaver.i(116398);
            CardContainerType cardContainerType = CardContainerType.BASE_HORIZONTAL_COMP_TAG_CONTAINER;
            TraceWeaver.o(116398);
            return cardContainerType;
        }

        /**
         * The cast requires the container to be a TagHorizontalCardPart, and getContainer must
         * already return it, because each item is built around that container's view.
         */
        @Override
        public BaseCardItem getCardItem() {
            TraceWeaver.i(116403);
            TagHorizontalCardPart container = (TagHorizontalCardPart) this.getContainer();
            ClassifyTagCardItem classifyTagCardItem = new ClassifyTagCardItem(container.getView());
            TraceWeaver.o(116403);
            return classifyTagCardItem;
        }

        @Override
        public void onItemViewCreated(BaseCardItem item, int pos) {
            TraceWeaver.i(116413);
            TraceWeaver.o(116413);
        }

        @Override
        public int getCardCode() {
            TraceWeaver.i(116410);
            TraceWeaver.o(116410);
            return 49;
        }
    }
}
