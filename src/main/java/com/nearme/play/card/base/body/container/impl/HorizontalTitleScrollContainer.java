/*
 * Shows a card's resources as a horizontally scrolling row under a title and reports which of them
 * were on screen. createView inflates the layout, gives the horizontal list the adapter built in
 * the constructor and attaches the scroll listener. bindData must run after that: it stores the
 * card and its resource list, which getExposureData and the scroll listener index by visible
 * position. Exposure reaches the rest of the app two ways: getExposureData builds it on request,
 * and each scroll-state change pushes the visible range to the exposure helper. When the card's
 * title display type is 1, bindData also paints a rounded gradient behind the list.
 */
package com.nearme.play.card.base.body.container.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger;
import container.BaseCardContainer;
import container.CardContainerParams;
import app.card.bind.CardEventListener;
import util.DimensionUtils;

public class HorizontalTitleScrollContainer extends BaseCardContainer {
    TransCardItemAdapter adapter;
    QgRecyclerView recyclerView;
    /**
     * Holds the list from the last bindData; visible adapter positions are used directly as
     * indexes into it, so it must line up with the adapter's data.
     */
    List<ResourceDto> resourceDtos;
    /**
     * The last bound card; the scroll listener reports nothing while this is null, that is, before
     * the first bindData.
     */
    CardDto cardDto;

    public HorizontalTitleScrollContainer(Context context, CardBody cardBody, CardContainerParams containerParams) {
        super(context);
        TraceWeaver.i(112118);
        adapter = new TransCardItemAdapter(context, cardBody, containerParams);
        this.cardBody = cardBody;
        this.containerParams = containerParams;
        TraceWeaver.o(112118);
    }

