/*
 * Shows a card's resource list in a vertical RecyclerView with a footer, a tip line and a time
 * line, and decides how many rows are visible. bindData copies the card's resources into the inner
 * adapter, which builds one BaseCardItem per holder and hands creation and binding to the
 * ItemViewListener. When there are more than three resources, bindData clips the list height to
 * three rows and shows the footer. A footer click removes the clip, sets the collapsed flag and
 * reports the change, and the flag makes the next bindData skip the clip once. getExposeData reads
 * the same RecyclerView to report which bound items, plus the footer, are on screen.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.MoreResourceDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.base.view.VerticalTitleAndRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgShadowCardView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;
import text.TextViewHelper;

/**
 * 标题+纵向列表卡片容器，超过三项时先折叠显示三项，点击底部可展开全部
 */
public class VerticalTitleAndRecyclerViewContainer extends BaseCardView {

    /**
     * Threshold for the row clip: a list longer than MAX_ROWS - 1 = 3 is clipped, and
     * setVisibleRows gives a fixed height only to counts below MAX_ROWS.
     */
    private static final int MAX_ROWS = 4;
    /**
     * Height of one row in dp; three rows give 3 * 72 = 216 dp.
     */
    private static final int ROWS_ITEM_HEIGHT = 72;
    /**
     * Any value of at least MAX_ROWS makes setVisibleRows use WRAP_CONTENT, so this means "show
     * every row".
     */
    private static final int DEFAULT_MAX_ROWS = 99;

    /**
     * Adapter owned by the container; its list is a private copy that is replaced only through
     * setDataList.
     */
    public class VerticalTitleAndRecyclerViewAdapter extends RecyclerView.Adapter<VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder> {

        private final Context context;
        private final CardBody cardItemFactory;
        private final ItemViewListener itemViewHelper;
        private final List<ResourceDto> dataList;
        private CardEventListener bindListener;

        public VerticalTitleAndRecyclerViewAdapter(Context context, CardBody cardItemFactory, ItemViewListener itemViewHelper) {
            TraceWeaver.i(107426);
            this.context = context;
            this.cardItemFactory = cardItemFactory;
            this.itemViewHelper = itemViewHelper;
            this.dataList = new ArrayList<>();
            TraceWeaver.o(107426);
        }

        public void setBindListener(CardEventListener bindListener) {
            TraceWeaver.i(107429);
            this.bindListener = bindListener;
            TraceWeaver.o(107429);
        }

        /**
         * A null or empty list is ignored, so the adapter keeps showing its previous items;
         * otherwise the copy is replaced in full and every row is rebound. The early return pairs
         * TraceWeaver.o with the i call, as each method here does.
         */
        public void setDataList(List<ResourceDto> datas) {
            TraceWeaver.i(107431);
            if (datas == null || datas.size() == 0) {
                TraceWeaver.o(107431);
                return;
            }
            dataList.clear();
            dataList.addAll(datas);
            notifyDataSetChanged();
            TraceWeaver.o(107431);
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TraceWeaver.i(107444);
            BaseCardItem item = cardItemFactory.getCardItem();
            View view = itemViewHelper.onCreateItemView(item, viewType);
            itemViewHelper.onItemViewCreated(item, viewType);
            TransCardItemViewHolder transCardItemViewHolder = new TransCardItemViewHolder(item, view);
            TraceWeaver.o(107444);
            return transCardItemViewHolder;
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            TraceWeaver.i(107454);
            // A position past the list hides the row with INVISIBLE rather than GONE, so the slot
            // keeps its size.
            if (dataList == null || dataList.size() <= position) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                ResourceDto data = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                // The listener is the one last set through setBindListener; bindData sets it on
                // every bind.
                itemViewHelper.onBindItemView(holder.getCardItem(), holder.itemView, position, data, bindListener);
                Logger2.log("TAG",
                    "onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);
            }
            TraceWeaver.o(107454);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            TraceWeaver.i(107468);
            super.onViewDetachedFromWindow(holder);
            TraceWeaver.o(107468);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            TraceWeaver.i(107472);
            super.onViewAttachedToWindow(holder);
            TraceWeaver.o(107472);
        }

