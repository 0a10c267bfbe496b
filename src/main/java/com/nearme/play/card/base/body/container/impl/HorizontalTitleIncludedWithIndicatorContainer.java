/*
 * Shows a titled card whose items scroll sideways in a recycler view, with a small indicator that
 * slides as the row scrolls. createView builds the layout, attaches the inner adapter and the
 * scroll listener, and paints a rounded, shadowed background; bindData then hands the card's
 * resource list and bind listener to the adapter and sets visibility. When scrolling comes to
 * rest, the listener works out the visible range, tells the snap listener which position to
 * select, reports exposure for the visible items through the card callback, and notifies
 * HorizontalScrollCallback if one is set. The scroll hooks from the base class change padding on
 * the recycler view or on the whole card.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardBackgroundDrawable;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleIncludedWithIndicator;
import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import app.card.bind.CardEventListener;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import dialog.ColorParser;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Horizontal card container with a title and a scroll indicator
 */
public class HorizontalTitleIncludedWithIndicatorContainer extends BaseCardView {
    private TextView titleView;
    private ImageView bgView;
    private View indicatorView ;
    private View indicatorContainer ;
    private FrameLayout container;
    private int maxCount = 10;
    /**
     * Receives the position chosen in updateSnapState; while null, no snap notification is sent.
     */
    private SnapListener snapListener;
    /**
     * Built in the constructor so it exists before createView attaches it, and filled again by
     * each bindData.
     */
    HorizontalTitleAndDelayAdapter adapter;
    QgHorizontalRecyclerView recyclerView;
    /**
     * The card's own resource list, not a copy; it may be null, and the adapter keeps its own
     * copy.
     */
    List<ResourceDto> dataList;
    /**
     * Last bound card; the scroll listener reads it for exposure reports and skips reporting while
     * it is null.
     */
    CardDto cardDto ;
    /**
     * Optional receiver of idle, drag and page events; while null, the idle path also leaves
     * oldItemPosition unchanged.
     */
    private HorizontalScrollCallback callback;

    /**
     * Picks the position to snap to from the visible range and remembers the first visible
     * position in lastSelectPos for the next call. The recyclerView parameter hides the field of
     * the same name, so the adapter check uses the view passed in by the scroll listener.
     */
    private void updateSnapState(QgRecyclerView recyclerView, int firstCompletelyVisibleItemPosition, int lastCompletelyVisibleItemPosition) {
        Logger2.debug("HorizontalDelayAnimationContainer", "lastSelectPos=" + lastSelectPos + "firstPos=" + firstCompletelyVisibleItemPosition + "lastPos=" + lastCompletelyVisibleItemPosition);
        if (snapListener == null) {
            return;
        }
        // Equal positions mean one visible item, or -1 for both when nothing is laid out; neither
        // case snaps.
        if ((lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition) == 0 ) {
            return ;
        }
        if(recyclerView ==null || recyclerView.getAdapter() ==null){
            snapListener.onSnap(firstCompletelyVisibleItemPosition);
            lastSelectPos = firstCompletelyVisibleItemPosition;
            return ;
        }
        // If the row did not move its first item but the list's last item is visible, snap one
        // step further. Example: 8 items, visible 5 to 7, lastSelectPos 5 gives onSnap(6); with
        // lastSelectPos 4 it gives onSnap(5).
        if (lastSelectPos == firstCompletelyVisibleItemPosition && lastCompletelyVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
            Logger2.debug("HorizontalDelayAnimationContainer", "P=" + (firstCompletelyVisibleItemPosition + 1));
            snapListener.onSnap(firstCompletelyVisibleItemPosition + 1);

        } else {
            Logger2.debug("HorizontalDelayAnimationContainer", "P=" + firstCompletelyVisibleItemPosition);
            snapListener.onSnap(firstCompletelyVisibleItemPosition);
        }
        lastSelectPos = firstCompletelyVisibleItemPosition;
    }

