/*
 * Shows a card's resources in a horizontal list whose items slide in while the list is dragged or
 * settling, and reports a snap position and exposure when scrolling stops. The outer view builds
 * its layout in createView, fills the nested adapter in bindData, and watches scroll state through
 * scrollListener2. The adapter reads the outer scrolling and scrollingBackward flags, which the
 * listener sets, to pick each newly attached item's slide direction. When the list comes to rest,
 * the listener turns entry animation off, reports the first visible position to the snap listener,
 * and sends exposure for the visible range to the card callback. createView must run before
 * bindData, because bindData uses the layout helper that createView creates.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import app.card.bind.CardEventListener;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardLayoutHelper;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecyclerHorizontalScrollFocusContainer extends BaseCardView {
    List<ResourceDto> resourceList;
    HorizontalTitleAndDelayAdapter adapter;
    QgCardRecyclerView recyclerView;

    /**
     * Last bound card; the scroll listener reads it on idle to build exposure and on settling to
     * find the last data index.
     */
    CardDto cardDto;
    private HorizontalScrollListener horizontalScrollListener;
    private CardLayoutHelper layoutHelper;
    private SnapListener snapListener;
    private int pageSize = 10;
    /**
     * First visible position recorded at the previous snap, compared against the next one to
     * detect that the list is pinned at its end.
     */
    private int lastSelectPosition;
    private int lastVisibleCount;
    /**
     * True from drag or settle start until the list is idle; while true, attached items play the
     * slide-in animation.
     */
    private Boolean scrolling = false;
    /**
     * Direction of the latest scroll step, taken from the sign of dx in onScrolled.
     */
    private Boolean scrollingBackward = false;

    public RecyclerHorizontalScrollFocusContainer(
            Context context,
            CardBody bodyView,
            ItemViewListener itemCallback
    ) {
        super(context);
        // The adapter is created here rather than in createView, so the loop and animation setters
        // work before any view exists.
        adapter = new HorizontalTitleAndDelayAdapter(context, bodyView, itemCallback);
        this.bodyView = bodyView;
        this.itemViewListener = itemCallback;
        this.context = context;
    }

    public interface HorizontalScrollListener {
        void onHorizontalScrollDragging();

        void onHorizontalScrollIdle();
    }

    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {
        private final List<ResourceDto> resources;
        private final CardBody itemFactory;
        private final Context context;
        private final ItemViewListener itemCallback;
        private boolean infiniteLoop;
        private boolean animateEnabled = true;
        private CardEventListener exposureParams;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody itemFactory, ItemViewListener itemCallback) {
            this.context = context;
            this.itemFactory = itemFactory;
            this.itemCallback = itemCallback;
            resources = new ArrayList<>();
        }

        public void setExposureParams(CardEventListener cardEventListener) {
            this.exposureParams = cardEventListener;
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            final int dataSize = getDataSize();
            if (infiniteLoop && dataSize > 0) {
                position = position % dataSize;
            }
            if (resources != null && resources.size() > position) {
                final ResourceDto resourceDtoWrap = resources.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemCallback.onBindItemView(
                        holder.getCardItem(),
                        holder.itemView,
                        position,
                        resourceDtoWrap,
                        exposureParams);
                Logger.info("TAG", "onBindViewHolder title and delay container data size = " + resources.size() + " position = " + position);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        @NonNull
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            final BaseCardItem cardItem = itemFactory.getCardItem();
            final View itemView = itemCallback.onCreateItemView(cardItem, viewType);
            itemCallback.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, itemView);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (animateEnabled) {
                if (scrolling) {
                    if (scrollingBackward) {
                        holder.translationAnimator.setFloatValues(-400, 0);
                    } else {
                        holder.translationAnimator.setFloatValues(400, 0);
                    }
                    holder.translationAnimator.start();
                }
            }
        }

        @Override
        public int getItemCount() {
            // Integer.MAX_VALUE gives a practically endless list; onBindViewHolder maps each
            // position back onto the real data.
            if (infiniteLoop) {
                return Integer.MAX_VALUE;
            }
            return resources.size();
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (this.animateEnabled) {
                if (holder.translationAnimator.isRunning()) {
                    holder.translationAnimator.end();
                }
            }
        }

        public void setInfiniteLoop(boolean infiniteLoop) {
            this.infiniteLoop = infiniteLoop;
        }

        public void setAnimateEnabled(boolean enabled) {
            this.animateEnabled = enabled;
        }

        /**
         * A null or empty list is ignored and the previous data stays shown; bindData hides the
         * card before it would pass such a list.
         */
        public void setDataList(List<ResourceDto> list) {
            if (list == null || list.size() == 0) {
                return;
            }
            resources.clear();
            resources.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * Each holder owns one translationX animator on its item view. Its start and end values
         * are set only when the view attaches.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected BaseCardItem cardItem;
            private final ObjectAnimator translationAnimator;
            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                translationAnimator = new ObjectAnimator();
                translationAnimator.setTarget(itemView);
                translationAnimator.setDuration(360);
                translationAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1f));
                translationAnimator.setPropertyName("translationX");
            }

            public BaseCardItem getCardItem() {
                return cardItem;
            }
        }

        /**
         * Real data size, independent of loop mode; the outer class reads it for the indicator
         * count.
         */
        private int getDataSize() {
            return resources == null ? 0 : resources.size();
        }
    }

    /**
     * Reports the newly focused position to the snap listener and does nothing without one. If the
     * first visible item is unchanged but the last visible item is the final adapter item, it
     * reports the next position instead. For example, with 5 items, a previous position of 2, and
     * 2..4 visible, it reports 3. The stored position is firstPos, not the reported value, so
     * repeated idles at the end keep reporting 3.
     */
    private void dispatchSnap(QgRecyclerView recyclerView, int firstPos, int lastPos) {
        Logger.debug("RecyclerHorizontalScrollFocusContainer", "lastSelectPos=" + lastSelectPosition + "firstPos=" + firstPos + "lastPos=" + lastPos);
        if (snapListener != null) {
            // No snap is reported when the visible span lastPos - firstPos equals
            // lastVisibleCount.
            if (lastVisibleCount == (lastPos - firstPos)) {
                return;
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (lastSelectPosition == firstPos && lastPos == recyclerView.getAdapter().getItemCount() - 1) {
                    snapListener.onSnap(firstPos + 1);
                } else {
                    snapListener.onSnap(firstPos);
                }
            } else {
                snapListener.onSnap(firstPos);
            }
            lastSelectPosition = firstPos;
        }
    }

    /**
     * In loop mode this is Integer.MAX_VALUE, not the number of resources.
     */
    public int getAdapterItemCount() {
        if (this.adapter != null) {
            return this.adapter.getItemCount();
        }
        return 0;
    }

    /**
     * Does nothing before createView, because the layout helper is created there.
     */
    public void setHelperEnabled(boolean enabled) {
        if (layoutHelper == null) {
            return;
        }
        layoutHelper.setIndicatorVisible(enabled);
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (adapter != null) {
            adapter.setInfiniteLoop(infiniteLoop);
        }
    }

    public void setAnimateEnabled(boolean enabled) {
        if (adapter == null) {
            return;
        }
        adapter.setAnimateEnabled(enabled);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener eventListener) {
        this.cardDto = cardDto;
        this.resourceList = cardDto.getResourceDtoList();
        if (this.resourceList == null || this.resourceList.size() == 0) {
            getView().setVisibility(View.GONE);
            return;
        }

        this.getView().setVisibility(View.VISIBLE);

        adapter.setDataList(resourceList);
        adapter.setExposureParams(eventListener);
        if (layoutHelper.isIndicatorVisible()) {
            // The indicator counts real resources, not getItemCount, which would be
            // Integer.MAX_VALUE in loop mode.
            layoutHelper.setItemCount(adapter.getDataSize());
        }
    }

    @Override
    public View createView() {
        layoutHelper = new CardLayoutHelper(context);
        // Inflating against the body layout without attaching gives the view that parent's layout
        // params; the body adds it itself.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_recycler_horizontal_scroll_focus, bodyView.getLayout(), false);
        layoutHelper.bindView(itemView);
        recyclerView = itemView.findViewById(R.id.recycler_view);

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(scrollListener2);
        // Starts with alignment value 1, the same value that the idle state restores.
        recyclerView.setHorizontalItemAlign(1);
        recyclerView.setClearItemAlignOnOverScrolled(true);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> stateParamsMap, CardDto cardDto) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        int firstPosition = 0;
        int lastPosition = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearManager = (QgLinearLayoutManager) layoutManager;
            firstPosition = linearManager.findFirstVisibleItemPosition();
            lastPosition = linearManager.findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(stateParamsMap, cardDto);
        // The "more" entry counts as exposed only when the card has a non-empty header action.
        exposureData.showMoreExpose = !TextUtils.isEmpty(cardDto.getHeaderAction());
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so an empty list also
        // skips the loop.
        if (firstPosition >= 0 && lastPosition >= firstPosition) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = firstPosition; i <= lastPosition; i++) {
                collectExposure(exposureInfoList, i);
                if (this.recyclerView.findViewHolderForAdapterPosition(firstPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) this.recyclerView.findViewHolderForAdapterPosition(firstPosition);
                    if (holder != null) {
                        // The card item builds the entries for position i, using the row and
                        // column fields the base view holds.
                        exposureInfoList.addAll(holder.getCardItem().getExposureData(cardDto, i, row, column));
                    }
                }
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        return exposureData;
    }

    @Override
    public void onScrollProgress(float percent) {
        layoutHelper.setRecyclerPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), percent), layoutHelper.getRecyclerView().getPaddingTop(), layoutHelper.getRecyclerView().getPaddingRight(), layoutHelper.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onScrollEnd(float percent) {
        layoutHelper.setRecyclerPadding(layoutHelper.getRecyclerView().getPaddingLeft(), layoutHelper.getRecyclerView().getPaddingTop(), ScreenUtils.resourcesDpToPx(itemView.getResources(), percent), layoutHelper.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onScrollStart(float percent) {
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), percent), itemView.getPaddingRight(), itemView.getPaddingBottom());
    }

    private void collectExposure(List<ExposureInfo> exposureInfoList, int position) {
        // intentionally collects nothing
    }

    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Drives the animation flags, item alignment, snap and exposure reporting from the recycler's
     * scroll state. Any exception inside these branches is logged at debug level and is not
     * propagated.
     */
    QgRecyclerView.OnScrollListener scrollListener2 = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            try {
                switch (newState) {
                    // Dragging turns on scrolling so newly attached items slide in during the
                    // drag.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (horizontalScrollListener != null) {
                            horizontalScrollListener.onHorizontalScrollDragging();
                        }
                        scrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Once the list first rests, entry animation stays off until
                        // setAnimateEnabled(true) is called again.
                        setAnimateEnabled(false);
                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(1);
                        if (RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager() != null && RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                            QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager();
                            int first = layoutManager.findFirstVisibleItemPosition();
                            int last = layoutManager.findLastVisibleItemPosition();
                            // Snap is sent before exposure, using the same first and last
                            // positions.
                            dispatchSnap(recyclerView, first, last);
                            List<ExposureData> dataList = new ArrayList<>();
                            if (cardDto != null) {
                                // Idle exposure passes no state params, unlike getExposeData, and
                                // is sent as a one-element list.
                                ExposureData dataData = new ExposureData(null, cardDto);
                                List<ExposureInfo> exposureInfoList = new ArrayList<>();
                                for (int i = first; i <= last; i++) {
                                    collectExposure(exposureInfoList, i);
                                    if (RecyclerHorizontalScrollFocusContainer.this.recyclerView.findViewHolderForAdapterPosition(first) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                        HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) RecyclerHorizontalScrollFocusContainer.this.recyclerView.findViewHolderForAdapterPosition(first);
                                        if (holder != null) {
                                            exposureInfoList.addAll(holder.getCardItem().getExposureData(cardDto, i, row, column));
                                        }
                                    }
                                }

                                dataData.exposureInfoList = exposureInfoList;
                                dataList.add(dataData);
                                getCardCallback().onExposure(dataList);
                            }
                            // The idle callback fires only inside the layout manager check, so it
                            // is skipped when the recycler lacks a QgLinearLayoutManager.
                            if (horizontalScrollListener != null) {
                                horizontalScrollListener.onHorizontalScrollIdle();
                            }
                        }
                        // Cleared after the snap and exposure work, so items attached during that
                        // work still count as mid-scroll.
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Settling also counts as scrolling, so items that enter during a fling
                        // animate too.
                        scrolling = true;
                        // align differently once the last item is fully visible
                        LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager();
                        if (linearLayoutManager != null) {
                            CardDto dto = cardDto;
                            if (dto != null) {
                                List<ResourceDto> datas = dto.getResourceDtoList();
                                if (!datas.isEmpty()) {
                                    // Compares an adapter position with the data index, so in loop
                                    // mode this matches only within the first pass over the data.
                                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == datas.size() - 1) {
                                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(0);
                                    } else {
                                        RecyclerHorizontalScrollFocusContainer.this.recyclerView.setHorizontalItemAlign(1);
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            Logger.debug("animation", "onScrolled layout manager = " + RecyclerHorizontalScrollFocusContainer.this.recyclerView.getLayoutManager());
            scrollingBackward = dx < 0;
            if (layoutHelper != null) {
                layoutHelper.invalidateIndicator();
            }
        }
    };
}
