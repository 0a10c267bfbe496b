/*
 * Shows a card's resources as one horizontal list in a HorizontalScrollView whose scrolling snaps
 * items to the start edge, and reports which items are visible. The constructor builds the
 * adapter; createView attaches it along with a scroll listener and the snap helper; bindData feeds
 * it the card's list. So createView must come before the exposure and padding calls, and bindData
 * must come before any exposure reads resourceDtos. Exposure is pushed through the card callback
 * once scrolling comes to rest and pulled through getExposeData, and both paths add one entry per
 * visible position through addExposureInfo. Snap positions are forwarded to an optional
 * SnapListener.
 */
package app.card.horizontal;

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
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import app.card.bind.CardEventListener;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单行横滑视图部件（有吸附效果）
 * Description: a part for horizontal scrolling
 */
public class HorizontalSnapPart extends BaseCardView {
    /**
     * Pager-style snap helper, created and attached in createView; its callback passes each
     * snapped position on to snapListener.
     */
    QgGravityPagerSnapHelper snapHelper;
    /**
     * Null until createView looks it up under R.id.recycler_view.
     */
    QgRecyclerView recyclerView;
    /**
     * The same instance is attached in createView and refilled in bindData.
     */
    TransCardItemAdapter adapter;
    /**
     * Indexed by visible position in addExposureInfo; a null or empty list hides the view.
     */
    List<ResourceDto> resourceDtos;
    CardDto cardDto;
    private int itemLimit = 10;
    /**
     * Null-checked before each snap callback, so when no listener is set, snaps are only logged.
     */
    private SnapListener snapListener;

    /**
     * Stores collaborators only; the views come later from createView.
     */
    public HorizontalSnapPart(Context context, CardBody bodyView, ItemViewListener listener) {
        super(context);
        TraceWeaver.i(103844);
        adapter = new TransCardItemAdapter(context, bodyView, listener);
        this.bodyView = bodyView;
        this.itemViewListener = listener;
        TraceWeaver.o(103844);
    }

