/*
 * Shows one tab's card list through a CardListController presenter and keeps it in step with
 * visibility, login, app-pause and scroll events. onCreate reads the tab arguments and builds a
 * CardRefreshChecker whose onTimeout callback reloads every loaded page. initEvents creates the
 * presenter with a page size, and onViewCreated then wires the presenter to the event bus,
 * login-state observation and a scroll listener. When the page becomes visible it resumes the
 * presenter, reports a page-show event, and either refreshes cards on first show or asks the timer
 * whether the refresh interval has passed. Scroll offsets of the first tab are posted as CodeEvent
 * so other views can follow the list.
 */
package com.nearme.play.module.base.cards;

import ui.video.FullScreenController;

import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import card.list.CardListController;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.view.component.ListScrollDistanceCalculator;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.NumberParser;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import com.oplus.play.feature.welfare.internal.assignment.CardListPresenter;

import app.flags.CodeEvent;
import app.flags.FlagEvent;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import logging.Logger;

import pagestat.PageStatInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import appcontext.AppContextHolder;
/**
 * Acts as its own scroll-distance listener and as the refresh checker's callback, so onScroll and
 * onTimeout are invoked by those helpers rather than by the framework.
 */
public class PageCardFragment extends QgCardsFragment implements ListScrollDistanceCalculator.ScrollDistanceListener, CardRefreshChecker.RefreshCallback {
    private String pageId;
    private String experimentId;
    private RecyclerListSwitchView2 recyclerView;
    /**
     * Last offset and x value accepted by onScroll, replayed in onFragmentVisible and zeroed when
     * the tab is reselected.
     */
    private int scrollOffset;
    private int scrollX;
    /**
     * True only when the tab id resolved from pageKey equals the first tab id; it gates every
     * CodeEvent this fragment posts.
     */
    private boolean isCurrentTab;
    /**
     * Starts true and is set false after the first onFragmentVisible, which separates the initial
     * refreshCards call from later timed or auto-refresh checks.
     */
    protected boolean isFirstShow = true;
    protected int tabContainerTopMargin;
    private String pageKey;
    private long startTime;
    /**
     * Boxed interval from the arguments, where 0 means no timed refresh; hasRefreshTime records
     * whether a non-zero value was supplied.
     */
    private Long refreshTime;
    private boolean hasRefreshTime = false;
    private CardRefreshChecker timedRefresher;
    /**
     * Set by onAppPauseEvent and cleared at the end of the next onFragmentVisible, so returning
     * from an app pause skips one timed-refresh check.
     */
    private boolean pausedByApp = false;
    private int tabIndex;
    private boolean fromRank;

    /**
     * Request size kept equal to the size given to the presenter; reloadFirstPage grows it in
     * place.
     */
    private int pageSize;

    public PageCardFragment() {
        TraceWeaver.i(117638);
        TraceWeaver.o(117638);
    }

    private void initArguments() {
        TraceWeaver.i(117655);
        Bundle bundle = getArguments();
        if (bundle != null) {
            pageKey = bundle.getString("pageKey");
            // tabIndex is element 0 of the tab/experiment ids for the parsed pageKey; it is also
            // what getTracker reports.
            isCurrentTab = (tabIndex = TabManager.Companion.getInstance().getTabAndExpIds(NumberParser.parseIntSafe(pageKey))[0]) == TabManager.Companion.getInstance().getFirstTabId();
            pageId = bundle.getString("page_id");
            experimentId = bundle.getString("experiment_id");
            fromRank = bundle.getBoolean("fromRank");
            tabContainerTopMargin = bundle.getInt("tab_contianer_top_margin", 0);
            // getLong yields 0 when the key is absent, which leaves hasRefreshTime false.
            refreshTime = bundle.getLong("refreshTime", 0L);
            if (refreshTime != 0L) {
                hasRefreshTime = true;
            }
            startTime = System.currentTimeMillis();
        }
        // The checker is created even without arguments, so onFragmentVisible's null check only
        // fails after onDestroy clears it.
        timedRefresher = new CardRefreshChecker();
        timedRefresher.setCallback(this);
        TraceWeaver.o(117655);
    }

    /**
     * Both Pending and Succeeded only mark the presenter as needing refresh; other states and a
     * null presenter are ignored, and null is returned to satisfy the Unit-typed observer.
     */
    private Unit onLoginStateChanged(LoginState loginState) {
        CardListController presenter = this.presenter;
        if (presenter != null && loginState instanceof LoginState.Pending) {
            presenter.setNeedRefresh(true);
            Logger.log("PageCardFragment", "接收到登录状态：登录成功 doRefreshOnLoginStatusChange=" + presenter.isNeedRefresh());
        } else if (presenter != null && loginState instanceof LoginState.Succeeded) {
            presenter.setNeedRefresh(true);
            Logger.log("PageCardFragment", "接收到登录状态：退出登录 doRefreshOnLoginStatusChange=" + presenter.isNeedRefresh());
        }
        return null;
    }

