/*
 * Shows a card with a title and a horizontally scrolling list of resource items, drawn through a
 * RecyclerView adapter that hands item view creation and binding to an ItemViewListener.
 * createView builds the layout, attaches the adapter and scroll listener and styles the
 * background; bindData must come after it, because it fills the views that createView looks up.
 * While the list scrolls, the listener slides an indicator in step with the scroll offset. When
 * scrolling stops, it notifies a snap listener, reports exposure of the visible items through the
 * card callback and tells a scroll callback about position changes, while getExposeData builds the
 * same kind of exposure report on demand.
 */
package com.nearme.play.card.base.body.container.impl;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardview.COUICardView;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.body.item.base.BaseCardItem;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.CardBackgroundDrawable;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleAllScreenIndicator;
import com.nearme.play.card.base.view.HorizontalScrollViewTitleIncludedWithIndicator;
import com.nearme.play.card.base.view.QgHorizontalRecyclerView;
import com.nearme.play.card.base.view.shadow.ShadowLayout;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.card.bind.CardEventListener;
import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import dialog.ColorParser;
import logging.Logger2;

/**
 * Card view whose body is a horizontal list; the adapter is created in the constructor, and
 * createView later attaches it to the recycler view.
 */
public class HorizontalTitleAllScreenContainer extends BaseCardView {
    private static final String TAG = "HorizontalTitleAllScreenContainer";
    private int pageSize = 10;
    private ImageView bgView;
    private TextView titleView;
    private TextView otherTitleView;
    private View indicatorView;
    private View indicatorContainer;
    private LinearLayout commonContainer;
    private FrameLayout container;
    HorizontalTitleAndDelayAdapter adapter;
    private HorizontalScrollCallback scrollCallback;
    private View cardTitleLayout;
    private ShadowLayout shadowLayout;
    private COUICardView roundCardView;
    private View rightCardTitleView;
    private int visibleCount;
    private int lastSelectPosition;
    private SnapListener snapListener;
    /**
     * Set true on dragging or settling and back to false once scrolling is idle.
     */
    private Boolean scrolling = false;
    /**
     * True when the latest scroll step moved content with a negative dX, false otherwise,
     * including zero-distance steps.
     */
    private Boolean scrollingLeft = false;
    /**
     * Drives the indicator position on every scroll step and does the settle-time work (snap,
     * exposure report, position callback) when the state returns to idle.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView view, int dX, int dy) {
            // Reads the adapter position of the first attached child only for logging; the cast
            // sits in a try so a failure there does not stop the indicator update below.
            if (recyclerView != null && recyclerView.getChildCount() > 0) {
                try {
                    int currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    Logger2.debug("yj", "onScrolled-----currentPosition--->" + currentPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger2.debug("animation", "onScrolled layout manager = " + recyclerView.getLayoutManager());
            int extent = recyclerView.computeHorizontalScrollExtent();
            int range = recyclerView.computeHorizontalScrollRange();
            int offset = recyclerView.computeHorizontalScrollOffset();
            // Fraction of the scrollable distance already scrolled, from 0 at the left edge to 1
            // at the right. When the content fits (range equals extent) there is nothing to
            // scroll, and this stays 0.
            float proportion = range > extent ? 1.0f * offset / (range - extent) : 0f;
            // The indicator travels at most 20 dp. For example, with range 1000, extent 400 and
            // offset 300, the proportion is 300 / 600 = 0.5, so the indicator shifts by the pixel
            // value of 10 dp.
            int moveDistance = 32 - 12;
            int movePx = ScreenUtils.resourcesDpToPx(indicatorView.getResources(), moveDistance);
            float translation = movePx * proportion;
            indicatorView.setTranslationX(translation);
            // A dX of zero counts as not scrolling left.
            if (dX < 0) {
                scrollingLeft = true;
            } else {
                scrollingLeft = false;
            }
            Logger2.debug("yj", "onScrolled proportion = " + proportion);
            Logger2.debug("OvRangeCard", "onScrolled dx = " + dX + " dy = " + dy);
            // Visible positions are only logged here; the settle-time branch reads them again to
            // act on them.
            LinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                Logger2.debug("OvRangeCard", "onScrolled firstItemPosition = " + firstItemPosition + " lastItemPosition = " + lastItemPosition);
            }
            Logger2.debug("HorizontalTitleIncludedWithIndicatorContainer", String.valueOf(dX));
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView view, int newState) {
            Logger2.debug("yj", "onScrollStateChanged-----newState--->" + newState);
            try {
                switch (newState) {
                    // Idle is the only state that does work beyond flag updates: it snaps, reports
                    // exposure and may fire a position change, all from the visible range at rest.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        snapping = false;
                        Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_IDLE--->");
                        if (recyclerView.getLayoutManager() != null) {
                            if((recyclerView.getLayoutManager() instanceof QgLinearLayoutManager)) {
                                QgLinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
                                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                                // The snap is sent before the exposure report, using the same
                                // first and last visible positions.
                                dispatchSnap(view, firstVisibleItemPosition, lastVisibleItemPosition);
                                List<ExposureData> exposureDatas = new ArrayList<ExposureData>();
                                // Exposure is only reported once bindData has stored a card;
                                // before that, only the snap and position logic run.
                                if (cardDto != null) {
                                    ExposureData exposureData = new ExposureData(null, cardDto);
                                    List<ExposureInfo> exposureInfoList = new ArrayList<>();
                                    // Walks every visible adapter position from first to last
                                    // inclusive and collects exposure info for each into one
                                    // ExposureData for this card.
                                    for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                        appendExposureInfo(exposureInfoList, i);
                                        if (recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                                            HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition);
                                            if (holder != null) {
                                                BaseCardItem cardItem = holder.getCardItem();
                                                exposureInfoList.addAll(cardItem.getExposureData(cardDto, i, row, column));
                                            }
                                        }
                                    }
                                    exposureData.exposureInfoList = exposureInfoList;
                                    exposureDatas.add(exposureData);
                                    // A single-element list is reported, holding this card's one
                                    // ExposureData.
                                    getCardCallback().reportExposure(exposureDatas);
                                }
                                //获取当前第一个位置
                                if (recyclerView != null && recyclerView.getChildCount() > 0
                                        && firstVisibleItemPosition == lastVisibleItemPosition) {
                                    try {
                                        int currentPosition = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                                        Logger2.debug("yj", "onScrollStateChanged-----currentPosition--->" + currentPosition + " oldItemPosition = " + oldItemPosition);
                                        if (scrollCallback != null) {
                                            // Idle is signalled on every such settle, but
                                            // onPositionChanged only fires when the last visible
                                            // position differs from the remembered one, so
                                            // settling twice on the same item reports it once.
                                            scrollCallback.onHorizontalScrollIdle();
                                            //单个位置两次触发
                                            if (oldItemPosition != lastVisibleItemPosition) {
                                                oldItemPosition = lastVisibleItemPosition;
                                                scrollCallback.onPositionChanged(currentPosition);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Reset after the idle work, whether or not a linear layout manager was
                        // present.
                        scrolling = false;
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        try {
                            Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_DRAGGING--->");
                            // The drag callback fires at the start of each drag, before the
                            // scrolling flag is set.
                            if (scrollCallback != null) {
                                scrollCallback.onHorizontalScrollDragging();
                            }
                            scrolling = true;
                        } catch (Exception e) {
                            Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
                        }

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        try {
                            Logger2.debug("yj", "onScrollStateChanged-----SCROLL_STATE_SETTLING--->");
                            scrolling = true;
                        } catch (Exception e) {
                            Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }

        }
    };
    boolean snapping = false;
    /**
     * Last position passed to onPositionChanged, used to suppress repeated reports for the same
     * item.
     */
    private int oldItemPosition = 0;
    List<ResourceDto> resourceDtoList;
    QgHorizontalRecyclerView recyclerView;
    CardDto cardDto;

