/*
 * Shows a card's resource list as one horizontally scrolling list inside a HorizontalNewScrollView
 * and reports which items are on screen. The adapter is built in the constructor, attached to the
 * list in createView and filled by bindData. So createView must run before the scroll, padding and
 * exposure methods, which read recyclerView and itemView, and bindData must run before exposure
 * reporting, which reads resourceDtos and cardDto. Visible items become ExposureInfo entries in
 * two ways: they are pushed through the card callback whenever the scroll state changes, and
 * pulled through getExposeData. The three onScroll* hooks convert a dp value and apply it as
 * padding.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.View;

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
import com.nearme.play.card.base.view.HorizontalNewScrollView;
import com.nearme.play.card.base.view.QgCardRecyclerView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * Description: a part for horizontal scrolling
 */
public class HorizontalGridPart extends BaseCardView {

    /**
     * Found in the view built by createView under R.id.recycler_view; it is null until createView
     * runs.
     */
    QgCardRecyclerView recyclerView;
    /**
     * One instance serves every bind: createView attaches it to the list, and bindData replaces
     * its data and listener.
     */
    TransCardItemAdapter adapter;
    /**
     * Set from the card on each bind and indexed by visible position when exposure is built; it
     * may be null when the card has no resources.
     */
    List<ResourceDto> resourceDtos;
    /**
     * Card from the last bind; the scroll listener reports nothing while this is null.
     */
    CardDto cardDto;
    private int itemLimit = 10;

    /**
     * Only stores collaborators; no view exists yet, so createView has to follow before anything
     * touches recyclerView or itemView.
     */
    public HorizontalGridPart(Context context, CardBody bodyView, ItemViewListener listener) {
        super(context);
        TraceWeaver.i(104039);
        adapter = new TransCardItemAdapter(context, bodyView, listener);
        this.bodyView = bodyView;
        this.itemViewListener = listener;
        TraceWeaver.o(104039);
    }

    /**
     * The holder parameter named adapter hides the field, so the field is reached as this.adapter.
     * A null or empty list hides the whole part with GONE instead of showing an empty strip, and
     * the list is still handed to the adapter.
     */
    @Override
    public void bindData(CardViewHolder adapter, CardDto dto, CardEventListener l) {
        TraceWeaver.i(104071);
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
        TraceWeaver.o(104071);
    }

    /**
     * Builds the container, attaches the shared adapter to its inner list, applies an item space
     * of 8 and registers the exposure scroll listener; the returned view is also kept in itemView
     * for the padding hooks.
     */
    @Override
    public View createView() {
        TraceWeaver.i(104056);
        itemView = new HorizontalNewScrollView(context);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        if (null != recyclerView) {
            recyclerView.setAdapter(adapter);
        }

        // applyItemSpace casts itemView, so it can only run after itemView is assigned above.
        applyItemSpace(8);
        recyclerView.addOnScrollListener(scrollListener);
        TraceWeaver.o(104056);
        return itemView;
    }

    /**
     * Passes the space to the container view; it can be called only after createView, since it
     * casts itemView to HorizontalNewScrollView.
     */
    public void applyItemSpace(int itemSpace) {
        TraceWeaver.i(104050);
        this.itemLimit = itemSpace;
        ((HorizontalNewScrollView) itemView).setItemSpace(itemSpace);
        TraceWeaver.o(104050);
    }