    private void reloadFirstPage() {
        TraceWeaver.i(117750);
        PagingHelper2 pagingHelper = presenter.getPagingHelper();
        // Grows the size to cover every page loaded so far, e.g. size 10 with current page 2 gives
        // 30, so one request from offset 0 refetches pages 0 to 2; the field keeps 30 as the base
        // for the next reload.
        pageSize = pageSize * (pagingHelper.getCurPage() + 1);
        // The helper is reset before the new size is applied so paging restarts from the first
        // page with the enlarged size.
        pagingHelper.reset();
        pagingHelper.setPageSize(pageSize);
        presenter.loadData(0, pageSize, CardListReqType.AUTO_REFRESH);
        TraceWeaver.o(117750);
    }

    private void reportPageShow2() {
        TraceWeaver.i(117684);
        // Builds the PAGE_SHOW event with module, page, experiment and current switch pattern,
        // adds the previous-page stats, then fills the previous-card trace before it is sent.
        PreCardTracker.getInstance().fillPreTrace(PrePageInfoManager.Companion.getInstance()
                .addPrePageStat(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW, StatContext.getDefaultType(true))
                        .add("module_id", StatCache.getInstance().getModule())
                        .add("page_id", pageId)
                        .add("experiment_id", experimentId)
                        .add("switch_pattern", PrePageInfoManager.Companion.getInstance().getSwitchType())));
        // After reporting, the switch type returns to CLICK, so a later show reports CLICK unless
        // another caller sets a different type first.
        PrePageInfoManager.Companion.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());
        TraceWeaver.o(117684);
    }

    @Override
    public void dispatchInvisible() {
        TraceWeaver.i(117695);
        super.dispatchInvisible();
        Logger.log("QG_CARD_FRAGMENT", "fragment onFragmentGone");
        // Exposure tracking is told the page is hidden before video is paused and the presenter
        // paused.
        if (presenter != null && presenter.getCardExposeHelper() != null) {
            presenter.getCardExposeHelper().setPageVisible(false);
        }
        CardListController presenter2 = this.presenter;
        if (presenter2 != null) {
            presenter2.pauseVideo();
            this.presenter.onPause2();
        }
        TraceWeaver.o(117695);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(117670);
        super.onFragmentVisible();
        Logger.log("QG_CARD_FRAGMENT", "fragment onFragmentVisible " + this);
        reportPageShow2();
        CardListController presenter = this.presenter;
        if (presenter != null) {
            presenter.onResume2();
            // Auto-refresh is checked only on repeat shows, because the first show loads through
            // refreshCards below.
            if (!isFirstShow) {
                presenter.onCheckAutoRefresh();
            }
            presenter.resumeVideo();
        }
        // Replays the stored offset on return so listeners match the list's current position; the
        // offset is non-positive, so its negation is sent.
        if (isCurrentTab && scrollOffset <= 0) {
            EventBus2.post(new CodeEvent(-scrollOffset, scrollX, false));
        }
        // A timed check needs a supplied interval, a repeat show and no app pause since the last
        // show; on first show the cards are loaded instead.
        if (timedRefresher != null && hasRefreshTime && !isFirstShow && !pausedByApp) {
            timedRefresher.checkElapsed(startTime, refreshTime);
        } else if (isFirstShow) {
            CardListController presenter2 = this.presenter;
            if (presenter2 != null) {
                presenter2.refreshCards();
            }
        }
        // Both flags are cleared only after the branch above has read them.
        pausedByApp = false;
        isFirstShow = false;
        TraceWeaver.o(117670);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changedPrivacyUpdateCard(HomeRefreshEvent homeRefreshEvent) {
        TraceWeaver.i(117726);
        // Registration happens in onViewCreated only when the presenter exists, so presenter is
        // set whenever this handler can run.
        presenter.onCleanup();
        TraceWeaver.o(117726);
    }

    @Override
    public void onVisibilityChanged(boolean selected) {
        TraceWeaver.i(117729);
        if (selected) {
            // Reselecting the tab scrolls to the top and zeroes the stored offsets so a later
            // replay sends 0.
            COUIRecyclerView listView = recyclerView;
            if (listView != null) {
                listView.smoothScrollToPosition(0);
                this.scrollOffset = 0;
                this.scrollX = 0;
            }
        }
        TraceWeaver.o(117729);
    }

    @Override
    protected void initEvents() {
        TraceWeaver.i(117703);
        isFirstShow = true;
        // Rank pages request twice the configured page size; pageSize mirrors the value handed to
        // the presenter because reloadFirstPage multiplies from it.
        if (fromRank) {
            this.presenter = new CardListPresenter(getActivity(), recyclerSwitchView, contentView, null, CommonConfigUtil.getCardPageSize() * 2, pageKey);
            pageSize = CommonConfigUtil.getCardPageSize() * 2;
        } else {
            this.presenter = new CardListPresenter(getActivity(), recyclerSwitchView, contentView, null, CommonConfigUtil.getCardPageSize(), pageKey);
            pageSize = CommonConfigUtil.getCardPageSize();
        }
        this.presenter.setActivity(getActivity());
        this.presenter.setAutoPlayEnabled(false);
        TraceWeaver.o(117703);
    }

    @Override
    public void onTimeout() {
        TraceWeaver.i(117745);
        // The timer's base time is reset before reloading so the next elapsed check measures from
        // this refresh.
        startTime = System.currentTimeMillis();
        reloadFirstPage();
        TraceWeaver.o(117745);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        TraceWeaver.i(117719);
        // The pause flag is set for every event, even one that is null or disabled, while video is
        // handled only for enabled events.
        pausedByApp = true;
        if (flagEvent != null && flagEvent.isEnabled()) {
            // Outside full screen the video is stopped; in full screen it is only paused so
            // playback can resume.
            if (!FullScreenController.getInstance(AppContextHolder.getContext()).isFullScreen()) {
                presenter.stopVideo();
            } else {
                presenter.pauseVideo();
            }
        }
        TraceWeaver.o(117719);
    }

    @Override
    public void onCreate(Bundle bundle) {
        TraceWeaver.i(117643);
        super.onCreate(bundle);
        initArguments();
        TraceWeaver.o(117643);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        TraceWeaver.i(117667);
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        // Top padding comes from the tab_contianer_top_margin argument, 0 when absent.
        view.setPadding(0, tabContainerTopMargin, 0, 0);
        TraceWeaver.o(117667);
        return view;
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(117716);
        super.onDestroy();
        CardListController presenter = this.presenter;
        if (presenter != null) {
            presenter.onDestroy2();
        }
        EventBus2.unregister(this);
        // Cancels the login observation using the same key built in onViewCreated.
        LoginStateUtils.INSTANCE.cancelJob("PageCardFragment" + pageKey);
        if (timedRefresher != null) {
            timedRefresher = null;
        }
        TraceWeaver.o(117716);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(117713);
        super.onPause();
        Logger.log("QG_CARD_FRAGMENT", "fragment onPause");
        TraceWeaver.o(117713);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(117709);
        super.onResume();
        Logger.log("QG_CARD_FRAGMENT", "fragment onResume " + this);
        TraceWeaver.o(117709);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        TraceWeaver.i(117650);
        super.onSaveInstanceState(bundle);
        TraceWeaver.o(117650);
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int newState) {
        TraceWeaver.i(117738);
        TraceWeaver.o(117738);
    }

    @Override
    public void onScroll(RecyclerView view, int scrollX, int dx, int dy, int scrollOffset) {
        TraceWeaver.i(117741);
        // Only the first tab with a non-positive offset stores and broadcasts the position; other
        // values are dropped.
        if (isCurrentTab && scrollOffset <= 0) {
            this.scrollOffset = scrollOffset;
            this.scrollX = scrollX;
            EventBus2.post(new CodeEvent(-scrollOffset, scrollX, false));
        }
        TraceWeaver.o(117741);
    }

    @Override
    public void onStop() {
        TraceWeaver.i(117711);
        super.onStop();
        // A full-screen video keeps playing when the fragment stops.
        if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
            CardListController presenter2 = this.presenter;
            if (presenter2 != null) {
                presenter2.pauseVideo();
            }
        }
        TraceWeaver.o(117711);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        TraceWeaver.i(117699);
        super.onViewCreated(view, bundle);
        CardListController presenter = this.presenter;
        // Without a presenter nothing is registered, so no bus, login or scroll callbacks reach
        // this fragment.
        if (presenter == null) {
            TraceWeaver.o(117699);
        } else {
            presenter.onRestore(bundle);
            EventBus2.register(this);
            // The login state is observed on the main dispatcher while the lifecycle is at least
            // STARTED, under a key unique to this pageKey.
            LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(this, (Application) BaseApp.getSharedBaseApp().getApplicationContext(), "PageCardFragment" + pageKey, Dispatchers.getMain(), Lifecycle.State.STARTED,
                    loginState -> onLoginStateChanged(loginState));
            // The list view comes from the presenter, so it exists only after the presenter has
            // built its views.
            recyclerView = this.presenter.getRecyclerView();
            ListScrollDistanceCalculator listScrollDistanceCalculator = new ListScrollDistanceCalculator();
            listScrollDistanceCalculator.setScrollDistanceListener(this);
            recyclerView.addOnScrollListener(listScrollDistanceCalculator);
            this.presenter.onCleanup();
            TraceWeaver.o(117699);
        }
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(117678);
        // The tracker reports the tab id, not the pager position, together with the page and
        // experiment ids.
        PageStatInfo pageStatInfo = new PageStatInfo(String.valueOf(tabIndex), pageId);
        pageStatInfo.setExperimentId(experimentId);
        TraceWeaver.o(117678);
        return pageStatInfo;
    }

    @Override
    protected boolean isPrePageInfoEnabled() {
        TraceWeaver.i(117724);
        TraceWeaver.o(117724);
        return true;
    }

    @Override
    protected void initData() {
        TraceWeaver.i(117708);
        TraceWeaver.o(117708);
    }
}