    /**
     * Only creates the adapter and stores its collaborators; no views exist until createView runs.
     */
    public HorizontalTitleAllScreenContainer(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        adapter = new HorizontalTitleAndDelayAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        this.context = context;
    }

    // Notifies the snap listener of the settled position; at the end of the list a repeated first position advances by one
    private void dispatchSnap(QgRecyclerView view, int firstPos, int lastPos) {
        Logger2.debug(TAG, "lastSelectPos=" + lastSelectPosition + "firstPos=" + firstPos + "lastPos=" + lastPos);
        if (snapListener != null) {
            // Nothing is sent when the visible span (last minus first) equals visibleCount. For
            // example, with visibleCount 2, first 3 and last 5, the call returns without notifying
            // and without updating lastSelectPosition.
            if (visibleCount == lastPos - firstPos) {
                return;
            }
            if (view != null && view.getAdapter() != null) {
                // At the end of the list the first visible position can stay the same after a
                // swipe, so a repeat of the previous first position is bumped by one. For example,
                // with 10 items, lastSelectPosition 7, first 7 and last 9, onSnap receives 8.
                if (lastSelectPosition == firstPos && lastPos == view.getAdapter().getItemCount() - 1) {
                    int nextPos = firstPos + 1;
                    Logger2.debug(TAG, "P=" + nextPos);
                    snapListener.onSnap(nextPos);
                } else {
                    Logger2.debug(TAG, "P=" + firstPos);
                    snapListener.onSnap(firstPos);
                }
            } else {
                snapListener.onSnap(firstPos);
            }
            // Remembered so the next settle can tell whether the first position repeated.
            lastSelectPosition = firstPos;
        }
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto dto, CardEventListener listener) {
        // The card is stored before anything else so the idle handler and exposure code see the
        // current card.
        cardDto = dto;
        resourceDtoList = dto.getResourceDtoList();
        // An empty or missing resource list hides the whole card. The adapter ignores such a list,
        // so it keeps its previous items, which stay out of view while the card is hidden.
        if (resourceDtoList == null || resourceDtoList.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        titleView.setText(dto.getHeaderMainTitle());
        adapter.setDataList(resourceDtoList);
        adapter.setStatParams(listener);

        // hide the indicator when there are two items or fewer
        if (resourceDtoList != null && resourceDtoList.size() <= 2) {
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            indicatorContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View createView() {
        itemView = new HorizontalScrollViewTitleAllScreenIndicator(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        commonContainer = itemView.findViewById(R.id.common_container);
        titleView = itemView.findViewById(R.id.card_title);
        otherTitleView = itemView.findViewById(R.id.card_other_title);
        bgView = itemView.findViewById(R.id.v_bg);
        indicatorView = itemView.findViewById((R.id.indicator));
        indicatorContainer = itemView.findViewById(R.id.indicator_container);
        container = itemView.findViewById(R.id.container);
        container.setBackground(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // The scroll listener reads indicatorView, which is assigned above, so it is registered
        // only after all view lookups.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHorizontalItemAlign(1);
        // The card background is a drawable with 16 dp corners, an 8 dp shadow and zero offset,
        // set on bgView rather than on the container, whose own background is cleared above.
        int radius = ScreenUtils.resourcesDpToPx(context.getResources(), 8);
        int shadowColor = ColorParser.parseColor("#09000000");
        int cornerRadius = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
        CardBackgroundDrawable drawable = new CardBackgroundDrawable.Builder()
                .setCornerRadius(cornerRadius)
                .setShadowColor(shadowColor)
                .setColor(context.getResources().getColor(R.color.card_bg_color))
                .setShadowRadius(radius)
                .setDx(0)
                .setDy(0)
                .build();
        bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(bgView, drawable);

        cardTitleLayout = itemView.findViewById(R.id.ly_card_title);
        rightCardTitleView = itemView.findViewById(R.id.rt_card_title_view);

        shadowLayout = itemView.findViewById(R.id.ly_shadow);
        // Zeroing the corner and shadow radius of the shadow layout, and the radius of the round
        // card view below, leaves the background drawable on bgView as the only source of rounding
        // and shadow.
        int minus = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
        shadowLayout.setCornerRadius(minus);
        shadowLayout.setShadowRadius(minus);

        roundCardView = itemView.findViewById(R.id.ly_round);
        roundCardView.setRadius(0f);
        return itemView;
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public ExposureData getExposeData(Map<String, String> maps, CardDto dto) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Defaults of 0 and -1 make the range check fail when the layout manager is not a
        // QgLinearLayoutManager, so the result then carries no exposure list.
        int firstItemPos = 0;
        int lastItemPos = -1;
        if(layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            lastItemPos = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(maps, dto);
        // The first-position check also covers an empty list, where RecyclerView reports no
        // visible position as -1.
        if (firstItemPos >= 0 && lastItemPos >= firstItemPos) {
            List<ExposureInfo> list = new ArrayList<>();
            for (int i = firstItemPos; i <= lastItemPos; i++) {
                appendExposureInfo(list, i);
                if (recyclerView.findViewHolderForAdapterPosition(firstItemPos) instanceof HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) {
                    HorizontalTitleAndDelayAdapter.TransCardItemViewHolder holder = (HorizontalTitleAndDelayAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(firstItemPos);
                    if (holder != null) {
                        BaseCardItem cardItem = holder.getCardItem();
                        list.addAll(cardItem.getExposureData(dto, i, row, column));
                    }
                }
            }
            exposureData.exposureInfoList = list;
        }
        return exposureData;
    }

    private void appendExposureInfo(List<ExposureInfo> exposureInfoList, int i) {

    }

    /**
     * Implemented by the owner of this card: idle fires whenever a settle leaves exactly one item
     * visible, dragging fires when a drag begins, and onPositionChanged fires with the newly
     * settled adapter position.
     */
    public interface HorizontalScrollCallback {
        void onHorizontalScrollIdle();

        void onHorizontalScrollDragging();

        void onPositionChanged(int position);
    }

    @Override
    public void onScrollProgress(float value) {
        HorizontalScrollViewTitleIncludedWithIndicator view = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        view.setRecyclerViewPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                view.getRecyclerView().getPaddingTop(),
                view.getRecyclerView().getPaddingRight(),
                view.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onScrollEnd(float value) {
        HorizontalScrollViewTitleIncludedWithIndicator view = (HorizontalScrollViewTitleIncludedWithIndicator) itemView;
        view.setRecyclerViewPadding(view.getRecyclerView().getPaddingLeft(),
                view.getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                view.getRecyclerView().getPaddingBottom(), false);
    }

    @Override
    public void onScrollStart(float value) {
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), value),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
    }

    /**
     * Adapter over a private copy of the resource list; each holder gets its own card item from
     * the card body, and the item view listener creates and binds the item views.
     */
    public class HorizontalTitleAndDelayAdapter extends RecyclerView.Adapter<HorizontalTitleAndDelayAdapter.TransCardItemViewHolder> {
        private final Context context;
        private final CardBody cardBody;
        private final List<ResourceDto> dataList;
        private final ItemViewListener itemRenderer;
        private final boolean delayEnabled = true;
        private CardEventListener statParams;

        public HorizontalTitleAndDelayAdapter(Context context, CardBody cardBody, ItemViewListener itemRenderer) {
            this.context = context;
            this.cardBody = cardBody;
            this.itemRenderer = itemRenderer;
            dataList = new ArrayList<>();
        }

        @Override
        public TransCardItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A new card item is requested per view holder, so each holder keeps the item its view
            // was built for and can later be asked for exposure data.
            BaseCardItem cardItem = cardBody.getCardItem();
            View view = itemRenderer.onCreateItemView(cardItem, viewType);
            itemRenderer.onItemViewCreated(cardItem, viewType);
            return new TransCardItemViewHolder(cardItem, view);
        }

        @Override
        public void onBindViewHolder(TransCardItemViewHolder holder, int position) {
            // Positions past the end of the list are skipped without binding, leaving the holder's
            // previous content in place.
            if (dataList == null || dataList.size() <= position) {
                return;
            }
            ResourceDto resourceDto = dataList.get(position);
            // Visibility is restored on each bind, so an item hidden elsewhere is shown again when
            // its holder is reused.
            holder.itemView.setVisibility(View.VISIBLE);
            itemRenderer.onBindItemView(holder.getCardItem(), holder.itemView, position, resourceDto, statParams);
            Logger2.info("TAG", "onBindViewHolder title and delay container data size = " + dataList.size() + " position = " + position);


        }

        @Override
        public void onViewDetachedFromWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // A running translation is jumped to its end value when the view leaves the window, so
            // a reattached view does not resume halfway.
            if (holder.animator.isRunning()) {
                holder.animator.end();
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull TransCardItemViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        public void setStatParams(CardEventListener statParams){
            this.statParams = statParams;
        }

        /**
         * Null or empty input is ignored and the current items are kept. Otherwise the contents
         * are copied into the adapter's own list, so later changes to the caller's list do not
         * show until the next call.
         */
        public void setDataList(List<ResourceDto> dataList){
            if(dataList == null || dataList.size() == 0){
                return;
            }
            this.dataList.clear();
            this.dataList.addAll(dataList);
            // A full refresh, since the list is replaced wholesale and there is no diff of old
            // against new items.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Pairs a recycled item view with the card item it was built for and a translationX
         * animator targeting that view.
         */
        public class TransCardItemViewHolder extends RecyclerView.ViewHolder {
            protected BaseCardItem cardItem;
            private final ObjectAnimator animator;

            public TransCardItemViewHolder(BaseCardItem cardItem, View itemView) {
                super(itemView);
                this.cardItem = cardItem;
                // The animator gets a target, duration, interpolator and property here but no
                // start or end values.
                animator = new ObjectAnimator();
                animator.setTarget(itemView);
                animator.setDuration(360);
                // Cubic Bezier easing with control points (0.05, 0.15) and (0.15, 1.0), over 360
                // ms.
                final Interpolator interpolator = PathInterpolatorCompat.create(0.05f, 0.15f, 0.15f, 1.0f);
                animator.setInterpolator(interpolator);
                animator.setPropertyName("translationX");
            }

            public BaseCardItem getCardItem() {
                return cardItem;
            }
        }
    }
}
