/*
 * Shows a card's resources in a horizontal list that settles on one page at a time, and reports
 * the visible items for exposure tracking. The constructor builds the adapter and a scroll
 * listener. createView inflates the container layout, attaches the adapter, the listener and a
 * QgPagerSnapHelper, and clears the background. bindData stores the card and its resources and
 * hands them to the adapter. Both the listener and getExposureData turn adapter positions into
 * ExposureInfo through addExposureInfo, which indexes the stored list.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import logging.Logger;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.snap.QgPagerSnapHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import cardcontainer.BaseCardContainer;
import cardcontainer.CardContainerParams;
import app.card.bind.CardEventListener;
import dimension.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalSnapContainer extends BaseCardContainer {
    QgRecyclerView recyclerView;
    List<ResourceDto> resources;
    TransCardItemAdapter adapter;
    QgRecyclerView.OnScrollListener scrollListener;
    CardDto cardDto;
    QgPagerSnapHelper snapHelper;
    /**
     * Starts at 10 and is overwritten by setItemSpace, which also pushes the value to the view.
     */
    private int itemSpace;

    public HorizontalSnapContainer(Context context, CardBody cardBody, CardContainerParams cardContainerParams) {
        super(context);
        TraceWeaver.i(109207);
        this.itemSpace=10;
        this.scrollListener = new QgRecyclerView.OnScrollListener() {

            {
                TraceWeaver.i(109123);
                TraceWeaver.o(109123);
            }

            @Override
            public void onScrolled(@NonNull QgRecyclerView recyclerView, int i, int i2) {
                TraceWeaver.i(109154);
                TraceWeaver.o(109154);
            }

            @Override
            public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
                TraceWeaver.i(109131);
                try {
                    // Reports on every scroll state change, not only when idle, and only with a
                    // QgLinearLayoutManager; with any other manager nothing is reported.
                    if (HorizontalSnapContainer.this.recyclerView.getLayoutManager() != null
                            && HorizontalSnapContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                        LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalSnapContainer.this.recyclerView.getLayoutManager();
                        int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        int findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        List<ExposureData> arrayList = new ArrayList<>();
                        CardDto cardDto = HorizontalSnapContainer.this.cardDto;
                        if (cardDto != null) {
                            ExposureData exposureData = new ExposureData(null, cardDto);
                            ArrayList<ExposureInfo> arrayList2 = new ArrayList<>();
                            // The visible range is used as returned, without clamping; for
                            // example, first 0 and last 1 adds resources 0 and 1.
                            for (int i2 = findFirstVisibleItemPosition; i2 <= findLastVisibleItemPosition; i2++) {
                                addExposureInfo(arrayList2, i2);
                            }
                            exposureData.exposureInfoList = arrayList2;
                            arrayList.add(exposureData);
                            // All visible items are sent in one ExposureData with a null map.
                            HorizontalSnapContainer.this.getExposureCallback().reportExposure(arrayList);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the position lookups, list indexing or reporting are logged
                    // at debug level, and that report is skipped.
                    Logger.debug("cardtesting", "onScrollStateChanged exception = " + e);
                }
                TraceWeaver.o(109131);
            }
        };
        this.adapter = new TransCardItemAdapter(context, cardBody, cardContainerParams);
        this.cardBody = cardBody;
        this.params = cardContainerParams;
        TraceWeaver.o(109207);
    }

    /**
     * The position is used as an index into resources, which holds because bindData gives the
     * adapter this same list; the entry pairs the resource with its getSrcPosInCard.
     */
    private void addExposureInfo(List<ExposureInfo> arrayList, int i2) {
        TraceWeaver.i(109222);
        arrayList.add(new ExposureInfo(this.resources.get(i2).getSrcPosInCard(), this.resources.get(i2)));
        TraceWeaver.o(109222);
    }

    public void setItemSpace(int dimensionPixelOffset) {
        TraceWeaver.i(109215);
        // Stored before the cast, so the value is kept even if the view call then fails.
        this.itemSpace=dimensionPixelOffset;
        ((HorizontalScrollView) this.containerView).setItemSpace(dimensionPixelOffset);
        TraceWeaver.o(109215);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardItemClickCallback) {
        TraceWeaver.i(109226);
        this.cardDto = cardDto;
        this.resources = this.cardDto.getResourceDtoList();
        if (this.resources == null || this.resources.size() == 0) {
            getContentView().setVisibility(View.GONE);
        } else {
            getContentView().setVisibility(View.VISIBLE);
        }
        this.adapter.setDataList(this.resources);
        this.adapter.setClickCallback(cardItemClickCallback);
        TraceWeaver.o(109226);
    }

    @Override
    public View createView() {
        TraceWeaver.i(109216);
        // Inflated against the card body's layout without attaching, so that parent's layout
        // params apply while the card body keeps control of adding the view.
        this.containerView = LayoutInflater.from(this.context).inflate(R.layout.card_horizontal_sanp_layout_container, this.cardBody.getLayout(), false);
        this.snapHelper = new QgPagerSnapHelper();
        QgRecyclerView qgRecyclerView = (QgRecyclerView) this.containerView.findViewById(R.id.recycler_view);
        this.recyclerView = qgRecyclerView;
        if (qgRecyclerView != null) {
            this.recyclerView.setAdapter(this.adapter);
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
        // The snap helper makes a fling settle with one item aligned, so each settle leads to
        // another state change and another exposure report.
        this.snapHelper.attachToRecyclerView(this.recyclerView);
        // Clearing the background leaves the card body's own background visible behind the list.
        this.containerView.setBackground(null);
        View view = this.containerView;
        TraceWeaver.o(109216);
        return view;
    }

    @Override
    public ExposureData getExposureData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(109236);
        // These defaults give an empty exposure list when the layout manager is not a
        // QgLinearLayoutManager.
        int findFirstVisibleItemPosition = 0;
        int findLastVisibleItemPosition = -1;
        if (this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
            LinearLayoutManager layoutManager = (QgLinearLayoutManager) this.recyclerView.getLayoutManager();
            // A -1 first position is clamped to 0; the last position is not clamped, so -1 keeps
            // the loop from running.
            findFirstVisibleItemPosition = Math.max(0, layoutManager.findFirstVisibleItemPosition());
            findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(map, cardDto);
        ArrayList<ExposureInfo> arrayList = new ArrayList<>();


        // One entry per visible resource; there is no trans-card branch here.
        for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
            addExposureInfo(arrayList, i);
        }
        exposureData.exposureInfoList = arrayList;
        TraceWeaver.o(109236);
        return exposureData;
    }

    @Override
    public void setLeftPadding(float f2) {
        TraceWeaver.i(109240);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.containerView;
        // Replaces only the recycler view's left padding, converted to pixels, and keeps its other
        // three sides.
        horizontalScrollView.setRecyclerViewPadding(DimensionUtils.toPx(horizontalScrollView.getResources(), f2), horizontalScrollView.getRecyclerView().getPaddingTop(), horizontalScrollView.getRecyclerView().getPaddingRight(), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(109240);
    }

    @Override
    public void setRightPadding(float f2) {
        TraceWeaver.i(109243);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.containerView;
        horizontalScrollView.setRecyclerViewPadding(horizontalScrollView.getRecyclerView().getPaddingLeft(), horizontalScrollView.getRecyclerView().getPaddingTop(), DimensionUtils.toPx(this.containerView.getResources(), f2), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(109243);
    }

    @Override
    public void setTopPadding(float f2) {
        TraceWeaver.i(109239);
        View view = this.containerView;
        // Top padding is applied to the inflated container rather than to the recycler view.
        view.setPadding(view.getPaddingLeft(), DimensionUtils.toPx(this.containerView.getResources(), f2), this.containerView.getPaddingRight(), this.containerView.getPaddingBottom());
        TraceWeaver.o(109239);
    }
}