    /**
     * The gradient runs from the first color at the top to the last at the bottom. The radii array
     * gives x/y pairs for top-left, top-right, bottom-right and bottom-left, so only the top two
     * corners are rounded by c. The height is halved when currentAdjustRatio is set: a 300px-tall
     * view gets a 150px drawable.
     */
    private static void applyRoundedBackground(int[] list, Float c, View view, Boolean currentAdjustRatio) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, list);
        gradientDrawable.setCornerRadii(new float[]{c, c, c, c, 0.0f, 0.0f, 0.0f, 0.0f});
        gradientDrawable.setSize(view.getWidth(), currentAdjustRatio ? view.getHeight() / 2 : view.getHeight());
        view.setBackground(gradientDrawable);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto data, CardEventListener cardItemClickCallback) {
        TraceWeaver.i(112127);
        // The two packed ARGB ints are the gradient's top and bottom colors; the 0.0f radius
        // passed next leaves the corners square.
        int[] colors = {352290068, 16745748};
        // Does nothing if createView has not run yet, because recyclerView is still null. It also
        // does nothing unless the title display type is 1; the true flag requests the half-height
        // drawable.
        applyBackgroundDelayed(recyclerView, true, colors, 0.0f, data.getDisplayTitleType() == 1);
        cardDto = data;
        resourceDtos = data.getResourceDtoList();
        View titleView = getTitleView();
        // The title is hidden both for a null list and for an empty one.
        if (resourceDtos != null && resourceDtos.size() != 0) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        adapter.setDataList(resourceDtos);
        adapter.setItemClickCallback(cardItemClickCallback);
        //set residual space
        data.setBodyMarginBottom(8L);
        TraceWeaver.o(112127);
    }

    @Override
    public View createView() {

        TraceWeaver.i(112124);
        view = LayoutInflater.from(context).
                inflate(R.layout.card_horizontal_title_and_scroll_layout_2, cardBody.getLayout(), false);
        recyclerView = view.findViewById(R.id.recycler_view);

        // The exposure code below checks for this layout manager type before it reads visible
        // positions.
        LinearLayoutManager layoutManager = new QgLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        //noinspection ConstantConditions
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setItemClickableWhileOverScrolling(false);
        recyclerView.setItemClickableWhileSlowScrolling(false);
        // Runs on every layout pass until one where both width and height are positive, then
        // unregisters itself.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(111943);
                TraceWeaver.o(111943);
            }

            @Override
            public void onGlobalLayout() {
                TraceWeaver.i(111950);
                final int width = recyclerView.getWidth();
                final int height = recyclerView.getHeight();
                if (width > 0 && height > 0) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                TraceWeaver.o(111950);
            }
        });
        TraceWeaver.o(112124);
        return view;
    }

    @Override
    public ExposureData getExposureData(Map<String, String> statMap, CardDto card) {
        TraceWeaver.i(112146);
        // The defaults are start 0 and end -1, so with any other layout manager the loop never
        // runs and the exposure list stays empty.
        int start = 0;
        int end = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            // When nothing is visible these return RecyclerView.NO_POSITION (-1); Math.max below
            // lifts start to 0, and end -1 still skips the loop.
            start = linearLayoutManager.findFirstVisibleItemPosition();
            end = linearLayoutManager.findLastVisibleItemPosition();

        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            start = gridLayoutManager.findFirstVisibleItemPosition();
            end = gridLayoutManager.findLastVisibleItemPosition();
        }
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        ExposureData data = new ExposureData(statMap, card);
        for (int i = Math.max(start, 0); i <= end; i++) {
            // collect the ExposureInfo list from the visible items
            if (!isExposureEnabled()) {
                // Here each visible resource is reported directly with its position in the card,
                // and no view holder is looked up.
                exposureInfoList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
            } else {
                // Holders are looked up at the absolute adapter position i.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(i);
                // Holders of any other type, or positions with no attached holder, add nothing to
                // the list.
                if (viewHolder instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder trans = (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (trans != null) {
                        Logger.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        // The item builds its own exposure entries from the container's
                        // exposureRatio and exposureEnabled, so one position may add several
                        // entries.
                        exposureInfoList.addAll(trans.getCardItem().getExposureData(card, i, exposureRatio, exposureEnabled));
                    } else {
                        Logger.warning("CardPartExposure", "TransCardItemViewHolder is null");
                    }

                }
            }

        }
        data.exposureInfoList = exposureInfoList;
        TraceWeaver.o(112146);
        return data;
    }

    @Override
    public void onScaleChanged(float scale) {
        TraceWeaver.i(112178);
        TraceWeaver.o(112178);
    }

    /**
     * Only onScrollStateChanged does any work, and it reports on every state change, not just when
     * scrolling stops.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(111990);
            TraceWeaver.o(111990);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(112021);
            TraceWeaver.o(112021);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(111992);
            try {
                int firstPosition = -1;
                int lastPosition = -1;

                // Reads the container's own list field instead of the callback parameter.
                if (HorizontalTitleScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalTitleScrollContainer.this.recyclerView.getLayoutManager();
                    firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastPosition = linearLayoutManager.findLastVisibleItemPosition();

                } else if (HorizontalTitleScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalTitleScrollContainer.this.recyclerView.getLayoutManager();
                    firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Both ends must be found before reporting. For example, first=2 and last=4
                // reports resources 2, 3 and 4 as one ExposureData.
                if (firstPosition > -1 && lastPosition > -1) {
                    List<ExposureData> exposureDataList = new ArrayList<ExposureData>();
                    ExposureData exposureData = null;

                    if (cardDto != null) {
                        // No stat map is available here, so null is passed.
                        exposureData = new ExposureData(null, cardDto);
                        List<ExposureInfo> exposureInfos = new ArrayList<>();
                        for (int i = firstPosition; i <= lastPosition; i++) {
                            ResourceDto resourceDto = resourceDtos.get(i);
                            exposureInfos.add(new ExposureInfo(resourceDto.getSrcPosInCard(), resourceDto));
                        }
                        exposureData.exposureInfoList = exposureInfos;
                        exposureDataList.add(exposureData);

                        getExposureHelper().reportExposure(exposureDataList);

                    }

                }
            } catch (Exception e) {
                Logger.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(111992);
        }
    };

    @Override
    public void onTranslationChanged(float value) {
        TraceWeaver.i(112174);
        TraceWeaver.o(112174);
    }

    /**
     * Adds spaceDp, converted to pixels, to the right edge of every item, the last item included;
     * it never adds space on the left.
     */
    static class SpacesItemDecoration extends QgRecyclerView.ItemDecoration {

        private final int spaceDp;

        public SpacesItemDecoration(int space) {
            TraceWeaver.i(112066);
            this.spaceDp = space;
            TraceWeaver.o(112066);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, QgRecyclerView parent,
                                   RecyclerView.State state) {
            TraceWeaver.i(112073);
            outRect.right = DimensionUtils.dpToPx(view.getResources(), spaceDp);
            TraceWeaver.o(112073);
        }
    }

    /**
     * Needs createView to have run first. Each call adds one more decoration, and RecyclerView
     * sums their offsets, so repeated calls widen the gap.
     */
    public void addItemSpacing(int space) {
        TraceWeaver.i(112122);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space));
        TraceWeaver.o(112122);
    }

    @Override
    public void onAlphaChanged(float value) {
        TraceWeaver.i(112182);
        TraceWeaver.o(112182);
    }

    @SuppressLint("ResourceType")
    private void applyBackgroundDelayed(View view, Boolean currentAdjustRatio, int[] list, Float c, boolean condition) {
        TraceWeaver.i(112187);
        if (view == null) {
            TraceWeaver.o(112187);
            return;
        }

        if (!condition) {
            TraceWeaver.o(112187);
            return;
        }

        view.post(() -> applyRoundedBackground(list, c, view, currentAdjustRatio));
        TraceWeaver.o(112187);
    }
}
