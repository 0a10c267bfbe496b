/*
 * Builds a horizontally scrolling card body: a RecyclerView inside a HorizontalScrollView shows
 * the card's resources. While a scroll is in progress, each item that gets attached slides in
 * along translationX. The scroll listener keeps the state the adapter reads (scrolling,
 * scrollingBackward) and the touch and layout listeners keep touchMoved and canScrollForward. When
 * a scroll settles, the listener reports exposure for the visible positions, notifies the snap
 * listener and calls the scroll callback. The constructor creates the adapter, createView wires it
 * to the RecyclerView, and bindData feeds it data, so createView must run before anything that
 * touches recyclerView or itemView.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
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
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

/**
 * 横滑延迟动画容器
 */
public class HorizontalDelayAnimationContainer extends BaseCardView {
    /**
     * Stays null until createView finds it inside the HorizontalScrollView by id.
     */
    QgRecyclerView recyclerView;
    /** container 资源集合 **/
    List<ResourceDto> dataList;
    /** 以recyclerView 为承载 **/
    HorizontalDelayAnimationAdapter adapter;
    private int itemSpace = 10;
    private HorizontalScrollCallback scrollCallback;
    /**
     * True from DRAGGING or SETTLING until IDLE; the adapter animates newly attached items only
     * while this is true.
     */
    private Boolean scrolling = false;
    /**
     * Sign of the last horizontal delta; it picks which side an attached item slides in from.
     */
    private Boolean scrollingBackward = false;
    private SnapListener snapListener;
    /**
     * Set by any ACTION_MOVE and cleared on IDLE or when the settle-at-end case is handled, so it
     * marks a settle that follows a real drag.
     */
    private boolean touchMoved = false;
    CardDto cardDto;
    /**
     * Refreshed on every global layout; false once the list cannot move any further toward its
     * end.
     */
    private boolean canScrollForward;
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            Logger2.a("HorizontalDelayAnimationContainer", "onScrollStateChanged newState = " + newState +
                    " this = " + String.valueOf(this));
            // Stays null unless the manager is a QgLinearLayoutManager; then IDLE skips snap,
            // exposure and the idle callback but still clears scrolling.
            LinearLayoutManager layoutManager = null;
            if (HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager() != null
                    && HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                layoutManager = (QgLinearLayoutManager) HorizontalDelayAnimationContainer.this.recyclerView.getLayoutManager();
            }
            try {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Animations are turned back on at every stop, so a caller that turned
                        // them off gets them back on the next idle.
                        HorizontalDelayAnimationContainer.this.setAdapterAnimationEnabled(true);
                        HorizontalDelayAnimationContainer.this.touchMoved = false;
                        if (layoutManager != null) {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            // Snap is notified before exposure is reported, so the snap listener
                            // learns the new position first.
                            HorizontalDelayAnimationContainer.this.notifySnap(recyclerView);
                            List<ExposureData> allExposureData = new ArrayList<>();
                            CardDto cardDto = HorizontalDelayAnimationContainer.this.cardDto;
                            if (cardDto != null) {
                                ExposureData exposureData = new ExposureData(null,
                                        cardDto);
                                ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                                // For visible positions 2 to 4 this adds three ExposureInfo
                                // entries, one each for positions 2, 3 and 4.
                                for (int i = firstVisible; i <= lastVisible; i++) {
                                    HorizontalDelayAnimationContainer.this.addExposureInfo(exposureInfoList, i);
                                }
                                exposureData.exposureInfoList = exposureInfoList;
                                allExposureData.add(exposureData);
                                HorizontalDelayAnimationContainer.this.getCardCallback().reportExposure(allExposureData);
                            }

                            if (HorizontalDelayAnimationContainer.this.scrollCallback != null) {
                                HorizontalDelayAnimationContainer.this.scrollCallback.onHorizontalScrollIdle();
                            }
                        }
                        HorizontalDelayAnimationContainer.this.scrolling = false;
                        break;
                    // SETTLING marks scrolling, except in one case: a drag while the list already
                    // could not scroll forward. That case is handled at once as reaching the last
                    // item.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        HorizontalDelayAnimationContainer.this.scrolling = true;
                        if (layoutManager != null) {
                            int firstVisible = layoutManager.findFirstVisibleItemPosition();
                            int lastVisible = layoutManager.findLastVisibleItemPosition();
                            // canScrollForward comes from the last layout, so this catches a fling
                            // started when the end was already reached, where no later IDLE-driven
                            // snap would mark the last item.
                            if (HorizontalDelayAnimationContainer.this.touchMoved && !HorizontalDelayAnimationContainer.this.canScrollForward) {
                                HorizontalDelayAnimationContainer.this.touchMoved = false;
                                if (HorizontalDelayAnimationContainer.this.snapListener != null) {
                                    Logger2.a("HorizontalDelayAnimationContainer", "onScrollStateChanged SCROLL_STATE_SETTLING 快速滑到最后一个...");
                                    // With 8 items this reports snap position 7; lastSnapPosition
                                    // is not updated here.
                                    HorizontalDelayAnimationContainer.this.snapListener.onSnap(HorizontalDelayAnimationContainer.this.adapter.getItemCount() - 1);

                                    List<ExposureData> allExposureData = new ArrayList<>();
                                    if (HorizontalDelayAnimationContainer.this.cardDto != null) {
                                        ExposureData exposureData = new ExposureData(null,
                                                HorizontalDelayAnimationContainer.this.cardDto);
                                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
                                        for (int i = firstVisible; i <= lastVisible; i++) {
                                            HorizontalDelayAnimationContainer.this.addExposureInfo(exposureInfoList, i);
                                        }
                                        exposureData.exposureInfoList = exposureInfoList;
                                        allExposureData.add(exposureData);
                                        // Uses the visible range read when SETTLING began, not
                                        // where the fling ends.
                                        HorizontalDelayAnimationContainer.this.getCardCallback().reportExposure(allExposureData);
                                    }

                                    if (HorizontalDelayAnimationContainer.this.scrollCallback != null) {
                                        HorizontalDelayAnimationContainer.this.scrollCallback.onHorizontalScrollIdle();
                                    }
                                    // Clearing scrolling here stops the slide-in animation for
                                    // items attached during the rest of this settle; it happens
                                    // only when a snap listener is set.
                                    HorizontalDelayAnimationContainer.this.scrolling = false;
                                }
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (HorizontalDelayAnimationContainer.this.scrollCallback != null) {
                            HorizontalDelayAnimationContainer.this.scrollCallback.onHorizontalScrollDragging();
                        }
                        HorizontalDelayAnimationContainer.this.scrolling = true;
                        // Resetting to -1 makes the next notifySnap fire even if the same item
                        // ends up first again.
                        HorizontalDelayAnimationContainer.this.lastSnapPosition = -1;
                        break;

                }
            } catch (Exception e) {
                // Any exception from the state handling or from the callbacks is logged and
                // swallowed, so the rest of that branch is skipped.
                Logger2.a("cardtesting", "onScrollStateChanged exception = " + e);
            }
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            // A zero delta counts as forward.
            HorizontalDelayAnimationContainer.this.scrollingBackward = dx < 0;
            // 滑到首尾时停止滚动
            LinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int lastCompletionPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstCompletionPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int itemCount = HorizontalDelayAnimationContainer.this.adapter.getItemCount();

                // Stops a fling at either edge. With 6 items, a forward scroll whose last fully
                // visible position is 5 stops, and so does a backward scroll whose first fully
                // visible position is 0; with dx of 0 either test can match.
                if ((dx >= 0 && lastCompletionPosition == itemCount - 1) || (dx <= 0 && firstCompletionPosition == 0)) {
                    recyclerView.stopScroll();
                }
            }
        }
    };
    /**
     * Last position passed to onSnap; -1 means none since the last drag began.
     */
    private int lastSnapPosition = -1;

    /**
     * The adapter exists from construction, so bindData can fill it before or after createView
     * attaches it.
     */
    public HorizontalDelayAnimationContainer(Context context, CardBody cardBody, ItemViewListener cardItemFactory) {
        super(context);
        adapter = new HorizontalDelayAnimationAdapter(context, cardBody, cardItemFactory);
        this.bodyView = cardBody;
        this.itemViewListener = cardItemFactory;
        this.context = context;
    }

    /**
     * Throws if index is outside dataList; the info pairs the resource with its own source
     * position in the card.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int index) {
        ExposureInfo exposureInfo = new ExposureInfo(dataList.get(index).getSrcPosInCard(),
                dataList.get(index));
        exposureInfoList.add(exposureInfo);
    }

    /**
     * Hands the RecyclerView and adapter to CardIdleHandlerManager for pre-creation, and does
     * nothing until createView has set recyclerView.
     */
    public void postIdleWork() {
        QgRecyclerView qgRecyclerView = recyclerView;
        HorizontalDelayAnimationAdapter adapter1 = adapter;
        if (qgRecyclerView != null && adapter1 != null) {
            CardIdleHandlerManager.INSTANCE.preCreate(0,
                    3,
                    qgRecyclerView,
                    adapter1,
                    0);
        }
    }

    public void setAdapterAnimationEnabled(boolean enabled) {
        if (adapter == null) {
            return;
        }

        adapter.setAnimationEnabled(enabled);
    }

    /**
     * Needs createView to have run, since it casts itemView to HorizontalScrollView.
     */
    public void setItemSpace2(int space) {
        this.itemSpace = space;
        ((HorizontalScrollView) (itemView)).setItemSpace(space);
    }

    /**
     * The callback gets onHorizontalScrollDragging when a drag starts, and onHorizontalScrollIdle
     * on IDLE (with a QgLinearLayoutManager) or in the settle-at-end case.
     */
    public void setScrollCallback(HorizontalScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setSnapListener(SnapListener listener) {
        this.snapListener = listener;
    }

    @Override
    public void bindData(CardViewHolder viewHolder, CardDto cardDto, CardEventListener bindParams) {
        this.cardDto = cardDto;
        dataList = cardDto.getResourceDtoList();
        // An empty or null list hides the whole card; the adapter then keeps its previous items
        // because setDataList ignores empty input.
        if (dataList == null || dataList.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        // enablePersonal is copied onto each resource at bind time, so it has to be set before the
        // rebind that setDataList requests.
        adapter.setEnablePersonal(cardDto.isEnablePersonal());
        adapter.setDataList(dataList);
        adapter.setBindParams(bindParams);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView() {
        // The RecyclerView is looked up inside the new HorizontalScrollView; if it is missing, no
        // adapter or listeners are attached and the plain view is returned.
        itemView = new HorizontalScrollView(context);
        recyclerView = (QgRecyclerView) itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            // Stable ids rely on getItemId, which returns the position itself.
            adapter.setHasStableIds(true);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setHorizontalItemAlign(1);

            // 布局变化时更新是否还能向后滑动
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateCanScrollForward);

            // 记录是否发生了touchMove
            recyclerView.setOnTouchListener((v, event) -> onTouch(v, event));
        }
        return itemView;
    }

    /**
     * Returns false so the RecyclerView still handles every event itself; the listener only
     * records that a move happened.
     */
    private boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger2.a("HorizontalDelayAnimationContainer", "onTouch ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                Logger2.a("HorizontalDelayAnimationContainer", "onTouch ACTION_MOVE");
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                Logger2.a("HorizontalDelayAnimationContainer", "onTouch ACTION_UP");
                break;
        }
        return false;
    }

    private void updateCanScrollForward() {
        // Direction 1 checks toward the end of the list, so this turns false once the last item is
        // fully in place.
        canScrollForward = recyclerView.canScrollHorizontally(1);
    }


    /**
     * Reports the first completely visible position only when it differs from the last one
     * reported. With lastSnapPosition 2 and position 2 again, nothing is sent unless a drag has
     * reset it to -1.
     */
    private void notifySnap(final QgRecyclerView recyclerView) {
        if (recyclerView == null
                || recyclerView.getAdapter() == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        int firstSnapPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        if (snapListener != null) {
            if (firstSnapPosition != lastSnapPosition) {
                snapListener.onSnap(firstSnapPosition);
            }
            // Only tracked when a listener exists, so setting a listener later starts from the old
            // value.
            lastSnapPosition = firstSnapPosition;
        }
    }

    @Override
    public ExposureData getExposeData(final Map<String, String> ext, CardDto cardDto) {
        // The defaults give an empty range, so without a QgLinearLayoutManager no exposure entries
        // are added.
        int firstVisible = 0;
        int lastVisible = -1;

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            firstVisible = ((QgLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisible = ((QgLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(ext,
                cardDto);
        // Also skips the no-position result of -1 when nothing is visible; in that case
        // exposureInfoList is left as ExposureData's own default.
        if (firstVisible >= 0 && lastVisible >= firstVisible) {
            ArrayList<ExposureInfo> exposureInfoList = new ArrayList<>();
            for (int i = firstVisible; i <= lastVisible; i++) {
                addExposureInfo(exposureInfoList, i);
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        return exposureData;
    }

    @Override
    public void onScrollProgress(float value) {
        ((HorizontalScrollView) this.itemView).setRecyclerPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingTop(),
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingRight(),
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingBottom(),
                false
        );
    }

    @Override
    public void onScrollEnd(float value) {
        ((HorizontalScrollView) this.itemView).setRecyclerPadding(
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingLeft(),
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                ((HorizontalScrollView) this.itemView).getRecyclerView().getPaddingBottom(),
                false
        );
    }

    @Override
    public void onScrollStart(float value) {
        itemView.setPadding(
                itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom()
        );
    }

    public interface HorizontalScrollCallback {
        void onHorizontalScrollIdle();
        void onHorizontalScrollDragging();
    }

    /**
     * Inner, not static, so attach handling reads the container's scrolling and scrollingBackward
     * directly.
     */
    public class HorizontalDelayAnimationAdapter extends RecyclerView.Adapter<HorizontalDelayAnimationAdapter.TransCardItemViewHolder> {
        /**
         * The adapter's own copy of the data; it is replaced only by a non-empty setDataList.
         */
        private final List<ResourceDto> dataList;
        private final ItemViewListener cardItemFactory;
        private final CardBody cardBody;
        private final Context context;
        private CardEventListener bindParams;
        private boolean enablePersonal;
        private boolean animationEnabled = true;

        public HorizontalDelayAnimationAdapter(Context context,  CardBody cardBody, ItemViewListener cardItemFactory) {
            this.context = context;
            this.cardBody = cardBody;
            this.cardItemFactory = cardItemFactory;
            this.dataList = new ArrayList<>();
        }

        public void setBindParams(CardEventListener bindParams) {
            this.bindParams = bindParams;
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Logger2.a("HorizontalDelayAnimationContainer", "onCreateViewHolder viewType = " + viewType);
            // Each holder keeps the BaseCardItem returned at creation and hands it to every later
            // bind of that view.
            BaseCardItem cardItem = cardBody.getCardItem();
            View view = cardItemFactory.onCreateItemView(cardItem, viewType);
            cardItemFactory.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, view);
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // A position past the list hides the view instead of throwing.
            if (dataList != null
                    && dataList.size() > position) {
                ResourceDto dto = dataList.get(position);
                // Writes the flag onto the shared resource object itself before binding.
                dto.setEnablePersonal(enablePersonal);
                holder.itemView.setVisibility(View.VISIBLE);
                cardItemFactory.onBindItemView(holder.getCardItem(), holder.itemView, position, dto, bindParams);
            } else {
                holder.itemView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (animationEnabled && scrolling) {
                if (scrollingBackward) {
                    holder.translationAnimator.setFloatValues(-400.00f, 0.00f);
                } else {
                    holder.translationAnimator.setFloatValues(400.00f, 0.00f);
                }
                holder.translationAnimator.start();
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // end() jumps the view to translationX 0, so a detached view is not reused while still
            // offset.
            if (animationEnabled && holder.translationAnimator.isRunning()) {
                holder.translationAnimator.end();
            }
        }

        public void setAnimationEnabled(boolean value) {
            animationEnabled = value;
        }

        public void setDataList(List<ResourceDto> dataList) {
            // Null or empty input leaves the current items and skips the notify.
            if (dataList == null || dataList.size() == 0) {
                return;
            }
            this.dataList.clear();
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }

        public void setEnablePersonal(boolean enablePersonal) {
            this.enablePersonal = enablePersonal;
        }

        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected BaseCardItem cardItem;
            private final ObjectAnimator translationAnimator;

            /**
             * Each holder owns one animator on its view's translationX; its start and end values
             * are set at attach time. The path interpolator with control points (0.05, 0.15) and
             * (0.15, 1.00) eases quickly and then settles.
             */
            public TransCardItemViewHolder(BaseCardItem cardItem, View view) {
                super(view);
                this.cardItem = cardItem;
                translationAnimator = new ObjectAnimator();
                translationAnimator.setTarget(view);
                translationAnimator.setDuration(360);
                translationAnimator.setInterpolator(
                        PathInterpolatorCompat.create(
                                0.05f, 0.15f, 0.15f, 1.00f
                        )
                );
                translationAnimator.setPropertyName("translationX");
            }

            public BaseCardItem getCardItem() {
                return cardItem;
            }
        }
    }

    /**
     * Null until createView has run.
     */
    public QgRecyclerView getRecyclerView() {
        return recyclerView;
    }
}
