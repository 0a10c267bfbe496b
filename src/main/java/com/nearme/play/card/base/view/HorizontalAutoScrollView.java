/*
 * Builds and drives a card section whose items scroll horizontally by themselves in a looping
 * layout, and reports which items have come into view. The constructor inflates the layout, wires
 * the looping layout manager and the adapter, and starts auto scrolling. bindData then passes each
 * card's settings and resources to the layout manager and adapter, and attaches the scroll
 * listener. That listener turns the visible range into exposure reports and remembers the reported
 * list indices until every index has been seen, then detaches itself. playAnimation also clears a
 * finished exposure round.
 */
package com.nearme.play.card.base.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.CardCallback2;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.base.view.layoutmanager.HorizontalLoopLayoutManager;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.ScreenUtils;
import logging.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * 用于包含RecyclerView的卡片，提供水平自动滚动能力
 */
public class HorizontalAutoScrollView {
    private final Context context;
    private final View parent;
    private AutoScrollRecyclerView recyclerView;
    private ResourceAdapter adapter;
    private HorizontalLoopLayoutManager layoutManager;
    private ViewGroup container;
    private CardDto cardDto;
    protected CardCallback2 exposureListener;
    private final Set<Integer> exposedPositions = new HashSet<>();
    private boolean exposureDone = false;
    private boolean scrollListenerAdded = false;

    private long lastScrollTime = 0;
    /**
     * Runs on every scroll step but does work only while a round is unfinished, the layout manager
     * is the looping one and the bound card has resources.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (exposureDone) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }

            // 曝光逻辑
            if (!(recyclerView.getLayoutManager() instanceof HorizontalLoopLayoutManager)) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }

            long currentTime = SystemClock.uptimeMillis();
            // Calls that come within 150 ms of the last accepted call are dropped; items passed
            // over in that window are reported only if they are still visible at a later accepted
            // call.
            if (currentTime - lastScrollTime < 150) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }
            // The time is stored before the card checks below, so a call that then finds no card
            // or no resources still starts a new 150 ms window.
            lastScrollTime = currentTime;

            if (cardDto == null) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }

            List<ResourceDto> resourceDtoList = cardDto.getResourceDtoList();
            if (resourceDtoList == null || resourceDtoList.isEmpty()) {
                super.onScrolled(recyclerView, dx, dy);
                return;
            }

            HorizontalLoopLayoutManager layoutManager = (HorizontalLoopLayoutManager) recyclerView.getLayoutManager();
            // Visible positions are used directly as indices into the card's resource list; any
            // outside it are skipped.
            int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
            List<ExposureInfo> exposureDatas = new ArrayList<>();
            // Without a wrap the visible run is a plain range: first 1 and last 3 report indices
            // 1, 2 and 3, unless they were already reported.
            if (firstVisibleItemPos <= lastVisibleItemPos) {
                for (int i = firstVisibleItemPos; i <= lastVisibleItemPos; i++) {
                    if (i < 0 || i >= resourceDtoList.size() || exposedPositions.contains(i)) {
                        continue;
                    }
                    exposureDatas.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                    exposedPositions.add(i);
                }
            } else {
                // fp > lp
                // 考虑循环滚动
                for (int i = firstVisibleItemPos; i < resourceDtoList.size(); i++) {
                    if (i < 0 || exposedPositions.contains(i)) {
                        continue;
                    }
                    exposureDatas.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                    exposedPositions.add(i);
                }
                // This pass covers the part after the wrap, starting at 0; with 6 items, first 4
                // and last 1, the two passes add 4 and 5, then 0 and 1.
                for (int i = 0; i <= lastVisibleItemPos; i++) {
                    if (i >= resourceDtoList.size() || exposedPositions.contains(i)) {
                        continue;
                    }
                    exposureDatas.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
                    exposedPositions.add(i);
                }
            }
            // Exposure is complete only when every list index has been seen. The listener then
            // detaches itself and clears scrollListenerAdded so a later bind can attach it again.
            if (exposedPositions.size() == resourceDtoList.size()) {
                exposureDone = true;
                // If all items are exposed, remove the scroll listener
                recyclerView.removeOnScrollListener(this);
                scrollListenerAdded = false;
            }
            // All items newly seen in this call go out as one ExposureData inside a one-element
            // list; nothing is sent when no new item was seen or no listener is set.
            if (!exposureDatas.isEmpty() ) {
                ExposureData exposureData = new ExposureData(null, cardDto);
                exposureData.exposureInfoList = exposureDatas;
                if(exposureListener != null) {
                    exposureListener.onExposure(Collections.singletonList(exposureData));
                }

            }
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    public HorizontalAutoScrollView(@NonNull Context context,
                                    CardBody cardBody, ItemViewListener itemViewListener,
                                    CardCallback2 exposureListener,
                                    View parent) {
        this.context = context;
        this.exposureListener = exposureListener;
        this.parent = parent;
        setupView(cardBody, itemViewListener);
    }

    private void setupView(CardBody cardBody, ItemViewListener itemListener) {
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.card_horizontal_auto_scroll_layout, (ViewGroup) parent, false);
        recyclerView =  container.findViewById(R.id.auto_scroll_recycler_view);
        layoutManager = new HorizontalLoopLayoutManager();
        layoutManager.setRow1Offset(ScreenUtils.resourcesDpToPx(context.getResources(), -55.0F));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResourceAdapter(itemListener, cardBody);
        recyclerView.setAdapter(adapter);
        recyclerView.setFlingScale(0.5);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = ScreenUtils.resourcesDpToPx(context.getResources(), 8.0F);
            }
        });
        // The listener only removes itself once the container has a non-zero width and height; it
        // does nothing else with the size.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = container.getWidth();
                int height = container.getHeight();
                if (width > 0 && height > 0) {
                    container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });
        // Auto scrolling starts as soon as the view is built, before any data is bound.
        playAnimation();
    }

    /**
     * dto must not be null; the row and column counts reach the layout manager before the data
     * list is handed to the adapter.
     */
    public void bindData(CardDto dto, CardEventListener dataBinder) {
        Logger2.log("HorizontalAutoScrollView", "bindData");
        this.cardDto = dto;
        // The refresh flag is consumed here: it is cleared on the dto and turned into a forced
        // relayout.
        if (dto.isReFreshCardItemView()) {
            dto.setIsReFreshCardItemView(false);
            layoutManager.setNeedsLayout(true);
        }
        // A zero speed or interrupt time leaves the value from an earlier bind, or the recycler's
        // default, in place.
        if (dto.getScrollSpeed() != 0) {
            recyclerView.setScrollSpeed(dto.getScrollSpeed());
        }
        if (dto.getInterruptedTime() != 0) {
            recyclerView.setStartTimeAfterInterrupted(dto.getInterruptedTime());
        }

        // The flag stops the listener from being added twice across rebinds; it turns false again
        // when a round completes and the listener removes itself.
        if (!scrollListenerAdded) {
            recyclerView.addOnScrollListener(scrollListener);
            scrollListenerAdded = true;
        }
        layoutManager.setRowCount(dto.getRowNum());
        layoutManager.setColumnCount(dto.getColumnNum());
        adapter.setDataBinder(dataBinder);
        // The adapter ignores a null or empty list and keeps its previous items, while cardDto
        // already refers to the new card.
        adapter.setDataList(dto.getResourceDtoList());

        // The cast requires FrameLayout layout params on the recycler; the top margin is 8 dp
        // unless the title display type is 1.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.topMargin = dto.getDisplayTitleType() != 1 ? ScreenUtils.resourcesDpToPx(recyclerView.getResources(), 8.0F): 0;
        recyclerView.setLayoutParams(layoutParams);
    }