    /**
     * Created together with the object, so it already exists when createView registers it.
     * onScrolled does no work; exposure is reported from onScrollStateChanged.
     */
    QgRecyclerView.OnScrollListener scrollListener = new QgRecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull QgRecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(103987);
            TraceWeaver.o(103987);
        }

        // Runs on every scroll state change, not only when scrolling stops, and reports the
        // visible range as one ExposureData built from cardDto. Example: first visible 2 and last
        // visible 4 give ExposureInfo entries for resources 2, 3 and 4, each with its source
        // position in the card.
        @Override
        public void onScrollStateChanged(@NonNull QgRecyclerView recyclerView, int newState) {
            TraceWeaver.i(103971);
            try {
                // These stay -1 when the layout manager is neither kind handled below, and the
                // range check then skips reporting.
                int startPos = -1;
                int endPos = -1;

                if (HorizontalGridPart.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalGridPart.this.recyclerView.getLayoutManager();
                    startPos = linearLayoutManager.findFirstVisibleItemPosition();
                    endPos = linearLayoutManager.findLastVisibleItemPosition();
                } else if (HorizontalGridPart.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalGridPart.this.recyclerView.getLayoutManager();
                    startPos = linearLayoutManager.findFirstVisibleItemPosition();
                    endPos = linearLayoutManager.findLastVisibleItemPosition();
                }
                // Both ends must be real positions; the find-visible queries give -1
                // (RecyclerView.NO_POSITION) when nothing is laid out.
                if (startPos > -1 && endPos > -1) {
                    List<ExposureData> exposureDatas = new ArrayList<ExposureData>();
                    if (cardDto != null) {
                        ExposureData data = new ExposureData(null, cardDto);

                        List<ExposureInfo> exposureInfoArrayList = new ArrayList<ExposureInfo>();
                        int pos = startPos;
                        while (pos <= endPos) {
                            exposureInfoArrayList.add(new ExposureInfo(resourceDtos.get(pos).getSrcPosInCard(),resourceDtos.get(pos)));
                            pos++;
                        }
                        data.exposureInfoList = exposureInfoArrayList;
                        exposureDatas.add(data);
                        getCardCallback().reportExposure(exposureDatas);
                    }
                }
            } catch (Exception e) {
                // Any failure, such as a position outside resourceDtos or a null list, is only
                // logged, so that state change reports nothing.
                Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(103971);
        }
    };

    /**
     * Builds the exposure record for the items now visible, carrying prevStat and the given dto.
     * When hasPosition() is true, each visible item's view holder supplies its own entries through
     * getCardItem().getExposureData with row and column. Otherwise one entry per resource is built
     * directly from resourceDtos.
     */
    @Override
    public ExposureData getExposeData(Map<String, String> prevStat, CardDto dto) {
        TraceWeaver.i(104081);
        // The defaults 0 and -1 make the loop run zero times when the layout manager is neither
        // handled kind.
        int startPos = 0;
        int endPos = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            startPos = linearLayoutManager.findFirstVisibleItemPosition();
            endPos = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            startPos = linearLayoutManager.findFirstVisibleItemPosition();
            endPos = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData data = new ExposureData(prevStat, dto);
        List<ExposureInfo> exposureInfoArrayList = new ArrayList<>();
        // Math.max guards against a first position of -1; with nothing visible the end is also -1,
        // so no entry is added.
        for (int i = Math.max(startPos, 0); i <= endPos; i++) {
            if (hasPosition()) {
                // The view holder is looked up by its adapter position. For
                // example, with first visible 3, item i = 5 uses holder position 5.
                int viewHolderPosition = i;
                // A holder that is not a TransCardItemViewHolder, or no holder bound at that
                // position, adds nothing.
                if (recyclerView.findViewHolderForAdapterPosition(viewHolderPosition) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder transCardItemViewHolder = (TransCardItemAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(viewHolderPosition);
                    if (transCardItemViewHolder != null) {
                        Logger2.debug("CardPartExposure", "getExposureData ItemPosition= " + i);
                        List<ExposureInfo> exposureInfos = transCardItemViewHolder.getCardItem().getExposureData(dto,i,
                                row, column);
                        exposureInfoArrayList.addAll(exposureInfos);
                    } else {
                        Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }

            } else {
                exposureInfoArrayList.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
            }
        }
        // Assigned even when the list is empty, so callers always get a list from this method.
        data.exposureInfoList = exposureInfoArrayList;
        TraceWeaver.o(104081);
        return data;
    }

    /**
     * Converts the dp value to pixels and applies it as the left padding of the inner list,
     * keeping its other three paddings.
     */
    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(104095);
        HorizontalNewScrollView layout = (HorizontalNewScrollView) itemView;
        layout.setRecyclerPadding(ScreenUtils.dpToPx(itemView.getResources(), progress),
                layout.getRecyclerView().getPaddingTop(),
                layout.getRecyclerView().getPaddingRight(),
                layout.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104095);
    }

    /**
     * Works like onScrollProgress, but sets the right padding of the inner list.
     */
    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(104103);
        HorizontalNewScrollView layout = (HorizontalNewScrollView) itemView;
        layout.setRecyclerPadding(layout.getRecyclerView().getPaddingLeft(),
                layout.getRecyclerView().getPaddingTop(),
                ScreenUtils.dpToPx(itemView.getResources(), progress), layout.getRecyclerView().getPaddingBottom(), false);
        TraceWeaver.o(104103);
    }

    /**
     * Unlike the two hooks above, this pads the outer view, setting its top padding from the
     * converted value.
     */
    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(104090);
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.dpToPx(itemView.getResources(), progress),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(104090);
    }
}
