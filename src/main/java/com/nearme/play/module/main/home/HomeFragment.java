/*
 * Shows the main card feed. The list, its data and its root view live in the process-wide
 * PreloadManager, so each instance of this fragment reuses one shared presenter and, when cached,
 * one shared view. The lifecycle runs in order: onCreate reads arguments, onCreateView attaches
 * the cached or freshly inflated root, and onViewCreated finds the recycler view, attaches scroll
 * and touch listeners, registers with EventBus2 and starts the observers that onDestroy cancels by
 * the same TAG-suffixed keys. Scroll, touch and fling input update the at-top state of the
 * floating tag and post CodeEvent offsets. Idle scrolls and login changes drive the countdowns on
 * cards with display title type 1.
 */
package com.nearme.play.module.main.home;

import ui.video.FullScreenController;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.SwitchCallback;

import app.card.base.CardCallback2;
import card.list.CardListController;

import app.stat2.StatCache;
import app.stat2.StatContext;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.BaseCard2;
import com.nearme.play.card.base.adapter.CardViewHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.base.dto.model.data.ExposureData;
import com.nearme.play.card.base.header.AdvertTitleManager;
import com.nearme.play.card.base.header.BaseCardHeader;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.stat.CardStat;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.module.appwidget.RecentPlayAppWidget;
import com.nearme.play.module.base.cards.QgCardsFragment;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagRefreshEvent;
import com.nearme.play.module.main.home.manager.GrantTicketManager;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.view.component.ListScrollDistanceCalculator;
import com.nearme.play.view.swipe.PullToRefreshLayout;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.ObserverEventUtils;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PrePageInfoManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;
import com.oplus.play.standalone.stat.constant.StatConstant;

import preload.PreloadManager;

import app.flags.BooleanStateEvent;
import app.flags.CodeEvent;
import app.flags.FlagEvent;
import app.flags.PlaceholderEvent;

import java.util.List;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.launcher.PermissionHelper2;

import app.navigation.RecentPlayPopupController;
import app.navigation.RecommendGamesManager;

import buoy.FloatTagManager;
import buoy.FloatTagScheduler;

import app.account.LoginHelper;

import app.welfare2.WelfareRewardData;

import logging.Logger2;
import dialog.StatusBarUtil;
import appcontext.AppContextHolder;
import stat2.StatsReporter;
import pagestat.PageStatInfo;

/**
 * Listens to its own list through four interfaces: scroll distance from
 * ListScrollDistanceCalculator, card exposure through CardCallback2, auto-poll ticks and raw
 * touches on the recycler view.
 */
