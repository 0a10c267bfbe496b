/*
 * Builds a horizontally paged card: a RecyclerView inside HorizontalAnimationView, fed by a
 * NotRecycleCardItemAdapter and snapped by StartPagerSnapHelper. createView must run before the
 * other methods, since they use recyclerView or cast itemView. bindData stores the card and its
 * resources; exposure for the visible range is then built both on each scroll state change and
 * when the host calls getExposeData. In both paths the card's last resource is left out of the
 * returned batch and reported at once on its own through the card callback, with an ExposureData
 * built with a flag of true.
 */
package app.card.horizontal;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import logging.Logger2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.NotRecycleCardItemAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.HorizontalAnimationRecyclerView;
import com.nearme.play.card.base.view.HorizontalAnimationView;
import com.nearme.play.card.base.view.snap.StartPagerSnapHelper;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalAnimationContainer extends BaseCardView {
    NotRecycleCardItemAdapter adapter;
    HorizontalAnimationRecyclerView recyclerView;
    StartPagerSnapHelper snapHelper;
    /**
     * Stored here and forwarded only by setItemSpace5; the default of 10 is never applied to the
     * view by the shown code.
     */
    private int itemSpace = 10;
    /**
     * Set by bindData and read by the scroll listener, which skips reporting while it is still
     * null.
     */
    CardDto cardDto;
    List<ResourceDto> resourceDtos;

    public HorizontalAnimationContainer(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(102621);
        adapter = new NotRecycleCardItemAdapter(context, bodyView, itemViewListener);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        TraceWeaver.o(102621);
    }

    /**
     * A field initializer runs before the constructor body, so the listener already exists when
     * createView registers it.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        {
            TraceWeaver.i(102567);
            TraceWeaver.o(102567);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            TraceWeaver.i(102571);
            try {
                // Reads the container's own field, not the parameter; they are the same view,
                // since only createView registers this listener.
                if (HorizontalAnimationContainer.this.recyclerView.getLayoutManager() == null) {
                    TraceWeaver.o(102571);
                    return;
                }
                if (HorizontalAnimationContainer.this.recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) HorizontalAnimationContainer.this.recyclerView.getLayoutManager();
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    List<ExposureData> list = new ArrayList<>();
                    CardDto dto = HorizontalAnimationContainer.this.cardDto;
                    if (dto == null) {
                        TraceWeaver.o(102571);
                        return;
                    }
                    ExposureData exposureData = new ExposureData(null, dto);
                    ArrayList<ExposureInfo> exposureInfos = new ArrayList<>();
                    // The range is inclusive; e.g. with 5 resources and items 2 to 4 visible, 2
                    // and 3 go into the batch and 4 (as 4 + 1 == 5) is reported on its own.
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        if (i + 1 != HorizontalAnimationContainer.this.resourceDtos.size()) {
                            addExposureInfo(exposureInfos, i);
                        } else {
                            reportLastItemExposure(i);
                        }
                    }
                    exposureData.exposureInfoList = exposureInfos;
                    list.add(exposureData);
                    // Sent on every state change, e.g. on reaching dragging, settling and idle, so
                    // one swipe may report the same items more than once.
                    getCardCallback().reportExposure(list);
                }
            } catch (Exception e) {
                Logger2.debug("HorizontalAnimationContainer", "onScrollStateChanged exception = " + e);
            }
            TraceWeaver.o(102571);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            TraceWeaver.i(102580);
            TraceWeaver.o(102580);
        }
    };

    private void addExposureInfo(List<ExposureInfo> exposureInfos, int i) {
        TraceWeaver.i(102632);
        exposureInfos.add(new ExposureInfo(resourceDtos.get(i).getSrcPosInCard(), resourceDtos.get(i)));
        TraceWeaver.o(102632);
    }

    private void reportLastItemExposure(int position) {
        TraceWeaver.i(102628);
        List<ExposureData> list = new ArrayList<>();
        // The extra true argument is what sets this entry apart from the batch entries built with
        // two arguments.
        ExposureData exposureData = new ExposureData(null, cardDto, true);
        ArrayList<ExposureInfo> exposureInfos = new ArrayList<>();
        addExposureInfo(exposureInfos, position);
        exposureData.exposureInfoList = exposureInfos;
        list.add(exposureData);
        // Sent right away, apart from whatever list the caller returns, so getExposeData reports
        // as a side effect.
        getCardCallback().reportExposure(list);
        TraceWeaver.o(102628);
    }


    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(102637);
        this.cardDto = cardDto;
        resourceDtos = cardDto.getResourceDtoList();
        // A null or empty list hides the card, but it is still handed to the adapter below.
        if (resourceDtos == null || resourceDtos.size() == 0) {
            getView().setVisibility(View.GONE);
        } else {
            getView().setVisibility(View.VISIBLE);
        }
        adapter.setDataList(resourceDtos);
        adapter.setListener(listener);
        TraceWeaver.o(102637);
    }

    @Override
    public View createView() {
        TraceWeaver.i(102624);
        // Built in code rather than inflated; if it has no child with this id, no adapter,
        // listener or snap helper is attached.
        itemView = new HorizontalAnimationView(context);
        snapHelper = new StartPagerSnapHelper();
        recyclerView = itemView.findViewById(R.id.recycler_view);

        if (recyclerView != null) {
            // Halves the fling so the snap helper pages over fewer items per swipe.
            recyclerView.setFlingScale(0.5f);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(scrollListener);
            snapHelper.attachToRecyclerView(recyclerView);
        }
        TraceWeaver.o(102624);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> pageParams, CardDto cardDto) {
        TraceWeaver.i(102656);
        // Throws NullPointerException if createView has not run, since recyclerView is still null.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisiblePosition = 0;
        int lastVisiblePosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Clamping the first index matters when nothing is visible: both calls return -1,
            // first becomes 0, and the loop from 0 to -1 runs no times.
            firstVisiblePosition = Math.max(linearLayoutManager.findFirstVisibleItemPosition(), 0);
            lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        ExposureData exposureData = new ExposureData(pageParams, cardDto);
        ArrayList<ExposureInfo> exposureInfos = new ArrayList<>();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // Needs bindData to have set resourceDtos; the last resource goes through
            // reportLastItemExposure rather than into the returned data.
            if (i + 1 != resourceDtos.size()) {
                addExposureInfo(exposureInfos, i);
            } else {
                reportLastItemExposure(i);
            }
        }
        exposureData.exposureInfoList = exposureInfos;
        TraceWeaver.o(102656);
        return exposureData;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(102652);
        TraceWeaver.o(102652);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(102647);
        TraceWeaver.o(102647);
    }


    @Override
    public void onRecycle() {
        TraceWeaver.i(102643);
        TraceWeaver.o(102643);
    }

    @Override
    public void onScrollProgress(float fraction) {
        TraceWeaver.i(102668);
        ((HorizontalAnimationView) itemView).setRecyclerViewPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingTop(),
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingRight(),
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingBottom(),
                false);
        TraceWeaver.o(102668);
    }

    @Override
    public void onScrollEnd(float fraction) {
        TraceWeaver.i(102674);
        ((HorizontalAnimationView) itemView).setRecyclerViewPadding(
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingLeft(),
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                ((HorizontalAnimationView) itemView).getRecyclerView().getPaddingBottom(),
                false);
        TraceWeaver.o(102674);
    }

    @Override
    public void onScrollStart(float fraction) {
        TraceWeaver.i(102665);
        // Unlike the other two callbacks, this pads the root view, not the RecyclerView.
        itemView.setPadding(
                itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102665);
    }

    public void setItemSpace5(int itemSpace) {
        TraceWeaver.i(102622);
        this.itemSpace = itemSpace;
        ((HorizontalAnimationView) itemView).setItemSpace(itemSpace);
        TraceWeaver.o(102622);
    }

    public RecyclerView getRecyclerView() {
        TraceWeaver.i(102679);
        TraceWeaver.o(102679);
        // Null before createView, or when the view holds no child with the expected id.
        return recyclerView;
    }
}
