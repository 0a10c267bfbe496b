/*
 * Builds and drives a paged, two-column card list on a RecyclerListSwitchView2, joining a
 * QgCardAdapter, a PagingHelper2 footer pager, a LoadErrorViewHelper for full-page states and an
 * ExposureReporter. Data flows out through loadData, which checks the network and asks the
 * LoadRequester for a page; the caller then hands the page back through renderView or
 * renderCached, which update the adapter and cache each GameRankDto2 by its status string. When
 * scrolling stops, fully visible video and gif cards are started one after another on the main
 * handler, and touches or recycling stop or release them. Lifecycle calls (onResume2, onPause2,
 * onStop3, onDestroy2, release) and a polling Timer decide when exposure, playback and auto
 * refresh run.
 */
package card.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.stat2.ExposureReporter;
import app.stat2.PageStatReporter;
import app.stat2.StatAgent;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatPositionData;
import app.stat2.UeStatMonitor;
import app.stat2.VideoBrowseStat;

import app.account.LoginHelper;
import app.model.CardPage;
import app.model.Metadata;
import app.model.ReportState;

import app.card.bind.CardEventListener;

import exposure.ExposureHost;

import logging.Logger;

import id.StringRes;

import listener.PlayEventListener;

import ui.video.FullScreenController;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.precreate.CardIdleHandlerManager;
import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.config.QgCardConfig;
import com.nearme.play.model.data.GameRankDto2;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.player.ui.pool.GifImagePoolManager;
import com.nearme.player.ui.pool.VideoPlayerPoolManager;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.view.WaterfallVideoPlayerView;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.base.recycler.PagingListener;
import com.oplus.play.middleware.comp.common.base.recycler.WaterfallCardItemDecoration;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardStatReporter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SequenceUtil;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.BaseFooterLoadingView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A helper class to collaborate controller, view, adapter and pagingCallback together.
 * View: RecyclerListSwitchView2, set up here with a two-column staggered grid.
 * Adapter: created by {@link #createAdapter(Context, RecyclerListSwitchView2)}; this controller is
 * its callback, so click events and card exposure go through here.
 * <p>
 * By the way, the controller will check network availability automatically
 */
public class CardListController implements CardEventListener, ExposureHost {


    /**
     * Holds only the cards of the most recently rendered page or cache, not the whole list,
     * because every render replaces it with cardPage.getCards().
     */
    private List<CardDto> cardList;
    /**
     * Used for network checks, toasts, the item decoration and the full-screen lookup in
     * reportEvent.
     */
    public Context context;
    private final RecyclerListSwitchView2 recyclerView;
    /**
     * Given to the paging helper, which calls onLoadMore when the user scrolls to the footer.
     */
    private final PagingListener pagingCallback;
    protected QgCardAdapter adapter;
    public View contentView;
    protected PagingHelper2 pagingHelper;
    /**
     * Performs the actual page request; loadData calls it only after the network checks pass.
     */
    private LoadRequester refreshListener;
    private LoadErrorViewHelper errorViewHelper;
    /**
     * True while the list is hidden or not yet filled; checkLoadable shows the loading view only
     * when this is true, then clears it so a second load does not show it again.
     */
    private boolean showingEmpty;
    /**
     * Metadata handed to the exposure reporter through getExposeConfig; it stays null until
     * setListener is called.
     */
    private Metadata listener;

    /**
     * Mirrored into the exposure reporter's source type by setPageType; release sets it to -1.
     */
    private int pageType;

    private final ExposureReporter cardExposeHelper;
    private Activity activity;
    /**
     * Set once any cached or network page is rendered; it decides whether errors and lost network
     * go to the full-page views or to the paging footer.
     */
    private boolean hasRenderedData;
    public boolean isResumed;
    /** Set by release: a released controller no longer takes loaded pages. */
    private boolean released;
    /**
     * Cleared by every load that passes the checks; onCheckAutoRefresh refreshes only while it is
     * true.
     */
    private boolean needRefresh;
    /**
     * In the shown code this flag only gates the page-0 reload in restoreState.
     */
    private boolean autoPlayEnabled = true;
    // 用于延迟触发可见卡片的播放
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Every delayed play runnable posted by playVisibleItems is kept here so that
     * clearPendingRunnables can cancel the ones that have not run yet.
     */
    private final List<Runnable> pendingRunnables = new ArrayList<>();

    // 用于根据卡片状态获取资源
    private final Map<String, GameRankDto2> cardResourceMap = new ConcurrentHashMap<>();

    // 列表展示参数，由 Intent 解析
    private final ReportState listState = new ReportState();

    /**
     * While true, checkLoadable does not swap in the full-page loading view.
     */
    private boolean isRefreshing = false;

    // 关闭后列表只展示首页数据，不再加载更多
    private boolean loadMoreEnabled = true;

    // 防抖：记录最近一次滚动时间（用于快速滑动过滤）
    private long lastScrollTime = 0;

    // 标记是否需要在布局完成后触发曝光
    private boolean needLayoutNotify = false;

    /**
     * Status ids of videos whose start or resume has been reported; onPlayInterrupt reports a
     * pause only for ids still in this set, so each start is paired with at most one pause report.
     */
    private final Set<String> autoPlayingIds = new HashSet<>();


    /**
     * Passes a null footer, so the main constructor builds the paging helper with the two-argument
     * Builder; headerView and extraView are not passed on.
     */
    public CardListController(Context context, RecyclerListSwitchView2 recyclerView, View headerView, View extraView,
                              LoadRequester refreshListener, int pageSize) {
        this(context, recyclerView, headerView, extraView, refreshListener, pageSize, null);
    }

    /**
     * Uses the recycler view's parent as the container for the error, empty and loading views.
     */
    public CardListController(Context context, RecyclerListSwitchView2 recyclerView, View headerView, View extraView,
                              LoadRequester refreshListener, int pageSize, BaseFooterLoadingView footerView) {
        this(context, recyclerView, (ViewGroup) recyclerView.getParent(), refreshListener, pageSize, footerView);
    }

    /**
     * Setup order matters: the layout manager is attached before the adapter, and the adapter gets
     * this controller as callback and the exposure reporter before paging starts. The anonymous
     * layout manager calls getCardExposeHelper before the final field is assigned, but only once
     * needLayoutNotify is true, and renderCardList sets that only after construction.
     */
    public CardListController(Context context, RecyclerListSwitchView2 recyclerView, ViewGroup errorContainer,
                              LoadRequester refreshListener, int pageSize, BaseFooterLoadingView footerView) {
        // Load-more is dropped while setLoadMoreEnable(false) is in force. Otherwise overscroll is
        // turned off while the page loads; renderCardList and showErrorState turn it back on.
        pagingCallback = new PagingListener() {
            @Override
            public void onLoadMore(int pageNumber, int size, boolean flag) {
                if (!loadMoreEnabled) {
                    return;
                }
                CardListController.this.recyclerView.setOverScrollEnable(false);
                loadData(pageNumber, size, CardListReqType.NORMAL);
            }
        };
        this.context = context;
        this.recyclerView = recyclerView;
        this.refreshListener = refreshListener;
        // Retry from an error view hides the list and clears the status, then reloads the current
        // page as HARD_REFRESH; because showingEmpty is set first, checkLoadable shows the loading
        // view if nothing has been rendered yet.
        errorViewHelper = new LoadErrorViewHelper(errorContainer, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showingEmpty = true;
                CardListController.this.recyclerView.setVisibility(View.GONE);
                errorViewHelper.clearStatus();
                loadData(pagingHelper.getCurPage(), pagingHelper.getPageSize(), CardListReqType.HARD_REFRESH);
            }
        });
        showingEmpty = true;
        isResumed = true;
        // Two vertical columns. Exposure is checked once, right after the first layout that
        // follows a page-0 render, because the card views the reporter measures exist only after
        // that layout pass.
        recyclerView.setupWithLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
                if (needLayoutNotify) {
                    needLayoutNotify = false;
                    getCardExposeHelper().checkExposure();
                }
            }
        });
        recyclerView.addItemDecoration(new WaterfallCardItemDecoration(context));
        // Copies the developer-mode and quick-game-label switches into the shared card config
        // before the adapter is created, so cards bound from the start see them.
        QgCardConfig cardConfig = QgCardConfig.getInstance();
        AppBusinessProxy proxy = AppBusinessProxy.INSTANCE;
        cardConfig.setDevMode(proxy.getDevModeHelper().isEnabled());
        QgCardConfig.getInstance().setQucikGameLabelSwitch(proxy.getDevModeHelper().isQuickGameLabelEnabled());
        adapter = createAdapter(context, recyclerView);
        // The adapter's own scroll listener is added before the debounced playback listener, so it
        // runs first on each scroll event.
        recyclerView.addOnScrollListener(adapter.getOnScrollListener());
        // Non-idle scroll-state callbacks that arrive within 200 ms of the last accepted one are
        // dropped; an IDLE state is always handled so playback starts after every scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                long now = System.currentTimeMillis();
                // Example: a drag accepted at t=1000 and an IDLE at t=1150 still starts
                // playVisibleItems.
                if (newState != RecyclerView.SCROLL_STATE_IDLE && now - lastScrollTime < 200L) {
                    return;
                }
                lastScrollTime = now;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleItems();
                }
            }
        });
        // Any press or drag cancels the delayed play runnables not yet run and stops cards that
        // are no longer fully inside the list. Returning false never takes over the gesture, so
        // scrolling and child clicks still work.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView view, @NonNull MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    clearPendingRunnables();
                    stopInvisibleVideos(CardListController.this.recyclerView);
                }
                return false;
            }
        });
        // A recycled holder gives its pooled video player or gif back through onViewRecycled.
        recyclerView.setRecyclerListener(holder -> onViewRecycled(holder));
        adapter.setCallBack(this);
        recyclerView.setAdapter(adapter);
        // The reporter gets the recycler view to measure and this controller as its ExposureHost,
        // which supplies getExposeConfig.
        cardExposeHelper = new ExposureReporter("\u5361\u7247\u5217\u8868", recyclerView, this);
        adapter.setICardExpose(cardExposeHelper);
        // With a footer view supplied, the four-argument Builder is used; both branches start at
        // page 0 with no initial items and the given page size.
        if (footerView != null) {
            pagingHelper = new PagingHelper2.Builder(getRecyclerView(), pagingCallback, null, footerView)
                    .startPage(0).initialCount(0).pageSize(pageSize).build();
        } else {
            pagingHelper = new PagingHelper2.Builder(getRecyclerView(), pagingCallback)
                    .startPage(0).initialCount(0).pageSize(pageSize).build();
        }
    }

    /**
     * Starts the game through the data store, using the cached or top activity; params and dto are
     * not used here.
     */
    public void openGameDetail(View view, GameInfo item, CardEventListener.ExposureParams params, ResourceDto dto) {
        AppBusinessProxy.INSTANCE.getDataStore().startGame(getActivity(), item.getPkgName(), item, null, null, null);
    }


    /**
     * The lock covers only the posting; the render itself runs later on the UI thread, so calls
     * from loader threads are applied in posting order.
     */
    public synchronized void renderView(CardPage cardPage, CardListReqType reqType) {
        Logger.info(TAG, "--------------->renderView");
        ThreadUtils.runOnUiThread(() -> renderCardList(cardPage, reqType));
    }

    /**
     * Takes one of three paths. A page with cards is shown. An empty card list on the start page
     * with an empty adapter shows the NO_DATA view. Otherwise, if the adapter is empty, the error
     * tip is shown. isEmpty is false for a null page, so null page plus empty adapter reaches
     * showErrorState("", false); an empty later page over existing cards changes nothing but
     * overscroll.
     */
    private void renderCardList(CardPage cardPage, CardListReqType reqType) {
        boolean isEmpty = cardPage != null
                && (cardPage.getCards() == null || cardPage.getCards().size() == 0);

        if (cardPage != null && cardPage.getCards() != null
                && cardPage.getCards().size() > 0) {

            errorViewHelper.clearStatus();
            pagingHelper.loadSuccess();
            hasRenderedData = true;
            recyclerView.setVisibility(View.VISIBLE);
            cardList = cardPage.getCards();

            Logger.debug(TAG, "  renderView hasLoadLocalCache =  " + hasLoadLocalCache + " hasDoRefresh = " + hasDoRefresh + ", isFirstPage = " + (pagingHelper.getCurPage() == pagingHelper.getStartPage()));

            // Page 0 replaces the adapter data and rebuilds the status cache from scratch, so
            // statuses from an older list cannot match new gif tags; later pages append to both.
            if (cardPage.getPageNumber() == 0) {
                // Replacing the data here also replaces any cached page that renderLocalCache
                // showed earlier.
                adapter.setDataList(cardList);
                cardResourceMap.clear();
                cacheResources(cardList);

                //首次加载数据完成,开启预创建和空闲回收策略
                if (cardPage.hasMore()) {
                    CardIdleHandlerManager cardIdleHandlerManager = CardIdleHandlerManager.INSTANCE;
                    CardPreCreateManager cardPreCreateManager = CardPreCreateManager.INSTANCE;
                    cardIdleHandlerManager.initRecycledPool(cardPreCreateManager.getCardCodeCounts(), recyclerView);
                    cardIdleHandlerManager.onBindScrollListener(recyclerView);
                    cardIdleHandlerManager.schedulePreCreate(cardPreCreateManager.getCardCodeList(), recyclerView, adapter, cardPreCreateManager.getCardCodeCounts(), 0);
                }

                // 标记需要layout完成后触发曝光
                needLayoutNotify = true;
                // A network first page now stands in for the local cache.
                hasLoadLocalCache = false;

                // 如果是刷新操作，通知分页刷新完成
                if (reqType == CardListReqType.MANUAL_REFRESH) {
                    Logger.debug(TAG, "  --------------->CardListReqType.Refresh! ");
                    hasDoRefresh = false;
                }
                Logger.debug(TAG, "  mAdapter.setDataList ");
            } else {
                // Later pages are appended; cardList still keeps only this page.
                adapter.addDataList(cardList);
                cacheResources(cardList);
                Logger.debug(TAG, "  mAdapter.addDataList ");
            }

            // An end page puts the pager into its finished state, so no further onLoadMore is
            // expected.
            if (cardPage.isEnd()) {
                pagingHelper.loadFinish();
            }

            // Hook for subclasses, called only after a non-empty page has been rendered.
            onRenderFinished();

            Logger.debug(TAG, "render View  success is End = " + cardPage.isEnd());

        } else if (isEmpty && (pagingHelper.getCurPage() == pagingHelper.getStartPage()) && adapter.getDataList().isEmpty()) {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        } else if (adapter.getDataList().isEmpty()) {
            showErrorState("", isEmpty);
        }

        // Runs on every path, pairing with the overscroll disable in onLoadMore.
        recyclerView.setOverScrollEnable(true);
    }

    /**
     * True from a cached render until the first network page-0 render or any error; it is
     * otherwise only logged.
     */
    private boolean hasLoadLocalCache = false;

    /**
     * Ignored once anything has been rendered, so a late cache cannot replace network data; the
     * check is made at call time, before the render is posted.
     */
    public void renderCached(CardPage cardPage) {
        if (hasRenderedData) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> renderLocalCache(cardPage));
    }

    /**
     * cardPage must be non-null. Data is replaced only while paging is still on its start page;
     * hasRenderedData is set even when it is not, so later errors go to the footer.
     */
    private void renderLocalCache(CardPage cardPage) {
        errorViewHelper.clearStatus();
        hasRenderedData = true;
        recyclerView.setVisibility(View.VISIBLE);
        cardList = cardPage.getCards();
        if ((pagingHelper.getCurPage() == pagingHelper.getStartPage())) {
            adapter.setDataList(cardList);
            cardResourceMap.clear();
            cacheResources(cardList);
            Logger.debug(TAG, "renderViewWithLocal  mAdapter.setDataList ");
        }
        hasLoadLocalCache = true;
    }

    /**
     * Indexes every GameRankDto2 in the cards by String.valueOf(getStatus()), the same string
     * buildVideoItem uses as a card id, so gif and video callbacks can find their dto from a tag.
     * For example, status 42 is stored under "42". Cards or resources with the same status
     * overwrite each other, and the last one wins.
     */
    private void cacheResources(List<CardDto> cards) {
        if (cards == null || cards.isEmpty()) return;
        for (CardDto card : cards) {
            if (card == null || card.getResourceDtoList() == null || card.getResourceDtoList().isEmpty()) continue;
            for (ResourceDto res : card.getResourceDtoList()) {
                if (res instanceof GameRankDto2) {
                    GameRankDto2 dto = (GameRankDto2) res;
                    cardResourceMap.put(String.valueOf(dto.getStatus()), dto);
                }
            }
        }
    }

    /**
     * Takes a boxed Boolean; passing null throws a NullPointerException when it is unboxed.
     */
    public void setHasRenderedData(Boolean hasRenderedData) {
        this.hasRenderedData = hasRenderedData;
    }

    public LoadErrorViewHelper getErrorViewHelper() {
        return errorViewHelper;
    }

    public void setErrorViewHelper(LoadErrorViewHelper errorViewHelper) {
        this.errorViewHelper = errorViewHelper;
    }

    /** Nothing has been rendered yet, so the next load shows the loading view. */
    public boolean isFirstLoad() {
        return !hasRenderedData;
    }

    /**
     * False once release has run; nothing in the shown code clears the flag again.
     */
    public boolean isActive() {
        return !released;
    }

    public void setShowingEmpty(boolean showingEmpty) {
        this.showingEmpty = showingEmpty;
    }

    private boolean hasDoRefresh = false;

    /**
     * Returns the controller to its first-load state: the pager is reset, the adapter is emptied
     * and redrawn, the status cache is cleared and hasRenderedData is false, so the next load
     * shows the full-page loading view and any error goes full-page.
     */
    public void resetList() {
        pagingHelper.reset();
        showingEmpty = true;
        adapter.setDataList(new ArrayList<>());
        cardResourceMap.clear();
        adapter.notifyDataSetChanged();
        hasRenderedData = false;
    }

    /**
     * hasDoRefresh stays true until a MANUAL_REFRESH page 0 renders or an error is shown.
     */
    private void manualRefresh(int pageSize) {
        hasDoRefresh = true;
        resetList();
        loadData(0, pageSize, CardListReqType.MANUAL_REFRESH);
        Logger.debug(TAG, " refresh ");
    }

    public void onCleanup() {

    }

    /**
     * Type 0 is ignored. Type 1 needs "nearInstallLoadProgress", "hashCode", "isApk" and
     * "gameInfo" in the map; the primitive casts throw if "hashCode" or "isApk" is missing. Any
     * other type is only logged.
     */
    @Override
    public void onCardExpose(Context context, int messageType, ResourceDto dto, ConcurrentHashMap<String, Object> paramsMap) {
        switch (messageType) {
            case 0:
                break;
            // 下载：初始化下载进度控件
            case 1:
                COUIInstallLoadProgress nearInstallLoadProgress = (COUIInstallLoadProgress) paramsMap.get("nearInstallLoadProgress");
                int hashCode = (int) paramsMap.get("hashCode");
                boolean isApk = (boolean) paramsMap.get("isApk");
                GameInfo gameInfo = (GameInfo) paramsMap.get("gameInfo");
                AppBusinessProxy.INSTANCE.getDataStore().initDownloadResource(context, nearInstallLoadProgress, dto, gameInfo, hashCode, isApk);
                break;
            default:
                Logger.debug("GamesDownloadManager", "handlerInfo type=null");
                break;
        }
    }


    /**
     * Returns only the last rendered page's cards, or null before the first render.
     */
    public List<CardDto> getCardList() {
        return cardList;
    }

    /**
     * auto refresh if last refresh is more than 5s.
     */
    public void requestRefresh(int pageSize) {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime < 5000L) {
            Logger.debug(TAG, " refresh aborted by short dur time");
            return;
        }
        lastRefreshTime = now;
        ThreadUtils.runOnUiThread(() -> manualRefresh(pageSize));
    }

    /**
     * Skipped in lite mode; otherwise the data store initialises the adapter on the work executor,
     * off the calling thread.
     */
    public void initAdapterAsync() {
        if (CommonConfigUtil.isLiteMode()) {
            return;
        }
        ThreadUtils.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppBusinessProxy.INSTANCE.getDataStore().initAdapter(getAdapter());
            }
        });
    }

    /**
     * The bundle is not read; restoring only reloads page 0 through restoreState.
     */
    public void onRestore(Bundle bundle) {
        restoreState(bundle);
    }

    /**
     * Resumes exposure counting and adapter playback; isResumed is set first.
     */
    public void onResume2() {
        isResumed = true;
        cardExposeHelper.setPageVisible(true);
        adapter.onResume();
    }

    /**
     * Along with exposure and adapter pause, every pooled player is paused and every gif is
     * stopped; each stopped gif tag goes through stopGifTag, which releases it and reports a stop.
     */
    public void onPause2() {
        isResumed = false;
        cardExposeHelper.setPageVisible(false);
        adapter.onPause();
        VideoPlayerPoolManager.getInstance().pauseAll();
        GifImagePoolManager.Companion.getInstance().stopAll(this::stopGifTag);
    }

    /**
     * Unlike onPause2, this leaves the video and gif pools alone.
     */
    public void onStop3() {
        isResumed = false;
        cardExposeHelper.setPageVisible(false);
        adapter.onStop();
    }

    /**
     * Pending play runnables are removed before the pools are destroyed, so no delayed runnable
     * can start playback afterwards; release then tears down paging, the adapter and the timer.
     */
    public void onDestroy2() {
        clearPendingRunnables();
        VideoPlayerPoolManager.getInstance().destroy();
        GifImagePoolManager.Companion.getInstance().destroy();
        if (adapter != null) {
            adapter.onDestroy();
        }

        release();
    }

    /**
     * Safe to call more than once because each step checks for null or only sets flags. The timer
     * is cancelled under the same lock as startTimer and stopTimer, and timerCanceled lets a later
     * startTimer build a new Timer.
     */
    public void release() {
        released = true;
        if (pagingHelper != null) {
            pagingHelper.releaseHandler();
        }
        isResumed = false;

        setPageType(-1);

        if (adapter != null) {
            adapter.release();
        }
        cardResourceMap.clear();

        synchronized (this) {
            if (timer != null) {
                timer.cancel();
                timer = null;
                timerCanceled = true;
            }
        }

        if (activity != null) {
            activity = null;
        }
    }

    /**
     * Reloads page 0 with the current page size only while autoPlayEnabled is true; the bundle is
     * not read.
     */
    public void restoreState(Bundle bundle) {
        if (autoPlayEnabled) {
            loadData(0, pagingHelper.getPageSize(), CardListReqType.NORMAL);
        }
    }

    public void stopVideo() {
        if (adapter != null) {
            adapter.stopVideo();
        }
    }

    public void resumeVideo() {
        if (adapter != null) {
            adapter.resumeVideo();
        }
    }

    public void pauseVideo() {
        if (adapter != null) {
            Logger.debug("QG_VIDEO_CARD_TAG", "pauseVideo");
            adapter.pauseVideo(false);
        }
    }

    /**
     * Without a network, nothing is loaded: before the first render the full-page no-internet view
     * is shown, otherwise the footer goes to failed. With a network, a controller that is empty
     * and not yet rendered shows the loading view once. For example, a new controller
     * (showingEmpty true, hasRenderedData false) shows loading on the first call, and showingEmpty
     * false keeps a second call from showing it again.
     */
    public boolean checkLoadable() {
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            if (!hasRenderedData) {
                errorViewHelper.showNoInternet();
            } else {
                pagingHelper.loadFailed();
            }
            return false;
        }
        if (showingEmpty && !hasRenderedData && !isRefreshing) {
            showingEmpty = false;
            errorViewHelper.showLoading();
        }
        return true;
    }

    /**
     * needRefresh is cleared only after checkLoadable passes, and the LoadRequester is called on
     * the calling thread; results must come back through renderView or renderCached.
     */
    public void loadData(int pageNumber, int pageSize, CardListReqType reqType) {
        if (!checkLoadable()) {
            return;
        }
        needRefresh = false;
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            errorViewHelper.showNoInternet();
            return;
        }
        refreshListener.loadPage(pageNumber, pageSize, reqType);
    }

    public void setRefreshListener(LoadRequester refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Runs only for a logged-in user and still passes through the 5-second throttle in
     * requestRefresh.
     */
    public void onCheckAutoRefresh() {
        if (needRefresh && LoginHelper.isUserLoggedIn()) {
            refreshCards();
        }
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    /**
     * Supplies the exposure reporter with the Metadata set by setListener.
     */
    @Override
    public Metadata getExposeConfig() {
        return listener;
    }

    public void setListener(Metadata listener) {
        this.listener = listener;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
        if (cardExposeHelper != null) {
            cardExposeHelper.setSourceType(pageType);
        }

    }

    public ExposureReporter getCardExposeHelper() {
        return cardExposeHelper;
    }

    /**
     * Falls back to the top activity and keeps it, so later calls return the same activity until
     * setActivity or release replaces it.
     */
    public Activity getActivity() {
        if (activity == null) {
            activity = FeatureManager.getTopActivity();
        }
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showError(String error) {
        showErrorState(error, false);
    }

    /**
     * When data is on screen, loadMore=true puts the footer into its finished state and false into
     * its failed state. Otherwise the list is hidden and the message is shown full-page. Any
     * exception from the view helpers is logged and swallowed.
     */
    public void showErrorState(String error, boolean loadMore) {
        hasLoadLocalCache = false;
        hasDoRefresh = false;
        recyclerView.setOverScrollEnable(true);
        try {
            if (hasRenderedData && adapter.getItemCount() > 0) {
                if (loadMore) {
                    pagingHelper.loadFinish();
                } else {
                    pagingHelper.loadFailed();
                }
            } else {
                showingEmpty = true;
                recyclerView.setVisibility(View.GONE);
                errorViewHelper.showCustomTip(error);
            }
        } catch (Exception e) {
            Logger.info(TAG, " showError e = " + e);
        }

    }

    /**
     * Uses the configured card page size, so it is subject to the same 5-second throttle.
     */
    public void refreshCards() {
        // flush all cached data and reload.
        requestRefresh(CommonConfigUtil.getCardPageSize());
    }

    /**
     * Jumps with an empty trace id from the current activity.
     */
    protected void handleHeaderJump(String cardAction) {
        Logger.debug("DeepLink", "handleHeaderRightJump url = " + cardAction);
        JumpRouter.jumpWithTraceId(getActivity(), cardAction, "");
    }

    /**
     * Static, so the 1000 ms click window is shared by every controller in the process.
     */
    private static long lastClickTime = 0L;

    /**
     * 判断是否为连续点击，如果距上次记录的点击超过1000毫秒，则不是快速连续点击
     *
     * @return true：快速连续点击，false：正常点击
     */
    public static boolean isRapidClick() {
        // Only a non-rapid click moves the timestamp, so the window is measured from the last
        // accepted click. For example, with clicks at t=5000, 5600 and 6100, the first is
        // accepted, 5600 is rapid, and 6100 is accepted because 6100 - 5000 >= 1000.
        long currentTime = System.currentTimeMillis();
        boolean isRapidClick;
        if (currentTime - lastClickTime >= 1000L) {
            isRapidClick = false;
            lastClickTime = currentTime;
        } else {
            isRapidClick = true;
        }
        return isRapidClick;
    }

    /**
     * Checks run in order: no network shows a toast, a rapid click is dropped, and an empty action
     * is ignored. Only then is the card traced and the jump made, followed by two click stat
     * events.
     */
    @Override
    public void bindCard(View cardView, String actionData, CardDto card) {
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(StringRes.no_network), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRapidClick()) {
            return;
        }
        if (TextUtils.isEmpty(actionData)) {
            return;
        }

        //记录点击的卡片
        PreCardTracker.getInstance().traceCard(card);

        String jumpUrl = actionData;
        // For display title type 1, the type is added as a query parameter: an action without a
        // query gains "?displayTitleType=1", and one that already has a query gains
        // "&displayTitleType=1".
        if (card.getDisplayTitleType() == 1) {
            if (Uri.parse(actionData).getQueryParameterNames().isEmpty()) {
                jumpUrl += "?displayTitleType=" + card.getDisplayTitleType();
            } else {
                jumpUrl += "&displayTitleType=" + card.getDisplayTitleType();
            }
        }
        handleHeaderJump(jumpUrl);
        String actionObj = "";
        // cont_desc is "more_player" for people-play-list jumps and empty otherwise.
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains(JumpContants.ActionEnum.PEOPLE_PLAY_LIST.path())) {
            actionObj = "more_player";
        }
        //stat
        String experimentId = SequenceUtil.mergeSequences(
                StatCache.getInstance().getExperimentId(String.valueOf(card.getPageId())),
                card.getExperimentId());
        // experimentId merges the page's cached experiment id with the card's own one.
        StatAgent statAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatContext.getDefaultType(true))
                .add("page_id", String.valueOf(card.getPageId()))
                .add("mod_id", StatCache.getInstance().getModule())
                .add("experiment_id", experimentId)
                .add("target_id", null)
                .add("card_id", String.valueOf(card.getCardId()))
                .add("card_pos", String.valueOf(card.getSrcCardPos()))
                .add("cont_type", "button")
                .add("cont_id", null)
                .add("cont_desc", actionObj);
        // Game-zone-list jumps add cont_desc a second time, with "more_pk".
        if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains(JumpContants.ActionEnum.GAME_ZONE_LIST.path())) {
            statAgent.add("cont_desc", "more_pk");
        }

        StatAgent dialogStatAgent = StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                .add("page_id", String.valueOf(card.getPageId()))
                .add("module_id", StatCache.getInstance().getModule())
                .add("experiment_id", experimentId)
                .add("type", "0")
                .add("kind", "22")
                .add("card_id", String.valueOf(card.getCardId()))
                .add("card_pos", String.valueOf(card.getSrcCardPos()))
                .add("ods_id", card.getOdsId());
        // Server card codes 1039, 1048 and 1052 map to the stat codes "9", "10" and "11", and 1001
        // is sent unchanged; 1024 and every other code send "0".
        if (card.getSvrCode() == 1039) {
            dialogStatAgent.add("card_code", "9");
        } else if (card.getSvrCode() == 1024) {
            dialogStatAgent.add("card_code", "0");
        } else if (card.getSvrCode() == 1048) {
            dialogStatAgent.add("card_code", "10");
        } else if (card.getSvrCode() == 1052) {
            dialogStatAgent.add("card_code", "11");
        } else if (card.getSvrCode() == 1001) {
            dialogStatAgent.add("card_code", String.valueOf(card.getSvrCode()));
        } else {
            dialogStatAgent.add("card_code", "0");
        }
        // Both events are handed to the data store together, so it decides how they are sent.
        AppBusinessProxy.INSTANCE.getDataStore().reportClick(dialogStatAgent, statAgent);
    }

    /**
     * Item clicks are handled entirely by the data store, with this controller passed along.
     */
    @Override
    public void onItemClick(View view, View linkView, ResourceDto dto, CardEventListener.ExposureParams params) {
        AppBusinessProxy.INSTANCE.getDataStore().onItemClick(this, view, linkView, dto, params);
    }

    /**
     * Every branch except 16 reports only for VideoDto2 entities. Several branches send card_code
     * "3" in full screen and "1" otherwise. The experiment id is merged up front even though only
     * event 11 sends it, so mediaEntity must be non-null for every event code.
     */
    @Override
    public void reportEvent(int eventCode, ResourceDto mediaEntity, Map<String, String> params) {
        String experimentId = SequenceUtil.mergeSequences(
                StatCache.getInstance().getExperimentId(String.valueOf(mediaEntity.getPageId())),
                mediaEntity.getExperimentId());
        switch (eventCode) {
            case 10:
                if (mediaEntity instanceof VideoDto2) {
                    VideoDto2 videoCardDto = (VideoDto2) mediaEntity;
                    String extension = (FullScreenController.getInstance(context).isFullScreen()) ? "3" : "1";
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.VIDEO_CARD_REPLAY, StatContext.getDefaultType(true))
                            .add("page_id", String.valueOf(mediaEntity.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_id", String.valueOf(mediaEntity.getCardId()))
                            .add("card_pos", String.valueOf(mediaEntity.getCardPos()))
                            .add("card_code", extension)
                            .add("pos", String.valueOf(mediaEntity.getSrcPosInCard()))
                            .add("opt_obj", String.valueOf(videoCardDto.getContentOdsId()))
                            .send();
                }
                break;
            case 13:
                if (mediaEntity instanceof VideoDto2) {
                    VideoDto2 videoCardDto = (VideoDto2) mediaEntity;
                    String extension = (FullScreenController.getInstance(context).isFullScreen()) ? "3" : "1";
                    int playTime = 0;
                    // A non-numeric "duration" throws a NumberFormatException; a missing one
                    // reports 0.
                    if (params != null && params.get("duration") != null) {
                        playTime = Integer.parseInt(params.get("duration"));
                    }
                    String action = "";
                    if (params != null && params.get("play_type") != null) {
                        action = params.get("play_type");
                    }
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.VIDEO_CARD_PLAY_PAUSE, StatContext.getDefaultType(true))
                            .add("dur", String.valueOf(playTime))
                            .add("page_id", String.valueOf(mediaEntity.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("card_id", String.valueOf(mediaEntity.getCardId()))
                            .add("card_code", extension)
                            .add("card_pos", String.valueOf(mediaEntity.getCardPos()))
                            .add("pos", String.valueOf(mediaEntity.getSrcPosInCard()))
                            .add("opt_obj", videoCardDto.getContentOdsId())
                            .add("ods_id", videoCardDto.getOdsId())
                            .add("source_key", videoCardDto.getSrcKey())
                            .add("play_type", action)
                            .send();
                }
                break;
            case 14:
                if (mediaEntity instanceof VideoDto2) {
                    CardStatReporter.reportVideoPlayStart((VideoDto2) mediaEntity, params != null && params.get("playType") != null ? params.get("playType") : "");
                }
                break;
            // Unlike the other branches, params must be non-null here because it is read without a
            // check.
            case 15:
                if (mediaEntity instanceof VideoDto2) {
                    VideoDto2 videoDto2 = (VideoDto2) mediaEntity;
                    // Values are passed on in the order reportVideoPlayPauseOrFinish expects, not
                    // in the order they are read.
                    String playType = params.get("playType");
                    String isMute = params.get("isMute");
                    String totalVideoDuration = params.get("startTime");
                    String playRate = params.get("playRate");
                    String playVideoDuration = params.get("endTime");
                    String replayTimes = params.get("replayTimes");
                    String autoPlayType = params.get("playDuration");
                    String autoPlayDuration = params.get("totalPlayDuration");
                    CardStatReporter.reportVideoPlayPauseOrFinish(videoDto2, playType, isMute, totalVideoDuration, autoPlayType, playRate, playVideoDuration, replayTimes, autoPlayDuration);
                }
                break;
            case 11:
                if (mediaEntity instanceof VideoDto2) {
                    VideoDto2 videoCardDto = (VideoDto2) mediaEntity;
                    String action = "";
                    // result is "0" when the pause was by hand, "1" for any other pause, and empty
                    // when params is null.
                    if (params != null) {
                        if ("true".equals(params.get("handPause"))) {
                            action = "0";
                        } else {
                            action = "1";
                        }
                    }
                    String extension = (FullScreenController.getInstance(context).isFullScreen()) ? "3" : "1";
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.CARD_DOWNLOAD_CLICK, StatContext.getDefaultType(true))
                            .add("page_id", String.valueOf(mediaEntity.getPageId()))
                            .add("module_id", StatCache.getInstance().getModule())
                            .add("experiment_id", experimentId)
                            .add("card_id", String.valueOf(mediaEntity.getCardId()))
                            .add("card_pos", String.valueOf(mediaEntity.getCardPos()))
                            .add("card_code", extension)
                            .add("pos", String.valueOf(mediaEntity.getSrcPosInCard()))
                            .add("opt_obj", videoCardDto.getContentOdsId())
                            .add("ods_id", videoCardDto.getOdsId())
                            .add("source_key", videoCardDto.getSrcKey())
                            .add("result", action)
                            .add("target_id", videoCardDto.getDeliveryId())
                            .send();
                }
                break;
            case 16:
                UeStatMonitor.INSTANCE.reportWelfareUiCreateCost();
                break;
            // Builds a one-item exposure log for the video, with versionId as the module id and
            // duration as the main key.
            case 12:
                if (mediaEntity instanceof VideoDto2) {
                    List<StatPositionData> reportItemList = new ArrayList<>();
                    StatPositionData statPositionData = PageStatReporter.createReportItem(mediaEntity);
                    VideoDto2 videoCardDto = (VideoDto2) mediaEntity;
                    statPositionData.setModuleId(String.valueOf(videoCardDto.getVersionId()));
                    statPositionData.setMainKey(String.valueOf(videoCardDto.getDuration()));
                    reportItemList.add(statPositionData);
                    String exposureLogExt = PageStatReporter.buildExposureLogExt(reportItemList);
                    StatContext.getInstance().createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true)).
                            add("opt_obj", exposureLogExt).
                            add("page_id", String.valueOf(mediaEntity.getPageId())).
                            add("module_id", StatCache.getInstance().getModule()).
                            add("card_code", "3").
                            send();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void bindView(View view, Object bindBean) {
        AppBusinessProxy.INSTANCE.getDevModeHelper().bindView(view, bindBean);
    }

    /**
     * Snapshot of one laid-out card that can play. Level-2 cards carry only videoView, and level-1
     * cards only gifView and coverView. cardId is the status string used as the pool tag and as
     * the cardResourceMap key.
     */
    private static final class CardVideoItem {
        final int position;
        @NonNull
        final String cardId;
        @NonNull
        final GameRankDto2 cardDto;
        final WaterfallVideoPlayerView videoView;
        final ImageView gifView;
        final ImageView coverView;

        CardVideoItem(int position, @NonNull String cardId, @NonNull GameRankDto2 cardDto,
                      WaterfallVideoPlayerView videoView, ImageView gifView, ImageView coverView) {
            this.position = position;
            this.cardId = cardId;
            this.cardDto = cardDto;
            this.videoView = videoView;
            this.gifView = gifView;
            this.coverView = coverView;
        }
    }

    /**
     * Collects the fully visible playable cards in adapter order and runs one delayed runnable for
     * each, i*200 ms apart. For example, with three cards the runnables run at 0, 200 and 400 ms;
     * the first two are played and the third is paused or stopped. Runnables from a previous call
     * are cancelled first.
     */
    void playVisibleItems() {
        if (recyclerView == null || adapter == null || recyclerView.getLayoutManager() == null)
            return;
        if (!NetworkStateManager.isNetworkAvailable(context)) {
            return;
        }
        clearPendingRunnables();

        List<CardVideoItem> items = getVisibleItems(true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            CardVideoItem item = items.get(i);
            Runnable runnable = () -> handleDelayedItem(item, position);
            pendingRunnables.add(runnable);
            mainHandler.postDelayed(runnable, i * 200L);
        }
    }

    /**
     * index is the card's rank among the visible playable cards, not its adapter position, so only
     * the first two ever play.
     */
    private void handleDelayedItem(CardVideoItem item, int index) {
        boolean isVideoVisible = index < 2;
        handleItemVisibility(item, isVideoVisible);
    }

    /**
     * A tag that is already playing gets a fresh stat callback and a view refresh instead of a new
     * player; otherwise the player is started and then the callback is registered.
     */
    private void startVideoPlay(@NonNull CardVideoItem item) {
        VideoPlayerPoolManager manager = VideoPlayerPoolManager.getInstance();
        if (manager.isPlayingTag(item.cardId)) {
            registerPlayCallback(manager, item.cardId, item.cardDto);
            manager.refreshView(item.cardId);
        } else {
            prepareVideoPlayer(item);
            registerPlayCallback(manager, item.cardId, item.cardDto);
        }
    }

    /**
     * The gif view is shown straight away. A pooled gif restarts at once with its cover hidden.
     * Otherwise it loads asynchronously, and the cover is hidden and the start reported only if a
     * drawable arrives, so a failed load keeps the cover.
     */
    private void startGifLoad(@NonNull CardVideoItem item) {
        GifImagePoolManager manager = GifImagePoolManager.Companion.getInstance();
        item.gifView.setVisibility(View.VISIBLE);
        if (manager.contains(item.cardId)) {

            item.coverView.setVisibility(View.GONE);
            manager.start(item.cardId);
            VideoBrowseStat.INSTANCE.reportPlayStart(item.cardDto);

        } else {
            manager.loadAsync(BaseApp.getSharedBaseApp(), item.cardId, item.cardDto.getVideoUrl(),
                    item.cardDto.getIconUrl(), item.gifView, item.coverView, config -> {
                        if (config != null && config.getGifDrawable() != null) {

                            item.coverView.setVisibility(View.GONE);
                            item.gifView.setImageDrawable(config.getGifDrawable());
                            config.getGifDrawable().start();
                            VideoBrowseStat.INSTANCE.reportPlayStart(item.cardDto);

                        }
                    });
        }
    }

    /**
     * Level 2 shows the replay view; any other level reloads the cover image over the gif.
     */
    private void updatePlayState(int level, WaterfallVideoPlayerView videoView, ImageView coverView, ImageView gifView, String iconUrl) {
        if (level == 2) {
            if (videoView != null) {
                videoView.setRePlayViewVisible(true);
            }
        } else {
            GifImagePoolManager.Companion.getInstance().loadAndUpdateCoverAsync(iconUrl, coverView, gifView);
        }
    }

    /**
     * A child counts as visible only when it lies fully inside the padded bounds. For example,
     * with top 0 and bottom 1000, a child spanning 900 to 1100 is stopped. Level-1 cards stop
     * their gif and report the stop; other cards pause their video, and then the idle view is
     * restored. Nothing happens without a network.
     */
    private void stopInvisibleVideos(RecyclerView recyclerView) {

        if (!NetworkStateManager.isNetworkAvailable(context)) {
            return;
        }
        int childCount = recyclerView.getChildCount();
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;

            boolean visible = child.getTop() >= top && child.getBottom() <= bottom;
            if (!visible) {
                int adapterPosition = recyclerView.getChildAdapterPosition(child);
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    CardVideoItem item = buildVideoItem(adapterPosition);
                    if (item != null) {
                        if (item.cardDto.getLevel() == 1) {
                            GifImagePoolManager.Companion.getInstance().stop(item.cardId, this::reportGifStop);
                        } else {
                            VideoPlayerPoolManager.getInstance().pause(item.cardId);
                        }
                        updatePlayState(item.cardDto.getLevel(), item.videoView, item.coverView, item.gifView, item.cardDto.getIconUrl());
                    }
                }
            }
        }
    }

    /**
     * Only the card's first resource is considered, and the card must be laid out. Level 2 needs a
     * WaterfallVideoPlayerView directly inside video_layout, and level 1 needs ImageViews for the
     * gif and its cover. Any other level, or any missing view, gives null.
     */
    private CardVideoItem buildVideoItem(int adapterPosition) {
        if (adapterPosition == RecyclerView.NO_POSITION) return null;
        CardDto card = adapter.getCardItem(adapterPosition);
        if (card == null || card.getResourceDtoList() == null
                || card.getResourceDtoList().isEmpty()) {
            return null;
        }
        ResourceDto resourceDto = card.getResourceDtoList().get(0);
        if (!(resourceDto instanceof GameRankDto2)) return null;
        if (recyclerView.getLayoutManager() == null) return null;
        View childView = recyclerView.getLayoutManager().findViewByPosition(adapterPosition);
        if (childView == null) return null;
        GameRankDto2 dto = (GameRankDto2) resourceDto;
        if (dto.getLevel() == 2) {

            View videoLayout = childView.findViewById(R.id.video_layout);
            if (!(videoLayout instanceof ViewGroup)) return null;
            WaterfallVideoPlayerView videoView = findVideoPlayerView((ViewGroup) videoLayout);
            if (videoView == null) return null;

            return new CardVideoItem(adapterPosition, String.valueOf(dto.getStatus()), dto, videoView, null, null);
        } else {
            if (dto.getLevel() == 1) {
                View gifView = childView.findViewById(R.id.iv_gif);
                if (!(gifView instanceof ImageView)) return null;
                View coverView = childView.findViewById(R.id.iv_gif_cover);
                if (!(coverView instanceof ImageView)) return null;
                return new CardVideoItem(adapterPosition, String.valueOf(dto.getStatus()), dto, null, (ImageView) gifView, (ImageView) coverView);
            } else {
                return null;
            }
        }
    }

    /**
     * Searches direct children only and returns the first player found.
     */
    private WaterfallVideoPlayerView findVideoPlayerView(@NonNull ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof WaterfallVideoPlayerView) {
                return (WaterfallVideoPlayerView) child;
            }
        }
        return null;
    }

    /**
     * Stopping: level-1 cards stop their gif, and others pause their video. Starting: level 2
     * plays video, and anything else loads a gif; buildVideoItem only produces levels 1 and 2.
     */
    private void handleItemVisibility(@NonNull CardVideoItem item, boolean isVideoVisible) {
        if (!isVideoVisible) {
            if (item.cardDto.getLevel() == 1) {
                GifImagePoolManager.Companion.getInstance().stop(item.cardId, this::reportGifStopByTag);
            } else {
                VideoPlayerPoolManager.getInstance().pause(item.cardId);
            }
        } else {
            if (item.cardDto.getLevel() == 2) {
                startVideoPlay(item);
            } else {
                startGifLoad(item);
            }
        }
    }

    /**
     * Pooled players for cards are always muted and looping; the adapter position is passed with
     * the tag.
     */
    private void prepareVideoPlayer(@NonNull CardVideoItem item) {
        VideoPlayerPoolManager.PoolEntry entry = new VideoPlayerPoolManager.PoolEntry(
                item.cardDto.getVideoUrl())
                .setMuted(true)
                .setLooping(true);

        VideoPlayerPoolManager.getInstance().play(
                BaseApp.getSharedBaseApp(),
                item.cardId,
                item.position,
                item.videoView,
                entry
        );
    }

    /**
     * Start and resume record the status id and report a play start. An interrupt reports a pause
     * only when it removes that id, so back-to-back interrupts report once. Finish is only logged.
     */
    private void registerPlayCallback(
            VideoPlayerPoolManager manager,
            String tag,
            GameRankDto2 dto
    ) {
        manager.setStatCallback(tag, new PlayEventListener() {

            @Override
            public void onPlayStart(PlayStartEnum startEnum) {
                Logger.debug("AUTO_PLAY", " onPlayStart playDuration=" + manager.getPlaybackPosition(tag) + " media id=" + dto.getStatus());
                autoPlayingIds.add(String.valueOf(dto.getStatus()));
                VideoBrowseStat.INSTANCE.reportPlayStart(dto);
            }

            @Override
            public void onPlayResume(long currentPosition) {
                Logger.debug("AUTO_PLAY", " onPlayResume playDuration=" + manager.getPlaybackPosition(tag) + " curPos=" + currentPosition);
                autoPlayingIds.add(String.valueOf(dto.getStatus()));
                VideoBrowseStat.INSTANCE.reportPlayStart(dto);
            }

            @Override
            public void onPlayInterrupt(int playDuration, PlayInterruptEnum interruptEnum, long currentPosition) {
                Logger.debug("AUTO_PLAY", " onPlayInterrupt playDuration=" + playDuration + " media id=" + dto.getStatus());
                if (autoPlayingIds.remove(String.valueOf(dto.getStatus()))) {
                    VideoBrowseStat.INSTANCE.reportPlayPauseOrFinish(dto, String.valueOf(playDuration));
                }
            }

            @Override
            public void onPlayFinish(int playDuration, long currentPosition) {
                Logger.debug("AUTO_PLAY", " onPlayFinish playDuration=" + playDuration);
            }
        });
    }

    /**
     * Only view type 65 holders that carry a String waterfall_id tag are handled; the video or gif
     * pooled under that tag is released so it does not outlive the recycled view.
     */
    private static void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() != 65) return;
        Object tag = holder.itemView.getTag(R.id.waterfall_id);
        if (!(tag instanceof String)) return;
        String cardId = (String) tag;
        VideoPlayerPoolManager manager = VideoPlayerPoolManager.getInstance();
        GifImagePoolManager gifManager = GifImagePoolManager.Companion.getInstance();
        if (manager.containsTag(cardId)) {
            manager.release(cardId);
        }
        if (gifManager.contains(cardId)) {
            gifManager.releaseById(cardId);
        }
    }

    /**
     * Callback for stopAll on pause: each stopped gif is released from the pool, and a stop with
     * duration "0" is reported only when its dto is still cached.
     */
    private void stopGifTag(String tag) {
        GifImagePoolManager.Companion.getInstance().releaseById(tag);
        GameRankDto2 dto = cardResourceMap.get(tag);
        if (dto != null) {
            VideoBrowseStat.INSTANCE.reportPlayPauseOrFinish(dto, "0");
        } else {
            Logger.debug("QG_VIDEO_CARD_TAG", "stop gif tag not found: " + tag);
        }
    }

    /**
     * Used when a gif scrolls out of view; it reports the stop for whatever is cached under the
     * tag and does not release the gif.
     */
    private void reportGifStop(String tag) {
        GameRankDto2 dto = cardResourceMap.get(tag);
        VideoBrowseStat.INSTANCE.reportPlayPauseOrFinish(dto, "0");
    }

    /**
     * Used by the delayed playback path for gifs past the first two visible cards; it reports the
     * same stop as reportGifStop.
     */
    private void reportGifStopByTag(String tag) {
        GameRankDto2 dto = cardResourceMap.get(tag);
        VideoBrowseStat.INSTANCE.reportPlayPauseOrFinish(dto, "0");
    }

    /**
     * Key for sorting visible items by adapter position.
     */
    private static int getItemPosition(CardVideoItem card) {
        return card.position;
    }

    /**
     * With isPlay true, a child must lie fully inside the padded bounds; with false, any overlap
     * counts. For example, with top 0 and bottom 1000, a child spanning 900 to 1100 is included
     * only when isPlay is false. Sorting needs List.sort, which is only called on API 24 and up,
     * so older devices keep the child order.
     */
    @NonNull
    private List<CardVideoItem> getVisibleItems(boolean isPlay) {
        List<CardVideoItem> result = new ArrayList<>();
        int childCount = recyclerView.getChildCount();
        int top = recyclerView.getPaddingTop();
        int bottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();

        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child == null) continue;

            boolean visible = isPlay ?
                    (child.getTop() >= top && child.getBottom() <= bottom) :
                    (child.getBottom() > top && child.getTop() < bottom);

            if (visible) {
                int adapterPosition = recyclerView.getChildAdapterPosition(child);
                CardVideoItem item = buildVideoItem(adapterPosition);
                if (item != null) {
                    result.add(item);
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result.sort(Comparator.comparingInt(CardListController::getItemPosition));
        }
        return result;
    }

    /**
     * 停止所有挂起的延迟执行任务
     */
    private void clearPendingRunnables() {
        // Only runnables still queued are removed; the list is then emptied so it does not grow
        // across scrolls.
        for (Runnable runnable : pendingRunnables) {
            mainHandler.removeCallbacks(runnable);
        }
        pendingRunnables.clear();
    }

    /**
     * An interface to manipulate card model load impl. Controller would check
     * network availability automatically before callback load method
     */
    public interface LoadRequester {
        /**
         * callback method to load page data
         *
         * @param pageNumber The page number to load, starting from zero
         * @param pageSize   The item count of a page
         * @param reqType    The load type, denote where the load is from or what it is doing
         */
        void loadPage(int pageNumber, int pageSize, CardListReqType reqType);
    }

    private static final String TAG = "qg_card_list";
    /**
     * Task scheduled by startTimer; stopTimer cancels it with the timer.
     */
    private TimerTask refreshTimerTask;
    /**
     * Last accepted refresh time in milliseconds, shared by requestRefresh and its 5-second
     * throttle.
     */
    public long lastRefreshTime = 0;

    /**
     * A cancelled java.util.Timer cannot schedule again, so timerCanceled tells startTimer to
     * build a new one.
     */
    private Timer timer = new Timer();
    private boolean timerCanceled = false;

    /**
     * Polls every 300 ms after a 100 ms delay on the Timer thread. On the first tick where the
     * list is idle and not loading, it calls refreshCards and stops the timer. For example, if
     * scrolling at 100 ms and idle at 400 ms, the refresh is asked for at 400 ms. The timer stops
     * even when the 5-second throttle drops that refresh.
     */
    public synchronized void startTimer() {
        stopTimer();
        refreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (pagingHelper != null) {
                    Logger.debug(TAG, " refresh pagingStatus = " + pagingHelper.getStatus() + " scroll state = " + pagingHelper.getScrollState());
                    if (pagingHelper.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        if (pagingHelper.getStatus() != PagingHelper2.PagingStatus.LOADING) {
                            refreshCards();
                            stopTimer();
                        }
                    }
                }
            }
        };
        // Replaces a timer cancelled by stopTimer or release, since the old one would reject
        // schedule.
        if (timerCanceled) {
            timer = new Timer();
            timerCanceled = false;
        }
        if (timer != null) {
            timer.schedule(refreshTimerTask, 100, 300);
        }
    }

    /**
     * Cancels only once a task has been created. It can run from inside the task on the Timer
     * thread, and nulling the timer makes startTimer build a new one.
     */
    public synchronized void stopTimer() {
        if (refreshTimerTask != null) {
            if (timer != null) {
                timer.cancel();
                refreshTimerTask.cancel();
                timer = null;
                timerCanceled = true;
            }
        }
    }

    /**
     * Empty hook for subclasses; see renderCardList for when it fires.
     */
    protected void onRenderFinished() {

    }

    /**
     * When false, onLoadMore returns early, so the list keeps the pages it already has.
     */
    public void setLoadMoreEnable(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * The key of the page the list shows, kept with the exposure reports of its cards.
     */
    public void setStatPageKey(String pageKey) {
        cardExposeHelper.setPageKey(pageKey);
    }

    public QgCardAdapter getAdapter() {
        return adapter;
    }

    public RecyclerListSwitchView2 getRecyclerView() {
        return recyclerView;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own fields are
     * initialised.
     */
    public QgCardAdapter createAdapter(Context context, RecyclerListSwitchView2 recyclerView) {
        return new QgCardAdapter(context, recyclerView);
    }

    public PagingHelper2 getPagingHelper() {
        return pagingHelper;
    }

    public ReportState getListState() {
        return listState;
    }

    public QgCardAdapter getCardAdapter() {
        return adapter;
    }

    /**
     * The extras go into listState as follows: showRankNum to mode, topicType to total,
     * innerGameShowType to level, apkInnerGameShowType to width and defaultInnerGameShowType to
     * index. showType maps 2 to count 0, 1 to 1 and 3 to 3; any other value leaves count
     * unchanged. For example, the default showType of 2 sets count to 0.
     */
    public void parseIntent(Intent intent) {
        int mode = intent.getIntExtra("showRankNum", 0);
        int index = intent.getIntExtra("showType", 2);
        int total = intent.getIntExtra("topicType", 2);
        int level = intent.getIntExtra("innerGameShowType", 0);
        int width = intent.getIntExtra("apkInnerGameShowType", 0);
        int count = intent.getIntExtra("defaultInnerGameShowType", 0);
        listState.setMode(mode);
        listState.setTotal(total);
        listState.setLevel(level);
        listState.setWidth(width);
        listState.setIndex(count);
        if (index == 2) {
            listState.setCount(0);
        } else if (index == 1) {
            listState.setCount(1);
        } else if (index == 3) {
            listState.setCount(3);
        }
    }

}