    /**
     * Appends one entry for resource i with its source position in the card; i must be a valid
     * index into resourceDtos, and an out-of-range i throws.
     */
    private void addExposureInfo(List<ExposureInfo> exposureInfoArrayList, int i) {
        TraceWeaver.i(103860);
        exposureInfoArrayList.add(
                new ExposureInfo(
                        resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
        TraceWeaver.o(103860);
    }

    /**
     * The parameter named adapter hides the field, hence this.adapter. Setting GONE on a null or
     * empty list keeps an empty strip off screen.
     */
    @Override
    public void bindData(CardViewHolder adapter, CardDto dto, CardEventListener l) {
        TraceWeaver.i(103864);
        cardDto = dto;
        resourceDtos = dto.getResourceDtoList();
        if (resourceDtos == null || resourceDtos.size() == 0) {
            // 隐藏View
            getView().setVisibility(View.GONE);
        } else {
            // 显示View
            getView().setVisibility(View.VISIBLE);
        }
        this.adapter.setDataList(resourceDtos);
        this.adapter.setListener(l);
        TraceWeaver.o(103864);
    }

    /**
     * Snap gravity START aligns the snapped item to the start edge. The adapter and scroll
     * listener are set before attachToRecyclerView, so the helper works on the same list that
     * reports exposure.
     */
    @Override
    public View createView() {
        TraceWeaver.i(103851);
        itemView = new HorizontalScrollView(context);
        snapHelper = new QgGravityPagerSnapHelper(Gravity.START,
                new QgGravitySnapHelper.OnSnapListener() {
                    @Override
                    public void onSnap(int position) {
                        TraceWeaver.i(103777);
                        if (snapListener != null) {
                            snapListener.onSnap(position);
                        }
                        Logger2.debug("video_testing", " helper on Snap pos = " + position);
                        TraceWeaver.o(103777);
                    }
                });
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }
        recyclerView.addOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(recyclerView);
        TraceWeaver.o(103851);
        return itemView;
    }


    /**
     * onScrolled is empty; only state changes matter here.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(103821);
            TraceWeaver.o(103821);
        }

        // Reports only on SCROLL_STATE_IDLE, after scrolling and snapping have settled, so one
        // report covers the resting range. Example: resting with positions 1 to 3 visible sends
        // one ExposureData built from cardDto, holding entries for resources 1, 2 and 3.
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(103806);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                try {
                    LinearLayoutManager layoutManager = null;
                    // Only QgLinearLayoutManager is handled; with any other manager nothing is
                    // reported.
                    if (null != HorizontalSnapPart.this.recyclerView.getLayoutManager()
                            && HorizontalSnapPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                        layoutManager = (QgLinearLayoutManager) HorizontalSnapPart.this.recyclerView.getLayoutManager();
                    }
                    if (layoutManager != null) {
                        int startPos = layoutManager.findFirstVisibleItemPosition();
                        int endPos = layoutManager.findLastVisibleItemPosition();

                        List<ExposureData> exposureDatas = new ArrayList<ExposureData>();
                        if (cardDto != null) {
                            ExposureData data = new ExposureData(null, cardDto);

                            ArrayList<ExposureInfo> exposureInfoArrayList = new ArrayList<ExposureInfo>();
                            int pos = startPos;
                            // With nothing laid out, both ends are -1; index -1 then throws, the
                            // catch below logs it, and nothing is reported.
                            while (pos <= endPos) {
                                addExposureInfo(exposureInfoArrayList, pos);
                                pos++;
                            }
                            data.exposureInfoList = exposureInfoArrayList;
                            exposureDatas.add(data);
                            getCardCallback().reportExposure(exposureDatas);
                        }
                    }
                } catch (Exception e) {
                    // Errors here never reach the caller; the state change simply produces no
                    // report.
                    Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
                }
            }
            TraceWeaver.o(103806);
        }
    };

    /**
     * Pull version of the scroll report, carrying prevStat and the given dto.
     */
    @Override
    public ExposureData getExposeData(Map<String, String> prevStat, CardDto dto) {
        TraceWeaver.i(103872);
        // The defaults 0 and -1 make the range check below fail when the manager is not a
        // QgLinearLayoutManager.
        int startPos = 0;
        int endPos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            startPos = linearLayoutManager.findFirstVisibleItemPosition();
            endPos = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData data = new ExposureData(prevStat, dto);

        // Skips -1 positions and empty ranges, and in that case exposureInfoList is not set here.
        // Example: positions 0 to 2 add entries for resources 0, 1 and 2.
        if (startPos >= 0 && endPos >= startPos) {
            ArrayList<ExposureInfo> exposureInfoArrayList = new ArrayList<ExposureInfo>();
            int pos = startPos;
            while (pos <= endPos) {
                addExposureInfo(exposureInfoArrayList, pos);
                pos++;
            }
            data.exposureInfoList = exposureInfoArrayList;
        }
        TraceWeaver.o(103872);
        return data;
    }

    /**
     * Sets the left padding of the inner list from the converted dp value and keeps its other
     * paddings.
     */
    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(103885);
        HorizontalScrollView layout = (HorizontalScrollView) itemView;
        layout.setRecyclerPadding(ScreenUtils.dpToPx(itemView.getResources(), progress),
                layout.getRecyclerView().getPaddingTop(),
                layout.getRecyclerView().getPaddingRight(),
                layout.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(103885);
    }

    /**
     * Sets the right padding of the inner list from the converted dp value.
     */
    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(103890);
        HorizontalScrollView layout = (HorizontalScrollView) itemView;
        layout.setRecyclerPadding(layout.getRecyclerView().getPaddingLeft(),
                layout.getRecyclerView().getPaddingTop(),
                ScreenUtils.dpToPx(itemView.getResources(), progress), layout.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(103890);
    }

    /**
     * Sets the top padding of the outer view, not of the inner list.
     */
    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(103878);
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.dpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(103878);
    }

    /** Space between the items of the list, in the unit HorizontalScrollView.setItemSpace takes. */
    public void setItemSpace2(int itemSpace) {
        ((HorizontalScrollView) itemView).setItemSpace(itemSpace);
    }
}