    /**
     * First visible position from the previous snap update; starts at 0.
     */
    private int lastSelectPos;
    /**
     * Creates the container
     *
     * @param context 上下文
     */
    public HorizontalTitleIncludedWithIndicatorContainer(Context context, CardBody cardContainer, ItemViewListener itemCreator) {
        // Stores the body, item creator and context in inherited fields, which createView and the
        // adapter rely on.
        super(context);
        this.adapter = new HorizontalTitleAndDelayAdapter(context,cardContainer,itemCreator);
        this.bodyView = cardContainer;
        this.itemViewListener = itemCreator;
        this.context = context;
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener params) {
        // Kept so that the scroll listener, which runs later, can report exposure against this
        // card.
        this.cardDto = cardDto;
        dataList = cardDto.getResourceDtoList();
        // A null or empty list hides the whole card, not just the row.
        if (dataList == null || dataList.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        titleView.setText(cardDto.getHeaderMainTitle());


        // setDataList ignores a null or empty list, so the adapter still holds the previous items
        // while the card is hidden.
        adapter.setDataList(dataList);
        // notifyDataSetChanged in setDataList only schedules rebinding, so setting the params
        // right after still reaches onBindItemView.
        adapter.setBindParams(params);
        // With two or fewer items the indicator is hidden. INVISIBLE keeps its layout space, and
        // a later, longer list makes it visible again.
        if(dataList != null && dataList.size() <= 2){
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            // A null list also ends up here, but the whole card is already GONE.
            indicatorContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createView() {
        // Every later lookup and getView depend on this view, so createView must run before
        // bindData or the scroll hooks.
        itemView = new HorizontalScrollViewTitleIncludedWithIndicator(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        titleView = itemView.findViewById(R.id.card_title);
        bgView = itemView.findViewById(R.id.v_bg);
        indicatorView = itemView.findViewById(R.id.indicator);
        indicatorContainer = itemView.findViewById(R.id.indicator_container);
        container = itemView.findViewById(R.id.container);
        // The container's own background is cleared so that the drawable on bgView alone forms the
        // card's backdrop.
        container.setBackground(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHorizontalItemAlign(1);
        // The 8dp value becomes the shadow radius and the 16dp value the corner radius, despite
        // the variable names.
        int radius = ScreenUtils.resourcesDpToPx(context.getResources(), 8);
        int colorRes = ColorParser.parseColor("#09000000");
        int radiusPx = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
        CardBackgroundDrawable drawable = new CardBackgroundDrawable.Builder()
                .setCornerRadius(radiusPx)
                .setShadowColor(colorRes)
                .setColor(context.getResources().getColor(R.color.card_bg_color))
                .setShadowRadius(radius)
                .setDx(0)
                .setDy(0)
                .build();
        bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bgView, drawable);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> pageParams, CardDto cardDto) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstItemPosition = 0;
        int lastItemPosition = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager gridLayoutManager = ((QgLinearLayoutManager) layoutManager);
            firstItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
            lastItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(pageParams, cardDto);
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which this check
        // rejects.
        if (firstItemPosition >= 0 && lastItemPosition >= firstItemPosition) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                if (recyclerView.findViewHolderForAdapterPosition(i) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder viewHolder =
                            (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        // Each visible item adds its own entries, tagged with its adapter position
                        // and the inherited row and column.
                        exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(cardDto, i, row, column));
                    }
                }
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        return exposureData;
    }

    @Override
    public void onScrollProgress(float radius) {
         ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).setRecyclerViewPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), radius),
                 ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingTop(),
                 ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingRight(),
                 ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingBottom(),
             false);
    }

    @Override
    public void onScrollEnd(float radius) {
        ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).setRecyclerViewPadding(
                ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingLeft(),
                ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), radius),
                ((HorizontalScrollViewTitleIncludedWithIndicator)itemView).getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onScrollStart(float radius) {
        // Unlike the two hooks above, this changes the top padding of the whole card view, not of
        // the recycler view.
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), radius),
                itemView.getPaddingRight(), itemView.getPaddingBottom() );
    }

    /**
     * Adapter for the horizontal card items
     */
    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {

        /**
         * data
         */
        private final List<ResourceDto> dataList;

        /**
         * card body
         */
        private final CardBody cardContainer;

        /**
         * item creator
         */
        private final ItemViewListener itemCreator;

        private boolean cancelAnimOnDetach = true;
        private CardEventListener bindParams;

        /**
         * Must be set before the rows are bound, or onBindItemView receives null for the listener.
         */
        public  void setBindParams(CardEventListener params){
            this.bindParams = params;
        }
        /**
         * Creates the adapter
         *
         * @param context        上下文
         * @param cardContainer  卡片容器
         * @param itemCreator    卡片创造者
         */
        public HorizontalTitleAndDelayAdapter(Context context,
                                       CardBody cardContainer,
                                       ItemViewListener itemCreator) {
            this.cardContainer = cardContainer;
            this.itemCreator = itemCreator;
            dataList = new ArrayList<>();
        }

        /**
         * set data list
         *
         * @param list card data
         */
        public void setDataList(List<ResourceDto> list) {
            // A null or empty list is ignored and the previous items stay, so the row never
            // shrinks to zero through this method.
            if(list ==null || list.size() ==0){
                return ;
            }
            dataList.clear();
            dataList.addAll(list);
            // Redraws the whole row, because the old and new lists are not compared.
            notifyDataSetChanged();
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder takes a card item from the card body; viewType is always 0 because
            // getItemViewType is not overridden.
            BaseCardItem cardItem = cardContainer.getCardItem();
            View itemView = itemCreator.onCreateItemView(cardItem, viewType);
            itemCreator.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, itemView);
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            ResourceDto cardDto = null;
            // Positions outside the list are skipped, so the holder keeps whatever it last showed.
            if (dataList != null && dataList.size() > position) {
                cardDto = dataList.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemCreator.onBindItemView(holder.getCardItem(), holder.itemView, position, cardDto,bindParams);
                Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);
            }
        }

        @Override
        public int getItemCount() {
            // Zero until the first non-empty setDataList.
            return dataList.size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Ending a running animator jumps it to its final value, so a view that is recycled
            // does not keep sliding in a new position.
            if(cancelAnimOnDetach) {
                if (holder.translateAnimator.isRunning()) {
                    holder.translateAnimator.end();
                }
            }

        }
        /**
         * Pairs a card item with a translationX animator prepared for its view; the start and end
         * values are not set here.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected BaseCardItem cardItem;
            private final ObjectAnimator translateAnimator;

            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                translateAnimator = new ObjectAnimator();
                translateAnimator.setTarget(itemView);
                translateAnimator.setDuration(360);
                // Cubic Bezier from (0,0) to (1,1) with control points (0.05,0.15) and (0.15,1): a
                // quick start that eases into a long, slow finish over 360 ms.
                translateAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.00f));
                translateAnimator.setPropertyName("translationX");

            }

            /**
             * 获得卡片 Item 对象
             *
             * @return BaseCardItem
             */
            public BaseCardItem getCardItem() {
                return cardItem;
            }
        }
    }

    /**
     * item position,当前页面显示状态
     */
    private int oldItemPosition = 0;
    /**
     * Cleared when the list comes to rest.
     */
    boolean scrolling = false;

    /**
     * 滚动监听
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            try {
                Logger2.debug("yj", "onScrollStateChanged-----newState--->" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        scrolling = false;
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_IDLE--->");
                        if (HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager() == null) {
                            return;
                        }
                        if(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager){
                            LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager();
                            // Despite the names, these calls return items that are partly visible,
                            // not only those fully visible.
                            int firstCompletelyVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            int lastCompletelyVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                            // Runs before exposure reporting, so the snap is chosen even when no
                            // card has been bound yet.
                            updateSnapState(recyclerView, firstCompletelyVisibleItemPosition,lastCompletelyVisibleItemPosition);

                            List<ExposureData> dataList = new ArrayList<>();
                            // No exposure is sent until bindData has stored a card.
                            if(cardDto!=null) {
                                ExposureData exposureData = new ExposureData(null, cardDto);
                                List<ExposureInfo> exposureInfoList = new ArrayList<>();
                                for (int i = firstCompletelyVisibleItemPosition; i <= lastCompletelyVisibleItemPosition; i++) {
                                    if(HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.findViewHolderForAdapterPosition(i) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                        HorizontalTitleAndDelayAdapter.TransCardItemViewHolder viewHolder =
                                                (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.findViewHolderForAdapterPosition(i);
                                        if (viewHolder != null) {
                                            exposureInfoList.addAll(viewHolder.getCardItem().getExposureData(cardDto, i, row, column));
                                        }
                                    }
                                }
                                exposureData.exposureInfoList = exposureInfoList;
                                dataList.add(exposureData);
                                // Sends one ExposureData that holds every visible item's entries
                                // through the base class's card callback.
                                getCardCallback().reportExposure(dataList);
                            }
                            if (HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView == null ||
                                    HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildCount() <= 0) {
                                return;
                            }
                            // A page change is only detected when exactly one item fills the view;
                            // several partly visible items mean the row sits between pages.
                            if (firstCompletelyVisibleItemPosition != lastCompletelyVisibleItemPosition) {
                                return;//不是在当前页面切换
                            }
                            try {
                                // The page is read from the first child's adapter position.
                                int currentPosition = ((RecyclerView.LayoutParams) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                                Logger2.debug("yj", "onScrollStateChanged-----currentPosition--->" + currentPosition + " oldItemPosition = " + oldItemPosition);
                                if (callback != null) {
                                    callback.onHorizontalScrollIdle();
                                    // The page event fires only when the visible item differs from
                                    // the one already recorded. Example: oldItemPosition 0, list
                                    // comes to rest on item 2, so onPageSelected(2) runs and 2 is
                                    // recorded; a second rest on item 2 only sends the idle event.
                                    if (oldItemPosition != lastCompletelyVisibleItemPosition) {
                                        oldItemPosition = lastCompletelyVisibleItemPosition;
                                        callback.onPageSelected(currentPosition);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_DRAGGING--->");
                        if (callback != null) {
                            // Sent each time the user starts dragging, with no state recorded.
                            callback.onHorizontalScrollDragging();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_SETTLING--->");
                        break;
                }
            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = "+e);
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            if (HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView != null && HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildCount() > 0) {
                try {
                    int position = ((RecyclerView.LayoutParams) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    Logger2.debug("yj", "onScrolled-----currentPosition--->" + position);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
            Logger2.debug("animation", "onScrolled layout manager = " + HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager());
            float offset  = HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollOffset();
            float range  = HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollRange();
            float extent  = HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.computeHorizontalScrollExtent();
            // Indicator offset is the fraction of scrollable distance travelled, 0 at the start
            // and 1 at the end. If range does not exceed extent, the proportion is 0.
            // Example: offset 300, range 1000, extent 400 gives 0.5, which
            // moves the indicator 10dp of its 20dp travel.
            float proportion = range > extent ? offset*1.0f/(range-extent) : 0f;
            indicatorView.setTranslationX(proportion*ScreenUtils.resourcesDpToPx(indicatorView.getResources(), 20));
            Logger2.debug("yj", "onScrolled proportion = "+proportion);
            //          可见范围
            Logger2.debug("OvRangeCard", "onScrolled dx = " + dx + " dy = " + dy);
            // The visible range read here is only logged.
            QgLinearLayoutManager manager = ((QgLinearLayoutManager) HorizontalTitleIncludedWithIndicatorContainer.this.recyclerView.getLayoutManager());
            if (manager != null) {
                int firstItemPosition = manager.findFirstVisibleItemPosition();
                int lastItemPosition = manager.findLastVisibleItemPosition();
                Logger2.debug("OvRangeCard", "onScrolled firstItemPosition = " + firstItemPosition + " lastItemPosition = " + lastItemPosition);
            }
            Logger2.debug("HorizontalTitleIncludedWithIndicatorContainer", String.valueOf(dx));
        }
    };
    /**
     * onPageSelected receives the adapter position of the first child, despite its parameter name.
     */
    public interface HorizontalScrollCallback {

        void onHorizontalScrollIdle();
        void onHorizontalScrollDragging();
        void onPageSelected(int verticalPos);
    }
}
