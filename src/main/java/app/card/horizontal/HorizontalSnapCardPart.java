/*
 * Shows a card's resources as a horizontally paging list: a QgPagerSnapHelper attached to the
 * QgRecyclerView makes scrolling settle on single items. bindData stores the card and resources
 * and passes them with the event listener to the TransCardItemAdapter made in the constructor.
 * createView inflates the container, attaches the adapter, scroll listener and snap helper, and
 * must precede getExposeData and the padding hooks. Exposure is only computed with a
 * QgLinearLayoutManager; both getExposeData and the scroll listener add one ExposureInfo per
 * visible index through addExposureInfo.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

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

public class HorizontalSnapCardPart extends BaseCardView {
    QgRecyclerView recyclerView;
    TransCardItemAdapter adapter;
    QgPagerSnapHelper snapHelper;
    List<ResourceDto> resources;
    CardDto card;
    /**
     * Last spacing passed to setItemSpace4, starting at 10.
     */
    private int itemSpace = 10;

    /**
     * The adapter is built here so createView can attach it. The body and listener go into
     * base-class fields, and createView reads bodyView.
     */
    public HorizontalSnapCardPart(Context context, CardBody body, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(104477);
        adapter = new TransCardItemAdapter(context, body, itemViewListener);
        this.bodyView = body;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(104477);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto data, CardEventListener cardEventListener) {
        TraceWeaver.i(104502);
        card = data;
        resources = data.getResourceDtoList();
        // A null or empty list hides the card, while the adapter still receives the list.
        if (resources == null || resources.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resources);
        adapter.setListener(cardEventListener);
        TraceWeaver.o(104502);
    }

    @Override
    public View createView() {
        TraceWeaver.i(104491);
        // bodyView's layout is passed only as the parent for layout parameters; with attachToRoot
        // false, the returned view is not yet added to it.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_horizontal_sanp_layout_container, bodyView.getLayout(), false);
        // A fresh snap helper is created on each createView call.
        snapHelper = new QgPagerSnapHelper();
        recyclerView = ((QgRecyclerView) itemView.findViewById(R.id.recycler_view));
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Attaching the snap helper makes flings and drags settle on a single item.
        snapHelper.attachToRecyclerView(recyclerView);
        // Clears the inflated background so the container draws none of its own.
        itemView.setBackground(null);
        View view = itemView;
        TraceWeaver.o(104491);
        return view;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> extMap, CardDto parentCard) {
        TraceWeaver.i(104514);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // with an unsupported layout manager the range stays empty
        int firstPosition = 0;
        int lastPosition = -1;
        // With no resources or another manager type, the range stays empty. For example, visible
        // positions 1..3 produce three infos, through addExposureInfo.
        if (layoutManager instanceof QgLinearLayoutManager && resources != null) {
            // Clamps a -1 first position to 0; a -1 last position then skips the loop.
            firstPosition = Math.max(0, ((QgLinearLayoutManager) layoutManager).findFirstVisibleItemPosition());
            lastPosition = ((QgLinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        ExposureData exposureData = new ExposureData(extMap, parentCard);
        List<ExposureInfo> exposureInfoList = new ArrayList<>();
        for (int i = firstPosition; i <= lastPosition; i++) {
            addExposureInfo(exposureInfoList, i);
        }
        exposureData.exposureInfoList = exposureInfoList;
        TraceWeaver.o(104514);
        return exposureData;
    }

    /**
     * Casts itemView, so createView must already have run. The value is also stored in itemSpace.
     */
    public void setItemSpace4(int itemSpace) {
        TraceWeaver.i(104485);
        this.itemSpace = itemSpace;
        ((HorizontalScrollView) itemView).setItemSpace(itemSpace);
        TraceWeaver.o(104485);
    }

    /**
     * Appends one ExposureInfo for resources[i], using its srcPosInCard; i must be a valid index
     * into resources.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoList, int i) {
        TraceWeaver.i(104497);
        ExposureInfo info = new ExposureInfo(resources.get(i).getSrcPosInCard(), resources.get(i));
        exposureInfoList.add(info);
        TraceWeaver.o(104497);
    }

    /**
     * Sends an exposure report on every scroll-state change; its instance initializer only traces.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(104397);
            TraceWeaver.o(104397);
        }

        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(104401);
            try {
                if (HorizontalSnapCardPart.this.recyclerView.getLayoutManager() != null &&
                        HorizontalSnapCardPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    QgLinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalSnapCardPart.this.recyclerView.getLayoutManager();
                    // The positions are used as returned. Any exception while building or sending
                    // the report is caught and logged at debug level, and that state change sends
                    // nothing.
                    int mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    List<ExposureData> exposureDataList = new ArrayList<ExposureData>();
                    if (card != null) {
                        // Passes a null extMap, unlike getExposeData.
                        ExposureData exposureData = new ExposureData(null, card);
                        ArrayList<ExposureInfo> exposureInfoList = new ArrayList<ExposureInfo>();
                        for (int i = mFirstVisibleItem; i <= mLastVisibleItem; i++) {
                            addExposureInfo(exposureInfoList, i);
                        }
                        exposureData.exposureInfoList = exposureInfoList;
                        exposureDataList.add(exposureData);
                        // Sends a one-element list holding this card's exposure.
                        getCardCallback().reportExposure(exposureDataList);
                    }
                }
            } catch (Exception e) {
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(104401);
        }

        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(104420);
            TraceWeaver.o(104420);
        }
    };

    /**
     * onShow, onHide and onRecycle only emit trace markers.
     */
    @Override
    public void onShow() {
        TraceWeaver.i(104513);
        TraceWeaver.o(104513);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(104508);
        TraceWeaver.o(104508);
    }

    @Override
    public void onRecycle() {
        TraceWeaver.i(104506);
        TraceWeaver.o(104506);
    }

    /**
     * Converts progress from dp to px and sets it as the inner recycler's left padding, keeping
     * the other sides.
     */
    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(104530);
        HorizontalScrollView scrollView = ((HorizontalScrollView) itemView);
        scrollView.setRecyclerPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                scrollView.getRecyclerView().getPaddingTop(),
                scrollView.getRecyclerView().getPaddingRight(),
                scrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104530);
    }

    /**
     * Sets the inner recycler's right padding from progress in dp, keeping the other sides.
     */
    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(104538);
        HorizontalScrollView scrollView = ((HorizontalScrollView) itemView);
        scrollView.setRecyclerPadding(scrollView.getRecyclerView().getPaddingLeft(),
                scrollView.getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                scrollView.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104538);
    }

    /**
     * Sets the outer itemView's top padding from progress in dp, not the recycler's.
     */
    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(104523);
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(104523);
    }
}
