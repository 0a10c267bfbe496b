/*
 * Shows a card's resources in a looping banner that advances by itself every 2.5 seconds while the
 * card is attached and the pager has not been touched recently. createView inflates the layout and
 * builds the pager, indicator and listeners. It must run before bindData, which creates a fresh
 * adapter on each bind and jumps to the middle of the looping range. startAutoScroll and
 * stopAutoScroll guard a shared flag, so repeated starts do not post the task again.
 * AutoScrollTask reposts itself, skips a tick after a recent touch and stops once itemView has no
 * parent. AutoViewPagerPageListener turns pager positions into resource indices for the indicator
 * and the card callback.
 */
package app.card.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.ViewStateListener;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.AutoViewPagerAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.view.NoScrollViewPager;
import com.nearme.play.card.base.view.PagePointerView;
import com.nearme.play.card.base.view.PagerContainer;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.Logger2;

public class AutoViewPagerCard extends BaseCardView {
    protected List<View> exposureViews;
    private NoScrollViewPager pager;
    private PagePointerView indicator;
    private PagerContainer pagerContainer;
    private AutoViewPagerPageListener pageListener;
    private int itemCount;
    /**
     * Read by AutoScrollTask on every tick. Once it is cleared, the task stops reposting itself.
     */
    private final AtomicBoolean autoScrolling;
    /**
     * One task object per card, so removeCallbacks with it cancels exactly what startAutoScroll
     * posted.
     */
    private final AutoScrollTask scrollTask;
    /**
     * Set on every pager touch and compared with the current time to skip a tick after a recent
     * touch. Its starting value of zero lets the first tick advance.
     */
    private long lastTouchTime;
    private CardDto cardDto;
    /**
     * Replaced on every bind that has data. The task and the page listener both read it.
     */
    private AutoViewPagerAdapter adapter;

