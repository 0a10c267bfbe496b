/*
 * Shows a card's resources as a horizontally scrolling list and reports which items are on screen
 * for exposure tracking. The constructor builds the adapter and a scroll listener; createView
 * builds the HorizontalScrollView and wires both into its recycler view. bindData stores the card
 * and its resource list, shows or hides the content view, and feeds the same list to the adapter.
 * Exposure is reported by the listener when scrolling stops, and on request through
 * getExposureData. createView must run before the padding, item-space and exposure methods, which
 * all dereference the views it sets up.
 */
package com.nearme.play.card.base.body.container.impl;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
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

public class HorizontalScrollContainer extends BaseCardContainer {
    QgRecyclerView recyclerView;
    /**
     * Same list instance handed to the adapter in bindData, so an adapter position can be used
     * directly as an index into it.
     */
    List<ResourceDto> resources;
    TransCardItemAdapter adapter;
    QgRecyclerView.OnScrollListener scrollListener;
    /**
     * Null until bindData runs; the scroll listener checks it and skips reporting while it is
     * unset.
     */
    CardDto cardDto;

    public HorizontalScrollContainer(Context context, CardBody cardBody, CardContainerParams cardContainerParams) {
        super(context);
        TraceWeaver.i(108891);
        // This listener is attached in createView, so it only fires once a view exists; it reports
        // exposure when the scroll state becomes idle, so a drag followed by settling reports once.
        this.scrollListener = new QgRecyclerView.OnScrollListener() {

            {
                TraceWeaver.i(108794);
                TraceWeaver.o(108794);
            }

            @Override
            public void onScrolled(@NonNull QgRecyclerView qgRecyclerView, int i, int i2) {
                TraceWeaver.i(108812);
                TraceWeaver.o(108812);
            }

            @Override
            public void onScrollStateChanged(@NonNull QgRecyclerView qgRecyclerView, int i) {
                TraceWeaver.i(108801);
                try {
                    int findFirstVisibleItemPosition;
                    int findLastVisibleItemPosition;
                    // GridLayoutManager is a subclass of LinearLayoutManager, so both branches can
                    // read the visible range through the same LinearLayoutManager API.
                    if(HorizontalScrollContainer.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager){
                        LinearLayoutManager layoutManager = (QgLinearLayoutManager) HorizontalScrollContainer.this.recyclerView.getLayoutManager();
                        findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    }else if(HorizontalScrollContainer.this.recyclerView.getLayoutManager() instanceof GridLayoutManager){
                        LinearLayoutManager layoutManager = (GridLayoutManager) HorizontalScrollContainer.this.recyclerView.getLayoutManager();
                        findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                        findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    }else{
                        // Any other layout manager yields -1 for both ends, which the idle check
                        // below treats as nothing visible.
                        findLastVisibleItemPosition=-1;
                        findFirstVisibleItemPosition=-1;
                    }
                    // Reports only when scrolling has settled and both ends are known. For
                    // example, first 2 and last 4 gives three ExposureInfo entries, built from
                    // resources 2, 3 and 4 with each one's getSrcPosInCard.
                    if (i == QgRecyclerView.SCROLL_STATE_IDLE && findFirstVisibleItemPosition > -1 && findLastVisibleItemPosition > -1 ) {
                        List<ExposureData> arrayList = new ArrayList<>();
                        CardDto cardDto = HorizontalScrollContainer.this.cardDto;
                        if (cardDto != null) {
                            ExposureData exposureData = new ExposureData(null, cardDto);
                            List<ExposureInfo> arrayList2 = new ArrayList<>();
                            for (int i2 = findFirstVisibleItemPosition; i2 <= findLastVisibleItemPosition; i2++) {
                                arrayList2.add(new ExposureInfo(HorizontalScrollContainer.this.resources.get(i2).getSrcPosInCard(), HorizontalScrollContainer.this.resources.get(i2)));
                            }
                            exposureData.exposureInfoList = arrayList2;
                            arrayList.add(exposureData);
                            // The whole visible range goes out as one ExposureData with a null
                            // map, wrapped in a single-element list.
                            HorizontalScrollContainer.this.getExposureCallback().reportExposure(arrayList);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while reading positions, indexing resources or reporting is
                    // logged at debug level, and that report is dropped so the scroll itself is
                    // unaffected.
                    Logger.debug("cardtesting", "onScrollStateChanged exception = " + e);
                }
                TraceWeaver.o(108801);
            }
        };
        // The adapter gets the same body and params as the container; it holds no data until
        // bindData calls setDataList.
        this.adapter = new TransCardItemAdapter(context, cardBody, cardContainerParams);
        this.cardBody = cardBody;
        this.params = cardContainerParams;
        TraceWeaver.o(108891);
    }

    @Override
    public View createView() {
        TraceWeaver.i(108909);
        this.containerView = new HorizontalScrollView(this.context);
        // The recycler view comes from the HorizontalScrollView's own hierarchy, so the adapter
        // and listener are attached only if that lookup finds it.
        QgRecyclerView recyclerView = (QgRecyclerView) this.containerView.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
            this.recyclerView.addOnScrollListener(this.scrollListener);
        }
        View view = this.containerView;
        TraceWeaver.o(108909);
        return view;
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardItemClickCallback) {
        TraceWeaver.i(108941);
        this.cardDto = cardDto;
        // Rebinding replaces both the card and the list, so later exposure reports index the new
        // data.
        this.resources = this.cardDto.getResourceDtoList();
        // A null or empty list hides the content view with GONE, so an empty card takes no space;
        // any other list makes it visible again.
        if (this.resources == null || this.resources.size() == 0) {
            getContentView().setVisibility(View.GONE);
        } else {
            getContentView().setVisibility(View.VISIBLE);
        }
        // Passed even when null or empty, so the adapter drops whatever the previous card showed.
        this.adapter.setDataList(this.resources);
        this.adapter.setClickCallback(cardItemClickCallback);
        TraceWeaver.o(108941);
    }

    @Override
    public ExposureData getExposureData(Map<String, String> map, CardDto cardDto) {
        TraceWeaver.i(108962);
        int findFirstVisibleItemPosition;
        int findLastVisibleItemPosition;
        // Unlike the listener, the fallback here is first 0 and last -1, so the loop does not run
        // and an empty list is returned.
        if(this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager){
            LinearLayoutManager layoutManager = (QgLinearLayoutManager) recyclerView.getLayoutManager();
            findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }else if(this.recyclerView.getLayoutManager() instanceof GridLayoutManager){
            LinearLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }else{
            findFirstVisibleItemPosition=0;
            findLastVisibleItemPosition=-1;
        }
        ExposureData exposureData = new ExposureData(map, cardDto);
        List<ExposureInfo> arrayList = new ArrayList<>();
        // Math.max clamps a -1 first position, which the layout manager returns when no item is
        // laid out, to 0 before indexing.
        for (int i = Math.max(findFirstVisibleItemPosition, 0); i <= findLastVisibleItemPosition; i++) {
            if (this.isTransCardMode()) {
                // In trans-card mode the view holder is looked up at the item's own adapter
                // position i, the index also passed on.
                int i2 = i;
                // Only holders of this adapter's TransCardItemViewHolder type contribute;
                // positions with no holder or another holder type add nothing.
                if (this.recyclerView.findViewHolderForAdapterPosition(i2) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder transCardItemViewHolder = (TransCardItemAdapter.TransCardItemViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i2);
                    if (transCardItemViewHolder != null) {
                        Logger.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        // Each item's card builds its own entries from the card, its position and
                        // the container's exposure type and flag, so one position can add several
                        // entries.
                        arrayList.addAll(transCardItemViewHolder.getCardItem().getExposureData(cardDto, i, this.exposureType, this.exposureFlag));
                    } else {
                        Logger.warn("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Outside trans-card mode there is exactly one entry per visible resource.
                arrayList.add(new ExposureInfo(this.resources.get(i).getSrcPosInCard(), this.resources.get(i)));
            }
        }
        exposureData.exposureInfoList = arrayList;
        TraceWeaver.o(108962);
        return exposureData;
    }

    @Override
    public void setLeftPadding(float f2) {
        TraceWeaver.i(109003);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.containerView;
        // Only the inner recycler view's left padding changes; its current top, right and bottom
        // are read back and passed through unchanged.
        horizontalScrollView.setRecyclerViewPadding(DimensionUtils.toPx(horizontalScrollView.getResources(), f2), horizontalScrollView.getRecyclerView().getPaddingTop(), horizontalScrollView.getRecyclerView().getPaddingRight(), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(109003);
    }

    @Override
    public void setRightPadding(float f2) {
        TraceWeaver.i(109008);
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) this.containerView;
        horizontalScrollView.setRecyclerViewPadding(horizontalScrollView.getRecyclerView().getPaddingLeft(), horizontalScrollView.getRecyclerView().getPaddingTop(), DimensionUtils.toPx(this.containerView.getResources(), f2), horizontalScrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(109008);
    }

    @Override
    public void setTopPadding(float f2) {
        TraceWeaver.i(108998);
        View view = this.containerView;
        // Top padding goes on the container view itself, not on the recycler view, so it shifts
        // the whole card body down.
        view.setPadding(view.getPaddingLeft(), DimensionUtils.toPx(this.containerView.getResources(), f2), this.containerView.getPaddingRight(), this.containerView.getPaddingBottom());
        TraceWeaver.o(108998);
    }

    /**
     * Forwards the pixel gap to the HorizontalScrollView; the cast requires createView to have run
     * first.
     */
    public void setItemSpace(int dimensionPixelOffset) {
        TraceWeaver.i(108902);
        ((HorizontalScrollView) this.containerView).setItemSpace(dimensionPixelOffset);
        TraceWeaver.o(108902);
    }

}
