/*
 * Drives a category screen made of a side list of category tags and banners, a game list beside
 * it, a row of title chips that switch between sub-lists of the selected tag, and an expandable
 * filter panel of classify titles. requestFirstPage asks CategoryRequests for the category page,
 * and onCategoryListLoaded builds the side-list items and shows the first tag's games. Later tag
 * clicks, chip clicks, retries and paging all go through loadGames, and the answers arrive in
 * onGameListLoaded. Loaded games, page numbers, end flags and scroll positions are cached under a
 * key made by joining the tag id and chip index as digits, so switching back restores a list
 * without a new request. Scroll listeners move the sticky view and chip row with the side list's
 * offset and report exposure when scrolling stops.
 */
package com.nearme.play.module.category.current;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.AbsListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatPositionData;

import com.garberex.appcompat.chip.COUIChip;
import com.google.android.material.chip.ChipGroup;
import com.heytap.instant.game.web.proto.card.BaseCardDto;
import com.heytap.instant.game.web.proto.card.ClassifyCardDto;
import com.heytap.instant.game.web.proto.card.GameCardDto;
import com.heytap.instant.game.web.proto.card.GameDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.card.PictureCardDto;
import com.heytap.instant.game.web.proto.card.classify.TitleGameContentDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTagDto;
import com.heytap.instant.game.web.proto.classify.ClassifyTitleRsp;
import com.nearme.play.card.impl.R;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.middleware.comp.common.base.recycler.InnerItemDecoration;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerViewAdapter;
import com.oplus.play.middleware.comp.common.base.recycler.RecyclerViewPagingHelper;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;
import app.report2.CategoryRefreshListener;
import app.report2.StatReporter2;

/**
 * 分类首页 Tab内容-当前分类-业务逻辑层
 */