public class HomeFragment extends QgCardsFragment
        implements ListScrollDistanceCalculator.ScrollDistanceListener,
        CardCallback2, AutoPollRecyclerView.AutoScrollListener, View.OnTouchListener {

    /**
     * Serves as the log tag and as the suffix of every observer job key, so cancelJob calls in
     * registerObservers, onViewCreated and onDestroy reach only this fragment's jobs.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();

    /**
     * 20dp in pixels, read once when the class loads. onTouch changes the at-top flag only after a
     * drag travels farther than this, so 60px on a 3x screen.
     */
    private static final float TOUCH_SLOP =
            ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 20f);

    protected RelativeLayout mainLayout;
    private FrameLayout rootFrameLayout;
    private View rootView;

    /**
     * Holds the last totalY seen by onScroll, which is only stored when it is zero or negative, so
     * this is never positive. onFragmentVisible re-posts it negated. The scroll-to-top paths reset
     * it to 0.
     */
    private int verticalScrollOffset = 0;

    private int horizontalScrollOffset = 0;

    /**
     * Status bar height plus R.dimen.home_title_height plus 16dp, computed in onCreateView and
     * used there as the content's top padding on the main tab type.
     */
    private int headerHeight;

    /**
     * 是否是主端
     */
    private boolean tabTypeMain = true;

    /**
     * Top padding for the content when the tab type is not 1, read from the
     * "tab_contianer_top_margin" argument.
     */
    private int tabContainerTopMargin = 0;
    /**
     * Read from arguments. It is sent with the manual page_show event and placed in the
     * PageStatInfo from getTracker.
     */
    private String experimentId;

    /**
     * Kept so that onViewCreated can hand the recycler view over when setSwitchListener ran before
     * the view existed.
     */
    private SwitchCallback fragmentCallback;

    /**
     * Taken from the "refreshTime" argument, default 0. A nonzero value sets hasRefreshTime, and
     * both go to the presenter's auto-refresh config.
     */
    private Long refreshTime;
    private GestureDetector gestureDetector;
    private Boolean hasRefreshTime = false;
    /**
     * Screen Y of the recommend card, set in scrollToRecommendCard when the card passed in is the
     * recommend card.
     */
    private int cardScreenTop;
    /**
     * Screen Y of mainLayout. Only scrollToRecommendCard sets it, and scrollToCurrentCard reads
     * whatever value was stored last.
     */
    private int recyclerScreenTop;
    private int targetCardScreenTop;
    /**
     * A value of 0 means no start point has been recorded. ACTION_UP resets it, and ACTION_MOVE
     * records a start when it finds 0.
     */
    private float touchStartY;
    private RecyclerListSwitchView2 recyclerView;
    private ListScrollDistanceCalculator scrollCalculator;
    /**
     * The calculator's total distance at the moment dragging begins, or 0 when no measurement is
     * pending.
     */
    int scrollStartDistance;
    /**
     * Points at the FloatTagManager singleton once onCreateView has bound the tag views to it.
     * Null before that.
     */
    private FloatTagManager bannerHolder;
    private View tabTitleView;
    /**
     * Set inside a posted runnable just before the 20-item refresh. The refresh listener consumes
     * it on the next pull-state change.
     */
    private boolean needScrollToInterestTag = false;
    /**
     * Cleared in onResume and onFragmentVisible, set in onPause. The posted recent-play popup
     * reads it to skip showing while paused.
     */
    private boolean paused = false;
    /**
     * Remembers the pending one-shot listener so that a repeated visible call replaces it instead
     * of stacking a second pullRefresh.
     */
    private RecyclerView.OnScrollListener topRefreshListener;
    private View tabHeaderView;
    /**
     * 202dp in pixels. Both card-scroll methods compare against this value and scroll by the
     * shortfall.
     */
    private final int topOffsetThreshold = ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 202.0F);

    /**
     * 广告推广标题更新
     *
     * @param advertTitleManager 管理实例
     */
    private void updateAdvertTitle(AdvertTitleManager advertTitleManager, boolean isLogin, boolean isVisibleView, CardDto cardDto) {

        // A card header without an advert-title manager gets no countdown handling.
        if (advertTitleManager == null) {
            return;
        }
        // When logged out, the countdown is reset and nothing is requested.
        if (!isLogin) {
            advertTitleManager.resetCountdown();
            return;
        }
        // Nothing to do while the card's countdown is already running.
        if (!advertTitleManager.isTimerRunning()) {
            // Nothing starts unless GrantTicketManager reports that a request is currently
            // allowed.
            GrantTicketManager.Companion companion = GrantTicketManager.Companion;
            if (companion.getGetInstance().getCanRequest()) {
                // A visible card whose countdown has already finished (remaining time -1) is left alone here.
                if (isVisibleView && advertTitleManager.getRemainingTime() == -1L) {
                    return;
                }
                // isVisibleView is the shouldUpdate flag from refreshCardsState, true only on
                // idle-scroll refreshes. Remaining 0 on a visible card requests a ticket for the
                // card's welfare id. Remaining 3000 starts a 3000 countdown whether or not the
                // card is visible. Remaining 0 on a card that is not visible does nothing.
                if (cardDto.getEmainingTime() <= 0L && isVisibleView) {
                    companion.getGetInstance().requestGrantTicket(cardDto.getWelfareId(), advertTitleManager);
                } else if (cardDto.getEmainingTime() > 0L) {
                    companion.getGetInstance().startCountdown(advertTitleManager, cardDto.getEmainingTime());
                }
            }
        }
    }


    /**
     * 收到领取奖励成功事件，刷新 PlayCoinProgressCard
     */

    private void refreshPlayCoinCard(CardListController controller) {

        // Does nothing when no controller exists yet.
        if (controller != null) {
            Logger2.info(TAG, "收到领取奖励成功事件，刷新 PlayCoinProgressCard");
            // Refreshes multi-task cards of type 4, the same task card type that
            // handleWelfareEvent filters for.
            NewWelfareUtils.INSTANCE.refreshMultiTaskCard(controller, 4);
        }
    }

    /**
     * 刷新小部件
     *
     * @param context the context
     */
    private void updateRecentPlayWidgets(Context context) {


        // Sends an explicit broadcast to the RecentPlayAppWidget provider so it updates all of its
        // placed instances.
        Intent intent = new Intent(context, RecentPlayAppWidget.class);
        // getSystemService(Class) exists only from API 23 (M), so older devices send no update at
        // all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Every widget id bound to this provider is attached with ACTION_APPWIDGET_UPDATE, the
            // extra and action an AppWidgetProvider reads in onUpdate.
            int[] ids = context.getSystemService(AppWidgetManager.class)
                    .getAppWidgetIds(new ComponentName(context, RecentPlayAppWidget.class));
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Fallback search for the recommend card among the attached children. The loop bound is the
     * adapter's item count, but getChildAt returns null past the attached views, so those indices
     * are skipped. The first matching card is scrolled to and the loop stops.
     */
    private void scrollToCurrentCard() {
        for (int index = 0; index < recyclerView.getAdapter().getItemCount(); index++) {
            View cardView = recyclerView.getChildAt(index);
            if (cardView != null) {
                Object tag = cardView.getTag();
                if (tag instanceof CardViewHolder) {
                    CardViewHolder holder = (CardViewHolder) tag;
                    BaseCard2 card = holder.getCard();
                    if (card.getCardDto().getCardId() == RecommendGamesManager.getInstance().getCardId()) {
                        targetCardScreenTop = getViewScreenY(cardView);
                        // With recyclerScreenTop 200, card top 900 and height 300, offset is 200 -
                        // 900 - 300 = -1000. Because -1000 is below the threshold, the list
                        // scrolls by threshold + 1000 over 400 ms.
                        float offset = recyclerScreenTop - targetCardScreenTop - cardView.getMeasuredHeight();
                        if (offset < topOffsetThreshold) {
                            recyclerView.smoothScrollBy((int) (topOffsetThreshold - offset), 400);
                        }
                        break;
                    }
                }
            }

        }
    }

    /**
     * 滑动到卡片顶部距离recycleview一个标题高度的位置
     *
     * @param recommendView
     */
    private void scrollToRecommendCard(View recommendView, long recommendCardId, int screenEndSwitcherPos, int screenStartSwcitcherPos) {


        // When the last handled recommend id is nonzero and equals the current recommend card id,
        // this card was already scrolled to, so nothing moves.
        if (ThreeGamesRecommendCardUtil.getInstance().getLastRecommendGameCardId() != 0L &&
                ThreeGamesRecommendCardUtil.getInstance().getLastRecommendGameCardId() == RecommendGamesManager.getInstance().getCardId()) {
            return;
        }
        //计算滑动的距离
        recyclerScreenTop = getViewScreenY(mainLayout);
        // Case where the last visible card is the recommend card. With height 500, reference 100
        // and card top 1200, offset is 500 - (100 - 1200) = 1600, and the list scrolls by 1600
        // plus the threshold.
        if (recommendCardId == RecommendGamesManager.getInstance().getCardId()) {
            cardScreenTop = getViewScreenY(recommendView);
            float offset = recommendView.getMeasuredHeight() - (recyclerScreenTop - cardScreenTop);
            recyclerView.smoothScrollBy((int) (offset + topOffsetThreshold), 400);
        } else {
            // Given the last and first visible positions from onRecommendGameEvent, this index is
            // the child just above the last visible one. For first 3 and last 7 it is child 3.
            View cardView = recyclerView.getChildAt(screenEndSwitcherPos - screenStartSwcitcherPos - 1);
            if (cardView != null) {
                Object tag = cardView.getTag();
                if (tag instanceof CardViewHolder) {
                    CardViewHolder holder = (CardViewHolder) tag;
                    BaseCard2 card = holder.getCard();
                    if (card.getCardDto().getCardId() == RecommendGamesManager.getInstance().getCardId()) {
                        targetCardScreenTop = getViewScreenY(cardView);
                        float offset = recyclerScreenTop - targetCardScreenTop - cardView.getMeasuredHeight();
                        if (offset < topOffsetThreshold) {
                            recyclerView.smoothScrollBy((int) (topOffsetThreshold - offset), 400);
                        }
                    } else {
                        // If the neighbouring child is not the recommend card either, the search
                        // widens to every attached child.
                        scrollToCurrentCard();
                    }
                }
            }
        }

    }

    /**
     * 滑动到兴趣标签上
     */
    private void scrollToInterestTag() {
        // Scans the adapter data in order and jumps without animation to the first card whose
        // mapping type equals the value returned by getMAX_COMMIT_RETRY. Non-CardDto and null
        // entries are skipped, and if nothing matches the list stays put.
        CardListController presenter = getCardPresenter().getPresenter();
        List<CardDto> cardDtoList = presenter.getAdapter().getDataList();
        for (int i = 0; i < cardDtoList.size(); i++) {
            Object cardDto = cardDtoList.get(i);
            if (cardDto == null || !(cardDto instanceof CardDto)) {
                continue;
            }
            CardDto cd = cardDtoList.get(i);
            if (cd != null) {
                Logger2.info(TAG, "InterestTagDialogManager InterestTagRefreshEvent getObjectCardNameMappingType=" + cd.getObjectCardNameMappingType() + "---cardId=" + cd.getCardId());
                if (cd.getObjectCardNameMappingType() == InterestTagDialogManager.INSTANCE.getMAX_COMMIT_RETRY()) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        }
    }


    /**
     * 获取对应view在屏幕上的y坐标值
     *
     * @param view
     * @return
     */
    private int getViewScreenY(View view) {
        // getLocationOnScreen fills the x and y coordinates on the whole screen, status bar
        // included. Only y is returned.
        int[] screenPosition = new int[2];
        view.getLocationOnScreen(screenPosition);
        return screenPosition[1];
    }

    /**
     * Runs from onCreate, before the view exists. Without arguments the defaults stay in place:
     * main tab, zero margin and no auto-refresh config call.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // A missing tab_type counts as 1, which means the main tab type. Any other value selects
        // the container-margin padding.
        int tab = args.getInt("tab_type", 1);
        tabTypeMain = tab == 1;
        tabContainerTopMargin = args.getInt("tab_contianer_top_margin", 0);
        experimentId = args.getString("experiment_id");
        refreshTime = args.getLong("refreshTime", 0L);
        // A value of 0 leaves hasRefreshTime false, but the config call below is still made with
        // 0.
        if (refreshTime != 0) {
            hasRefreshTime = true;
        }
        getCardPresenter().setAutoRefreshConfig(hasRefreshTime, refreshTime);
    }


    /**
     * Welfare-reward observer. Returns a null Unit as the Kotlin callback expects. Only
     * WelfareRewardData whose task card type is 4 triggers a refresh, and a null type is ignored.
     */
    private Unit handleWelfareEvent(Object o) {
        if (o instanceof WelfareRewardData) {
            Integer taskCardType = ((WelfareRewardData) o).getTaskCardType();
            if (taskCardType != null && taskCardType.intValue() == 4) {
                refreshPlayCoinCard(getCardPresenter().getPresenter());
            }
        }
        return null;
    }

    /**
     * Pending marks every type-1 card with login true, and Succeeded marks them with false. In
     * both cases all attached cards are walked, not only the visible range. Other states are
     * ignored.
     */
    private Unit onLoginStateChanged(LoginState loginState) {
        if (loginState instanceof LoginState.Pending) {
            refreshCardsState(Boolean.FALSE, Boolean.TRUE);
        } else if (loginState instanceof LoginState.Succeeded) {
            refreshCardsState(false, false);
        }
        return null;
    }

    /**
     * The job with the same key is cancelled before observing again, so repeated view creation
     * keeps a single welfare observer. Events are delivered on the main dispatcher while the
     * lifecycle is at least STARTED.
     */
    private void registerObservers() {

        //领取福利
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK() + TAG);
        ObserverEventUtils.INSTANCE.observeEventWithLifecycle(this,
                BaseApp.getSharedBaseApp(),
                EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK(),
                EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK() + TAG,
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                false,
                this::handleWelfareEvent);
    }

    /**
     * May be called before or after the view exists. The callback is always stored, and it is
     * invoked at once only when the recycler view is already known. Otherwise onViewCreated
     * invokes it.
     */
    @Override
    public void setSwitchListener(SwitchCallback callback) {
        this.fragmentCallback = callback;
        super.setSwitchListener(callback);
        if (recyclerView == null) {
            return;
        }
        if (callback != null) {
            callback.onSwitched(recyclerView);
        }
    }

    /**
     * 更新卡片状态
     */
    public void refreshCardsState(Boolean shouldUpdate, Boolean isLogin) {
        // Two modes. With shouldUpdate false, every type-1 card in the shared controller's data
        // gets the login flag, then all attached children are walked. With shouldUpdate true, the
        // data is left alone and only the visible range is walked, with that flag passed as
        // visibility. A missing layout manager stops the method after the data pass.
        CardListController cardListController = PreloadManager.getInstance(getContext()).getPresenter();
        if (cardListController != null && !shouldUpdate) {
            List<CardDto> list = cardListController.getAdapter().getDataList();
            for (int i = 0; i < list.size(); i++) {
                CardDto cardDto = list.get(i);
                if (cardDto != null && cardDto.getDisplayTitleType() == 1) {
                    cardDto.setLogin(isLogin);
                }
            }
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int startIndex = 0;
        if (shouldUpdate) {
            startIndex = LayoutManagerUtil.findFirstVisibleItemPosition(layoutManager);
        }
        // The visible mode ends at the last visible adapter position. The other mode uses the
        // child count as its end.
        int endIndex = shouldUpdate ? LayoutManagerUtil.findLastVisibleItemPosition(layoutManager) : recyclerView.getChildCount();

        // Positions are converted to child indices by subtracting startIndex, because getChildAt
        // counts from the first attached view. With first visible 5 and last 8, children 0 to 3
        // are read, and missing or non-card children are skipped.
        for (int i = startIndex; i <= endIndex; i++) {
            View childView = recyclerView.getChildAt(i - startIndex);
            if (childView == null) {
                continue;
            }
            RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
            if (!(viewHolder instanceof CardViewHolder)) {
                continue;
            }
            CardViewHolder holder = (CardViewHolder) viewHolder;
            BaseCard2 card = holder.getCard();
            if (card == null) {
                continue;
            }
            CardDto bindData = card.getCardDto();
            if (bindData == null) {
                continue;
            }
            BaseCardHeader cardHeader = card.getCardHeader();

           /*
            * 广告推广标题
            */
            if (bindData.getDisplayTitleType() == 1) {
                // Passes the header's countdown manager with the login flag, and passes
                // shouldUpdate as the visibility flag that updateAdvertTitle checks.
                updateAdvertTitle(cardHeader.getCardAdvertTitleChangeManager(), isLogin, shouldUpdate, bindData);
            }

        }
    }

    @Override
    protected void initSwitchView() {
    }

    @Override
    public void dispatchInvisible() {
        // Clears the global selected-tab flags. onScroll reads one of them to mark its CodeEvent
        // as visible or not.
        super.dispatchInvisible();
        Logger2.info(TAG, "onFragmentGone");
        BaseGroupFragment.setSelectedTabFlag(false);
        BaseGroupFragment.setGlobalFlag(false);
        //处理沉浸式效果
        if (tabTypeMain) {
            // Shows the tab header again and hides the title view while this page is not shown.
            tabHeaderView.setVisibility(View.VISIBLE);
            tabTitleView.setVisibility(View.GONE);
        }

        // Runs only when the presenter and its exposure helper exist. Exposure counting stops
        // because the page is marked invisible. Video pauses unless full screen is active, so
        // full-screen playback keeps running.
        if (getCardPresenter().getPresenter() != null && getCardPresenter().getPresenter().getCardExposeHelper() != null) {
            getCardPresenter().onPause();
            getCardPresenter().getPresenter().getCardExposeHelper().setPageVisible(false);
            if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
                getCardPresenter().getPresenter().pauseVideo();
            }
            if (getCardPresenter().getPresenter().getAdapter() != null) {
                getCardPresenter().getPresenter().getAdapter().notifyTopicAutoScrollCard(true);
            }
        }
        // The exit guide dialog is disabled while this page is hidden, and onFragmentVisible turns
        // it back on.
        ExitGuideDialogManager.INSTANCE.setEnabled(false);
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        paused = false;
        Logger2.info(TAG, "onFragmentVisible");
        BaseGroupFragment.setSelectedTabFlag(true);
        BaseGroupFragment.setGlobalFlag(true);
        // Restores listeners to the last pull offset. A stored -120 is posted as 120 with the
        // visible flag set.
        if (verticalScrollOffset < 0) {
            EventBus2.post(new CodeEvent(-verticalScrollOffset, horizontalScrollOffset, true));
        }
        //处理沉浸式效果
        if (tabTypeMain && tabHeaderView != null && tabTitleView != null) {
            tabHeaderView.setVisibility(View.GONE);
            tabTitleView.setVisibility(View.VISIBLE);
        }

        // Resumes video and topic auto-scroll and refreshes the type-4 task cards each time the
        // page becomes visible.
        if (getCardPresenter().getPresenter() != null) {
            getCardPresenter().getPresenter().resumeVideo();
            if (getCardPresenter().getPresenter().getAdapter() != null) {
                getCardPresenter().getPresenter().getAdapter().notifyTopicAutoScrollCard(false);
                refreshPlayCoinCard(getCardPresenter().getPresenter());
            }
        }
        getCardPresenter().onResume();
        //手动上报pageshow
        PrePageInfoManager.Companion infoManager = PrePageInfoManager.Companion;
        // The page_show event carries page_id "100", the current module, the experiment id and the
        // switch type recorded before this call. The switch type is then reset to CLICK, so later
        // page shows report CLICK unless something sets another type first.
        PreCardTracker.getInstance().fillPreTrace(
                infoManager.getInstance().addPrePageStat(StatContext.getInstance().createEvent(StatConstant.StatEvent.PAGE_SHOW,
                        StatContext.getDefaultType(true)).addParam("module_id", StatCache.getInstance().getModule())
                        .addParam("page_id", "100")
                        .addParam("experiment_id", experimentId)
                        .addParam("switch_pattern", infoManager.getInstance().getSwitchType())));
        infoManager.getInstance().setSwitchType(PrePageInfoManager.SwitchType.CLICK.getType());

        // Reports the cached sub-page id together with the current module.
        StatsReporter.INSTANCE.reportNonNetworkJumpExpose(StatCache.getInstance().getModule(), CacheSubPageManager.Companion.getInstance().getPreCachePageId());
        ExitGuideDialogManager.INSTANCE.setEnabled(true);
        FloatTagManager.INSTANCE.onResume();
        // A pending interest-tag popup gets its chance to appear now that the page is visible.
        InterestTagDialogManager.INSTANCE.tryShowPendingPopup(getActivity());
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Only becoming visible matters here.
        if (!visible) {
            return;
        }
        // Acts only when the list is idle and not already at position 0. A list that is still
        // scrolling, or already at the top, gets no scroll and no refresh.
        if (recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && recyclerView.getLayoutManager() != null
                && LayoutManagerUtil.findFirstVisibleItemPosition(
                recyclerView.getLayoutManager()) != 0) {
            // This one-shot listener removes itself when the list settles at position 0, and only
            // then pulls the list to refresh.
            if (topRefreshListener != null) {
                recyclerView.removeOnScrollListener(topRefreshListener);
            }
            recyclerView.addOnScrollListener(topRefreshListener =
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView view,
                                                         int newState) {
                            super.onScrollStateChanged(view, newState);
                            if (newState == RecyclerView.SCROLL_STATE_IDLE
                                    && LayoutManagerUtil.findFirstVisibleItemPosition(
                                    HomeFragment.this.recyclerView.getLayoutManager()) == 0) {
                                HomeFragment.this.recyclerView.removeOnScrollListener(this);
                                getCardPresenter().pullRefresh();
                            }
                        }
                    });
            recyclerView.smoothScrollToPosition(0);
            // Offsets are zeroed at once, before the smooth scroll has reached the top.
            verticalScrollOffset = 0;
            horizontalScrollOffset =0;
        }
    }

    @Override
    public void onAutoScroll() {
        // Each auto-poll tick calls onResume2 on the shared presenter. The log uses the literal
        // tag "TAG".
        Logger2.info("TAG", "onAutoPoll onResume ");
        getCardPresenter().getPresenter().onResume2();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvents() {
        try {
            // On the first call, the first screen is only marked visible. Later calls reload the
            // preload data, and only if the stored protocol-agreement flag is true.
            if (!PreloadManager.getInstance(getActivity()).isFirstScreenVisible()) {
                PreloadManager.getInstance(getActivity()).setFirstScreenVisible(true);
            } else {
                Logger2.info(TAG, "normalInitCardPresenter");
                if (PreferenceHelper.getDefaultPreference().
                        getBoolean(PermissionHelper2.getAgreeProtocolKey(), false)) {
                    PreloadManager.getInstance(App.getSharedApp()).reload();
                }
            }

            //初始化状态栏变色管理类
            if (getContext() != null) {
                StatusBarUtil.applyThemeConfig(getContext().getApplicationContext());
            }
        } catch (Exception e) {
            Logger2.error(TAG, e.toString());
        }
        Logger2.info(TAG, "homefragment init presenter");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flag) {
        // Acts only for an enabled flag and an existing presenter. Outside full screen the video
        // is stopped, while in full screen it is only paused.
        if (flag != null && flag.isEnabled() && this.getCardPresenter() != null && this.getCardPresenter().getPresenter() != null) {
            if (!FullScreenController.getInstance(AppContextHolder.getContext()).isFullScreen()) {
                this.getCardPresenter().getPresenter().stopVideo();
            } else {
                this.getCardPresenter().getPresenter().pauseVideo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        // Arguments are read here so that tabTypeMain and the margin are set before onCreateView
        // picks the padding.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        PreloadManager preloadManager = PreloadManager.getInstance(App.getSharedApp().getApplicationContext());
        // Reuses the root view cached by PreloadManager when one exists. Otherwise it inflates
        // qg_frg_home and caches the result.
        rootView = preloadManager.getRootView();
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.qg_frg_home, container, false);
            preloadManager.setRootView((CoordinatorLayout) rootView);
            Logger2.info("qg_card_list", " home rootView inflate ");
        } else {
            // When the child-agreement preference is true, the cache is cleared, although the view
            // just fetched is still used for this instance.
            if (PreferenceHelper.getDefaultPreference().
                    getBoolean(PermissionHelper2.getAgreeProtocolKeyWithChild(), false)) {
                preloadManager.setRootView(null);
            }
        }
        // A view can have only one parent, and a cached view may still sit in an old container.
        // Detaching it first avoids the IllegalStateException that adding it again would throw.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // For example, a 72px status bar, a 150px title and 16dp at 3x (48px) give 270px of top
        // padding.
        headerHeight = StatusBarUtil.getStatusBarHeight(App.getSharedApp())
                + getResources().getDimensionPixelSize(R.dimen.home_title_height)
                + ScreenUtils.resourcesDpToPx(App.getSharedApp().getResources(), 16f);
        // The tag views are bound only the first time this instance builds its view. release() is
        // called on the singleton before its views are set.
        if (bannerHolder == null) {
            bannerHolder = FloatTagManager.INSTANCE;
            bannerHolder.release();
            bannerHolder.setTagView(rootView.findViewById(R.id.item_tag_layout));
            bannerHolder.setTagImage(rootView.findViewById(R.id.iv_game_icon));
            bannerHolder.setTagFrame(rootView.findViewById(com.nearme.play.card.impl.R.id.iv_close));
            bannerHolder.setTagLayout(rootView.findViewById(R.id.ll_buoy_layout));
            bannerHolder.setTagButton(rootView.findViewById(R.id.item_tag_play_or_install));
            bannerHolder.setContentView(rootView.findViewById(R.id.item_tag_detail));
            bannerHolder.setTagAvatar(rootView.findViewById(R.id.iv_game_img));
            bannerHolder.setRandomPlayView(rootView.findViewById(R.id.rl_random_play));
            bannerHolder.setRandomPlayFrame(rootView.findViewById(R.id.qbn_random_play));
            TextView textView = rootView.findViewById(R.id.tv_random_play);
            textView.getPaint().setFakeBoldText(true);
        }
        // These views belong to the hosting activity, not to rootView, so they are null when the
        // activity layout lacks them.
        tabTitleView = getActivity().findViewById(R.id.v_tab_title);
        tabHeaderView = getActivity().findViewById(R.id.tab_header_layout);
        mainLayout = getActivity().findViewById(R.id.main_layout);
        rootFrameLayout = rootView.findViewById(R.id.fl_content);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rootFrameLayout.getLayoutParams();
        // The main tab type pads under the header height, and other types pad by the container
        // margin from arguments.
        if (!tabTypeMain) {
            rootView.findViewById(R.id.fl_content).setPadding(0, tabContainerTopMargin, 0, 0);
        } else {
            rootView.findViewById(R.id.fl_content).setPadding(0, headerHeight, 0, 0);
        }
        // Sets the same params object back on the frame, which requests a new layout.
        rootFrameLayout.setLayoutParams(params);
        return rootView;
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onStop2() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy");
        // Tears down everything onViewCreated set up: presenter, EventBus registration, the login
        // job keyed by TAG, and the splash and welfare jobs under the same keys used to start
        // them.
        getCardPresenter().onDestroy();
        EventBus2.unregister(this);
        LoginStateUtils.INSTANCE.cancelJob(TAG);

        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_SPLASH() + TAG);
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getNEW_WELFARE_REWARD_TASK() + TAG);

        if (getCardPresenter().getPresenter() != null && getCardPresenter().getPresenter().getCardExposeHelper() != null) {
            // Exposure tracking is released only when the presenter and its helper exist.
            getCardPresenter().getPresenter().getCardExposeHelper().onRelease();
        }
        if (tabTitleView != null) {
            tabTitleView = null;
        }
        if (bannerHolder != null) {
            // Releases the shared floating-tag singleton, and onCreateView rebinds it next time.
            bannerHolder.release();
        }
        InterestTagDialogManager.INSTANCE.releaseDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestTagRefreshEvent(InterestTagRefreshEvent event) {
        // Scrolls to the top, then posts a 20-item refresh and sets the flag. When the refresh
        // reports completion, the list jumps to the interest card.
        Logger2.info(TAG, "InterestTagRefreshEvent");
        if (getCardPresenter().getPresenter() != null && getCardPresenter().getPresenter().getAdapter() != null) {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        needScrollToInterestTag = true;
                        getCardPresenter().pullRefreshWithSize(20);
                    }
                });
            }
            // The offsets are reset whenever the adapter exists, even if the recycler view is
            // null.
            verticalScrollOffset = 0;
            horizontalScrollOffset = 0;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The recent-play popup runnable checks this flag before showing.
        paused = true;
        Logger2.info(TAG, "onPause");
        Logger2.info("QG_CARD_FRAGMENT", "home fragment  onPause");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendGameEvent(PlaceholderEvent event) {
        // Takes the last visible child (index last minus first) and passes its card id with both
        // positions. With first 3 and last 7, child 4 is read.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int lastVisiblePosition = LayoutManagerUtil.findLastVisibleItemPosition(layoutManager);
            int firstVisiblePosition = LayoutManagerUtil.findFirstVisibleItemPosition(layoutManager);
            View cardView = recyclerView.getChildAt(lastVisiblePosition - firstVisiblePosition);
            if (cardView != null) {
                Object tag = cardView.getTag();
                if (tag instanceof CardViewHolder) {
                    scrollToRecommendCard(cardView, ((CardViewHolder) tag).getCard().getCardDto().getCardId(),
                            lastVisiblePosition, firstVisiblePosition);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        Logger2.info(TAG, "onResume");
    }

    @Override
    public void onScroll(RecyclerView view, int totalX, int dx, int dy, int totalY) {
        // Records only at or above the top, such as during a pull. A totalY of -80 posts 80. The
        // visible flag is true only when the tab is selected and this fragment is visible.
        if (totalY <= 0) {
            verticalScrollOffset = totalY;
            horizontalScrollOffset = totalX;
            if (BaseGroupFragment.getSelectedTabFlag() && isVisible()) {
                EventBus2.post(new CodeEvent(-verticalScrollOffset, totalX, true));
            } else {
                EventBus2.post(new CodeEvent(-verticalScrollOffset, totalX, false));
            }
        }
        // This path only ever sets at-top to true. Clearing it is left to onTouch.
        if (FloatTagScheduler.getInstance().isAtTop(view)) {
            FloatTagScheduler.getInstance().setAtTop(true);
        }
        if (!tabTypeMain) {
            return;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView view, int state) {
        if (bannerHolder != null) {
            // Every scroll state goes to the floating tag and the scheduler before any other
            // handling.
            bannerHolder.onTagEvent(state);
        }
        FloatTagScheduler.getInstance().onScrollStateChanged(state);
        // Distance tracking runs only while a recommend card id is recorded.
        if (ThreeGamesRecommendCardUtil.getInstance().getRecommendGameCardId() != 0L) {
            ListScrollDistanceCalculator calculator = scrollCalculator;
            if (calculator != null) {
                // 滑动距离超过阈值后清除推荐卡片记录
                if (state == RecyclerView.SCROLL_STATE_IDLE && scrollStartDistance != 0) {
                    scrollStartDistance = calculator.getTotalScrollDistance() - scrollStartDistance;
                    int limit = ScreenUtils.resourcesDpToPx(getContext().getResources(), 504.0F);
                    int distance = scrollStartDistance;
                    if (distance > limit || -distance > limit) {
                        ThreeGamesRecommendCardUtil.getInstance().setRecommendGameCardId(0L);
                        ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0L);
                    }
                    scrollStartDistance = 0;
                } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollStartDistance = calculator.getTotalScrollDistance();
                }
            }
        }
        // Each idle state refreshes the visible cards' countdowns with the current login.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            refreshCardsState(Boolean.TRUE, LoginHelper.isUserLoggedIn());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The shared presenter is told the page is hidden whenever the fragment stops.
        getCardPresenter().onHidden();
        Logger2.info(TAG, " onStop");
    }

    /**
     * Resource change and progress callbacks are accepted and ignored.
     */
    @Override
    public void onResourceChanged(ResourceDto resourceDto) {
    }

    @Override
    public void onResourceProgress(ResourceDto resourceDto, float progress) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector is built on the first touch. Of its callbacks, only onFling changes state.
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // Velocity is in pixels per second, with positive meaning the finger moves
                    // down. A fast downward fling sets at-top from the list's real position, and a
                    // fast upward fling sets it to true.
                    if (Math.abs(velocityY) > 3000) {
                        if (velocityY > 0) {
                            FloatTagScheduler.getInstance().setAtTop(FloatTagScheduler.getInstance().isAtTop(recyclerView));
                        } else {
                            FloatTagScheduler.getInstance().setAtTop(true);
                        }
                    }
                    return false;
                }
            });
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStartY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchStartY == 0) {
                    touchStartY = event.getY();
                    break;
                }
                // With a start of 500 and a current Y of 600, the offset is 100. Dragging down at
                // the top sets true. Away from the top, passing the slop (60px at 3x) sets false.
                // Dragging up past the slop sets true.
                float currentOffset = event.getY() - touchStartY;
                if (currentOffset > 0) {
                    if (FloatTagScheduler.getInstance().isAtTop(recyclerView)) {
                        FloatTagScheduler.getInstance().setAtTop(true);
                    } else {
                        if (Math.abs(currentOffset) > TOUCH_SLOP) {
                            FloatTagScheduler.getInstance().setAtTop(false);
                        }
                    }
                } else {
                    if (Math.abs(currentOffset) > TOUCH_SLOP) {
                        FloatTagScheduler.getInstance().setAtTop(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                touchStartY = 0;
                break;
            }
            default: {
                break;
            }
        }

        // Every event goes to the detector. Returning false leaves the touch to the RecyclerView's
        // own scrolling.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecentPlayCardEvent(BooleanStateEvent event) {

        // When enabled and the click preference is true, the popup is posted to run after the
        // current frame, and it is skipped if the fragment has paused by then. When disabled, the
        // widgets are refreshed instead.
        if (event.enabled) {
            boolean isClick = (Boolean) PreferenceHelper.getDefaultPreference().
                    getValue("recent_play_game_click", IPreference.DataType.BOOLEAN);
            if (isClick && rootView != null) {
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused) {
                            RecentPlayPopupController.getInstance().tryShowAppWidget(getContext());
                        }
                    }
                });
            }
        } else {
            updateRecentPlayWidgets(App.getSharedApp());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.info(TAG, "onViewCreated");
        if (getActivity() != null) {
            tabTitleView = getActivity().findViewById(R.id.v_tab_title);
        }
        // The recycler view is found here, so scroll, visibility and event handlers can use it
        // only after this point.
        recyclerView = view.findViewById(R.id.rv_home);

        if (fragmentCallback != null) {
            fragmentCallback.onSwitched(recyclerView);
        }
        // The distance calculator goes on first so that onScroll receives totals. HotBgManager
        // gets the same scroll stream after it.
        scrollCalculator = new ListScrollDistanceCalculator();
        scrollCalculator.setScrollDistanceListener(this);
        recyclerView.addOnScrollListener(scrollCalculator);
        //添加氛围背景动画
        recyclerView.addOnScrollListener(HotBgManager.INSTANCE);
        recyclerView.setOnTouchListener(this);
        if (getCardPresenter().getPresenter() != null) {
            getCardPresenter().getPresenter().getCardExposeHelper().setListener(this);
        }
        // Registers for the @Subscribe methods on the main thread. onDestroy unregisters.
        EventBus2.register(this);
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(
                this,
                (Application) BaseApp.getSharedBaseApp().getApplicationContext(),
                TAG,
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                this::onLoginStateChanged);
        // The old job is cancelled first so only one splash observer runs. Each event checks the
        // pull-refresh guide.
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_SPLASH() + TAG);
        ObserverEventUtils.INSTANCE.observeEventWithLifecycle(this,
                (Application) BaseApp.getSharedBaseApp().getApplicationContext(),
                EventKeys.INSTANCE.getHOME_SPLASH(),
                EventKeys.INSTANCE.getHOME_SPLASH() + TAG,
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                true,
                this::onPresenterRefreshEvent);

        registerObservers();
        getCardPresenter().setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullStateChanged(PullToRefreshLayout pullToRefreshLayout, boolean isRefreshCompleted) {
                // The flag is cleared on the first pull-state change. The jump to the interest
                // card happens only if that change reports a completed refresh.
                if (needScrollToInterestTag) {
                    if (recyclerView != null && isRefreshCompleted) {
                        scrollToInterestTag();
                    }
                    needScrollToInterestTag = false;
                }
            }

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull refresh clears the floating tag's cached items before requesting new tag
                // info.
                if (bannerHolder != null) {
                    Logger2.info(TAG, "下拉刷新清空随机玩首页缓存游戏数据");
                    FloatTagManager.INSTANCE.getCachedItems().clear();
                    bannerHolder.requestBuoyInfo();
                }
            }
        });
    }

    @Override
    protected boolean isPrePageInfoEnabled() {
        return true;
    }

    /**
     * Observer callback for the home-splash key. Returns a null Unit.
     */
    private Unit onPresenterRefreshEvent(Object any) {
        PreloadManager.getInstance(getContext()).checkPullRefreshGuide();
        return null;
    }

    /**
     * Always returns the PreloadManager instance for the application context, so every call and
     * every instance of this fragment share one presenter.
     */
    public PreloadManager getCardPresenter() {
        return PreloadManager.getInstance(App.getSharedApp().getApplicationContext());
    }

    @Override
    public PageStatInfo getTracker() {
        TabManager.Companion tabManager = TabManager.Companion;
        int tabPageId = tabManager.getInstance().getFirstPageId();
        int[] subTabAndPageId = tabManager.getInstance().getTabAndExpIds(tabPageId);
        PageStatInfo pageStatInfo = new PageStatInfo(String.valueOf(subTabAndPageId[0]), String.valueOf(tabPageId));
        pageStatInfo.setExperimentId(experimentId);
        return pageStatInfo;
    }

    @Override
    public CardStat getStat() {
        return null;
    }

    @Override
    public void onExposure(List<ExposureData> exposureDataList) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onRelease() {
    }

}
