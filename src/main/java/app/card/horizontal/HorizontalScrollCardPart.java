/*
 * Renders a card's resource list as a horizontally scrolling row in a QgRecyclerView and reports
 * which items are visible, for exposure tracking. The constructor builds the shared
 * TransCardItemAdapter. bindData stores the card and its resources and passes the list and event
 * listener to that adapter. createView builds the HorizontalScrollView and attaches the adapter
 * and scroll listener, so it must run before getExposeData or the padding hooks touch recyclerView
 * or itemView. Exposure comes from the visible range in two ways: getExposeData builds it on
 * demand, and the scroll listener pushes a report through getCardCallback() on every scroll-state
 * change.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalScrollView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import logging.Logger2;

public class HorizontalScrollCardPart extends BaseCardView {

    /**
     * Set by createView from the R.id.recycler_view child and read by both exposure paths; it
     * stays null until createView has run.
     */
    QgRecyclerView recyclerView;

    TransCardItemAdapter adapter;

    /**
     * Resource list from the last bindData; both exposure paths index it by adapter position, so
     * they rely on adapter positions matching this list's indices.
     */
    List<ResourceDto> resources;

    CardDto card;

    /**
     * The adapter is created here, before any view exists, so createView can attach it. The body
     * and listener are kept in base-class fields.
     */
    public HorizontalScrollCardPart(Context context, CardBody cardBody, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(104238);
        adapter = new TransCardItemAdapter(context, cardBody, itemViewListener);
        this.bodyView = cardBody;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(104238);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto data, CardEventListener cardEventListener) {
        TraceWeaver.i(104284);
        card = data;
        resources = data.getResourceDtoList();
        // A null or empty list hides the whole card, but the adapter still receives that list
        // below.
        if (resources == null || resources.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resources);
        adapter.setListener(cardEventListener);
        TraceWeaver.o(104284);
    }

    @Override
    public View createView() {
        TraceWeaver.i(104258);
        // HorizontalScrollView supplies its own inner recycler_view, so no layout is inflated
        // here.
        itemView = new HorizontalScrollView(context);
        recyclerView = (QgRecyclerView) itemView.findViewById(R.id.recycler_view);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
            // The listener is registered on each createView call and reads the card and resources
            // that bindData stores.
            recyclerView.addOnScrollListener(scrollListener);
        }
        View view = itemView;
        TraceWeaver.o(104258);
        return view;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> extMap, CardDto parentCard) {
        TraceWeaver.i(104307);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // with an unsupported layout manager the range stays empty
        int firstPosition = 0;
        int lastPosition = -1;
        if (layoutManager instanceof QgLinearLayoutManager) {
            firstPosition = ((QgLinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastPosition = ((QgLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            lastPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(extMap, parentCard);

        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        // Math.max turns a -1 first position into 0, and a lastPosition of -1 skips the loop. For
        // example, visible positions 2..4 give three iterations.
        for (int i = Math.max(firstPosition, 0); i <= lastPosition; i++) {
            // When hasPosition() is true, each visible holder's card item builds its own infos
            // using the inherited row and column values, and holders of any other type are
            // skipped. Otherwise one ExposureInfo is built per resource.
            if (hasPosition()) {
                // The view holder is looked up at adapter position i, the same position passed to
                // getExposureData.
                if (recyclerView.findViewHolderForAdapterPosition(i) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder viewHolder = (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null) {
                        Logger2.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        List<ExposureInfo> infos = viewHolder.getCardItem().getExposureData(parentCard, i, row, column);
                        exposureInfoList.addAll(infos);
                    } else {
                        Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Here i indexes resources directly, using that resource's srcPosInCard as the
                // reported position.
                ExposureInfo info = new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i));
                exposureInfoList.add(info);
            }
        }
        exposureData.exposureInfoList = exposureInfoList;
        TraceWeaver.o(104307);
        return exposureData;

    }

    /**
     * Casts itemView, so this only works after createView has built the HorizontalScrollView.
     */
    public void setItemSpace3(int itemSpace) {
        TraceWeaver.i(104250);
        ((HorizontalScrollView) itemView).setItemSpace(itemSpace);
        TraceWeaver.o(104250);
    }

    /**
     * Reports exposure each time the scroll state changes; its instance initializer only emits
     * trace markers.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(104179);
            TraceWeaver.o(104179);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(104182);
            try {
                int mFirstVisibleItem = -1;
                int mLastVisibleItem = -1;
                // Reads the outer recyclerView field rather than the callback parameter. Layout
                // managers other than QgLinearLayoutManager or GridLayoutManager leave both
                // positions at -1.
                if (HorizontalScrollCardPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalScrollCardPart.this.recyclerView.getLayoutManager();
                    mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                } else if (HorizontalScrollCardPart.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    GridLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalScrollCardPart.this.recyclerView.getLayoutManager();
                    mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }

                // Both positions must be at least 0, so an empty layout or an unsupported manager
                // sends no report. For example, first 0 and last 2 report three items.
                if (mFirstVisibleItem > -1 && mLastVisibleItem > -1) {
                    List<ExposureData> exposureDataList = new ArrayList<>();
                    if (card != null) {
                        // Passes a null extMap, unlike getExposeData, which forwards the caller's
                        // map.
                        ExposureData exposureData = new ExposureData(null, card);
                        List<ExposureInfo> exposureInfoList = new ArrayList<ExposureInfo>();
                        for (int i = mFirstVisibleItem; i <= mLastVisibleItem; i++) {
                            ExposureInfo exposureInfo = new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i));
                            exposureInfoList.add(exposureInfo);
                        }
                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDataList.add(exposureData);
                        // Each report is a one-element list holding this card's exposure data.
                        getCardCallback().reportExposure(exposureDataList);
                    }
                }
            } catch (Exception e) {
                // Any exception from building or sending the report is only logged at debug level,
                // so that scroll-state change produces no report.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(104182);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(104192);
            TraceWeaver.o(104192);
        }
    };

    /**
     * onShow, onHide and onRecycle only emit trace markers and reset no state.
     */
    @Override
    public void onShow() {
        TraceWeaver.i(104300);
        TraceWeaver.o(104300);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(104296);
        TraceWeaver.o(104296);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(104293);
        TraceWeaver.o(104293);
    }

    /**
     * Converts progress from dp to px and applies it as the inner recycler's left padding, keeping
     * the other three sides.
     */
    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(104335);
        HorizontalScrollView scrollView = ((HorizontalScrollView) itemView);
        scrollView.setRecyclerPadding(
            ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
            scrollView.getRecyclerView().getPaddingTop(),
            scrollView.getRecyclerView().getPaddingRight(),
            scrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104335);
    }

    /**
     * Uses the same conversion as onScrollProgress, but sets the inner recycler's right padding
     * instead.
     */
    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(104342);
        HorizontalScrollView scrollView = ((HorizontalScrollView) itemView);
        scrollView.setRecyclerPadding(scrollView.getRecyclerView().getPaddingLeft(),
            scrollView.getRecyclerView().getPaddingTop(),
            ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
            scrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104342);
    }

    /**
     * Sets the top padding on the outer itemView rather than on the inner recycler, keeping its
     * other sides.
     */
    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(104327);
        itemView.setPadding(itemView.getPaddingLeft(),
            ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
            itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(104327);
    }
}
