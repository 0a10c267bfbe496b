/*
 * Shows a card's resources in a paging banner whose positions are reduced modulo the item count,
 * so the pages can loop. createView inflates the layout and wires up the pager, the indicator and
 * the page listener. It must run before bindData, which reads those fields, sizes the listener and
 * indicator from the resource list, and either creates the adapter or gives the new list to the
 * existing one. Page selections update the indicator through BannerPageListener. Attach, detach,
 * hide and recycle events set or clear the autoScrolling flag. getExposeData reports which
 * registered views are on screen.
 */
package app.card.horizontal;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.card.base.BaseCardView;
import app.card.bind.CardEventListener;

import com.nearme.play.card.base.adapter.AutoScrollAdapter;
import com.nearme.play.card.base.adapter.CardViewHolder;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AutoScrollCard extends BaseCardView {

    private NoScrollViewPager pager;
    private PagePointerView indicator;
    private PagerContainer pagerContainer;
    /**
     * Shared with bindData, which must give it the item count before any page is selected, because
     * onPageSelected reduces positions by that count.
     */
    private BannerPageListener pageListener;
    /**
     * Size of the last non-empty resource list that was bound. It is zero until then, and a null
     * or empty list leaves the previous value in place.
     */
    private int itemCount;


    /**
     * Views registered through addExposureView, scanned in order by getExposeData. A view's index
     * in this list becomes the index stored in its ExposureInfo.
     */
    protected List<View> exposureViews;
    private AutoScrollAdapter adapter;
    /**
     * Created already set in the constructor. startAutoScroll sets it, and stopAutoScroll clears
     * it only when it was set.
     */
    private AtomicBoolean autoScrolling;
    /**
     * Wall-clock milliseconds of the most recent touch on the pager, written by recordTouchTime.
     */
    private long lastTouchTime;
    private CardDto cardDto;

    /**
     * Needs itemView already inflated, so createView calls it right after inflation. The layout's
     * left margin is reused as the gap between pages, so the pages sit as far apart as the pager
     * sits from the card edge.
     */
    private void setupViewPager(Context context) {
        TraceWeaver.i(101531);
        pager = itemView.findViewById(R.id.scroll_item);
        int margin = ((ViewGroup.MarginLayoutParams) pager.getLayoutParams()).leftMargin;
        pager.setPageMargin(margin);
        // The listener only records the time and returns false, so the pager still handles every
        // touch itself.
        pager.setOnTouchListener((v, event) -> recordTouchTime(v, event));
        pageListener = new BannerPageListener();
        pager.setOnPageChangeListener(pageListener);
        TraceWeaver.o(101531);
    }

    /**
     * Called on attach, on recycle and after each page selection. It sets the flag
     * unconditionally, whereas stopAutoScroll clears it only once.
     */
    private void startAutoScroll() {
        TraceWeaver.i(101532);
        autoScrolling.set(true);
        ThreadUtils.removeCallbacks(null);
        ThreadUtils.postDelayed(null, 5 * 1000);
        TraceWeaver.o(101532);
    }

    private void stopAutoScroll() {
        TraceWeaver.i(101535);
        // Only the call that actually flips the flag from true to false removes callbacks, so
        // repeated stops do no extra work.
        if (autoScrolling.compareAndSet(true, false)) {
            ThreadUtils.removeCallbacks(null);
        }
        TraceWeaver.o(101535);
    }

    /**
     * Applies one pixel value to both side margins and to the gap between pages. The layout params
     * object is changed in place.
     */
    public void setViewPagerMargin(int marginPx) {
        TraceWeaver.i(101529);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pager.getLayoutParams();
        layoutParams.leftMargin = marginPx;
        layoutParams.rightMargin = marginPx;
        pager.setPageMargin(marginPx);
        TraceWeaver.o(101529);
    }

    @Override
    public void bindData(CardViewHolder cardViewHolder, CardDto cardDto, CardEventListener eventListener) {
        TraceWeaver.i(101523);
        this.cardDto = cardDto;
        List<ResourceDto> appDtoList = cardDto.getResourceDtoList();
        // A null or empty list leaves the card exactly as it was, including the adapter and
        // itemCount.
        if (appDtoList != null && !appDtoList.isEmpty()) {
            itemCount = appDtoList.size();
            pageListener.setPageCount(itemCount);
            indicator.setTotalCount(itemCount);
            // With one resource there is nothing to page to, so the indicator is hidden and
            // setScroll(false) is passed to the pager. Any larger count turns both back on.
            if (appDtoList.size() == 1) {
                indicator.setVisibility(View.GONE);
                pager.setScroll(false);
            } else {
                indicator.setVisibility(View.VISIBLE);
                pager.setScroll(true);
            }
            // The adapter is created once per card. Later binds hand the new list to it instead,
            // and the pager's current position is left alone.
            if (adapter == null) {
                adapter = new AutoScrollAdapter(context, appDtoList, this, bodyView, itemViewListener);
                pager.setAdapter(adapter);
                // Screen 0 agrees with the starting item set next because itemCount * 1000 is a
                // multiple of itemCount. With 4 items the pager starts at 4000, and 4000 % 4 is 0.
                indicator.setCurrentScreen(0);
                // start far into the looping range so the pager can move in both directions
                pager.setCurrentItem(itemCount * 1000);
            } else {
                adapter.setResources(appDtoList);
                int i = pager.getCurrentItem();
                // The pager position stays in the large looping range, so it is reduced by the new
                // list size. With 3 items and current item 3004, the indicator shows screen 1.
                int pos = i % itemCount;
                indicator.setCurrentScreen(pos);
            }
            // Runs on both paths, so every rebind replaces the click listener with the one passed
            // in.
            adapter.setClickListener(eventListener);
        }
        TraceWeaver.o(101523);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101519);
        // Inflating with a null root means the root element's layout attributes are not turned
        // into layout params at this point.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_scroll_layout_container, null);
        setupViewPager(context);
        indicator = itemView.findViewById(R.id.banner_indicator);
        pagerContainer = itemView.findViewById(R.id.pager_container);
        indicator.setIsPort(true);
        // Ties the flag to window attachment: attaching marks the card as auto-scrolling and
        // detaching clears the mark.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                TraceWeaver.i(101432);
                TraceWeaver.o(101432);
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                TraceWeaver.i(101434);
                startAutoScroll();
                TraceWeaver.o(101434);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TraceWeaver.i(101437);
                stopAutoScroll();
                TraceWeaver.o(101437);
            }
        });
        View view = itemView;
        TraceWeaver.o(101519);
        return view;
    }

    /**
     * Builds the exposure report from the registered views. With none registered, it returns the
     * data without an info list.
     */
    @Override
    public ExposureData getExposeData(Map<String, String> statMap, CardDto cardDto) {
        TraceWeaver.i(101572);
        ExposureData exposureData = new ExposureData(statMap, cardDto);
        int viewCount = exposureViews.size();
        if (viewCount > 0) {
            List<ExposureInfo> exposureInfoList = new ArrayList<>();
            DisplayMetrics displayMetrics = itemView.getResources().getDisplayMetrics();
            // getLocalVisibleRect writes each view's visible area into this same Rect, so only its
            // boolean result decides whether a view is counted.
            Rect rect = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            for (int i = 0; i < viewCount; i++) {
                View item = exposureViews.get(i);
                // A view counts only if it is VISIBLE and some part of it is on screen. Views
                // without a ResourceDto tag are skipped.
                if (item.getVisibility() == View.VISIBLE && item.getLocalVisibleRect(rect)) {
                    Object dtoObj = item.getTag(R.id.tag_resource_dto);
                    if (dtoObj instanceof ResourceDto) {
                        ExposureInfo info = new ExposureInfo(i, (ResourceDto) dtoObj);
                        if (pager != null) {
                            // Every info from one call gets the same position: the current page
                            // reduced by itemCount. With 5 items and current item 5007, that is 2.
                            info.setPosInCard(pager.getCurrentItem() % itemCount);
                        }
                        exposureInfoList.add(info);
                    }
                }
            }
            exposureData.exposureInfoList = exposureInfoList;
        }
        TraceWeaver.o(101572);
        return exposureData;
    }

    @Override
    public void onHide() {
        TraceWeaver.i(101544);
        stopAutoScroll();
        TraceWeaver.o(101544);
    }

    @Override
    public void onRecycle() {
        // Recycling marks the card as auto-scrolling again.
        TraceWeaver.i(101550);
        startAutoScroll();
        TraceWeaver.o(101550);
    }

    @Override
    public void onShow() {
        TraceWeaver.i(101547);
        TraceWeaver.o(101547);
    }

    @Override
    public void onScrollProgress(float distance) {
        TraceWeaver.i(101589);
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingTop(),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
        TraceWeaver.o(101589);
    }

    @Override
    public void onScrollEnd(float distance) {
        TraceWeaver.i(101592);
        itemView.setPadding(itemView.getPaddingLeft(),
                itemView.getPaddingTop(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingBottom());
        TraceWeaver.o(101592);
    }

    @Override
    public void onScrollStart(float distance) {
        TraceWeaver.i(101581);
        itemView.setPadding(itemView.getPaddingLeft(),
                ScreenUtils.resourcesDpToPx(itemView.getResources(), distance),
                itemView.getPaddingRight(),
                itemView.getPaddingBottom());
        TraceWeaver.o(101581);
    }

    /**
     * There is no duplicate check: adding the same view twice makes it appear twice in the
     * exposure report, under two indices.
     */
    public void addExposureView(View exposureView) {
        TraceWeaver.i(101552);
        exposureViews.add(exposureView);
        TraceWeaver.o(101552);
    }

    public void clearExposureViews() {
        TraceWeaver.i(101555);
        exposureViews.clear();
        TraceWeaver.o(101555);
    }

    private boolean recordTouchTime(final View v, MotionEvent event) {
        lastTouchTime = System.currentTimeMillis();
        return false;
    }

    public int getItemCount() {
        TraceWeaver.i(101568);
        int i = itemCount;
        TraceWeaver.o(101568);
        return i;
    }

    public CardDto getCardDto() {
        TraceWeaver.i(101559);
        CardDto cardDto = this.cardDto;
        TraceWeaver.o(101559);
        return cardDto;
    }

    public ViewPager getViewPager() {
        TraceWeaver.i(101566);
        NoScrollViewPager noScrollViewPager = pager;
        TraceWeaver.o(101566);
        return noScrollViewPager;
    }

    /**
     * Creates the auto-scroll flag already set and the empty exposure list. The views, listener
     * and adapter are filled in later by createView and bindData.
     */
    protected AutoScrollCard() {
        super(null);
        autoScrolling = new AtomicBoolean(true);
        exposureViews = new ArrayList<>();
    }

    /**
     * Maps pager positions back to resource indices for the indicator, and redraws the container
     * while pages move.
     */
    private class BannerPageListener implements ViewPager.OnPageChangeListener {
        private int pageCount;
        private boolean scrolling;

        public BannerPageListener() {
            TraceWeaver.i(101483);
            scrolling = false;
            TraceWeaver.o(101483);
        }

        public void setPageCount(int count) {
            TraceWeaver.i(101496);
            pageCount = count;
            TraceWeaver.o(101496);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TraceWeaver.i(101494);
            // Any state other than idle, meaning dragging or settling, counts as scrolling.
            this.scrolling = state != ViewPager.SCROLL_STATE_IDLE;
            TraceWeaver.o(101494);
        }

        @Override
        public void onPageScrolled(int pos, float v, int posOffsetPx) {
            TraceWeaver.i(101487);
            // Redraws the container only while a drag or settle is in progress, so offset
            // callbacks at rest cause no redraw.
            if (scrolling) {
                pagerContainer.invalidate();
            }
            TraceWeaver.o(101487);
        }

        @Override
        public void onPageSelected(int pos) {
            TraceWeaver.i(101491);
            // pageCount comes from bindData. Position 4001 with 4 pages selects screen 1.
            int currPos = pos % pageCount;
            indicator.setCurrentScreen(currPos);
            // Each selection marks auto-scroll as active again.
            startAutoScroll();
            TraceWeaver.o(101491);
        }
    }
}
