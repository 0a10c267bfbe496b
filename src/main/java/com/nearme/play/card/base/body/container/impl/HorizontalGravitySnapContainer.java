/*
 * Shows a card's resources in a horizontal list that snaps items to the start edge, and reports
 * which items were visible. The constructor builds the item adapter, bindCardData feeds it the
 * card's resource list, and createView builds the scroll view and attaches the adapter, the scroll
 * listener and the snap helper. Exposure comes from one visible position range in two ways: the
 * scroll listener pushes a report each time scrolling comes to rest, and getExposureData returns
 * one when asked. Both index resourceDtos by adapter position, so bindCardData must have run
 * before either does.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.base.view.snap.QgGravityPagerSnapHelper;
import com.nearme.play.card.base.view.snap.QgGravitySnapHelper;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import cardcontainer.BaseCardContainer;
import cardcontainer.CardContainerParams;
import app.card.bind.CardEventListener;
import cardcontainer.OnSnapListener;
import logging.Logger;
import uiutil.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalGravitySnapContainer extends BaseCardContainer {

    /**
     * Built once in the constructor and reused across binds; createView sets it on the recycler
     * view and each bindCardData replaces its data.
     */
    TransCardItemAdapter adapter;
    /**
     * The list from the last bind; adapter position i maps to resourceDtos.get(i) when exposure
     * entries are built.
     */
    List<ResourceDto> resourceDtos;
    CardDto cardDto;
    private int itemSpace = 10;
    QgRecyclerView recyclerView;

    /**
     * Receives the snapped position from the snap helper callback; while it is null, a snap is
     * only logged.
     */
    private OnSnapListener snapListener;

    /**
     * Created in createView with Gravity.START, the edge the snapped item is aligned to.
     */
    QgGravityPagerSnapHelper snapHelper;


    /**
     * constructor
     *
     * @param context
     * @param cardBody
     * @param params
     */
    public HorizontalGravitySnapContainer(Context context, CardBody cardBody,
                                          CardContainerParams params) {
        super(context);
        TraceWeaver.i(108274);
        // Because the adapter exists from construction, bindCardData can hand it data whether or
        // not createView has built the view yet.
        adapter = new TransCardItemAdapter(context, cardBody, params);
        this.cardBody = cardBody;
        this.clickCallback = params;
        TraceWeaver.o(108274);
    }

    /**
     * Appends one entry for adapter position i, pairing the resource's source position in the card
     * with the resource itself; i must be a valid index into resourceDtos or get throws.
     */
    private void addExposureInfo(List<ExposureInfo> dataList, int i) {
        TraceWeaver.i(108294);
        dataList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
        TraceWeaver.o(108294);
    }

    @Override
    public void bindCardData(CardViewHolder holder, CardDto cardDto, CardEventListener callback) {
        TraceWeaver.i(108297);
        this.cardDto = cardDto;
        resourceDtos = cardDto.getResourceDtoList();
        // The header is hidden when the card has no resources (null or empty list) and shown
        // otherwise; the list, even if null, is still passed to the adapter.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getHeaderView().setVisibility(View.GONE);
        } else {
            getHeaderView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(resourceDtos);
        adapter.setItemClickCallback(callback);
        TraceWeaver.o(108297);
    }

    @Override
    public View createView() {
        TraceWeaver.i(108285);
        // The recycler view is looked up inside this view by id, so containerView must be assigned
        // before that lookup.
        containerView = new HorizontalScrollView(context);

        // The anonymous listener reads snapListener when a snap happens, not when it is created,
        // so a listener set later still receives positions.
        snapHelper = new QgGravityPagerSnapHelper(Gravity.START,
                new QgGravitySnapHelper.SnapListener() {
                    {
                        TraceWeaver.i(108047);
                        TraceWeaver.o(108047);
                    }

                    @Override
                    public void onSnap(int position) {
                        TraceWeaver.i(108048);
                        if (snapListener != null) {
                            snapListener.onSnap(position);
                        }
                        Logger.info("video_testing", " helper on Snap pos = " + position);
                        TraceWeaver.o(108048);
                    }
                });

        recyclerView = containerView.findViewById(R.id.recycler_view);
        if(recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        recyclerView.addOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(recyclerView);
        TraceWeaver.o(108285);
        return containerView;
    }

    /**
     * Initialized during construction, so the listener already exists when createView registers
     * it.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(108049);
            TraceWeaver.o(108049);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(108051);
            TraceWeaver.o(108051);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(108050);
            // Only the change to idle reports; dragging and settling states are ignored, so a
            // gesture yields one report of the range it stopped on.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    // The range is read only from a QgLinearLayoutManager; with any other layout
                    // manager nothing is reported.
                    if (HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager() != null
                            && HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                        LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalGravitySnapContainer.this.recyclerView.getLayoutManager();
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        List<ExposureData> exposureDatas = new ArrayList<>();
                        if (HorizontalGravitySnapContainer.this.cardDto != null) {
                            ExposureData cardExposureData = new ExposureData(null, cardDto);
                            ArrayList<ExposureInfo> dataList = new ArrayList<>();

                            // Every position from first to last inclusive is added; e.g. first 2
                            // and last 4 add items 2, 3 and 4. With nothing visible both are -1,
                            // and the exception from get(-1) or from a null list is caught below
                            // and only logged.
                            for (int i = firstPosition; i <= lastPosition; i++) {
                                addExposureInfo(dataList, i);
                            }
                            cardExposureData.exposureInfoList = dataList;
                            exposureDatas.add(cardExposureData);
                            // The report carries a single ExposureData for the card built with a
                            // null data map, whereas getExposureData uses the caller's map.
                            getExposureReporter().report(exposureDatas);
                        }
                    }
                } catch (Exception e) {
                    Logger.info("cardtesting", "onScrollStateChanged exception = " + e);
                }
            }
            TraceWeaver.o(108050);
        }
    };

    @Override
    public ExposureData getExposureData(Map<String, String> dataMap, CardDto cardDto) {
        TraceWeaver.i(108310);
        LinearLayoutManager layoutManager = null;
        // The defaults form an empty range, 0 to -1, so without a QgLinearLayoutManager no entries
        // are built.
        int firstPosition = 0, lastPosition = -1;
        if (recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
            layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        }
        ExposureData cardExposureData = new ExposureData(dataMap, cardDto);
        // Rejects the -1 positions an empty list gives; e.g. first -1 and last -1 fail the first
        // test, and exposureInfoList is then left as the ExposureData constructor set it.
        if (firstPosition >= 0 && lastPosition >= firstPosition) {
            List<ExposureInfo> dataList = new ArrayList<ExposureInfo>();
            for (int i = firstPosition; i <= lastPosition; i++) {
                addExposureInfo(dataList, i);
            }
            cardExposureData.exposureInfoList = dataList;
        }
        TraceWeaver.o(108310);
        return cardExposureData;
    }

    @Override
    public void setLeftPadding(float leftPadding) {
        TraceWeaver.i(108317);
        // Casts containerView, so createView must have run; only the left padding is replaced,
        // converted from dp to px, and the inner recycler view's other three paddings are kept.
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) containerView;
        horizontalScrollView.setRecyclerViewPadding(
                DimensionUtils.dip2px(containerView.getResources(), leftPadding),
                horizontalScrollView.getRecyclerView().getPaddingTop(),
                horizontalScrollView.getRecyclerView().getPaddingRight(),
                horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(108317);
    }

    @Override
    public void setRightPadding(float rightPadding) {
        TraceWeaver.i(108325);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) containerView;
        // Same as setLeftPadding but replaces only the right side, keeping the recycler view's
        // left, top and bottom.
        horizontalScrollView.setRecyclerViewPadding(
                horizontalScrollView.getRecyclerView().getPaddingLeft(),
                horizontalScrollView.getRecyclerView().getPaddingTop(),
                DimensionUtils.dip2px(containerView.getResources(), rightPadding),
                horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(108325);
    }

    @Override
    public void setTopPadding(float topPadding) {
        TraceWeaver.i(108314);
        // Top padding goes on the outer container, not on the inner recycler view like the left
        // and right paddings.
        containerView.setPadding(containerView.getPaddingLeft(),
                DimensionUtils.dip2px(containerView.getResources(), topPadding),
                containerView.getPaddingRight(),
                containerView.getPaddingBottom());
        TraceWeaver.o(108314);
    }

    /**
     * Sets the spacing between items.
     *
     * @param itemSpace2
     */
    public void setItemSpace2(int itemSpace2) {
        TraceWeaver.i(108278);
        // The value is kept in itemSpace and forwarded unchanged to the scroll view; containerView
        // must exist, so this is only valid after createView.
        this.itemSpace = itemSpace2;
        ((com.nearme.play.card.base.view.HorizontalScrollView) containerView).setItemSpace(itemSpace2);
        TraceWeaver.o(108278);
    }

}
