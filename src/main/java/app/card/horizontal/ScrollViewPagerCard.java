/*
 * Shows a card's resources as pages of a ViewPager2, with an optional tab row whose titles come
 * from the card's "titles" extra. createView inflates the layout and calls initViews, which
 * attaches the page callback, the adapter, a scroll listener on the pager's internal RecyclerView,
 * and a tab selection listener; bindData relies on all of these. Pager positions are reduced
 * modulo pageCount to resource indices, and the last selected index for each card id is kept in
 * selectedPositions, so rebinding the same card restores its page. Exposure is reported on request
 * through getExposeData, and on its own whenever the pager's RecyclerView comes to rest.
 */
package app.card.horizontal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.card.base.BaseCardView;
import app.card.base.ItemViewListener;
import app.card.base.SnapListener;
import app.card.bind.CardEventListener;
import app.card.util.ViewUtils2;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.garberex.appcompat.tablayout.b_2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.adapter.ScrollViewPagerAdapter;
import com.nearme.play.card.base.body.CardBody;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.dto.model.data.ExposureInfo;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.R;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.standalone.uiwidget.QgTabLayout;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScrollViewPagerCard extends BaseCardView {
    /**
     * Built once in the constructor and attached to viewPager in initViews; each bind replaces its
     * data list.
     */
    private final ScrollViewPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private QgTabLayout tabLayout;
    /**
     * Set by bindData to the number of resources, and used as the modulus that turns pager
     * positions into resource indices.
     */
    private int pageCount = 0;
    private CardDto cardDto;
    private RecyclerView recyclerView;
    private CardEventListener eventListener;
    /**
     * Kept up to date by the page callback; while it is true, bindData leaves the current page
     * alone.
     */
    private boolean userScrolling = false;
    /**
     * Index of the tab built as selected, and of the page that bindData jumps to.
     */
    private int selectedIndex = 0;
    private SnapListener snapListener;
    /**
     * Maps a card id to the resource index last selected for it; onPageSelected writes entries and
     * bindData reads them, so a page choice outlives rebinding.
     */
    public ConcurrentHashMap<Long, Integer> selectedPositions = new ConcurrentHashMap<>();

    public ScrollViewPagerCard(Context context, CardBody bodyView, ItemViewListener itemViewListener) {
        super(context);
        TraceWeaver.i(101019);
        this.bodyView = bodyView;
        this.itemViewListener = itemViewListener;
        pagerAdapter = new ScrollViewPagerAdapter(context, bodyView, itemViewListener);
        TraceWeaver.o(101019);
    }

    @SuppressLint("WrongConstant")
    private void initViews() {
        TraceWeaver.i(101044);
        // These are found inside itemView, so createView must assign itemView before it calls
        // initViews.
        tabLayout = itemView.findViewById(R.id.tab_layout);
        viewPager = itemView.findViewById(R.id.scroll_item);
        // The default limit is passed explicitly.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager2 holds its pages in a RecyclerView that is its first child, and this cast
        // relies on that.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(100950);
                TraceWeaver.o(100950);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(100954);
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is reported only when scrolling settles, giving one report per
                // completed scroll instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The early return closes the trace with the same id before it leaves.
                    if (recyclerView.getLayoutManager() == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
                        TraceWeaver.o(100954);
                        return;
                    }
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Positions are reduced modulo pageCount. With 3 pages, visible positions 4 to
                    // 5 become 1 to 2. If the range wraps, for example 5 to 6 becoming 2 to 0, the
                    // loop below runs zero times.
                    int firstIndex = linearLayoutManager.findFirstVisibleItemPosition() % pageCount;
                    int endIndex = linearLayoutManager.findLastVisibleItemPosition() % pageCount;
                    List<ExposureData> dataList = new ArrayList<>();
                    if (cardDto != null) {
                        // No stat map is passed here, and showMoreExpose is false, unlike the true
                        // set in getExposeData.
                        ExposureData exposureData = new ExposureData(null, cardDto);
                        HashMap cardParam = new HashMap<>();
                        List<ExposureInfo> infoList = new ArrayList<>();
                        exposureData.showMoreExpose = false;
                        // The view holder is looked up at each visible index, and the loop
                        // index i is passed as the item position.
                        for (int i = firstIndex; i <= endIndex; i++) {
                            if (recyclerView.findViewHolderForAdapterPosition(i) instanceof ScrollViewPagerAdapter.TransCardItemViewHolder) {
                                ScrollViewPagerAdapter.TransCardItemViewHolder viewHolder = (ScrollViewPagerAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                                // Each holder's card item builds its own infos from the card, the
                                // index and the inherited row and column values.
                                if (viewHolder != null)
                                    infoList.addAll(viewHolder.getCardItem().getExposureData(cardDto, i, row, column));
                            }
                        }
                        // titleIds goes into cardParam only when the extra contains that key;
                        // titles are not copied on this path.
                        if (cardDto.getExt().containsKey("titleIds")) {
                            cardParam.put("titleIds", cardDto.getExt().get("titleIds"));
                        }
                        exposureData.cardParam = cardParam;
                        exposureData.exposureInfoList = infoList;
                        dataList.add(exposureData);
                        // The automatic report always carries a list with exactly one
                        // ExposureData.
                        getCardCallback().reportExposure(dataList);
                    }
                }
                TraceWeaver.o(100954);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(100961);
                super.onScrolled(recyclerView, dx, dy);
                TraceWeaver.o(100961);
            }
        });
        // MODE_FIXED and a zero-height indicator background are set on the COUI tab layout.
        tabLayout.setTabMode(COUITabLayout.MODE_FIXED);
        tabLayout.setIndicatorBackgroundHeight(0);
        tabLayout.z(new COUITabLayout.c_2() {
            {
                TraceWeaver.i(100987);
                TraceWeaver.o(100987);
            }

            @Override
            public void onTabSelected(b_2 tab) {
                TraceWeaver.i(100989);
                // The current page is reduced to a resource index and compared with the tab's
                // index; when they match, neither the pager nor the listener is touched.
                int selectItem = viewPager.getCurrentItem() % pageCount;
                int index = tab.d();
                if (index != selectItem) {
                    // The pager jumps without animation, so onPageSelected then runs for the new
                    // page.
                    viewPager.setCurrentItem(index, false);
                    if (eventListener != null) {
                        // Tabs and resources are matched purely by position, so tab index n picks
                        // resource n.
                        ResourceDto resourceDto = cardDto.getResourceDtoList().get(index);
                        // The click is reported with the object returned by g() as the view, and
                        // null for the other two arguments.
                        eventListener.onItemClick(tab.g(), null, resourceDto, null);
                    }
                }
                TraceWeaver.o(100989);
            }

            @Override
            public void onTabUnselected(b_2 tab) {
                TraceWeaver.i(100992);
                TraceWeaver.o(100992);
            }

            @Override
            public void onTabReselected(b_2 tab) {
                TraceWeaver.i(100995);
                TraceWeaver.o(100995);
            }
        });
        // Layout and redraw are requested after the mode and indicator settings change.
        tabLayout.requestLayout();
        tabLayout.invalidate();
        TraceWeaver.o(101044);
    }

    @SuppressLint("ResourceType")
    private void updateTabs() {
        TraceWeaver.i(101037);
        // Without a "titles" key, or with a null or empty list, the tab row is hidden.
        if (cardDto.getExt().containsKey("titles")) {
            // The extra is cast without a check, so its value must be a List of String.
            List<String> titleList = (List<String>) cardDto.getExt().get("titles");
            if (titleList != null && titleList.size() > 0) {
                int titleSize = titleList.size();
                tabLayout.a0();
                for (int i = 0; i < titleList.size(); i++) {
                    b_2 tabItem = tabLayout.Y();
                    tabItem.g().setBackgroundColor(Color.TRANSPARENT);
                    QgTextView tabItemView = (QgTextView) LayoutInflater.from(context).inflate(R.layout.item_tab, null, false);
                    tabItemView.setText(titleList.get(i));
                    // Exactly three titles get 22 dp horizontal and 8 dp vertical padding; any
                    // other count gets 12 dp and 6 dp.
                    if (titleSize == 3) {
                        tabItemView.setPadding(ScreenUtils.resourcesDpToPx(context.getResources(), 22), ScreenUtils.resourcesDpToPx(context.getResources(), 8), ScreenUtils.resourcesDpToPx(context.getResources(), 22), ScreenUtils.resourcesDpToPx(context.getResources(), 8));
                    } else {
                        tabItemView.setPadding(ScreenUtils.resourcesDpToPx(context.getResources(), 12), ScreenUtils.resourcesDpToPx(context.getResources(), 6), ScreenUtils.resourcesDpToPx(context.getResources(), 12), ScreenUtils.resourcesDpToPx(context.getResources(), 6));
                    }
                    // Only the tab at selectedIndex is marked selected when the tabs are built.
                    if (i == selectedIndex) {
                        tabItemView.setSelected(true);
                    }
                    // The inflated title view becomes the only child of the group returned by g().
                    tabItem.g().removeAllViews();
                    tabItem.g().addView(tabItemView);
                    // setForceDarkAllowed first exists on API 29, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        tabItem.g().setForceDarkAllowed(false);
                    }
                    ViewUtils2.applyTouchEffect(tabItem.g(), tabItem.g(), false);
                    tabLayout.A(tabItem);
                }
                tabLayout.setEnableVibrator(false);
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        TraceWeaver.o(101037);
    }

    /**
     * Does nothing until createView has set recyclerView; after that, it passes the pager's
     * RecyclerView and adapter to CardIdleHandlerManager.preCreate with fixed arguments.
     */
    public void clearIdleHandler() {
        TraceWeaver.i(101048);
        if (recyclerView != null) {
            if (pagerAdapter != null) {
                CardIdleHandlerManager.INSTANCE.preCreate(0, 1, recyclerView, pagerAdapter, 0);
            }
        }
        TraceWeaver.o(101048);
    }

    /**
     * A field initializer, so the callback exists before initViews registers it.
     */
    private final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        {
            TraceWeaver.i(100918);
            TraceWeaver.o(100918);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            TraceWeaver.i(100933);
            super.onPageScrollStateChanged(state);
            // True whenever the pager is being dragged or is settling, and false only when idle.
            userScrolling = (state != ViewPager2.SCROLL_STATE_IDLE);
            TraceWeaver.o(100933);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TraceWeaver.i(100923);
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            TraceWeaver.o(100923);
        }

        @Override
        public void onPageSelected(int position) {
            TraceWeaver.i(100926);
            super.onPageSelected(position);
            // For example, with 4 pages, position 6 gives index 2. That index selects the matching
            // tab, is stored under the card id, and is passed to the snap listener.
            int index = position % pageCount;
            tabLayout.e0(tabLayout.W(index));
            selectedPositions.put(cardDto.getCardId(), index);
            if (snapListener != null) {
                snapListener.onSnap(index);
            }
            TraceWeaver.o(100926);
        }
    };

    public void setSnapListener(SnapListener snapListener) {
        TraceWeaver.i(101052);
        this.snapListener = snapListener;
        TraceWeaver.o(101052);
    }

    @Override
    public void bindData(CardViewHolder holder, CardDto cardDto, CardEventListener listener) {
        TraceWeaver.i(101028);
        // Both are stored so the scroll, page and tab callbacks can reach the current card and
        // listener.
        this.cardDto = cardDto;
        this.eventListener = listener;
        List<ResourceDto> resourceList = cardDto.getResourceDtoList();
        // A null or empty list leaves the pager and tabs exactly as the previous bind left them.
        if (resourceList != null && resourceList.size() > 0) {
            // 设置默认选中项目
            if (selectedPositions.containsKey(this.cardDto.getCardId())) {
                selectedIndex = selectedPositions.get(this.cardDto.getCardId());
            } else {
                selectedIndex = 0;
            }
            // 更新数据
            pageCount = resourceList.size();
            updateTabs();
            pagerAdapter.setDataList(resourceList);
            pagerAdapter.setListener(listener);
            // The snap listener is called here with no null check, so setSnapListener must be
            // called before the first bind with data.
            if (!userScrolling) {
                snapListener.onSnap(selectedIndex);
                viewPager.setCurrentItem(selectedIndex, false);
            }
        }
        TraceWeaver.o(101028);
    }

    @Override
    public View createView() {
        TraceWeaver.i(101024);
        // Inflated with bodyView's layout as the parent for layout parameters, but not attached to
        // it.
        itemView = LayoutInflater.from(context).inflate(R.layout.card_auto_horizontal_scroll_layout_container, bodyView.getLayout(), false);
        initViews();
        TraceWeaver.o(101024);
        return itemView;
    }

    @Override
    public ExposureData getExposeData(Map<String, String> statMaps, CardDto cardDto) {
        TraceWeaver.i(101060);
        // The defaults 0 and -1 make the range check fail when there is no LinearLayoutManager,
        // leaving the info list and cardParam unset.
        int firstIndex = 0;
        int endIndex = -1;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            firstIndex = linearLayoutManager.findFirstVisibleItemPosition() % pageCount;
            endIndex = linearLayoutManager.findLastVisibleItemPosition() % pageCount;
        }
        ExposureData exposureData = new ExposureData(statMaps, cardDto);
        exposureData.showMoreExpose = true;
        // A wrapped range such as 2 to 0 fails this check and is skipped.
        if (firstIndex >= 0 && endIndex >= firstIndex) {
            List<ExposureInfo> infoList = new ArrayList<>();
            for (int i = firstIndex; i <= endIndex; i++) {
                if (recyclerView.findViewHolderForAdapterPosition(i) instanceof ScrollViewPagerAdapter.TransCardItemViewHolder) {
                    ScrollViewPagerAdapter.TransCardItemViewHolder viewHolder = (ScrollViewPagerAdapter.TransCardItemViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                    if (viewHolder != null)
                        infoList.addAll(viewHolder.getCardItem().getExposureData(cardDto, i, row, column));
                }
            }
            HashMap cardParam = new HashMap<>();
            // When titleIds is present, the titles list is copied along with it.
            if (cardDto.getExt().containsKey("titleIds")) {
                cardParam.put("titleIds", cardDto.getExt().get("titleIds"));
                cardParam.put("titles", cardDto.getExt().get("titles"));
            }
            exposureData.cardParam = cardParam;
            exposureData.exposureInfoList = infoList;
        }
        TraceWeaver.o(101060);
        return exposureData;
    }

    @Override
    public void onScrollProgress(float progress) {
        TraceWeaver.i(101073);
        // Progress becomes the left padding in dp.
        itemView.setPadding(ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(101073);
    }

    @Override
    public void onScrollEnd(float progress) {
        TraceWeaver.i(101076);
        // Progress becomes the right padding in dp.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingBottom());
        TraceWeaver.o(101076);
    }

    @Override
    public void onScrollStart(float progress) {
        TraceWeaver.i(101069);
        // Progress becomes the top padding in dp.
        itemView.setPadding(itemView.getPaddingLeft(), ScreenUtils.resourcesDpToPx(itemView.getResources(), progress), itemView.getPaddingRight(), itemView.getPaddingBottom());
        TraceWeaver.o(101069);
    }

    /**
     * The bounds are received but not used.
     */
    public void onLayoutBounds(int left, int top, int right, int bottom) {
        TraceWeaver.i(101050);
        TraceWeaver.o(101050);
    }
}
