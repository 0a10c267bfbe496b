/*
 * Shows a card's resources in a horizontally scrolling list and reports which items are on screen
 * for exposure tracking. The constructor builds the adapter and scroll listener, createView
 * inflates the layout and wires both into the recycler, and bindData stores the card and its
 * resource list and passes the list to the adapter. The scroll listener and getExposeData both
 * read the card, resourceDtoList and the recycler's visible range, so they reflect the latest
 * bindData. recyclerView is assigned only in createView, which the view-related methods depend on.
 */
package app.card.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.TransCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.recyclerview.QgLinearLayoutManager;
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logging.Logger2;

public class HorizontalScrollCard extends BaseCardView {
    /**
     * Built in the constructor and given the resource list in bindData, so its item positions
     * match indexes into resourceDtoList.
     */
    TransCardItemAdapter adapter;
    /**
     * Card from the latest bindData; the scroll listener skips reporting while it is null.
     */
    CardDto card;
    /**
     * Same list reference that bindData hands to the adapter, and exposure code indexes it by
     * adapter position.
     */
    List<ResourceDto> resourceDtoList;
    QgRecyclerView.OnScrollListener scrollListener;
    QgRecyclerView recyclerView;

    /**
     * Gives every item a gap on its right edge only, which separates items along the horizontal
     * axis.
     */
    static class SpacingItemDecoration extends QgRecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            TraceWeaver.i(106315);
            this.spacing = spacing;
            TraceWeaver.o(106315);
        }

        @Override // com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView.ItemDecoration
        public void getOffsets(Rect rect, View view, QgRecyclerView qgRecyclerView, RecyclerView.State state) {
            TraceWeaver.i(106322);
            // Sets only rect.right, converting spacing with the view's resources on each call, so
            // left, top and bottom offsets stay as RecyclerView passed them in.
            rect.right = ScreenUtils.resourcesDpToPx(view.getResources(), this.spacing);
            TraceWeaver.o(106322);
        }
    }

    /**
     * The recycler does not exist yet; createView attaches the adapter and listener built here.
     */
    public HorizontalScrollCard(Context context, CardBody cardBody, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(106353);
        this.scrollListener = new QgRecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(106265);
                TraceWeaver.o(106265);
            }

            @Override // com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView.OnScrollListener
            public void onScrollStateChanged(@NonNull QgRecyclerView qgRecyclerView, int newState) {
                int firstPosition;
                int lastPosition;
                TraceWeaver.i(106269);
                try {
                    // GridLayoutManager extends LinearLayoutManager, so both branches read the
                    // range the same way.
                    if (HorizontalScrollCard.this.recyclerView.getLayoutManager() instanceof QgLinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) HorizontalScrollCard.this.recyclerView.getLayoutManager();
                        firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    } else if (HorizontalScrollCard.this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (GridLayoutManager) HorizontalScrollCard.this.recyclerView.getLayoutManager();
                        firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    } else {
                        // Any other layout manager gives -1 for both ends, which skips reporting
                        // below.
                        lastPosition = -1;
                        firstPosition = -1;
                    }
                    // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when
                    // nothing is laid out, so nothing is reported then.
                    if (firstPosition > -1 && lastPosition > -1) {
                        List<ExposureData> arrayList = new ArrayList<>();
                        CardDto cardDto = HorizontalScrollCard.this.card;
                        if (cardDto != null) {
                            ExposureData exposureData = new ExposureData(null, cardDto);
                            List<ExposureInfo> arrayList2 = new ArrayList<>();
                            // For example, first 2 and last 4 adds three ExposureInfo entries for
                            // items 2, 3 and 4, each keyed by the resource's getSrcPosInCard.
                            while (firstPosition <= lastPosition) {
                                ResourceDto resourceDto = HorizontalScrollCard.this.resourceDtoList.get(firstPosition);
                                arrayList2.add(new ExposureInfo(resourceDto.getSrcPosInCard(), resourceDto));
                                firstPosition++;
                            }
                            exposureData.exposureInfoList = arrayList2;
                            arrayList.add(exposureData);
                            // The ExposureData carries a null map, unlike getExposeData, which
                            // passes its caller's map.
                            HorizontalScrollCard.this.getCardCallback().reportExposure(arrayList);
                        }
                    }
                } catch (Exception e10) {
                    Logger2.debug("cardtesting", "onScrollStateChanged exception = " + e10);
                }
                TraceWeaver.o(106269);
            }

            @Override // com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView.OnScrollListener
            public void onScrolled(@NonNull QgRecyclerView qgRecyclerView, int dx, int dy) {
                TraceWeaver.i(106282);
                TraceWeaver.o(106282);
            }
        };
        this.adapter = new TransCardItemAdapter(context, cardBody, itemViewListener);
        this.bodyView = cardBody;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(106353);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener cardEventListener) {
        TraceWeaver.i(106377);
        this.card = cardDto;
        this.resourceDtoList = cardDto.getResourceDtoList();
        List<ResourceDto> list = this.resourceDtoList;
        if (list != null && list.size() != 0) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
        this.adapter.setDataList(this.resourceDtoList);
        this.adapter.setListener(cardEventListener);
        cardDto.setBodyMarginBottom(8L);
        TraceWeaver.o(106377);
    }

    @Override
    public View createView() {
        TraceWeaver.i(106369);
        // Passing the body layout as parent with attachToRoot false gives the root layout params
        // from that parent without adding it.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.card_horizontal_title_and_scroll_layout_2, this.bodyView.getLayout(), false);
        this.itemView = inflate;
        this.recyclerView = (QgRecyclerView) inflate.findViewById(R.id.recycler_view);
        // Horizontal and not reversed; this is the QgLinearLayoutManager that the first branch of
        // both exposure paths expects.
        this.recyclerView.setLayoutManager(new QgLinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        this.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        QgRecyclerView qgRecyclerView2 = this.recyclerView;
        if (qgRecyclerView2 != null) {
            qgRecyclerView2.setAdapter(this.adapter);
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setItemClickableWhileOverScrolling(false);
        this.recyclerView.setItemClickableWhileSlowScrolling(false);
        // The listener keeps running on every layout pass until the recycler has a nonzero width
        // and height, then removes itself; it does nothing else.
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            {
                TraceWeaver.i(106228);
                TraceWeaver.o(106228);
            }

            @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
            public void onGlobalLayout() {
                TraceWeaver.i(106236);
                int width = HorizontalScrollCard.this.recyclerView.getWidth();
                int height = HorizontalScrollCard.this.recyclerView.getHeight();
                if (width > 0 && height > 0) {
                    HorizontalScrollCard.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                TraceWeaver.o(106236);
            }
        });
        View view = this.itemView;
        TraceWeaver.o(106369);
        return view;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> map, CardDto cardDto) {
        int firstPosition;
        int lastPosition;
        TraceWeaver.i(106386);
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof QgLinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (QgLinearLayoutManager) layoutManager;
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            LinearLayoutManager linearLayoutManager = (GridLayoutManager) this.recyclerView.getLayoutManager();
            firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastPosition = linearLayoutManager.findLastVisibleItemPosition();
        } else {
            // With an unknown layout manager, last -1 makes the loop below run zero times, so an
            // ExposureData with an empty list is returned.
            firstPosition = 0;
            lastPosition = -1;
        }
        ExposureData exposureData = new ExposureData(map, cardDto);
        List<ExposureInfo> arrayList = new ArrayList<>();
        // Math.max clamps a NO_POSITION first index to 0; when last is also -1 the loop does not
        // run.
        for (int position = Math.max(firstPosition, 0); position <= lastPosition; position++) {
            // When hasPosition() is true, each visible item's own card item supplies its entries,
            // given the card, position, row and column; otherwise entries come straight from
            // resourceDtoList as in the scroll listener.
            if (hasPosition()) {
                // The holder is looked up by the item's own adapter position.
                int holderPosition = position;
                // findViewHolderForAdapterPosition returns null for an item with no laid-out
                // holder, and the instanceof check then skips that position.
                if (this.recyclerView.findViewHolderForAdapterPosition(holderPosition) instanceof TransCardItemAdapter.TransCardItemViewHolder) {
                    TransCardItemAdapter.TransCardItemViewHolder transCardItemViewHolder = (TransCardItemAdapter.TransCardItemViewHolder) this.recyclerView.findViewHolderForAdapterPosition(holderPosition);
                    if (transCardItemViewHolder != null) {
                        Logger2.debug("CardPartExposure", "getExposureData ItemPosition= " + position);
                        arrayList.addAll(transCardItemViewHolder.getCardItem().getExposureData(cardDto, position, this.row, this.column));
                    } else {
                        Logger2.error("CardPartExposure", "TransCardItemViewHolder is null");
                    }
                }
            } else {
                // Unlike the scroll listener, this path has no try block, so an index error
                // propagates to the caller.
                arrayList.add(new ExposureInfo(this.resourceDtoList.get(position).getSrcPosInCard(), this.resourceDtoList.get(position)));
            }
        }
        exposureData.exposureInfoList = arrayList;
        TraceWeaver.o(106386);
        return exposureData;
    }

    /**
     * Hands the recycler and adapter to the shared CardIdleHandlerManager; it does nothing until
     * createView has set recyclerView.
     */
    public void preloadIdleCards() {
        TraceWeaver.i(106453);
        QgRecyclerView qgRecyclerView = this.recyclerView;
        if (qgRecyclerView != null && this.adapter != null) {
            CardIdleHandlerManager.INSTANCE.preCreate(0, 5, qgRecyclerView, this.adapter, 0);
        }
        TraceWeaver.o(106453);
    }

    /**
     * Each call adds another decoration, and RecyclerView sums the offsets of all decorations, so
     * two calls with 8 give a right gap equal to both conversions added.
     */
    public void addSpacing(int spacing) {
        TraceWeaver.i(106363);
        this.recyclerView.addItemDecoration(new SpacingItemDecoration(spacing));
        TraceWeaver.o(106363);
    }

    @Override
    public void onScrollEnd(float value) {
        TraceWeaver.i(106418);
        TraceWeaver.o(106418);
    }

    @Override
    public void onScrollProgress(float value) {
        TraceWeaver.i(106411);
        TraceWeaver.o(106411);
    }

    @Override
    public void onScrollStart(float value) {
        TraceWeaver.i(106407);
        TraceWeaver.o(106407);
    }
}