public class CurrentCategoryPresenter implements CategoryRequests.CategoryCallback,
        CurrentCategoryAdapter.TagClickListener, ClassifyTitleAdapter.OnTagClickListener {
    /**
     * Compared with equals against each card's Integer code. A matching picture card adds a banner
     * item and switches displayMode to 1.
     */
    private static final Integer PICTURE_CARD_CODE = 1046;
    /**
     * A matching classify card supplies showStyle, the title chips, the tags, and the algorithm
     * and experiment ids.
     */
    private static final Integer CLASSIFY_CARD_CODE = 1047;
    private final Context context;
    private final RecyclerView gameRecyclerView;
    private final RecyclerView categoryRecyclerView;
    private final boolean isFromHome;
    private final RecyclerListSwitchView switchView;
    private final View headerView;
    private final RelativeLayout rootLayout;
    private final View contentView;
    private final View stickyView;
    private final ChipGroup chipGroup;
    /**
     * Read from the first classify card. Style 1 gives a three-column grid in initGameRecycler,
     * and exposure reports send grade "8" for style 2 and "7" for any other style.
     */
    public int showStyle;
    private RelativeLayout.LayoutParams recyclerLayoutParams;
    private RelativeLayout.LayoutParams switchLayoutParams;
    private View filterView;
    private QgTextView filterText;
    private CurrentCategoryAdapter categoryAdapter;
    private CategoryGameRecyclerViewAdapter gameAdapter;
    private ClassifyTitleAdapter titleAdapter;
    /**
     * Stays 0 until parseCards meets a picture card, then becomes 1. Mode 1 makes side-list
     * scrolling move the sticky view and the chip row.
     */
    private int displayMode;
    /**
     * Set once titles arrive. It lets onFilterClick go on to request titles while offline, because
     * titles from an earlier request are already shown.
     */
    private boolean hasClassifyTitles;
    private final long selectTagId;
    private final String selectName;
    private final boolean isFromClassifyTag;
    /**
     * The currently selected tag. Together with selectedTabIndex it forms every cache key.
     */
    private long tagId;
    /**
     * Makes requestFirstPage act only once, whether or not the network was up at that time.
     */
    private boolean firstLoad = true;
    /**
     * Set by parseCards. It turns on banner snapping in listScrollListener and the content margin
     * change in updateContentMargin.
     */
    private boolean hasPictureCard;
    /**
     * True while the filter panel is open. onGameListLoaded drops any results that arrive while it
     * is true.
     */
    private boolean filterExpanded;
    private LinearLayoutManager linearLayoutManager;
    private String algId;
    /**
     * Index into titleList of the checked chip. It is reset to 0 on each side-tag click and must
     * stay below titleList's size for loadGames.
     */
    private int selectedTabIndex;
    private LoadErrorViewHelper categoryErrorHelper;
    private LoadErrorViewHelper gameErrorHelper;
    /**
     * 76dp in pixels: how far the side list scrolls before the banner area counts as fully
     * collapsed. It also sets the snap threshold.
     */
    private int collapseHeight;
    private String pageSourceId;
    private RecyclerViewPagingHelper pagingHelper;
    private final PagingListener pagingCallback = new CategoryRefreshListener(this);
    /**
     * Key is Long.parseLong(tagId + "" + tabIndex), so tag 12 with tab 3 gives 123. Each value is
     * the list shown for that key and grows in place as later pages arrive.
     */
    private final Map<Long, List<GameDto>> gameListsByKey = new HashMap<>();
    private String classifyExpItemId;
    /**
     * Page numbers loaded per key, in ascending order. showTabGames restores the last one as the
     * current page.
     */
    private final Map<Long, List<Integer>> loadedPagesByKey = new HashMap<>();
    /**
     * First visible position per key, saved on each exposure report and restored by showTabGames.
     */
    private final Map<Long, Integer> scrollPositionByKey = new HashMap<>();
    /**
     * True once a page reports its end or a later page comes back empty. showTabGames uses it to
     * keep paging closed.
     */
    private final Map<Long, Boolean> endReachedByKey = new HashMap<>();
    /**
     * Height of each side-list position as first measured. Entries are never replaced, so
     * getScrollOffset always sums the first height it saw for a row.
     */
    private final Map<Integer, Integer> itemHeights = new HashMap<Integer, Integer>();
    private int scrollState;
    private List<TitleGameContentDto> titleList;
    private String pictureExpItemId;
    /**
     * Side-list items, rebuilt on each category load. Their positions match the side adapter's,
     * which is what reportVisibleItems indexes.
     */
    List<CurrentCategoryItem> items;
    /**
     * Scratch sum for getScrollOffset. It is zeroed after each use so calls do not add up.
     */
    private int heightSum;
    /**
     * On the side list. When scrolling stops, a partly collapsed banner is snapped fully open or
     * fully closed, then the visible tags and banners are reported.
     */
    private final RecyclerView.OnScrollListener listScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int offset = getScrollOffset();
                // Only a banner caught between open and collapsed is moved. Once the offset
                // reaches collapseHeight nothing snaps.
                if (hasPictureCard && offset < collapseHeight) {
                    PathInterpolator interpolator = new PathInterpolator(0.19f, 0.31f, 0.2f, 1f);
                    // Threshold is half of collapseHeight less 5dp. At 3x density: 228px and 15px
                    // give 99, so offset 120 scrolls 108px further to collapse, while offset 60
                    // scrolls back 60px to open.
                    if (offset > collapseHeight / 2 - ScreenUtils.resourcesDpToPx(context.getResources(), 5)) {
                        // 滑动位移到收缩状态
                        int scrollY = collapseHeight - offset;
                        categoryRecyclerView.smoothScrollBy(0, scrollY, interpolator, 200);
                    } else {
                        // 滑动到展开状态
                        categoryRecyclerView.smoothScrollBy(0, -offset, interpolator, 200);
                    }
                }
                // Runs on every idle state, including right after a snap has started.
                reportVisibleItems();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only banner layouts shift the sticky view and the chip row with the side list's
            // offset.
            if (displayMode == 1) {
                updateStickyTop();
                updateFilterMargin();
            }
        }
    };
    private final AbsListView.OnScrollListener switchScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };
    /**
     * On the game list. It records the scroll state, reports game exposure when idle, and shows or
     * hides the sticky view near the top.
     */
    private final RecyclerView.OnScrollListener gameScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            scrollState = newState;
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                if (gameRecyclerView != null) {
                    reportGameExposure();
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager plm = recyclerView.getLayoutManager();
            int lastPosition = 0;
            if (plm instanceof GridLayoutManager) {
                // Holds the first visible position despite its name. GridLayoutManager is a
                // subclass of LinearLayoutManager, so it takes the first branch.
                lastPosition = ((GridLayoutManager) plm).findFirstVisibleItemPosition();
            } else if (plm instanceof LinearLayoutManager) {
                lastPosition = ((LinearLayoutManager) plm).findFirstVisibleItemPosition();
            }
            // The sticky view is hidden only while row 0 sits exactly at the top. Once the list
            // scrolls past row 0 this branch stops running, and the last visibility set stays.
            if (lastPosition == 0) {
                View view = gameRecyclerView.getChildAt(0);
                if (view != null && view.getTop() == 0) {
                    stickyView.setVisibility(View.INVISIBLE);
                } else {
                    stickyView.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Keeps the views owned by the hosting screen and builds adapters, listeners and error helpers
     * right away through initViews. So rootLayout must contain R.id.vg_filter and R.id.txt_filter,
     * headerView must have a ViewGroup parent, and contentView must be a ViewGroup. The game list
     * is not set up here; that waits for the first category page.
     */
    public CurrentCategoryPresenter(Context context, RecyclerView gameRecyclerView,
                                    RecyclerView categoryRecyclerView,
                                    RelativeLayout rootLayout,
                                    RecyclerListSwitchView switchView,
                                    View headerView, View contentView, View stickyView, boolean isFromHome,
                                    ChipGroup chipGroup, long selectTagId, String selectName, boolean isFromClassifyTag) {
        this.context = context;
        this.gameRecyclerView = gameRecyclerView;
        this.categoryRecyclerView = categoryRecyclerView;
        this.rootLayout = rootLayout;
        this.switchView = switchView;
        this.headerView = headerView;
        this.contentView = contentView;
        this.stickyView = stickyView;
        this.isFromHome = isFromHome;
        this.chipGroup = chipGroup;
        this.selectTagId = selectTagId;
        this.selectName = selectName;
        this.isFromClassifyTag = isFromClassifyTag;
        initViews();
    }

    /**
     * One-shot. The first call either shows loading and requests the category page, or shows the
     * no-network state. Later calls return at once, so any retry goes through
     * categoryErrorHelper's click handler.
     */
    public void requestFirstPage() {
        if (!firstLoad) {
            return;
        }
        if (NetworkStateManager.isNetworkAvailable(context)) {
            categoryErrorHelper.showLoading();
            // The root stays hidden until onCategoryListLoaded has data to show.
            rootLayout.setVisibility(View.GONE);
            CategoryRequests.requestCategoryList(this);
        } else {
            categoryErrorHelper.showNoInternet();
        }
        // Cleared in both branches, so an offline first call still uses up the one-shot.
        firstLoad = false;
    }

    /**
     * Acts only when the view's id is R.id.rl_filter. It hides the chips, games and content, shows
     * the title list and filter overlay with darker colors, and then requests classify titles.
     */
    public void onFilterClick(View view) {
        if (view.getId() == R.id.rl_filter) {
            chipGroup.setVisibility(View.GONE);
            filterExpanded = true;
            switchView.setVisibility(View.VISIBLE);
            gameRecyclerView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            categoryAdapter.setDarkMode(true);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.qg_dark_mode_white));
            filterView.setVisibility(View.VISIBLE);
            filterText.setTextColor(context.getResources().getColor(2131102770));
            filterText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                    .getDrawable(R.drawable.ic_current_category_filter_up), null, null, null);
            StatReporter2.reportChinaResClick(isFromHome);
            // Must follow filterExpanded = true, so the content moves 76dp down when there is a
            // banner.
            updateContentMargin();
            // Stops only when offline with no titles yet. Offline with titles already loaded still
            // goes on to issue the request.
            if (!NetworkStateManager.isNetworkAvailable(context) && !hasClassifyTitles) {
                showNetworkError();
                return;
            }
            updateStickyTop();
            gameErrorHelper.showLoading();
            CategoryRequests.requestCategoryLabelList(this);
        }
    }

    /**
     * Paging callback. Page, size and the auto flag are ignored, because loadGames reads page and
     * size from pagingHelper.
     */
    private void onPageRefresh(int page, int size, boolean isAutoLoadMore) {
        loadGames();
    }

    /**
     * Static bridge to the private onPageRefresh, for code that holds only a presenter reference.
     */
    public static void refreshPage(CurrentCategoryPresenter presenter, int page, int size, boolean isAutoLoadMore) {
        presenter.onPageRefresh(page, size, isAutoLoadMore);
    }

    /**
     * Shows the no-game-list text in the content area and makes that area visible over the list.
     */
    private void showNoData() {
        gameErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA
                .setErrorDesc(R.string.current_category_no_game_list));
        contentView.setVisibility(View.VISIBLE);
    }

    private void showNetworkError() {
        gameErrorHelper.showNoInternet();
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the request-error status despite its name. It is used when a request fails while the
     * network is up.
     */
    private void showLoadingState() {
        gameErrorHelper.showRequestError();
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty page 0 clears the list and shows no data. An empty later page closes paging and
     * marks the key as finished, so returning to it keeps paging closed.
     */
    private void onEmptyPage(int curPage, long tagId) {
        if (curPage == 0) {
            gameAdapter.clearGames();
            gameRecyclerView.setVisibility(View.GONE);
            showNoData();
        } else {
            pagingHelper.loadFinish();
            endReachedByKey.put(tagId, true);
        }
    }

    /**
     * Makes the tag current and seeds the caches for its tab 0 with page 0 and its games,
     * resetting paging to page 0. A tag without games shows no data and returns null, so the
     * caller adds nothing.
     */
    private List<GameDto> cacheTagGames(ClassifyTagDto tagDto) {
        this.tagId = tagDto.getTagId();
        if (tagDto.getGames() == null) {
            showNoData();
            return null;
        }
        pagingHelper.setCurPage(0);
        pagingHelper.loadSuccess();
        List<Integer> list = new ArrayList<>();
        list.add(0);
        // The key matches the one built in onTagClick and onTagChipClick for tab 0. For
        // example, tag 7 gives key 70.
        loadedPagesByKey.put(Long.parseLong(tagId + "" + 0), list);
        // The tag's own list object is stored, so later pages merged in onGameListLoaded grow that
        // same list.
        gameListsByKey.put(Long.parseLong(tagId + "" + 0), tagDto.getGames());
        return tagDto.getGames();
    }

    /**
     * A cached key gets back its games, its last page, its end flag and its scroll position with
     * no request. An unknown key resets paging and requests page 0 when online, or shows the
     * no-network state.
     */
    private void showTabGames(long tagId) {
        if (gameListsByKey.containsKey(tagId)) {
            contentView.setVisibility(View.GONE);
            List<GameDto> gameDtoList = gameListsByKey.get(tagId);
            gameAdapter.setGames(gameDtoList, pageSourceId);
            if (loadedPagesByKey.containsKey(tagId)) {
                List<Integer> list = loadedPagesByKey.get(tagId);
                // Pages are recorded in ascending order, so the last one is the highest loaded.
                // For example, [0, 1, 2] resumes at page 2.
                pagingHelper.setCurPage(list.get(list.size() - 1));
                pagingHelper.loadSuccess();
                gameRecyclerView.setVisibility(View.VISIBLE);
            }
            // A key that never reached its end leaves paging open, so scrolling down can still
            // request more.
            if (endReachedByKey.containsKey(tagId) && Boolean.TRUE.equals(endReachedByKey.get(tagId))) {
                pagingHelper.loadFinish();
            }
            // Saved by reportGameExposure. It is absent until that has run at least once for this
            // key.
            if (scrollPositionByKey.get(tagId) != null) {
                int position = scrollPositionByKey.get(tagId);
                linearLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        } else {
            if (NetworkStateManager.isNetworkAvailable(context)) {
                pagingHelper.setCurPage(0);
                pagingHelper.loadSuccess();
                gameAdapter.clearGames();
                contentView.setVisibility(View.VISIBLE);
                gameErrorHelper.showLoading();
                loadGames();
            } else {
                showNetworkError();
                contentView.setVisibility(View.VISIBLE);
                gameRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Wires the side adapter, the title adapter and both scroll listeners. It captures the layout
     * params of the game list and title list for resetTopMargin, adds an 18dp footer to the title
     * list, and builds both error helpers.
     */
    private void initViews() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        categoryRecyclerView.setLayoutManager(layoutManager);
        categoryAdapter = new CurrentCategoryAdapter(context, this, isFromHome);
        categoryRecyclerView.setAdapter(categoryAdapter);
        titleAdapter = new ClassifyTitleAdapter(context, this);
        switchView.setAdapter(titleAdapter);
        categoryRecyclerView.addOnScrollListener(listScrollListener);
        switchView.addOnScrollListener(switchScrollListener);
        // These are the views' own params objects, so resetTopMargin changes them in place before
        // applying them again.
        recyclerLayoutParams = (RelativeLayout.LayoutParams) gameRecyclerView.getLayoutParams();
        switchLayoutParams = (RelativeLayout.LayoutParams) switchView.getLayoutParams();
        filterView = rootLayout.findViewById(R.id.vg_filter);
        filterText = rootLayout.findViewById(R.id.txt_filter);
        View footerView = new View(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.resourcesDpToPx(context.getResources(), 18));
        footerView.setLayoutParams(layoutParams);
        switchView.addFooterView(footerView);
        collapseHeight = ScreenUtils.resourcesDpToPx(context.getResources(), 76);
        initListErrorView();
        initContentErrorView();
    }

    /**
     * The error view goes into headerView's parent. Retry clears the status and requests the
     * category page again only when the network is up.
     */
    private void initListErrorView() {
        categoryErrorHelper = new LoadErrorViewHelper((ViewGroup) headerView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                categoryErrorHelper.clearStatus();
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    categoryErrorHelper.showNoInternet();
                } else {
                    CategoryRequests.requestCategoryList(CurrentCategoryPresenter.this);
                }
            }
        });
    }

    /**
     * Guarded so the helper is built only once, even though onGameListLoaded calls this on every
     * result. Retry resets paging to page 0 and reloads the current tab.
     */
    private void initContentErrorView() {
        if (gameErrorHelper != null) {
            return;
        }
        gameErrorHelper = new LoadErrorViewHelper((ViewGroup) contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameErrorHelper.clearStatus();
                if (!NetworkStateManager.isNetworkAvailable(context)) {
                    gameErrorHelper.showNoInternet();
                } else {
                    if (pagingHelper != null) {
                        pagingHelper.setCurPage(0);
                    }
                    gameErrorHelper.showLoading();
                    loadGames();
                }
            }
        });
        // Starts with no status shown, so the content area is empty until something sets a state.
        gameErrorHelper.clearStatus();
    }

    /**
     * Runs only once: the showStyle of the first classify card fixes the layout for the
     * presenter's lifetime. Style 1 uses a three-column grid with 108dp left and 16dp right
     * margins, any other style a vertical list. Paging starts at page 0 with load threshold 0 and
     * reports to pagingCallback.
     */
    private void initGameRecycler(int showStyle) {
        if (pagingHelper != null) {
            return;
        }
        if (showStyle == 1) {
            // One field holds either manager, since a GridLayoutManager is a LinearLayoutManager.
            // The find-visible calls elsewhere work for both.
            linearLayoutManager = new GridLayoutManager(context, 3);
        } else {
            linearLayoutManager = new LinearLayoutManager(context);
        }
        gameRecyclerView.setLayoutManager(linearLayoutManager);
        gameRecyclerView.addOnScrollListener(gameScrollListener);
        gameAdapter = new CategoryGameRecyclerViewAdapter(context, isFromHome, showStyle);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(gameAdapter);
        gameRecyclerView.setAdapter(adapter);
        pagingHelper = new RecyclerViewPagingHelper
                .Builder(gameRecyclerView, adapter, pagingCallback)
                .startPage(0)
                .loadThreshold(0)
                .build();
        if (showStyle == 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gameRecyclerView.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 108);
            layoutParams.rightMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 16);
            // The spacing decoration is added only if the list has none, so it is never stacked
            // twice.
            if (gameRecyclerView.getItemDecorationCount() == 0) {
                gameRecyclerView.addItemDecoration(new InnerItemDecoration(3, ScreenUtils.resourcesDpToPx(context.getResources(), 25)));
            }
        }
    }

    /**
     * Posted one second after the page loads, so the side list has laid out. It reports only when
     * the list has items.
     */
    private void reportTagExposure() {
        RecyclerView.LayoutManager layoutManager = categoryRecyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            int itemCount = linearLayoutManager.getItemCount();
            if (itemCount > 0) {
                reportVisibleItems();
            }
        }
    }

    /**
     * Applies the selection given to the constructor once the side list has items. It is posted
     * with no delay, so it runs after the current load handler has filled the adapter.
     */
    private void selectCategoryTag() {
        RecyclerView.LayoutManager layoutManager = categoryRecyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            int itemCount = linearLayoutManager.getItemCount();
            if (itemCount > 0) {
                Logger.debug("CurrentCategoryPresenter", "----setSelectTagId1=" + selectTagId +
                        "---name=" + selectName + "---isFromClassifyTag=" + isFromClassifyTag);
                categoryAdapter.handleTagSelection(context, selectTagId, selectName, algId, isFromClassifyTag);
            }
        }
    }

    /**
     * Clicking the chip that is already checked does nothing. Otherwise it resets paging, shows
     * the cached list or loads one for key tagId+index, checks only the chosen chip, and reports
     * the click with that chip's title.
     */
    private void onTagChipClick(int index, COUIChip chip, List<TitleGameContentDto> titles, View v) {
        if (selectedTabIndex == index) {
            return;
        }
        selectedTabIndex = index;
        gameAdapter.setStatTagId(selectedTabIndex);
        pagingHelper.setCurPage(0);
        pagingHelper.reset();
        try {
            // Joins the digits. For example, tag 45 with chip 2 gives key 452.
            long key = Long.parseLong(tagId + "" + selectedTabIndex);
            showTabGames(key);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        chip.setChecked(true);
        chip.setCheckable(false);
        checkSelectedChip(chipGroup);
        StatReporter2.reportFollowClick(isFromHome, titles.get(index).getTitle());
    }

    /**
     * Requests the current tab with pagingHelper's page and size. It does nothing before titles
     * arrive or before initGameRecycler has built the paging helper.
     */
    private void loadGames() {
        if (titleList == null || titleList.isEmpty()) {
            return;
        }
        if (pagingHelper == null) {
            return;
        }
        CategoryRequests.requestCategoryGameList(pagingHelper.getCurPage2(),
                pagingHelper.getPageSize(), tagId, titleList.get(selectedTabIndex), this, selectedTabIndex);
    }

    /**
     * Only applies with a banner. The content sits 76dp lower while the filter is open and goes
     * back to 0 when it closes.
     */
    private void updateContentMargin() {
        if (hasPictureCard) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            if (filterExpanded) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 76);
            } else {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
            }
            contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only applies with two or more titles. In mode 1 with the filter open, the margin follows the
     * banner: 76dp minus the scroll offset, down to 0 once the offset reaches 76dp. At 3x, offset
     * 100px gives 128px and offset 300px gives 0.
     */
    private void updateStickyTop() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) stickyView.getLayoutParams();
        if (titleList != null && titleList.size() > 1) {
            if (layoutParams != null) {
                if (displayMode == 1) {
                    if (filterExpanded) {
                        if (getScrollOffset() == 0) {
                            layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 76);
                        } else if (getScrollOffset() < ScreenUtils.resourcesDpToPx(context.getResources(), 76)) {
                            layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 76) - getScrollOffset();
                        } else if (getScrollOffset() >= ScreenUtils.resourcesDpToPx(context.getResources(), 76)) {
                            layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
                        }
                    } else {
                        layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
                    }
                } else {
                    layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
                }
                stickyView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Places the chip row below the banner at 90dp in mode 1, or 14dp otherwise. It runs once the
     * chips are built.
     */
    private void updateChipGroupMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chipGroup.getLayoutParams();
        if (layoutParams != null) {
            if (displayMode == 1) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 90);
            } else {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 14);
            }
            chipGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * Moves the chip row up with the banner: 86dp at rest, 86dp minus the offset while partly
     * collapsed, and 10dp once the offset reaches 76dp. At 3x, offset 90px gives 258 - 90 = 168px.
     */
    private void updateFilterMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chipGroup.getLayoutParams();
        if (layoutParams != null) {
            if (getScrollOffset() == 0) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 86);
            } else if (getScrollOffset() < ScreenUtils.resourcesDpToPx(context.getResources(), 76)) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 86) - getScrollOffset();
            } else if (getScrollOffset() >= ScreenUtils.resourcesDpToPx(context.getResources(), 76)) {
                layoutParams.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 10);
            }
            chipGroup.setLayoutParams(layoutParams);
        }
    }

    /**
     * Zeroes the top margin on params captured in initViews and applies them again. It does
     * nothing when the view had no params.
     */
    private void resetTopMargin(RelativeLayout.LayoutParams params, ViewGroup view) {
        if (params != null) {
            params.topMargin = ScreenUtils.resourcesDpToPx(context.getResources(), 0);
            view.setLayoutParams(params);
        }
    }

    /**
     * Estimates how far the side list has scrolled. It adds the cached heights of the rows above
     * the first visible row and then how far that row's top sits above the list. Rows never
     * measured count as 0. For example, rows 0 and 1 at 228 and 150px with row 2's top at -40 give
     * 418.
     */
    public int getScrollOffset() {
        RecyclerView.LayoutManager layoutManager = categoryRecyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int totalOffset = 0;
        if (linearLayoutManager != null) {
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            View firstItem = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
            if (firstItem != null) {
                int itemHeight = firstItem.getHeight();
                // Both branches store a height only when none is cached, so the first measurement
                // of a row is kept.
                if (itemHeights.size() == 0) {
                    itemHeights.put(firstVisibleItemPosition, itemHeight);
                } else {
                    if (!itemHeights.containsKey(firstVisibleItemPosition)) {
                        itemHeights.put(firstVisibleItemPosition, itemHeight);
                    }
                }
                int scrollOffset = firstItem.getTop();
                for (int i = 0; i < firstVisibleItemPosition; i++) {
                    if (itemHeights.get(i) != null) {
                        heightSum += itemHeights.get(i);
                    }
                }
                totalOffset = heightSum - scrollOffset;
                // Reset here so the next call starts its sum from 0.
                heightSum = 0;
            }
        }
        return totalOffset;
    }


    @Override
    public void onCategoryListLoaded(PageDto pageDto, String pageSourceId) {
        if (pageDto == null) {
            categoryErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            return;
        }
        this.pageSourceId = pageSourceId;
        categoryErrorHelper.clearStatus();
        // The root is shown before the card check, so an empty card list still leaves it visible.
        rootLayout.setVisibility(View.VISIBLE);
        List<BaseCardDto> cardDtoList = pageDto.getCardDtos();
        if (cardDtoList == null || cardDtoList.size() == 0) {
            categoryErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            return;
        }
        for (BaseCardDto cardDto : cardDtoList) {
            if (cardDto.getCode().equals(CLASSIFY_CARD_CODE)) {
                ClassifyCardDto classifyCardDto = (ClassifyCardDto) cardDto;
                showStyle = classifyCardDto.getShowStyle();
                initGameRecycler(showStyle);
                break;
            }
        }
        // With no classify card, initGameRecycler never ran, so there is no game list to fill.
        if (gameAdapter == null) {
            return;
        }
        // Must be a fresh list before parseCards, which appends to it.
        items = new ArrayList<>();
        List<GameDto> gameDtoList = new ArrayList<>(parseCards(cardDtoList, pageSourceId));
        // displayMode was set by parseCards just above, so this check has to come after it.
        if (displayMode == 0) {
            resetTopMargin(recyclerLayoutParams, gameRecyclerView);
            resetTopMargin(switchLayoutParams, switchView);
        } else {
            updateStickyTop();
        }
        categoryAdapter.appendItems(items, displayMode);
        gameAdapter.setGames(gameDtoList, pageSourceId);
        gameRecyclerView.postDelayed(this::reportGameExposureAfterLayout, 1000);
        categoryRecyclerView.postDelayed(this::reportTagExposure, 1000);
        categoryRecyclerView.postDelayed(this::selectCategoryTag, 0);
    }

    /**
     * Walks the cards in order. Each picture card adds a banner item, records the first picture's
     * experiment id and switches to mode 1. Each classify card binds the chips, records its
     * algorithm and experiment ids, and adds its tags. The games returned are those of the first
     * tag of each classify card.
     */
    private List<GameDto> parseCards(List<BaseCardDto> cardDtoList, String pageSourceId) {
        List<GameDto> gameDtoList = new ArrayList<>();
        for (int j = 0; j < cardDtoList.size(); j++) {
            if (cardDtoList.get(j).getCode().equals(PICTURE_CARD_CODE)) {
                hasPictureCard = true;
                PictureCardDto pictureCardDto = (PictureCardDto) cardDtoList.get(j);
                if (pictureCardDto != null && pictureCardDto.getPictureDtos() != null
                        && pictureCardDto.getPictureDtos().size() > 0) {
                    pictureExpItemId = pictureCardDto.getPictureDtos().get(0).getExpItemId();
                }
                items.add(new CurrentCategoryItem.BannerItem((PictureCardDto) cardDtoList.get(j), pageSourceId));
                displayMode = 1;
            } else if (cardDtoList.get(j).getCode().equals(CLASSIFY_CARD_CODE)) {
                ClassifyCardDto classifyCardDto = (ClassifyCardDto) cardDtoList.get(j);
                bindTitleChips(classifyCardDto.getContents());
                algId = classifyCardDto.getGameRecAlgId();
                classifyExpItemId = classifyCardDto.getExpItemId();
                if (gameAdapter != null) {
                    gameAdapter.setKeyExperimentId(classifyExpItemId);
                }
                if (classifyCardDto.getClassifyTags() != null && classifyCardDto.getClassifyTags().size() > 0) {
                    List<GameDto> tagGames = parseClassifyTags(classifyCardDto);
                    if (tagGames != null) {
                        gameDtoList.addAll(tagGames);
                    }
                }
            }
        }
        return gameDtoList;
    }

    /**
     * Adds a tag item for each non-null tag, then caches the games of tag 0 as the first
     * selection. The caller only calls this when the tag list is non-empty.
     */
    private List<GameDto> parseClassifyTags(ClassifyCardDto classifyCardDto) {
        List<ClassifyTagDto> classifyTagDtoList = classifyCardDto.getClassifyTags();
        for (int j = 0; j < classifyTagDtoList.size(); j++) {
            ClassifyTagDto classifyTagDto = classifyTagDtoList.get(j);
            if (classifyTagDto != null) {
                items.add(new CurrentCategoryItem.TagItem2(classifyTagDto, classifyCardDto.getGameRecAlgId()));
            }
        }
        return cacheTagGames(classifyTagDtoList.get(0));
    }

    /**
     * Stores the titles that loadGames sends and builds one chip per title, the first checked and
     * not checkable. With zero or one title the chip row is hidden. Each chip reports exposure
     * when built.
     */
    private void bindTitleChips(List<TitleGameContentDto> contents) {
        titleList = contents;
        if (titleList == null || titleList.isEmpty()) {
            chipGroup.setVisibility(View.GONE);
        } else {
            if (titleList.size() == 1) {
                chipGroup.setVisibility(View.GONE);
                // The single title stays in titleList, so loadGames still works. Only the chip row
                // and its margin update are skipped.
                return;
            }
            chipGroup.setVisibility(View.VISIBLE);
            chipGroup.removeAllViews();
            for (int i = 0; i < titleList.size(); i++) {
                COUIChip chip = (COUIChip) LayoutInflater.from(context).inflate(R.layout.layout_chip, chipGroup, false);
                chip.setText(titleList.get(i).getTitle());
                chipGroup.addView(chip);
                if (i == 0) {
                    chip.setChecked(true);
                    chip.setCheckable(false);
                } else {
                    chip.setCheckable(true);
                    chip.setChecked(false);
                }
                StatReporter2.reportChinaResExpose(isFromHome, titleList.get(i).getTitle());
                // Copied into a local that is effectively final, so each click lambda captures its
                // own index.
                int index = i;
                chip.setOnClickListener(v -> onTagChipClick(index, chip, contents, v));
            }
            updateChipGroupMargin();
        }
    }

    /**
     * Makes one GameDto per game card, copying the listed fields from that card's first game. Any
     * further games in a card are left out, and the order follows the cards.
     */
    private List<GameDto> copyGames(List<GameCardDto> games) {
        List<GameDto> list = new ArrayList<>();
        for (int j = 0; j < games.size(); j++) {
            List<GameDto> games2 = games.get(j).getGames();
            GameDto dto = new GameDto();
            dto.setName(games2.get(0).getName());
            dto.setPkgName(games2.get(0).getPkgName());
            dto.setUrl(games2.get(0).getUrl());
            dto.setSquareBgPicUrl(games2.get(0).getSquareBgPicUrl());
            dto.setSummary(games2.get(0).getSummary());
            dto.setIconUrl(games2.get(0).getIconUrl());
            dto.setAppId(games2.get(0).getAppId());
            dto.setvId(games2.get(0).getvId());
            dto.setSrcKey(games2.get(0).getSrcKey());
            dto.setOdsId(games2.get(0).getOdsId());
            dto.setCornerMarkerDtoList(games2.get(0).getCornerMarkerDtoList());
            dto.setOnlineCount(games2.get(0).getOnlineCount());
            dto.setDynamicIcon(games2.get(0).getDynamicIcon());
            dto.setExpItemId(games2.get(0).getExpItemId());
            dto.setResourceType(games2.get(0).getResourceType());
            list.add(dto);
        }
        return list;
    }

    @Override
    public void onCategoryListFailed() {
        categoryErrorHelper.showStatus(LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR);
    }

    @Override
    public void onLabelListFailed() {
        if (NetworkStateManager.isNetworkAvailable(context)) {
            showLoadingState();
        } else {
            showNetworkError();
        }
    }

    @Override
    public void onLabelListLoaded(ClassifyTitleRsp repsonse) {
        if (repsonse == null || repsonse.getClassifyTitles() == null || repsonse.getClassifyTitles().size() <= 0) {
            showNoData();
        } else {
            contentView.setVisibility(View.GONE);
            hasClassifyTitles = true;
            titleAdapter.setTitles(repsonse.getClassifyTitles());
        }
    }

    @Override
    public void onTagClick(View view, long tagId, int position, String cateGoryTagName) {
        // Must be cleared first. The margin updates below read it, and onGameListLoaded would drop
        // the new results while it is still true.
        filterExpanded = false;
        updateContentMargin();
        this.tagId = tagId;
        categoryAdapter.setSelectedIndex(position);
        categoryRecyclerView.smoothScrollToPosition(position);
        categoryAdapter.setDarkMode(false);
        switchView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        pagingHelper.reset();
        chipGroup.setVisibility(View.VISIBLE);
        selectedTabIndex = 0;
        updateStickyTop();
        StatReporter2.reportCommonDialogClickType0(algId, cateGoryTagName, tagId, isFromHome);
        try {
            long key = Long.parseLong(tagId + "" + selectedTabIndex);
            showTabGames(key);
        } catch (NumberFormatException e) {
            Logger.error("CurrentCategoryPresenter", "tag id error" + e.getMessage());
        }
        rootLayout.setBackgroundColor(context.getResources().getColor(R.color.qg_white));
        filterView.setVisibility(View.GONE);
        filterText.setTextColor(context.getResources().getColor(R.color.qg_dark_mode_black_to_white_55));
        filterText.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
                .getDrawable(R.drawable.ic_current_category_filter_down), null, null, null);
        resetChipSelection();
    }

    @Override
    public void onGameListLoaded(PageDto pageDto, long tagId, int currentPage, String pageSourceId) {
        initContentErrorView();
        gameErrorHelper.clearStatus();
        if (pageDto == null) {
            onEmptyPage(currentPage, tagId);
            return;
        }
        if (filterExpanded) {
            return;
        }
        this.pageSourceId = pageSourceId;
        gameRecyclerView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        List<BaseCardDto> cards = pageDto.getCardDtos();
        if (null != cards) {
            // Every card in a game-list page is treated as a GameCardDto.
            List<GameDto> list1 = copyGames((List<GameCardDto>) (List<?>) cards);
            List<Integer> loadedPages = loadedPagesByKey.get(tagId);
            pagingHelper.loadSuccess();
            if (pagingHelper.isFirstPage()) {
                gameAdapter.setGames(list1, pageSourceId);
            } else {
                gameAdapter.appendGames(list1, pageSourceId);
            }
            // Reset to false first, so only a page that reports its end leaves the key finished.
            endReachedByKey.put(tagId, false);
            if (pageDto.getEnd()) {
                pagingHelper.loadFinish();
                endReachedByKey.put(tagId, true);
            }

            // The first page recorded for a key starts its page list and its game list.
            if (loadedPages == null || loadedPages.isEmpty()) {
                List<Integer> loadedPages1 = new ArrayList<>();
                loadedPages1.add(currentPage);
                loadedPagesByKey.put(tagId, loadedPages1);
                gameListsByKey.put(tagId, list1);
            } else {
                int lastLoadedPage = loadedPages.get(loadedPages.size() - 1);
                // Only a page newer than the last one recorded is merged, so a repeated page does
                // not duplicate cached games. With pages [0, 1], page 1 again is ignored and page
                // 2 is added.
                if (lastLoadedPage < currentPage) {
                    loadedPages.add(currentPage);
                    loadedPagesByKey.remove(tagId);
                    loadedPagesByKey.put(tagId, loadedPages);
                    List<GameDto> originalGames = gameListsByKey.get(tagId);
                    if (originalGames != null) {
                        originalGames.addAll(list1);
                        gameListsByKey.remove(tagId);
                        gameListsByKey.put(tagId, originalGames);
                    }
                }
            }
            // Page 0 schedules an exposure report after one second, giving the list time to lay
            // out.
            if (currentPage == 0) {
                gameRecyclerView.postDelayed(this::reportGameExposure, 1000);
            }
        } else {
            onEmptyPage(currentPage, tagId);
        }
    }

    @Override
    public void onReturnToMain() {
        if (rootLayout != null) {
            onFilterClick(rootLayout);
        }
    }

    @Override
    public void onGameListFailed() {
        // Shows the same failure state as a failed label list.
        onLabelListFailed();
    }

    /**
     * Method-reference target, posted one second after the category page loads.
     */
    private void reportGameExposureAfterLayout() {
        reportGameExposure();
    }

    /**
     * Checks only the chip at selectedTabIndex and makes it not checkable, so a click cannot
     * uncheck it; every other chip becomes checkable and unchecked. It returns early when the
     * index is past the chip count.
     */
    private void checkSelectedChip(ChipGroup chipGroup) {
        if (chipGroup.getChildCount() == 0 || chipGroup.getChildCount() < selectedTabIndex + 1) {
            return;
        }
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            // findViewById also matches the child itself, so a chip whose own id is R.id.chip_item
            // is found.
            COUIChip chip = child.findViewById(R.id.chip_item);
            if (i == selectedTabIndex) {
                chip.setChecked(true);
                chip.setCheckable(false);
            } else {
                chip.setCheckable(true);
                chip.setChecked(false);
            }
        }
    }

    /**
     * Same as checkSelectedChip, but always selects chip 0, matching the tab reset in onTagClick.
     */
    private void resetChipSelection() {
        if (chipGroup.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < chipGroup.getChildCount(); i++) {
            View child = chipGroup.getChildAt(i);
            COUIChip chip = child.findViewById(R.id.chip_item);
            if (i == 0) {
                chip.setChecked(true);
                chip.setCheckable(false);
            } else {
                chip.setCheckable(true);
                chip.setChecked(false);
            }
        }
    }

    /**
     * Saves the first visible position as the key's restore point, sets page, module and
     * experiment ids in StatCache, and reports one record per visible game of the current key.
     * Nothing is reported unless the cached list covers the whole visible range.
     */
    private void reportGameExposure() {
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        try {
            scrollPositionByKey.put(Long.parseLong(tagId + "" + selectedTabIndex), firstVisibleItemPosition);
            TabManager.Companion companion = TabManager.Companion;
            int[] tabAndExpIds = companion.getInstance().getTabAndExpIds(106);
            String pageId;
            String moduleId;
            // From home, the module comes from TabManager's ids for 106; otherwise it keeps the
            // module already in StatCache.
            if (isFromHome) {
                moduleId = String.valueOf(tabAndExpIds[0]);
            } else {
                moduleId = StatCache.getInstance().getModule();
            }
            if (isFromHome) {
                pageId = String.valueOf(106);
            } else {
                pageId = "5039";
            }
            if (gameListsByKey.containsKey(Long.parseLong(tagId + "" + selectedTabIndex))) {
                List<GameDto> gameDtoList = gameListsByKey.get(Long.parseLong(tagId + "" + selectedTabIndex));
                StatPositionData data;
                List<StatPositionData> positionDatas = new ArrayList<>();
                StatCache.getInstance().setPage(pageId);
                StatCache.getInstance().setModule(moduleId);
                try {
                    StatCache.getInstance().setCurrentExperimentId(
                            companion.getInstance().getExpItemId(Integer.parseInt(pageId)));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                GameDto dto;
                if (gameDtoList != null && gameDtoList.size() > 0) {
                    // Both ends must lie inside the list. With 20 cached games and visible
                    // positions 15 to 22, nothing is reported. A negative first position is raised
                    // to 0.
                    if (gameDtoList.size() > firstVisibleItemPosition && gameDtoList.size() > lastVisibleItemPosition) {
                        if (firstVisibleItemPosition < 0) {
                            firstVisibleItemPosition = 0;
                        }
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            data = new StatPositionData();
                            dto = gameDtoList.get(i);
                            data.setCardTitle(String.valueOf(i));
                            data.setMainKey(String.valueOf(dto.getAppId()));
                            data.setSrcKey(String.valueOf(dto.getSrcKey()));
                            data.setOdsId(String.valueOf(dto.getOdsId()));
                            data.setModuleId(String.valueOf(dto.getvId()));
                            // Joins the page id and the tab, as in "106_2".
                            data.setUserId(pageId + "_" + selectedTabIndex);
                            data.setOrderId(classifyExpItemId);
                            data.setChainId(moduleId);
                            data.setPageCode(pageSourceId);
                            data.setGradeId((showStyle == 2) ? "8" : "7");
                            positionDatas.add(data);
                        }
                        StatReporter2.reportAppExpose(PageStatReporter.buildExposureLogExt(positionDatas),
                                isFromHome, selectedTabIndex);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports each visible side item: tags with their custom name and id, and banners with their
     * picture card and the recorded experiment id. It needs a non-empty items list and a visible
     * range fully inside it.
     */
    private void reportVisibleItems() {
        RecyclerView.LayoutManager layoutManager = categoryRecyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            if (items == null) {
                return;
            }
            if (items.size() > 0 && items.size() > firstVisibleItemPosition && items.size() > lastVisibleItemPosition
                    && firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
                for (int j = firstVisibleItemPosition; j <= lastVisibleItemPosition; j++) {
                    if (items.get(j) instanceof CurrentCategoryItem.TagItem2) {
                        CurrentCategoryItem.TagItem2 tagItem = (CurrentCategoryItem.TagItem2) items.get(j);
                        StatReporter2.reportCommonDialogClickType1(algId, tagItem.getTagDto().getCustomTagName(),
                                tagItem.getTagDto().getTagId(), isFromHome);
                    } else if (items.get(j) instanceof CurrentCategoryItem.BannerItem) {
                        CurrentCategoryItem.BannerItem bannerItem = (CurrentCategoryItem.BannerItem) items.get(j);
                        StatReporter2.reportBannerExposure(bannerItem.getPictureCard(), bannerItem.getAlgId(),
                                isFromHome, pictureExpItemId);
                    }
                }
            }
        }
    }

    @Override
    public void onTagClick(View view, long tagId, String name) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CurrentCategoryGameListActivity.class);
        intent.putExtra("cateGoryTagId", tagId);
        intent.putExtra("algId", algId);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Applies a new selection after construction, using the arguments rather than the
     * constructor's fields. It is ignored while the side list is still empty.
     */
    public void selectTag(long selectTagId, String selectName, boolean isFromClassifyTag) {
        if (categoryRecyclerView != null) {
            RecyclerView.LayoutManager layoutManager = categoryRecyclerView.getLayoutManager();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            if (linearLayoutManager != null) {
                int itemCount = linearLayoutManager.getItemCount();
                if (itemCount > 0) {
                    Logger.debug("CurrentCategoryPresenter", "----setSelectTagId2=" + selectTagId +
                            "---name=" + selectName + "---isFromClassifyTag=" + isFromClassifyTag);
                    categoryAdapter.handleTagSelection(context, selectTagId, selectName, algId, isFromClassifyTag);
                }
            }
        }
    }
}