        @Override
        public int getItemCount() {
            TraceWeaver.i(107464);
            int size = dataList.size();
            TraceWeaver.o(107464);
            return size;
        }

        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {

            /**
             * The card item created with this holder's view, later used for binding and for
             * exposure data.
             */
            protected BaseCardItem cardItem;

            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                TraceWeaver.i(107397);
                this.cardItem = cardItem;
                TraceWeaver.o(107397);
            }

            public BaseCardItem getCardItem() {
                TraceWeaver.i(107402);
                BaseCardItem baseCardItem = cardItem;
                TraceWeaver.o(107402);
                return baseCardItem;
            }
        }
    }

    QgCardRecyclerView recyclerView;
    VerticalTitleAndRecyclerViewAdapter adapter;
    private QgTextView maxDayTips;
    List<ResourceDto> resourceDtos;
    CardDto cardDto;
    private FrameLayout cardContainer;
    private View footView, timeLine;
    /**
     * Set true only by a footer click; bindData reads it to skip the three-row clip and then
     * clears it, so it lasts for a single bind.
     */
    private boolean collapsed;
    private int itemLimit = 10;

    public VerticalTitleAndRecyclerViewContainer(Context context, CardBody bodyView,
            ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(107515);
        // The adapter exists before createView, which attaches it to the inflated RecyclerView.
        adapter = new VerticalTitleAndRecyclerViewAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        this.context = context;
        TraceWeaver.o(107515);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(107554);
        TraceWeaver.o(107554);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(107556);
        TraceWeaver.o(107556);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(107555);
        TraceWeaver.o(107555);
    }

    @Override
    public ExposureData getExposeData(Map<String, String> retMap, CardDto cardDto) {
        TraceWeaver.i(107560);
        // -1 stays in place when the layout manager is not a QgLinearLayoutManager, and the range
        // check below then adds no entries.
        int firstVisibleItem = -1, lastVisibleItem = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager llm = (QgLinearLayoutManager) layoutManager;
            firstVisibleItem = llm.findFirstVisibleItemPosition();
            lastVisibleItem = llm.findLastVisibleItemPosition();
            // 以第一个不可见的子项为界，截断可见范围
            for (int i = Math.max(firstVisibleItem, 0); i <= lastVisibleItem; i++) {
                Rect resultRect = new Rect();
                // Subtracting firstVisibleItem turns the adapter position into the child index
                // inside the RecyclerView.
                boolean rst = recyclerView.getChildAt(i - firstVisibleItem).getGlobalVisibleRect(resultRect);
                if (!rst) {
                    // Example: first = 2, last = 5, and position 4 has no visible rect, so last
                    // becomes 3. If position 2 itself fails, i - 1 = 1 is below first, so last is
                    // clamped to 2 and the first item is still reported.
                    lastVisibleItem = i - 1 < firstVisibleItem ? firstVisibleItem : i - 1;
                    break;
                }
            }
        }
        Rect resultRect = new Rect();
        // Whether the "more" footer is on screen decides the extra entry added below.
        boolean rstMore = footView.getGlobalVisibleRect(resultRect);

        ExposureData exposureData = new ExposureData(retMap, cardDto);
        if (firstVisibleItem >= 0 && lastVisibleItem >= firstVisibleItem) {
            List<ExposureInfo> exposureInfos = new ArrayList<>();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Each pass looks up the holder at its own index i, so every entry comes from its
                // own card item.
                if (recyclerView.findViewHolderForAdapterPosition(i)
                        instanceof VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder) {
                    VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder holder =
                            (VerticalTitleAndRecyclerViewAdapter.TransCardItemViewHolder) recyclerView
                                    .findViewHolderForAdapterPosition(
                                            i);
                    if (holder != null) {
                        List<ExposureInfo> list = holder.getCardItem()
                                .getExposureData(cardDto, i, row, column);
                        exposureInfos.addAll(list);
                    }
                }
            }
            // A visible footer adds one more entry, built with 0 and a MoreResourceDto that wraps
            // the first entry's resource. It is added only when at least one item entry exists.
            if (rstMore && exposureInfos.size() > 0) {
                ExposureInfo exposureInfo = exposureInfos.get(0);
                exposureInfos.add(new ExposureInfo(0, new MoreResourceDto(exposureInfo.getResourceDto())));
            }
            exposureData.exposureInfoList = exposureInfos;
        }
        TraceWeaver.o(107560);
        return exposureData;


    }

    @Override
    public void onScrollProgress(float offset) {
        TraceWeaver.i(107583);
        // This requires the inflated root to be a VerticalTitleAndRecyclerView, or the cast throws
        // ClassCastException.
        VerticalTitleAndRecyclerView view = (VerticalTitleAndRecyclerView) itemView;
        // Only the RecyclerView's left padding changes, to offset dp; the other three sides keep
        // their current values.
        view.setRecyclerViewPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), offset),
                view.getRecyclerView().getPaddingTop(),
                view.getRecyclerView().getPaddingRight(),
                view.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(107583);
    }

    @Override
    public void onScrollEnd(float offset)
    {
        TraceWeaver.i(107588);
        VerticalTitleAndRecyclerView view = (VerticalTitleAndRecyclerView) itemView;
        // Same as onScrollProgress but for the right padding.
        view.setRecyclerViewPadding(view.getRecyclerView().getPaddingLeft(),
                view.getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), offset),
                view.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(107588);
    }

    @Override
    public void onScrollStart(float offset) {
        TraceWeaver.i(107576);
        // Unlike the other scroll hooks, this pads the whole card view's top, not the
        // RecyclerView.
        this.itemView.setPadding(
                itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), offset),
                this.itemView.getPaddingRight(),
                this.itemView.getPaddingBottom());
        TraceWeaver.o(107576);
    }


    @Override
    public View createView() {
        TraceWeaver.i(107520);
        // The parent layout is passed so layout params resolve, but attachToRoot is false because
        // the caller adds the returned view.
        itemView = LayoutInflater.from(context).inflate(
                R.layout.card_vertical_title_layout_container, bodyView.getLayout(),
                false);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        maxDayTips = itemView.findViewById(R.id.max_day_tips);
        footView = itemView.findViewById(R.id.card_footview);
        TextView moreTips = itemView.findViewById(R.id.more_tips);
        TextViewHelper.apply(moreTips);
        cardContainer = itemView.findViewById(R.id.container);
        timeLine = itemView.findViewById(R.id.time_line);
        // The adapter is attached only if the layout has a view with the recycler_view id.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(adapter);
        }
        // An empty tip gives the tip view zero height until setMaxDayTips is called with text.
        setMaxDayTips("");
        View view = itemView;
        TraceWeaver.o(107520);
        return view;
    }

    @Override
    public void bindData(CardViewHolder holder, final CardDto cardDto, final CardEventListener bindListener) {
        TraceWeaver.i(107534);
        this.cardDto = cardDto;
        this.resourceDtos = cardDto.getResourceDtoList();
        // With no resources the card is GONE and the adapter is not updated, so it still holds the
        // previous card's items.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getView().setVisibility(View.GONE);
            TraceWeaver.o(107534);
            return;
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        // 设置recyclerview的高度
        if (!collapsed) {
            if (resourceDtos != null && resourceDtos.size() > MAX_ROWS - 1) {
                footView.setVisibility(View.VISIBLE);
                setVisibleRows(MAX_ROWS - 1);
            } else {
                footView.setVisibility(View.GONE);
                setVisibleRows(DEFAULT_MAX_ROWS);
            }
        }
        // Clearing the flag here means a later rebind clips the list again.
        collapsed = false;
        // 16 dp, used as the corner radius of the rounded bottom corners.
        int padding = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
        QgShadowCardView outCardContainer = (QgShadowCardView) cardContainer;
        // Top corners are square in every branch. Only the last card in a multi-card group gets
        // rounded bottom corners, a bottom shadow and an 8 dp body bottom margin; all others get
        // square corners, no bottom shadow and a 0 margin.
        if (cardDto.getPosInMultCard() == 0) {
            outCardContainer.setCardTLCornerRadius(0);
            outCardContainer.setCardTRCornerRadius(0);
            if (cardDto.isLastInMultCard()) {
                //最后一个
                outCardContainer.setCardBLCornerRadius(padding);
                outCardContainer.setCardBRCornerRadius(padding);
                outCardContainer.setHideBottomShadow(false);
                cardDto.setBodyMarginBottom(8);
            } else {
                //不是最后一个
                outCardContainer.setCardBLCornerRadius(0);
                outCardContainer.setCardBRCornerRadius(0);
                outCardContainer.setHideBottomShadow(true);
                cardDto.setBodyMarginBottom(0);
            }
        } else if (cardDto.isLastInMultCard()) {
            //最后一个
            outCardContainer.setCardTLCornerRadius(0);
            outCardContainer.setCardTRCornerRadius(0);
            outCardContainer.setCardBLCornerRadius(padding);
            outCardContainer.setCardBRCornerRadius(padding);
            outCardContainer.setHideBottomShadow(false);
            cardDto.setBodyMarginBottom(8);
        } else {
            //不是第一个也不是最后一个
            outCardContainer.setCardBLCornerRadius(0);
            outCardContainer.setCardBRCornerRadius(0);
            outCardContainer.setCardTLCornerRadius(0);
            outCardContainer.setCardTRCornerRadius(0);
            outCardContainer.setHideBottomShadow(true);
            cardDto.setBodyMarginBottom(0);
        }
        outCardContainer.setHideTopShadow(true);
        // Only the last card shows the tip line. Its time line becomes INVISIBLE, so its space is
        // kept, while other cards hide the tip with GONE.
        if (cardDto.isLastInMultCard()) {
            maxDayTips.setVisibility(View.VISIBLE);
            timeLine.setVisibility(View.INVISIBLE);
        } else {
            maxDayTips.setVisibility(View.GONE);
            timeLine.setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resourceDtos);
        adapter.setBindListener(bindListener);

        // A new listener is set on each bind, so the click always uses this bind's cardDto and
        // bindListener.
        footView.setOnClickListener(new View.OnClickListener() {
            {
                TraceWeaver.i(107383);
                TraceWeaver.o(107383);
            }

            @Override
            public void onClick(View v) {
                TraceWeaver.i(107387);
                // The footer is hidden and the height opened before the change is reported, so the
                // new layout is in place when the card is told it changed.
                footView.setVisibility(View.GONE);
                setVisibleRows(DEFAULT_MAX_ROWS);
                // Makes the next bindData keep all rows instead of clipping again.
                collapsed = true;
                cardDto.setChanged(true);
                bindListener.bindCard(v, "new_game_card_more", cardDto);
                cardCallback.onCardChanged();
                TraceWeaver.o(107387);
            }
        });

        TraceWeaver.o(107534);
    }

    public void setMaxDayTips(String tips) {
        TraceWeaver.i(107551);
        maxDayTips.setText(tips);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) maxDayTips.getLayoutParams();
        // The bottom margin is 8 dp when there is no tip and 20 dp when there is one.
        layoutParams.bottomMargin = ScreenUtils.resourcesDpToPx(footView.getResources(), TextUtils.isEmpty(tips) ? 8 : 20);
        // Zero height hides an empty tip while keeping it in the layout.
        layoutParams.height = TextUtils.isEmpty(tips) ? 0 : -2; //-2: Wrap Content
        maxDayTips.setLayoutParams(layoutParams);
        TraceWeaver.o(107551);
    }

    public void setVisibleRows(int maxRows) {
        TraceWeaver.i(107604);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Counts below MAX_ROWS give a fixed height, e.g. 3 gives 3 * 72 = 216 dp. Larger counts
        // such as DEFAULT_MAX_ROWS give WRAP_CONTENT, which shows every item.
        if (maxRows < MAX_ROWS) {
            layoutParams.height = ScreenUtils
                    .resourcesDpToPx(context.getResources(), maxRows * ROWS_ITEM_HEIGHT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);
        TraceWeaver.o(107604);
    }

}