    public void scheduleIdleAnimation() {
        // Does nothing until both the view and the adapter exist.
        if (recyclerView != null && adapter != null) {
            CardIdleHandlerManager.INSTANCE.preCreate(0, 18, recyclerView, adapter, 0);
        }
    }

    public void playAnimation() {
        Logger2.log("HorizontalAutoScrollView", "playAnimation");
        // Only a finished round is reset; a partial set of exposed indices carries over. The
        // listener detached itself when the round finished, so reports resume only after the next
        // bindData attaches it again.
        if (exposureDone) {
            // reset exposure state
            exposureDone = false;
            exposedPositions.clear();
        }
        recyclerView.resumeAutoScroll();
    }

    public void stopAnimation() {
        Logger2.log("HorizontalAutoScrollView", "stopAnimation");
        recyclerView.pauseAutoScroll();
    }

    public ViewGroup getContainer() {
        return container;
    }


    /**
     * 用于绑定卡片资源
     */
    static class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ItemViewHolder> {
        private final CardBody cardBody;
        private final ItemViewListener itemListener;
        private final List<ResourceDto> dataList;
        private CardEventListener dataBinder;

        public ResourceAdapter(ItemViewListener itemListener, CardBody cardBody) {
            this.itemListener = itemListener;
            this.cardBody = cardBody;
            dataList = new ArrayList<>();
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each new holder asks the card body for a card item and keeps it. The listener then
            // builds the view and is told that the view was created.
            BaseCardItem cardItem = cardBody.getCardItem();
            View view = itemListener.onCreateItemView(cardItem, viewType);
            itemListener.onItemViewCreated(cardItem, viewType);
            return new ItemViewHolder(cardItem, view);
        }

        public void setDataBinder(CardEventListener dataBinder) {
            this.dataBinder = dataBinder;
        }


        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            if (!dataList.isEmpty()) {
                // The position is reduced modulo the list size before the lookup and before it is
                // passed on; with 5 items, position 7 maps to index 2.
                ResourceDto resourceDto = dataList.get(position % dataList.size());
                holder.itemView.setVisibility(View.VISIBLE);
                itemListener.onBindItemView(holder.getCardItem(), holder.itemView, position % dataList.size(), resourceDto, dataBinder);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Items are copied into the adapter's own list, so later changes to the caller's list are
         * not seen until the next call.
         */
        public void setDataList(List<ResourceDto> dataBeans) {
            if (dataBeans != null && !dataBeans.isEmpty()) {
                dataList.clear();
                dataList.addAll(dataBeans);
                notifyDataSetChanged();
            }
        }

        static class ItemViewHolder extends RecyclerView.ViewHolder {
            protected BaseCardItem cardItem;

            public ItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
            }

            public BaseCardItem getCardItem() {
                return cardItem;
            }
        }
    }
}