    /**
     * Reuses the layout's left margin as the page gap, records touch times, and connects the
     * pager's own state callbacks to starting and stopping auto-scroll.
     */
    private void setupViewPager(Context context) {
        TraceWeaver.i(101805);
        pager = itemView.findViewById(R.id.scroll_item);
        int margin = ((ViewGroup.MarginLayoutParams) pager.getLayoutParams()).leftMargin;
        pager.setPageMargin(margin);
        pager.setOnTouchListener(new View.OnTouchListener() {
            {
                TraceWeaver.i(101668);
                TraceWeaver.o(101668);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TraceWeaver.i(101671);
                // Returns false after recording the time, so touches still reach the pager's own
                // handling.
                lastTouchTime = System.currentTimeMillis();
                TraceWeaver.o(101671);
                return false;
            }
        });
        pager.setViewPagerListener(new ViewStateListener() {
            {
                TraceWeaver.i(101685);
                TraceWeaver.o(101685);
            }

            @Override
            public void onVisibilityChanged(Boolean hasAttached) {
                TraceWeaver.i(101686);
                if (hasAttached) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                TraceWeaver.o(101686);
            }

            @Override
            public void onPageSelected(int i) {
                TraceWeaver.i(101688);
                if (i == 0) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                TraceWeaver.o(101688);
            }

            @Override
            public void onPageScrolled(int i) {
                TraceWeaver.i(101687);
                if (i == 0) {
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
                TraceWeaver.o(101687);
            }
        });
        pageListener = new AutoViewPagerPageListener();
        pager.setOnPageChangeListener(pageListener);
        TraceWeaver.o(101805);
    }

    /**
     * Only the call that flips the flag from false to true posts the task. Calls made while it is
     * already running change nothing and do not reset the 2500 ms delay. removeCallbacks first
     * clears any leftover post of the same task.
     */
    private void startAutoScroll() {
        TraceWeaver.i(101809);
        if (autoScrolling.compareAndSet(false, true)) {
            ThreadUtils.removeCallbacks(scrollTask);
            ThreadUtils.postDelayed(scrollTask, 2500);
        }
        TraceWeaver.o(101809);
    }

    private void stopAutoScroll() {
        TraceWeaver.i(101811);
        // Only the call that flips the flag to false cancels the pending post.
        if (autoScrolling.compareAndSet(true, false)) {
            ThreadUtils.removeCallbacks(scrollTask);
        }
        TraceWeaver.o(101811);
    }

    /**
     * Used by the task to tell whether the card view is still in a hierarchy. No parent means it
     * was removed, so the task stops.
     */
    private static boolean hasParent(View targetView) {
        TraceWeaver.i(101814);
        boolean hasParent = null != targetView.getParent();
        TraceWeaver.o(101814);
        return hasParent;
    }

    /**
     * There is no duplicate check: adding the same view twice reports it twice, under two indices.
     */
    public void addExposureView(View exposureView) {
        TraceWeaver.i(101830);
        exposureViews.add(exposureView);
        TraceWeaver.o(101830);
    }

    public void clearExposureViews() {
        TraceWeaver.i(101833);
        exposureViews.clear();
        TraceWeaver.o(101833);
    }

    /**
     * Stores the card body and item listener in inherited fields that bindData hands to the
     * adapter. Views are not created here; createView does that.
     */
    public AutoViewPagerCard(Context context, CardBody cardBody, ItemViewListener listener) {
        super(context);
        TraceWeaver.i(101791);
        itemCount = 0;
        // The flag starts as false, so the first startAutoScroll call arms the task.
        autoScrolling = new AtomicBoolean(false);
        scrollTask = new AutoScrollTask(this);
        lastTouchTime = 0;
        exposureViews = new ArrayList<>();
        bodyView = cardBody;
        itemViewListener = listener;
        TraceWeaver.o(101791);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(101796);
        this.cardDto = cardDto;
        List<ResourceDto> appDtoList = cardDto.getResourceDtoList();
        // A null or empty list leaves the card unchanged, including itemCount and the adapter.
        if (appDtoList != null && appDtoList.size() > 0) {
            itemCount = appDtoList.size();
            pageListener.setPageCount(itemCount);
            indicator.setTotalCount(itemCount);
            // With one resource, paging is turned off and the pager's left margin is set from a
            // dimension resource. The cast needs the pager's layout params to be FrameLayout
            // params, or it throws ClassCastException.
            if (appDtoList.size() == 1) {
                indicator.setVisibility(View.GONE);
                pager.setScroll(false);
                FrameLayout.LayoutParams pagerContainerParams = (FrameLayout.LayoutParams) pager.getLayoutParams();
                pagerContainerParams.leftMargin = (int) context.getResources().getDimension(R.dimen.card_one_new_banner_margin);
                pager.setLayoutParams(pagerContainerParams);
            } else {
                indicator.setVisibility(View.GONE);
                pager.setScroll(true);
            }
            // A new adapter, which also receives the pager, is built on every bind, so each bind
            // moves the banner back to the first resource.
            adapter = new AutoViewPagerAdapter(context, appDtoList, this, bodyView, itemViewListener, pager);
            pager.setAdapter(adapter);
            // Screen 0 agrees with the start item set next. With 5 items, the pager starts at
            // 5000, whose remainder by 5 is 0.
            indicator.setCurrentScreen(0);
            // start far into the looping range so the pager can move in both directions
            pager.setCurrentItem(itemCount * 1000);
            // Set after the adapter exists, so it applies to the adapter just created.
            adapter.setClickListener(eventListener);
        }
        TraceWeaver.o(101796);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101793);
        // Inflating with a null root means the root element's layout attributes are not turned
        // into layout params at this point.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_new_scroll_layout_container, null);
        setupViewPager(context);
        indicator = itemView.findViewById(R.id.banner_indicator);
        pagerContainer = itemView.findViewById(R.id.pager_container);
        indicator.setIsPort(true);
        View view = itemView;
        TraceWeaver.o(101793);
        return view;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> statMap, CardDto cardDto) {
        TraceWeaver.i(101847);
        // With no registered views, the data is returned without an info list.
        ExposureData exposureData = new ExposureData(statMap, cardDto);
        int viewCount = exposureViews.size();
        if (viewCount > 0) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            Rect rect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            for (int i = 0; i < viewCount; i++) {
                View item = exposureViews.get(i);
                // A view counts only if it is VISIBLE and getLocalVisibleRect, which overwrites
                // rect with its visible area, reports some part on screen.
                if (item.getVisibility() == View.VISIBLE && item.getLocalVisibleRect(rect)) {
                    Object dtoObj = item.getTag(R.id.tag_resource_dto);
                    if (dtoObj instanceof ResourceDto) {
                        ExposureInfo info = new ExposureInfo(i, (ResourceDto) dtoObj);
                        if (pager != null) {
                            // All infos from one call share this position. With 3 items and
                            // current item 3004, it is 1.
                            info.setPosInCard(pager.getCurrentItem() % itemCount);
                        }
                        exposureInfoList.add(info);
                    }
                }
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        TraceWeaver.o(101847);
        return exposureData;
    }

    @Override
    public void onHide() {
        TraceWeaver.i(101817);
        stopAutoScroll();
        TraceWeaver.o(101817);
    }

    @Override
    public void onRecycle() {
        // Recycling restarts the chain if the flag was clear.
        TraceWeaver.i(101825);
        startAutoScroll();
        TraceWeaver.o(101825);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(101821);
        TraceWeaver.o(101821);
    }

    @Override
    public void onScrollProgress(float distance) {
        TraceWeaver.i(101862);
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
        TraceWeaver.o(101862);
    }

    @Override
    public void onScrollEnd(float distance) {
        TraceWeaver.i(101866);
        itemView.setPadding(itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingBottom());
        TraceWeaver.o(101866);
    }

    @Override
    public void onScrollStart(float distance) {
        TraceWeaver.i(101858);
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
        TraceWeaver.o(101858);
    }

    public CardDto getCardDto() {
        TraceWeaver.i(101836);
        CardDto cardDto = this.cardDto;
        TraceWeaver.o(101836);
        return cardDto;
    }

    public int getItemCount() {
        TraceWeaver.i(101843);
        int i = itemCount;
        TraceWeaver.o(101843);
        return i;
    }

    public ViewPager getViewPager() {
        TraceWeaver.i(101841);
        NoScrollViewPager noScrollViewPager = pager;
        TraceWeaver.o(101841);
        return noScrollViewPager;
    }

    /**
     * Static and holding the card through a WeakReference, so a posted task does not keep a
     * discarded card reachable. run returns quietly once the card is gone.
     */
    private static class AutoScrollTask implements Runnable {
        private final WeakReference<AutoViewPagerCard> ownerRef;

        public AutoScrollTask(AutoViewPagerCard card) {
            TraceWeaver.i(101698);
            ownerRef = new WeakReference<>(card);
            TraceWeaver.o(101698);
        }

        @Override
        public void run() {
            TraceWeaver.i(101702);
            if (ownerRef != null) {
                AutoViewPagerCard cardView = ownerRef.get();
                // Advances only while the pager allows auto-scroll and the flag is still set. If
                // either check fails, the task ends without reposting.
                if (cardView != null && cardView.pager.canAutoScroll() && cardView.autoScrolling.get()) {
                    // A parentless itemView means the card has left its hierarchy, so the flag is
                    // cleared instead of reposting.
                    if (AutoViewPagerCard.hasParent(cardView.itemView)) {
                        if (cardView.adapter != null && cardView.pager != null) {
                            // skip this tick if the user touched the pager recently
                            long duration = System.currentTimeMillis() - cardView.lastTouchTime;
                            // A touch 1000 ms ago gives a duration of 1000, so the move is skipped
                            // but the task still reposts and tries again 2500 ms later. The move
                            // itself goes to the next position with animation.
                            if (duration > 2500) {
                                int i = cardView.pager.getCurrentItem();
                                cardView.pager.setCurrentItem(i + 1, true);
                            }
                            // Reposting keeps the chain alive. It ends when stopAutoScroll removes
                            // the pending post or a check above fails.
                            ThreadUtils.postDelayed(this, 2500);
                        }
                    } else {
                        cardView.stopAutoScroll();
                    }
                }
            }
            TraceWeaver.o(101702);
        }
    }

    /**
     * Tracks the selected resource index and uses it to decide which resource, and what fraction,
     * to report to the card callback while pages move.
     */
    private class AutoViewPagerPageListener implements ViewPager.OnPageChangeListener {
        private int pageCount;
        private boolean scrolling;
        /**
         * Resource index of the last selected page, set in onPageSelected. It is zero before any
         * selection.
         */
        private int lastIndex;

        public AutoViewPagerPageListener() {
            TraceWeaver.i(101723);
            scrolling = false;
            TraceWeaver.o(101723);
        }

        public void setPageCount(int count) {
            TraceWeaver.i(101746);
            pageCount = count;
            TraceWeaver.o(101746);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TraceWeaver.i(101742);
            this.scrolling = state != ViewPager.SCROLL_STATE_IDLE;
            TraceWeaver.o(101742);
        }

        @Override
        public void onPageScrolled(int pos, float v, int posOffsetPx) {
            TraceWeaver.i(101728);
            if (scrolling) {
                // Redraws the container only while a drag or settle is in progress.
                pagerContainer.invalidate();
            }
            if (cardCallback != null) {
                // An offset of 0 means the pager rests on a page, so nothing is reported.
                if (v != 0f) {
                    List<ResourceDto> dtoList = adapter.getResources2();
                    int size = dtoList.size();
                    // pos is the left page of the pair on screen. Reducing it by the list size
                    // gives a resource index.
                    pos = pos % size;
                    // leaving the selected page: report the next page and how much of it is shown
                    boolean isCurrentIndex = pos == lastIndex;
                    Logger2.log("onPageScrolled", "isCurrentIndex:" + isCurrentIndex + "v:" + v);
                    // With 3 resources, lastIndex 2, pos 3002 and v 0.25, pos reduces to 2, which
                    // equals lastIndex, so resource 0 is reported with 0.75. With lastIndex 1, pos
                    // 3000 and v 0.4, resource 0 is reported with 0.4.
                    cardCallback.onBannerScrolled(dtoList.get(isCurrentIndex ? (pos + 1) % size : pos), isCurrentIndex ? 1.0f - v : v);
                }
            }
            TraceWeaver.o(101728);
        }

        @Override
        public void onPageSelected(int pos) {
            TraceWeaver.i(101738);
            // lastIndex is updated before the callback, so later onPageScrolled comparisons use
            // the new page. With 4 pages, position 4006 gives resource 2.
            int currPos = pos % pageCount;
            lastIndex = currPos;
            indicator.setCurrentScreen(currPos);
            if (cardCallback != null) {
                // The callback gets the resource at the selected index from the adapter's current
                // list.
                cardCallback.onBannerSelected(adapter.getResources2().get(currPos));
            }
            // This does nothing while the chain is already running, because startAutoScroll posts
            // only when the flag was clear.
            startAutoScroll();
            TraceWeaver.o(101738);
        }
    }
}
