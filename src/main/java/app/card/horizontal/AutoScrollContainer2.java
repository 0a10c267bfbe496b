/*
 * Shows one horizontally auto-scrolling view per card, kept in a static cache keyed by card id
 * that every instance of this class shares. createView must run before bindData, because bindData
 * relies on container and scrollView. When the card has resources, bindData picks the cached
 * scroll view for that id or creates and caches one, detaches its container from any old parent
 * and attaches it here, then binds the data on every call. The animation methods pass through to
 * the current scroll view, and the scroll callbacks change one side of the root's padding each.
 */
package app.card.horizontal;

import android.content.Context;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.bind.CardEventListener;
import logging.Logger2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.view.HorizontalAutoScrollView;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;

import java.util.Map;

/**
 * 自动滚动容器
 */
public class AutoScrollContainer2 extends BaseCardView {

    private ViewGroup container;
    private HorizontalAutoScrollView scrollView;
    /**
     * Static, so every instance reads and writes the same map; the shown code adds entries but
     * never removes them, and each view keeps the context of the instance that first bound its id.
     */
    private static final LongSparseArray<Object> viewCache;
    /**
     * -1 means nothing bound yet, which is why the parent check below is skipped until the first
     * rebuild.
     */
    private long cardId = -1;

    static {
        TraceWeaver.i(102791);
        viewCache = new LongSparseArray<>();
        TraceWeaver.o(102791);
    }

    public AutoScrollContainer2(Context context, CardBody body, ItemViewListener listener) {
        super(context);
        TraceWeaver.i(102721);
        this.bodyView = body;
        this.itemViewListener = listener;
        this.context = context;
        TraceWeaver.o(102721);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(102734);
        Logger2.debug("HorizontalAutoScrollContainer", "bindData");
        if (cardDto.getResourceDtoList() != null && !cardDto.getResourceDtoList().isEmpty()) {
            getView().setVisibility(View.VISIBLE);
            long id = cardDto.getCardId();
            // Rebuilds when the id changes, or when the id is the same but its cached view's
            // container now sits under another parent; e.g. instance A binds id 7, instance B then
            // binds 7 and takes the shared view, and A's next bind of 7 sees B as parent and takes
            // it back.
            if (id != cardId || (cardId != -1 && scrollView.getContainer().getParent() != container)) {
                Object o = viewCache.get(id);
                // Drops the previous card's container so this container holds only one scroll
                // view.
                container.removeAllViews();
                if (o != null) {
                    scrollView = (HorizontalAutoScrollView) o;
                } else {
                    // Cached at once, so a later bind of the same id in any instance reuses this
                    // view instead of building another.
                    scrollView = new HorizontalAutoScrollView(context, bodyView, itemViewListener, getCardCallback(), itemView);
                    viewCache.put(id, scrollView);
                }

                // 如果scrollView已经被外部container设置过，需要先从原来的parent中移除
                ViewParent oldParent = scrollView.getContainer().getParent();
                // A view may have only one parent, and addView on a view that still has one throws
                // IllegalStateException.
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(scrollView.getContainer());
                }

                container.addView(scrollView.getContainer());
                cardId = id;
            }
            // Runs on every bind, including when the view was reused from the cache.
            scrollView.bindData(cardDto, listener);
        } else {
            getView().setVisibility(View.GONE);
        }
        TraceWeaver.o(102734);
    }

    @Override
    public View createView() {
        TraceWeaver.i(102727);
        Logger2.debug("HorizontalAutoScrollContainer", "createView");
        // The body's layout is passed only as the parent for layout params; false leaves the view
        // unattached so the holder can attach itemView.
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.card_topic_auto_scroll_layout_container, bodyView.getLayout(), false);
        itemView = container;
        // Not cached; the first bindData with any id other than -1 replaces it with a cached one.
        scrollView = new HorizontalAutoScrollView(context, bodyView, itemViewListener, getCardCallback(), itemView);
        TraceWeaver.o(102727);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> pageParams, CardDto cardDto) {
        TraceWeaver.i(102754);
        TraceWeaver.o(102754);
        return null;
    }

    @Override
    public void onShow() {
        TraceWeaver.i(102769);
        TraceWeaver.o(102769);
    }

    @Override
    public void onHide() {
        TraceWeaver.i(102765);
        TraceWeaver.o(102765);
    }


    @Override
    public void onRecycle() {
        TraceWeaver.i(102761);
        TraceWeaver.o(102761);
    }

    @Override
    public void onScrollProgress(float fraction) {
        TraceWeaver.i(102777);
        itemView.setPadding(
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102777);
    }

    @Override
    public void onScrollEnd(float fraction) {
        TraceWeaver.i(102782);
        itemView.setPadding(
                itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingBottom());
        TraceWeaver.o(102782);
    }

    @Override
    public void onScrollStart(float fraction) {
        TraceWeaver.i(102772);
        itemView.setPadding(
                container.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), fraction),
                itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(102772);
    }

    public void release() {
        TraceWeaver.i(102745);
        if (scrollView != null) {
            // Forwards to the current scroll view, which is the one last bound, or the one from
            // createView if no bind has happened yet.
            scrollView.scheduleIdleAnimation();
        }
        TraceWeaver.o(102745);
    }

    public void setRefresh(boolean isRefresh) {
        TraceWeaver.i(102752);
        // Only logs; the flag changes no state.
        Logger2.debug("HorizontalAutoScrollContainer", "setRefresh " + isRefresh);
        TraceWeaver.o(102752);
    }

    public void playAnimation() {
        TraceWeaver.i(102746);
        Logger2.debug("HorizontalAutoScrollContainer", "playAnimation");
        if (scrollView != null) {
            scrollView.playAnimation();
        }
        TraceWeaver.o(102746);
    }

    public void stopAnimation() {
        TraceWeaver.i(102749);
        Logger2.debug("HorizontalAutoScrollContainer", "stopAnimation");
        if (scrollView != null) {
            scrollView.stopAnimation();
        }
        TraceWeaver.o(102749);
    }
}
