/*
 * Shows a card's resources in a plain horizontal scrolling list, with no snapping, and reports
 * which items were visible. The constructor makes the item adapter, bindCardData hands it the
 * card's resource list, and createView builds the scroll view, sets the adapter, applies an item
 * space of 8 and adds the scroll listener. Visible ranges are read from either a
 * QgLinearLayoutManager or a GridLayoutManager. The scroll listener reports plain per-resource
 * entries when scrolling rests, while getExposureData can instead ask each visible item's own
 * adapter for entries when isExposureByItem is on.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalNewScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.nearme.play.uiwidget.recyclerview.QgLinearLayoutManager;
import com.nearme.play.uiwidget.recyclerview.QgRecyclerView;
import com.dalreren.perftest.trace.TraceWeaver;

import cardcontainer.BaseCardContainer;
import cardcontainer.CardContainerParams;
import app.card.bind.CardEventListener;
import logging.Logger;
import uiutil.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalNewScrollContainer extends BaseCardContainer {

    /**
     * Created in the constructor and kept for the container's life; createView attaches it and
     * each bind swaps its data list.
     */
    TransCardItemAdapter adapter;
    /**
     * Indexed by adapter position when entries are built, so it must match what the adapter was
     * last given.
     */
    List<ResourceDto> resourceDtos;
    CardDto cardDto;
    private int itemSpace = 10;
    QgCardRecyclerView recyclerView;


    /**
     * constructor
     *
     * @param context
     * @param cardBody
     * @param params
     */
    public HorizontalNewScrollContainer(Context context, CardBody cardBody,
                                        CardContainerParams params) {
        super(context);
        TraceWeaver.i(108567);
        // Building the adapter here lets bindCardData give it data before or after the view
        // exists.
        adapter = new TransCardItemAdapter(context, cardBody, params);
        this.cardBody = cardBody;
        this.clickCallback = params;
        TraceWeaver.o(108567);
    }

    @Override
    public void bindCardData(CardViewHolder holder, CardDto cardDto, CardEventListener callback) {
        TraceWeaver.i(108609);
        this.cardDto = cardDto;
        resourceDtos = cardDto.getResourceDtoList();
        // An empty or null resource list hides the header; any non-empty list shows it again, so a
        // rebound card can switch either way.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getHeaderView().setVisibility(View.GONE);
        } else {
            getHeaderView().setVisibility(View.VISIBLE);
        }

        adapter.setDataList(resourceDtos);
        adapter.setItemClickCallback(callback);
        TraceWeaver.o(108609);
    }

    @Override
    public View createView() {
        TraceWeaver.i(108573);
        // containerView must be assigned first: both the id lookup and setItemSpace3, which casts
        // containerView, depend on it.
        containerView = new HorizontalNewScrollView(context);
        recyclerView = containerView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // Applies a fixed space of 8 at creation, replacing the default of 10 in both the field
        // and the view.
        setItemSpace3(8);

        recyclerView.addOnScrollListener(scrollListener);
        TraceWeaver.o(108573);
        return containerView;
    }

    /**
     * Initialized during construction, so it exists before createView registers it on the recycler
     * view.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(108461);
            TraceWeaver.o(108461);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(108491);
            TraceWeaver.o(108491);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(108469);
            // Like the snapping container, this reports only when the scroll state becomes idle,
            // so a drag followed by settling reports the visible range once.
            try {
                // Both start at -1 so that an unsupported layout manager leaves them unset and the
                // check below skips reporting.
                int firstPosition = -1;
                int lastPosition = -1;
                // QgLinearLayoutManager is tested first; GridLayoutManager extends
                // LinearLayoutManager, which is why its result fits the same variable type.
                if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalNewScrollContainer.this.recyclerView.getLayoutManager();
                    firstPosition = layoutManager.findFirstVisibleItemPosition();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                } else if (HorizontalNewScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    LinearLayoutManager layoutManager = (GridLayoutManager) HorizontalNewScrollContainer.this.recyclerView.getLayoutManager();
                    firstPosition = layoutManager.findFirstVisibleItemPosition();
                    lastPosition = layoutManager.findLastVisibleItemPosition();
                }
                // Both positions must be above -1, which excludes the -1 an empty list gives; e.g.
                // first 0 and last 2 report items 0, 1 and 2.
                if (newState == QgRecyclerView.SCROLL_STATE_IDLE && firstPosition > -1 && lastPosition > -1) {
                    List<ExposureData> exposureDatas = new ArrayList<>();
                    if (HorizontalNewScrollContainer.this.cardDto != null) {
                        ExposureData cardExposureData = new ExposureData(null, cardDto);
                        List<ExposureInfo> dataList = new ArrayList<>();

                        for (int i = firstPosition; i <= lastPosition; i++) {
                            // This always adds plain per-resource entries, even when
                            // isExposureByItem would make getExposureData ask the items instead.
                            dataList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
                        }
                        cardExposureData.exposureInfoList = dataList;
                        exposureDatas.add(cardExposureData);
                        // A single ExposureData for the card with a null data map is sent to the
                        // base class's reporter.
                        getExposureReporter().report(exposureDatas);
                    }
                }
            } catch (Exception e) {
                // Any exception while building the report, such as from a null resource list, is
                // only logged, so it never leaves the listener.
                Logger.info("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(108469);
        }
    };

    @Override
    public ExposureData getExposureData(Map<String, String> dataMap, CardDto cardDto) {
        TraceWeaver.i(108633);
        LinearLayoutManager layoutManager = null;
        // The defaults form an empty range when the layout manager is neither supported type.
        int firstPosition = 0, lastPosition = -1;
        if (recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
            layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        } else if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            firstPosition = layoutManager.findFirstVisibleItemPosition();
            lastPosition = layoutManager.findLastVisibleItemPosition();
        }
        ExposureData cardExposureData = new ExposureData(dataMap, cardDto);
        List<ExposureInfo> dataList = new ArrayList<ExposureInfo>();
        // Math.max lifts a -1 first position to 0, but the loop still ends at lastPosition, so a
        // -1 last position yields no entries; e.g. first -1 and last 3 give items 0 to 3.
        for (int i = Math.max(firstPosition, 0); i <= lastPosition; i++) {
            if (isExposureByItem()) {
                // In item mode, the holder is looked up at its adapter position i, the index also
                // passed on to the item adapter.
                if (recyclerView.findViewHolderForAdapterPosition(i) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder =
                            (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        Logger.info("CardPartExposure", "getExposureData ItemPosition= " + i);
                        // addAll lets one item add several entries, built by its own adapter from
                        // the card, position i, pageKey and cardKey.
                        dataList.addAll(viewHolder.getItemAdapter().getExposureData(cardDto, i, pageKey, cardKey));
                    } else {
                        Logger.warn("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Card-level mode adds one entry per visible resource, the same entries the scroll
                // listener reports.
                dataList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
            }
        }
        // Always assigned, so a card with nothing visible returns an empty list instead of the
        // field as constructed.
        cardExposureData.exposureInfoList = dataList;
        TraceWeaver.o(108633);
        return cardExposureData;
    }

    @Override
    public void setLeftPadding(float leftPadding) {
        TraceWeaver.i(108665);
        // Casts containerView, so createView must have run; the left padding is converted from dp
        // to px and the recycler view's other three paddings are kept.
        HorizontalNewScrollView horizontalScrollView = (HorizontalNewScrollView) containerView;
        horizontalScrollView.setRecyclerViewPadding(
                DimensionUtils.dip2px(containerView.getResources(), leftPadding),
                horizontalScrollView.getRecyclerView().getPaddingTop(),
                horizontalScrollView.getRecyclerView().getPaddingRight(),
                horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(108665);
    }

    @Override
    public void setRightPadding(float rightPadding) {
        TraceWeaver.i(108669);
        // Mirrors setLeftPadding, replacing only the right padding of the inner recycler view.
        HorizontalNewScrollView horizontalScrollView = (HorizontalNewScrollView) containerView;
        horizontalScrollView.setRecyclerViewPadding(
                horizontalScrollView.getRecyclerView().getPaddingLeft(),
                horizontalScrollView.getRecyclerView().getPaddingTop(),
                DimensionUtils.dip2px(containerView.getResources(), rightPadding),
                horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(108669);
    }

    @Override
    public void setTopPadding(float topPadding) {
        TraceWeaver.i(108660);
        // Top padding is set on the outer container, while left and right go on the inner recycler
        // view.
        containerView.setPadding(containerView.getPaddingLeft(),
                DimensionUtils.dip2px(containerView.getResources(), topPadding),
                containerView.getPaddingRight(),
                containerView.getPaddingBottom());
        TraceWeaver.o(108660);
    }

    /**
     * Sets the spacing between items.
     *
     * @param itemSpace3
     */
    public void setItemSpace3(int itemSpace3) {
        TraceWeaver.i(108572);
        // Stored in itemSpace and forwarded unchanged to the view; createView calls this with 8
        // right after containerView is assigned.
        this.itemSpace = itemSpace3;
        ((HorizontalNewScrollView) containerView).setItemSpace(itemSpace3);
        TraceWeaver.o(108572);
    }
}
