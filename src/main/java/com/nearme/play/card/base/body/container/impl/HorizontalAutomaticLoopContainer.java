/*
 * Shows a card's resources as a horizontally auto-scrolling list. createView builds a
 * HorizontalAutoPollView, takes its AutoPollRecyclerView, and attaches the inner adapter, the
 * scroll listener and this container as the auto-poll callback. bindData hands the card's
 * resources to the adapter and hides the view when there are none. When scrolling goes idle, the
 * listener reports the visible range for exposure, dispatches a snap, notifies the outside
 * listener, and starts or stops auto polling depending on whether the last item is visible. The
 * listener also writes scrollLeft and animateEnabled, which the adapter reads to decide whether
 * newly attached items slide in and from which side.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.base.view.HorizontalAutoPollView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class HorizontalAutomaticLoopContainer extends BaseCardView implements AutoPollRecyclerView.AutoPollCallBack {
    /**
     * Stored so that createView can apply it even when it was set before the recycler existed.
     */
    private float scrollXDp;
    private SnapListener snapListener;
    private int loopCount = 10;
    private int lastSpanCount;
    /**
     * First visible position recorded at the previous snap dispatch; dispatchSnap compares against
     * it to spot a repeat at the end of the list.
     */
    private int lastSelectPos;
    /**
     * Assigned in createView and null until then.
     */
    AutoPollRecyclerView recyclerView;
    HorizontalDelayAnimationAdapter adapter;
    /**
     * Set in bindData to the same list the adapter copies, so exposure code can index it by
     * adapter position.
     */
    List<ResourceDto> resourceDtoList;
    CardDto cardDto;

    /**
     * Optional outside listener; every call is null-checked.
     */
    private HorizontalScrollListener horizontalScrollCallback;
    /**
     * Written by onScrolled from the sign of dx and read when an item attaches, to choose which
     * side it slides in from.
     */
    private Boolean scrollLeft = false;
    /**
     * True while a drag or settle is in progress and false again after idle, so items attached
     * outside a gesture do not slide.
     */
    private Boolean animateEnabled = false;

    public HorizontalAutomaticLoopContainer(Context context, CardBody cardBody, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(103016);
        // Created eagerly so it already exists when bindData feeds it data and when createView
        // attaches it.
        adapter = new HorizontalDelayAnimationAdapter(context, cardBody, itemViewListener);
        this.bodyView = cardBody;
        this.itemViewListener = itemViewListener;
        this.context = context;
        TraceWeaver.o(103016);
    }

    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(102823);
            TraceWeaver.o(102823);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(102831);
            try {
                // Dragging and settling both enable the slide-in animation; idle does the
                // reporting and the polling decision, then disables the animation again.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (horizontalScrollCallback != null) {
                            horizontalScrollCallback.onHorizontalScrollDragging();
                        }
                        resetAnimation();
                        animateEnabled = true;
                        break;

                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Turns attach animation back on, because the adapter checks this flag on
                        // every attach and detach.
                        setAdapterAnimate(true);
                        if (HorizontalAutomaticLoopContainer.this.recyclerView.getLayoutManager() != null) {
                            // Visible positions are read only from a QgLinearLayoutManager; with
                            // any other manager, reporting and the polling decision are skipped,
                            // but animateEnabled is still reset below.
                            if ((HorizontalAutomaticLoopContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager)) {
                                LinearLayoutManager layoutManager = (QgLinearLayoutManager)(HorizontalAutomaticLoopContainer.this.recyclerView.getLayoutManager());
                                int firstPos = layoutManager.findFirstVisibleItemPosition();
                                int lastPos = layoutManager.findLastVisibleItemPosition();
                                dispatchSnap(recyclerView, firstPos, lastPos);
                                List<ExposureData> exposureDataList = new ArrayList<>();
                                if (cardDto != null) {
                                    ExposureData mainExposureData = new ExposureData(null, cardDto);
                                    ArrayList exposureInfos = new ArrayList();
                                    // Covers both ends of the range, so firstPos 2 and lastPos 4
                                    // add three entries, for items 2, 3 and 4.
                                    for (int i = firstPos; i <= lastPos; i++) {
                                        addExposureInfo(exposureInfos, i);
                                    }
                                    mainExposureData.exposureInfoList = exposureInfos;
                                    exposureDataList.add(mainExposureData);
                                    getCardCallback().reportExposure(exposureDataList);
                                }
                                if (horizontalScrollCallback != null) {
                                    horizontalScrollCallback.onHorizontalScrollIdle();
                                }
                                if (cardDto != null) {
                                    // For example, with 6 items polling stops when lastPos is 5
                                    // and restarts when lastPos is 3.
                                    int totalCount = cardDto.getResourceDtoList().size();
                                    if (totalCount > 0) {
                                        // stop polling once the last item is visible
                                        if (lastPos == totalCount - 1) {
                                            stopAutoPoll();
                                        } else {
                                            startAutoPoll();
                                        }
                                    }
                                }
                            }
                        }
                        animateEnabled = false;
                        break;

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        resetAnimation();
                        animateEnabled = true;
                        break;
                }
            } catch (Exception e) {
                Logger2.a("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(102831);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(102853);
            Logger2.a("animation", "onScrolled layout manager = " + (HorizontalAutomaticLoopContainer.this.recyclerView.getLayoutManager()));
            // A negative dx counts as scrolling left; zero and positive values count as right.
            scrollLeft = dx < 0;
            TraceWeaver.o(102853);
        }
    };

    /**
     * Pairs the item's source position in the card with the item itself. i is an adapter position,
     * so it must be within 0 and resourceDtoList.size() - 1.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfos, int i) {
        TraceWeaver.i(103052);
        exposureInfos.add(new ExposureInfo(resourceDtoList.get(i).getSrcPosInCard(), resourceDtoList.get(i)));
        TraceWeaver.o(103052);
    }

    /**
     * Does nothing while snapListener is null. lastSpanCount is not assigned in this class and
     * keeps 0, so the method returns early whenever firstPos equals lastPos. With 8 items, a
     * previous firstPos of 3, and a new firstPos of 3 with lastPos 7, it snaps to 4 instead of 3.
     * In every other case it snaps to firstPos, and it then records firstPos for the next
     * comparison.
     */
    private void dispatchSnap(QgRecyclerView recyclerView, int firstPos, int lastPos) {
        TraceWeaver.i(103039);
        Logger2.a("HorizontalAutomaticLoopContainer", "lastSelectPos=" + lastSelectPos + "firstPos=" + firstPos + "lastPos=" + lastPos);
        if (snapListener != null) {
            if(lastSpanCount == lastPos - firstPos) {
                TraceWeaver.o(103039);
                return;
            }
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                if (lastSelectPos == firstPos && lastPos == recyclerView.getAdapter().getItemCount() - 1) {
                    snapListener.onSnap(firstPos + 1);
                } else {
                    snapListener.onSnap(firstPos);
                }
            } else {
                snapListener.onSnap(firstPos);
            }
            lastSelectPos = firstPos;
        }
        TraceWeaver.o(103039);
    }

    /**
     * Delegates to the poll view and returns false before createView has run; the adapter uses it
     * to suppress slide animations while auto polling.
     */
    public boolean isAutoPolling() {
        TraceWeaver.i(103096);
        if (itemView != null) {
            boolean isAutoPolling = ((HorizontalAutoPollView) itemView).isAutoPolling();
            TraceWeaver.o(103096);
            return isAutoPolling;
        }
        TraceWeaver.o(103096);
        return false;
    }

    public void setAdapterAnimate(boolean animate) {
        TraceWeaver.i(103084);
        if(adapter == null) {
            TraceWeaver.o(103084);
            return;
        }
        adapter.setAnimateOnAttach(animate);
        TraceWeaver.o(103084);
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setScrollListener(HorizontalScrollListener scrollListener) {
        TraceWeaver.i(103120);
        horizontalScrollCallback = scrollListener;
        TraceWeaver.o(103120);
    }

    /**
     * The stored value is forwarded at once only if the recycler exists, otherwise createView
     * applies it later. The setter is static, so it is not tied to this recyclerView instance.
     */
    public void setScrollXDp2(float scrollXDp) {
        TraceWeaver.i(103022);
        this.scrollXDp = scrollXDp;
        if(recyclerView != null) {
            AutoPollRecyclerView.setScrollXDp(scrollXDp);
        }
        TraceWeaver.o(103022);
    }

    /**
     * No-op before createView, because itemView is still null.
     */
    public void startAutoPoll() {
        TraceWeaver.i(103089);
        if (itemView != null) {
            ((HorizontalAutoPollView) itemView).startAutoPoll();
        }
        TraceWeaver.o(103089);
    }

    public void stopAutoPoll() {
        TraceWeaver.i(103092);
        if (itemView != null) {
            ((HorizontalAutoPollView) itemView).stopAutoPoll();
        }
        TraceWeaver.o(103092);
    }

    /**
     * When the list is null or empty the view is hidden, and setDataList ignores the empty input,
     * so the adapter keeps its previous items.
     */
    @Override
    public void bindData(CardViewHolder adapter, CardDto cardDto, CardEventListener bindCallback) {
        TraceWeaver.i(103055);
        this.cardDto = cardDto;
        this.resourceDtoList = cardDto.getResourceDtoList();
        if (this.resourceDtoList != null && this.resourceDtoList.size() != 0) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
        this.adapter.setDataList(this.resourceDtoList);
        this.adapter.setBindCallback(bindCallback);
        TraceWeaver.o(103055);
    }

    /**
     * Wires the recycler in order: adapter first, then the scroll listener, alignment, the poll
     * callback and the scroll speed stored earlier by setScrollXDp2.
     */
    @Override
    public View createView() {
        TraceWeaver.i(103029);
        itemView = new HorizontalAutoPollView(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHorizontalItemAlign(1);
        recyclerView.setAutoPollCallBack(this);
        AutoPollRecyclerView.setScrollXDp(scrollXDp);
        View view = itemView;
        TraceWeaver.o(103029);
        return view;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> sourceMap, CardDto cardDto) {
        TraceWeaver.i(103062);
        int firstPos = 0;
        int lastPos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager manager = (QgLinearLayoutManager) layoutManager;
            firstPos = manager.findFirstVisibleItemPosition();
            lastPos = manager.findLastVisibleItemPosition();
        }
        ExposureData mainExposureData = new ExposureData(sourceMap, cardDto);
        if (firstPos >= 0 && lastPos >= firstPos) {
            ArrayList exposureInfos = new ArrayList();
            for (int i = firstPos; i <= lastPos; i++) {
                addExposureInfo(exposureInfos, i);
            }
            mainExposureData.exposureInfoList = exposureInfos;
        }
        TraceWeaver.o(103062);
        return mainExposureData;
    }

    @Override
    public void onHide() {
        TraceWeaver.i(103058);
        stopAutoPoll();
        TraceWeaver.o(103058);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(103060);
        TraceWeaver.o(103060);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(103057);
        startAutoPoll();
        TraceWeaver.o(103057);

    }

    @Override
    public void onScrollProgress(float maxProgress) {
        TraceWeaver.i(103074);
        HorizontalAutoPollView v = ((HorizontalAutoPollView) itemView);
        v.setRecyclerPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), maxProgress),
                v.getRecyclerView().getPaddingTop(),
                v.getRecyclerView().getPaddingRight(),
                v.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(103074);
    }

    @Override
    public void onScrollEnd(float maxProgress) {
        TraceWeaver.i(103081);
        HorizontalAutoPollView v = ((HorizontalAutoPollView) itemView);
        v.setRecyclerPadding(v.getRecyclerView().getPaddingLeft(),
                v.getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), maxProgress),
                v.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(103081);
    }

    @Override
    public void onScrollStart(float maxProgress) {
        TraceWeaver.i(103069);
        View v = itemView;
        v.setPadding(v.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), maxProgress), v.getPaddingRight(), v.getPaddingBottom());
        TraceWeaver.o(103069);
    }

    @Override
    public void onUserInteract() {
        TraceWeaver.i(103108);
        TraceWeaver.o(103108);
    }

    @Override
    public void play() {
        TraceWeaver.i(103102);
        resetAnimation();
        TraceWeaver.o(103102);
    }

    private void resetAnimation() {
        TraceWeaver.i(103105);
        TraceWeaver.o(103105);
    }

    /**
     * Returns the adapter's own items list rather than a copy, so changing it bypasses
     * notifyDataSetChanged.
     */
    public List<ResourceDto> getDataList2() {
        TraceWeaver.i(103111);
        List<ResourceDto> var = adapter.getDataList();
        TraceWeaver.o(103111);
        return var;
    }

    public QgRecyclerView getRecyclerView() {
        TraceWeaver.i(103115);
        AutoPollRecyclerView var = recyclerView;
        TraceWeaver.o(103115);
        return var;
    }

    /**
     * Keeps its own copy of the resources in items and slides each newly attached item in with its
     * holder's translationX animator, controlled by animateOnAttach and the container's shared
     * flags.
     */
    public class HorizontalDelayAnimationAdapter extends RecyclerView.Adapter<HorizontalDelayAnimationAdapter.TransCardItemViewHolder> {
        private final List<ResourceDto> items;
        private final ItemViewListener itemBinder;
        private final boolean stableIds;
        private final Context context;
        private final CardBody cardBody;
        private List<ResourceDto> dataList;
        private CardEventListener bindCallback;
        private int itemCount;
        private boolean animateOnAttach = true;

        public HorizontalDelayAnimationAdapter(Context context, CardBody cardBody, ItemViewListener itemBinder) {
            TraceWeaver.i(102914);
            this.stableIds = false;
            this.context = context;
            this.cardBody = cardBody;
            this.itemBinder = itemBinder;
            this.items = new ArrayList();
            TraceWeaver.o(102914);
        }

        /**
         * Asks cardBody for a card item for each new holder; itemBinder builds the view and is
         * then told it was created, and the holder keeps that card item for binding.
         */
        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            TraceWeaver.i(102941);
            BaseCardItem cardItem = cardBody.getCardItem();
            View view = itemBinder.onCreateItemView(cardItem, viewType);
            itemBinder.onItemViewCreated(cardItem, viewType);
            TransCardItemViewHolder vh = new TransCardItemViewHolder(cardItem, view);
            TraceWeaver.o(102941);
            return vh;
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            TraceWeaver.i(102950);
            // Positions with no matching item are made INVISIBLE instead of bound, so the slot
            // keeps its space; a bound view is made visible again because holders are reused.
            if (items != null && items.size() > position) {
                ResourceDto resourceDto = items.get(position);
                holder.itemView.setVisibility(View.VISIBLE);
                itemBinder.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto, bindCallback);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
            TraceWeaver.o(102950);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            TraceWeaver.i(102959);
            super.onViewDetachedFromWindow(holder);
            if (animateOnAttach && !isAutoPolling() && holder.translateAnimator.isRunning()) {
                holder.translateAnimator.end();
            }
            TraceWeaver.o(102959);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            TraceWeaver.i(102969);
            super.onViewAttachedToWindow(holder);

            // slide newly attached items in from the side the user scrolls towards
            if (animateOnAttach && !isAutoPolling() && animateEnabled) {
                if (scrollLeft) {
                    holder.translateAnimator.setFloatValues(-400, 0);
                } else {
                    holder.translateAnimator.setFloatValues(400, 0);
                }
                holder.translateAnimator.start();
            }
            TraceWeaver.o(102969);
        }

        public void setBindCallback(CardEventListener bindCallback) {
            TraceWeaver.i(102918);
            this.bindCallback = bindCallback;
            TraceWeaver.o(102918);
        }

        /**
         * Turned back on by the container when scrolling goes idle.
         */
        public void setAnimateOnAttach(boolean animateOnAttach) {
            TraceWeaver.i(102966);
            this.animateOnAttach = animateOnAttach;
            TraceWeaver.o(102966);
        }

        /**
         * Null or empty input is ignored. Otherwise the items are copied into items, replacing the
         * old ones, and a full refresh is requested.
         */
        public void setDataList(List<ResourceDto> data) {
            TraceWeaver.i(102922);
            if (data == null || data.size() == 0) {
                TraceWeaver.o(102922);
                return;
            }
            this.dataList = data;

            items.clear();
            items.addAll(data);
            itemCount = items.size();
            notifyDataSetChanged();
            TraceWeaver.o(102922);
        }

        public List<ResourceDto> getDataList() {
            TraceWeaver.i(102934);
            List<ResourceDto> var = items;
            TraceWeaver.o(102934);
            return var;
        }

        @Override
        public int getItemCount() {
            TraceWeaver.i(102955);
            int size = items.size();
            TraceWeaver.o(102955);
            return size;
        }

        /**
         * Builds one translationX animator per holder, targeting its item view, with a 360 ms
         * cubic-bezier ease; the start and end values are set again on each attach.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            private final ObjectAnimator translateAnimator;
            protected BaseCardItem cardItem;

            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                TraceWeaver.i(102884);
                this.cardItem = cardItem;
                this.translateAnimator = new ObjectAnimator();
                this.translateAnimator.setTarget(itemView);
                this.translateAnimator.setDuration(360);
                this.translateAnimator.setInterpolator(PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f));
                this.translateAnimator.setPropertyName("translationX");
                TraceWeaver.o(102884);
            }

            public BaseCardItem getCardItem() {
                TraceWeaver.i(102891);
                BaseCardItem var = cardItem;
                TraceWeaver.o(102891);
                return var;
            }
        }
    }


    /**
     * Idle is called after exposure is reported and before polling is restarted or stopped;
     * dragging is called when a user drag begins.
     */
    public interface HorizontalScrollListener {
        void onHorizontalScrollIdle();

        void onHorizontalScrollDragging();
    }
}
