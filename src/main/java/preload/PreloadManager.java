/*
 * Builds the home tab's card list ahead of display, fills it with cards and keeps it current for
 * the whole process through one shared instance. createView inflates the layout, wires
 * pull-to-refresh and creates a CardListController, whose page requests come back into
 * requestCardList. Results from the tag repository arrive in cardListCallback and go on to
 * onLoadSuccess or onLoadFailure. The first screen comes from requestHomeCards through the tab
 * manager, or from a file cache when offline or when that request fails. Lifecycle calls go to the
 * controller, or are queued in pendingActions until initView creates it. A message card near the
 * top, task-card progress and EventBus events are handled alongside, and the callbacks read
 * reqType, currentPage and refreshTimes as the latest request left them.
 */
package preload;

import app.view.GameRepository;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import card.list.CardListController;

import com.google.common.util.concurrent.FutureCallback;
import com.heytap.game.instant.platform.proto.response.DisplayTouchDto;
import com.heytap.instant.game.web.proto.card.PageDto;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.message.BoxMsgDisplay;
import com.heytap.instant.game.web.proto.userTask.TaskProgressQueryReq;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProcessExtra;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressDto;
import com.heytap.instant.game.web.proto.userTask.instant.TaskProgressItem;
import com.heytap.instant.game.web.proto.userTask.taskcard.TaskItemDTO;
import com.heytap.instant.game.web.proto.voucher.rsp.KebiVoucherInfoDto;
import com.nearme.play.app.App;
import com.nearme.play.card.base.adapter.MessageCardHolder;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.view.AutoPollRecyclerView;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.card.impl.config.QgConstants;
import com.nearme.play.card.impl.util.LayoutManagerUtil;
import com.nearme.play.card.impl.util.ThreeGamesRecommendCardUtil;
import com.nearme.play.feature.antiAddiction.AntiAddictionBusiness;
import com.nearme.play.model.data.GameCardDto3;
import com.nearme.play.module.base.cards.CardRefreshChecker;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.module.main.util.NewThreeGameTitleHelper;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.view.swipe.PullToRefreshLayout;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.core.util.ObserverEventUtils;
import com.oplus.play.core.util.SellModeUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.recycler.PagingHelper2;
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent;
import com.oplus.play.middleware.comp.common.feature.manager.CardPreCreateManager;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.net.ApiUrls;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.net.PlayApiUrls;
import com.oplus.play.middleware.comp.common.net.ResponseCallback;
import com.oplus.play.middleware.comp.common.util.ActivityStackManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.CardBuilder;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;
import com.oplus.play.middleware.comp.common.util.DigestUtil;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.SequenceUtil;
import com.oplus.play.middleware.comp.common.util.IdGenerator;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.reactivex.schedulers.Schedulers;

import app.flags.FlagHolder;
import app.flags.FlagEvent;
import app.flags.EmptyEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.game.GameStartParams;

import app.im.facade.ImFacade;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.CardPage;
import app.model.ReportState;
import app.model.UserCache;

import app.net.response.ResponseError;

import logging.Logger;
import stat.StatHelper;
import app.stat2.StatCache;
import app.navigation.RecommendGamesManager;
import msgbox.MessageBoxManager;
import app.instance.ServiceHolder;
import game.list.GameListComponent;
import account.AccountManager2;
import app.account.AccountHelper2;
import app.account.LoginHelper;
import net.ralrero.UrlParams;
import route.RouteEvent;
import app.usertag.TagRecord;
import com.garberex.appcompat.theme.b_2;

public class PreloadManager {
    /**
     * Static, so it is shared by every caller. It is set from the "glowwormPeriods" field of the
     * config response and compared with the value stored in preferences to decide whether the
     * corner mark is turned on.
     */
    public static int fireflyPeriod;
    private static PreloadManager sInstance;
    /**
     * Created once, by the first createView. onResume asks it whether autoRefreshInterval has
     * passed since lastRefreshTime, and its callback, refreshCheckListener, starts an auto
     * refresh.
     */
    private CardRefreshChecker refreshChecker;
    /**
     * Boxed and null until setAutoRefreshConfig runs. onResume only passes it on when
     * autoRefreshEnabled is true.
     */
    private Long autoRefreshInterval;
    /**
     * Set when the refresh checker is created and whenever an auto refresh is triggered. onResume
     * measures the elapsed time from this value.
     */
    private long lastRefreshTime;
    /**
     * Runs at most once, posted to the main thread after a home request returns at least one card,
     * and then cleared.
     */
    private Runnable pendingTask;
    private PullToRefreshLayout.OnRefreshListener refreshListener;
    /**
     * Counts successful manual refreshes and is reset to 0 in onDestroy. requestCardList adds one
     * to it for refresh requests, because the count only grows after a refresh succeeds.
     */
    private int refreshTimes;
    /**
     * Passed to loadGamesByTag. Every refresh request sets it to true. Only a non-refresh request
     * for the start page sets it back to false, so load-more pages after a refresh still carry
     * true.
     */
    private boolean isRefresh;
    private PullRefreshGuideListener pullRefreshGuideListener;
    /**
     * Makes the body of checkPullRefreshGuide run a single time per instance.
     */
    private boolean guideChecked;
    private OnPreloadSuccessListener preloadSuccessListener;
    protected CardListController presenter;
    private CoordinatorLayout rootView;
    private RecyclerListSwitchView2 recyclerListView;
    private View loadingView;
    private CardListReqType reqType;
    /**
     * The repository receives only this weak reference. cardListCallback below holds the strong
     * reference that keeps the callback reachable, and onDestroy clears both fields.
     */
    private WeakReference<FutureCallback<CardPage>> callbackRef;
    private FutureCallback<CardPage> cardListCallback;
    /**
     * The page of the latest request. refreshAll uses it to size one request that covers every
     * page loaded so far.
     */
    private int currentPage;
    PullToRefreshLayout pullToRefreshLayout;
    private List<TaskItemDTO> taskItems;
    private List<Long> multipleBannerTaskIds;
    /**
     * Set when the guide was asked for before any cards existed. The next successful render shows
     * the guide and clears the flag, and a failed load also clears it.
     */
    private boolean needShowPullRefreshGuide;
    /**
     * A three-second timer, rebuilt by each createView. It is started when the app-pause event
     * arrives with its flag off while the user is logged in.
     */
    private TaskCountDownTimer taskCountDownTimer;
    /** Actions requested before the presenter exists, replayed once it is created. */
    private final LinkedHashMap<String, Boolean> pendingActions;
    /**
     * The server code that marks the end of the list. onLoadFailure compares the failure message
     * against the same value written as a literal.
     */
    private final String noMoreDataCode;
    /**
     * Becomes true on the first successful config response, even an empty one. Until then, every
     * requestCardList asks for the config again; refresh requests ask for it every time.
     */
    private boolean fireflyRequested;
    /**
     * Holds the login state at the last initMessageListener call that got past its guard. While it
     * stays true and the user is still logged in, later calls return at once.
     */
    private boolean messagesSynced;
    /**
     * Set by updateTaskCard when the list holds a task card of server code 1036 or 1037. Nothing
     * shown resets it, and it gates the reward popup.
     */
    private boolean hasTaskCard;
    /**
     * Set when the app pauses while the user is logged in. It is cleared on resume, or by a load
     * that has already queried task progress, so that the timer's onFinish does not query a second
     * time.
     */
    private boolean needQueryTask;
    /**
     * Reset to true at the start of each updateTaskCard call. It is cleared when a live task item
     * fills the card; if it is still true at the end, a default task card is built.
     */
    private boolean showDefaultTask;
    /**
     * Sent as the popup flag in the task-progress request.
     */
    private boolean showPopup;
    /**
     * Set by login-state changes. After that, a NORMAL load also queries task progress, just as an
     * auto refresh does.
     */
    private boolean loginChanged;
    private boolean preloaded;
    /**
     * Set by the app-pause event and cleared at the end of every onResume. The resume that follows
     * a pause therefore skips the auto-refresh check.
     */
    private boolean appPaused;
    /**
     * True only until the first onResume, which skips the auto-refresh check.
     */
    private boolean firstResume;
    private boolean autoRefreshEnabled;
    /**
     * A one-shot size set by pullRefreshWithSize. getRefreshSize consumes it and resets it to 0.
     */
    private int pendingRefreshSize;
    /**
     * Stays true until page 0 has been rendered from the network or from a non-empty cache. Until
     * then, also-play events are ignored.
     */
    private boolean firstLoad;
    /** Set by the home page's first initEvents; later ones reload the page. */
    private boolean firstScreenVisible;
    /**
     * Kept as a single instance so that ThreadUtils.removeCallbacks can cancel a copy of it that
     * has already been posted.
     */
    private final Runnable updateAlsoPlayCardTask;
    /**
     * Set once updateMessageCard inserts or rebinds the card. After that,
     * scheduleUpdateMessageCard updates at once instead of after a delay.
     */
    private boolean messageCardShown;
    /**
     * Stamped each time the card is bound. onPause compares it with the current time.
     */
    private long messageCardShowTime;
    /**
     * Starts as true so that the first onResume schedules the card. onPause recomputes it with
     * isExpired.
     */
    private boolean messageCardExpired;
    /**
     * A single instance for the same reason as updateAlsoPlayCardTask: removeCallbacks must find
     * the posted copy in order to debounce it.
     */
    private final Runnable updateMessageCardTask;
    public boolean isSelected;
    /**
     * Stays -1 until a home response returns cards. requestCardList falls back to the first tab id
     * while it is -1.
     */
    private int homePageId;
    /**
     * Set at construction and by each loadHomeCards call. needHardRefresh measures the elapsed
     * time from it.
     */
    private long lastLoadTime;
    CardRefreshChecker.RefreshCallback refreshCheckListener;
    private final Context context;

    static {
        TraceWeaver.i(118148);
        sInstance = null;
        TraceWeaver.o(118148);
    }

    /**
     * Sets every flag to its start value and creates the Runnables once, so they can be cancelled
     * by identity. The Context passed in is kept for the life of the instance.
     */
    public PreloadManager(Context context) {
        TraceWeaver.i(117631);
        pendingActions = new LinkedHashMap<>();
        noMoreDataCode = "2004";
        fireflyRequested = false;
        messagesSynced = false;
        hasTaskCard = false;
        needQueryTask = false;
        showDefaultTask = true;
        showPopup = true;
        loginChanged = false;
        preloaded = false;
        appPaused = false;
        firstResume = true;
        autoRefreshEnabled = false;
        pendingRefreshSize = 0;
        firstLoad = true;
        updateAlsoPlayCardTask = () -> updateAlsoPlayCard();
        messageCardShown = false;
        messageCardShowTime = 0L;
        messageCardExpired = true;
        updateMessageCardTask = () -> onUpdateMessageCardTask();
        isSelected = false;
        homePageId = -1;
        lastLoadTime = System.currentTimeMillis();
        refreshCheckListener = () -> onAutoRefreshTriggered();
        this.context = context;
        EventBus2.register(this);
        TraceWeaver.o(117631);
    }

    /**
     * The failure message carries the server code. "2004" means there are no more pages: paging is
     * marked finished instead of showing an error. Any other message, including an empty one,
     * shows the error view with that text.
     */
    private void onLoadFailure(Throwable e) {
        TraceWeaver.i(117746);
        Logger.e("qg_card_list", "fetch hot tab card list onFailure " + e.getMessage());
        String message = e.getMessage();
        if (!TextUtils.isEmpty(message) && "2004".equals(message)) {
            Logger.e("qg_card_list", "sever code is 2004");
            presenter.getPagingHelper().loadFinish();
            ViewGroup listView = recyclerListView;
            // Below API 31 (Android 12), OVER_SCROLL_ALWAYS is set explicitly
            // once the list end is reached.
            if (listView != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
            }
        } else {
            presenter.showError(e.getMessage());
        }
        // The loading view is hidden on both the no-more-data path and the error path.
        loadingView.setVisibility(View.GONE);
        TraceWeaver.o(117746);
    }

    /**
     * Renders the page, shows a guide that is waiting for data, and registers the context as the
     * auto-scroll listener when it implements that interface. Rendering is skipped if no
     * controller exists, but the work that follows still runs.
     */
    private void onLoadSuccess(CardPage cardPage, int page, CardListReqType type) {
        TraceWeaver.i(117731);
        CardListController controller = presenter;
        if (controller != null) {
            controller.renderView(cardPage, type);
            checkShowPullRefreshGuide();
            if (presenter.getAdapter() != null) {
                Context ctx = context;
                if (ctx instanceof AutoPollRecyclerView.AutoScrollListener) {
                    AutoPollRecyclerView.setListener((AutoPollRecyclerView.AutoScrollListener) ctx);
                }
            }
        }
        CardBuilder.getInstance().onPageResult(cardPage,
                "********************fetch hot tab card list success ******************************");
        // Only first-page loads that are not refreshes report the render and the launch, and never
        // in sell mode. Example: a MANUAL_REFRESH of page 0 skips this report but still reaches
        // the page-0 block below.
        if (page == 0 && type != CardListReqType.MANUAL_REFRESH && type != CardListReqType.AUTO_REFRESH
                && !SellModeUtils.INSTANCE.isSellMode(BaseApp.getApp())) {
            EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_RENDER(), (Application) BaseApp.getApp().getApplicationContext(),
                    Boolean.TRUE, 0L);
            WelfareApi.reportLaunch();
        }
        // Every page-0 result re-observes home-card events, schedules the message card if none is
        // shown yet, and ends firstLoad.
        if (page == 0) {
            observeHomeCardEvent();
            if (!messageCardShown) {
                scheduleUpdateMessageCard();
            }
            firstLoad = false;
        }
        loadingView.setVisibility(View.GONE);
        TraceWeaver.o(117731);
    }

    /**
     * The controller must exist before queued actions can be replayed, so createView runs first.
     */
    private void initView() {
        TraceWeaver.i(117972);
        createView();
        runPendingActions();
        TraceWeaver.o(117972);
    }

    /**
     * LinkedHashMap replays the actions in the order their keys were first added; putting an
     * existing key again keeps its place. Example: onResume and then onPause before any controller
     * exists replays onResume2 and then onPause2. Only entries whose value is TRUE act, and the
     * map is not cleared here, so each later initView replays the same entries.
     */
    private void runPendingActions() {
        TraceWeaver.i(117850);
        for (Map.Entry<String, Boolean> entry : pendingActions.entrySet()) {
            if ("startSubscribe".equalsIgnoreCase(entry.getKey()) && entry.getValue().booleanValue()) {
                CardListController controller = presenter;
                if (controller != null) {
                    controller.onResume2();
                }
            } else if ("refresh".equalsIgnoreCase(entry.getKey()) && entry.getValue().booleanValue()) {
                CardListController controller = presenter;
                if (controller != null) {
                    controller.refreshCards();
                }
            } else if ("stopSubscribe".equalsIgnoreCase(entry.getKey()) && entry.getValue().booleanValue()) {
                CardListController controller = presenter;
                if (controller != null) {
                    controller.onPause2();
                }
            } else if ("onDestroy".equalsIgnoreCase(entry.getKey()) && entry.getValue().booleanValue()) {
                CardListController controller = presenter;
                if (controller != null) {
                    controller.onDestroy2();
                }
            }
        }
        TraceWeaver.o(117850);
    }

    /**
     * Once a card has been shown, it updates at once. Otherwise it debounces: the pending task is
     * removed and posted again for one second later, so a burst of calls within that second ends
     * in a single update.
     */
    private void scheduleUpdateMessageCard() {
        TraceWeaver.i(117899);
        if (messageCardShown) {
            updateMessageCard();
        } else {
            ThreadUtils.removeCallbacks(updateMessageCardTask);
            ThreadUtils.postDelayed(updateMessageCardTask, 1000L);
        }
        TraceWeaver.o(117899);
    }

    /**
     * Reads the saved page 0, whose file name is the MD5 of the local storage URL formatted with
     * "0". A missing file leads to onCacheMissing on the UI thread; data that is not a PageDto
     * does nothing. Only a page with at least one card is rendered and ends firstLoad.
     */
    private void loadCachedPage() {
        TraceWeaver.i(117782);
        Response response = CardBuilder.getInstance()
                .loadGamePageFromFile(DigestUtil.md5(String.format(AppBusinessProxy.getDataStore().getLocalHomeStorageUrl(), "0")));
        if (response == null) {
            ThreadUtils.runOnUiThread(() -> onCacheMissing());
            TraceWeaver.o(117782);
            return;
        }
        Object data = response.getData();
        if (!(data instanceof PageDto)) {
            TraceWeaver.o(117782);
            return;
        }
        PageDto pageDto = (PageDto) data;
        // A fresh trace id is used unless the cached response's ext map holds one. A failure while
        // reading the ext is printed and the fresh id is kept.
        String traceId = IdGenerator.newTraceId();
        // Prefer the trace id stored with the cached page
        try {
            Object ext = response.getExt();
            if (ext instanceof HashMap) {
                String cachedTraceId = (String) ((HashMap) ext).get("traceId");
                if (cachedTraceId != null) {
                    traceId = cachedTraceId;
                    Logger.d("cache_trace", "\u8bfb\u53d6\u7f13\u5b58\u7684traceId");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The "cache" prefix lets the card reports tell a cached render from a network render.
        String cacheTraceId = "cache" + traceId;
        CardPage cardPage = CardBuilder.getInstance().loadPageCards(pageDto, 0, CommonConfigUtil.getCardPageSize(), "",
                cacheTraceId, new ReportState());
        if (cardPage != null && cardPage.getCards() != null && cardPage.getCards().size() != 0) {
            CardListController controller = presenter;
            if (controller != null) {
                controller.renderCached(cardPage);
            }
            observeHomeCardEvent();
            firstLoad = false;
            Logger.d("qg_card_list", "loadGamePageFromFile renderView");
            TraceWeaver.o(117782);
            return;
        }
        TraceWeaver.o(117782);
    }

    /**
     * A voucher message takes priority over a message-box entry; if neither exists, the holder is
     * left as it was. The show time is stamped and the expiry flag cleared before either branch,
     * so onPause measures from this bind.
     */
    private void bindMessageCard(QgCardAdapter adapter, MessageCardHolder holder) {
        TraceWeaver.i(117945);
        KebiVoucherInfoDto voucher = WelfareApi.getExpiringVoucher();
        messageCardShowTime = System.currentTimeMillis();
        messageCardExpired = false;
        if (voucher != null) {
            int messageId = ImFacade.getPlatformId();
            ImFacade.notifyEvent(messageId, "");
            // The click handler captures messageId so that the same message is marked unread and
            // removed when tapped.
            holder.bindMessage(messageId, context.getString(com.nearme.play.card.impl.R.string.message_voucher_expire),
                    view -> onVoucherMessageClick(messageId, adapter, holder, view));
            TraceWeaver.o(117945);
            return;
        }
        BoxMsgDisplay display = ImFacade.getPendingMessageBox();
        if (display == null) {
            TraceWeaver.o(117945);
            return;
        }
        DisplayTouchDto touchDto = display.getDisplayTouchDto();
        holder.bindMessage(display.getMsgModule(), touchDto.getContent(),
                view -> onBoxMessageClick(touchDto, display, adapter, holder, view));
        TraceWeaver.o(117945);
    }

    /**
     * Only the first attached children are searched, up to three, and the first MessageCardHolder
     * found is bound. The indexes count child views on screen, not adapter positions.
     */
    private void bindVisibleMessageCard(QgCardAdapter adapter, RecyclerView recyclerView) {
        TraceWeaver.i(117930);
        int itemCount = adapter.getItemCount();
        // Example: with 2 items, count is 2; with 10 items, count is capped at 3.
        int count = 3;
        if (itemCount <= 3) {
            count = adapter.getItemCount();
        }
        for (int i = 0; i < count; i++) {
            View childAt = recyclerView.getChildAt(i);
            if (childAt != null && recyclerView.getChildViewHolder(childAt) instanceof MessageCardHolder) {
                bindMessageCard(adapter, (MessageCardHolder) recyclerView.getChildViewHolder(childAt));
                break;
            }
        }
        TraceWeaver.o(117930);
    }

    /**
     * Reloads every loaded page as an AUTO_REFRESH. Used by the auto-refresh checker, the
     * game-return event and logout events.
     */
    private void refreshAuto() {
        TraceWeaver.i(118036);
        refreshAll(CardListReqType.AUTO_REFRESH);
        TraceWeaver.o(118036);
    }

    /**
     * The flag is cleared before showGuide is called, so the guide shows once. If no listener is
     * set yet, the flag stays set for a later success.
     */
    private void checkShowPullRefreshGuide() {
        TraceWeaver.i(117681);
        Logger.d("PullRefreshGuide", "onSuccess needShowPullRefreshGuide=" + needShowPullRefreshGuide
                + " pullRefreshGuideListener != null : " + (pullRefreshGuideListener != null));
        if (needShowPullRefreshGuide) {
            PullRefreshGuideListener listener = pullRefreshGuideListener;
            if (listener != null) {
                needShowPullRefreshGuide = false;
                listener.showGuide();
            }
        }
        TraceWeaver.o(117681);
    }

    /**
     * Replaces the loaded pages with one request starting at page 0. If no controller exists it
     * does nothing.
     */
    private void refreshAll(CardListReqType type) {
        TraceWeaver.i(118041);
        CardListController controller = presenter;
        if (controller == null) {
            TraceWeaver.o(118041);
            return;
        }
        PagingHelper2 helper = controller.getPagingHelper();
        // Reload every page loaded so far in a single request
        int size = helper.getPageSize() * (currentPage + 1);
        helper.reset();
        presenter.loadData(0, size, type);
        currentPage = 0;
        TraceWeaver.o(118041);
    }

    /**
     * Acts only when the welfare and IM checks report nothing to show. The card is removed from
     * the first two data entries even when no holder is on screen.
     */
    private void removeMessageCardIfEmpty() {
        TraceWeaver.i(117886);
        if (WelfareApi.hasNoVoucher() && ImFacade.isFeatureEnabled()) {
            Logger.d("PreloadManager", "removeMsgCard: no message");
            CardListController controller = getInstance(App.getInstance()).getPresenter();
            if (controller == null) {
                TraceWeaver.o(117886);
                return;
            }
            QgCardAdapter adapter = controller.getAdapter();
            if (adapter != null && !adapter.getDataList().isEmpty()) {
                RecyclerView recyclerView = adapter.getRecyclerView();
                if (recyclerView == null) {
                    TraceWeaver.o(117886);
                    return;
                }
                int itemCount = adapter.getItemCount();
                int count = 3;
                if (itemCount <= 3) {
                    count = adapter.getItemCount();
                }
                MessageCardHolder holder = null;
                // The loop does not stop at a match, so if several holders are found the last one
                // is collapsed.
                for (int i = 0; i < count; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    if (childAt != null && recyclerView.getChildViewHolder(childAt) instanceof MessageCardHolder) {
                        holder = (MessageCardHolder) recyclerView.getChildViewHolder(childAt);
                    }
                }
                removeMessageCard(adapter, holder);
                TraceWeaver.o(117886);
                return;
            }
            TraceWeaver.o(117886);
            return;
        }
        TraceWeaver.o(117886);
    }

    /**
     * Removes the first message card among the first two entries and collapses its holder if one
     * was given. If no message card is found, neither the data nor the view changes.
     */
    private void removeMessageCard(QgCardAdapter adapter, MessageCardHolder holder) {
        TraceWeaver.i(117954);
        List<CardDto> dataList = adapter.getDataList();
        int min = Math.min(dataList.size(), 2);
        boolean removed = false;
        // The message card is only ever placed in the first two positions
        for (int i = 0; i < min; i++) {
            if (dataList.get(i).getCode() == QgConstants.TYPE_MESSAGE_CARD) {
                adapter.getDataList().remove(i);
                removed = true;
                break;
            }
        }
        if (removed) {
            if (holder != null) {
                holder.collapse();
            }
            adapter.notifyDataSetChanged();
        }
        TraceWeaver.o(117954);
    }

    private void syncMessages() {
        TraceWeaver.i(117883);
        // Requests the message box's first page with a null argument.
        MessageBoxManager.INSTANCE.requestFirstPage(null);
        TraceWeaver.o(117883);
    }

    /**
     * Counts runs of consecutive cards that share an id, up to the card with the given id.
     * Example: ids [5, 5, 7, 9] and cardId 7 give 1. lastCardId starts at 0, so a leading run with
     * id 0 is not counted. An id that is not found returns the index of the last run.
     */
    private int getCardIndex(List<CardDto> list, long cardId) {
        TraceWeaver.i(117704);
        int index = -1;
        long lastCardId = 0L;
        for (int i = 0; i < list.size(); i++) {
            CardDto dto = list.get(i);
            if (cardId == dto.getCardId()) {
                index++;
                break;
            }
            if (lastCardId != dto.getCardId()) {
                index++;
                lastCardId = dto.getCardId();
            }
        }
        TraceWeaver.o(117704);
        return index;
    }

    /**
     * Returns an empty string before the controller exists; otherwise it returns the expose
     * helper's cache key for this page and refresh count.
     */
    private String getRequestExt(int page, int times) {
        TraceWeaver.i(118075);
        CardListController controller = presenter;
        if (controller == null) {
            TraceWeaver.o(118075);
            return "";
        }
        String ext = controller.getCardExposeHelper().getCacheKey(page, times);
        TraceWeaver.o(118075);
        return ext;
    }

    /**
     * Lazily creates the instance under the class lock. Only the first caller's Context is kept,
     * and later ones are ignored.
     */
    public static synchronized PreloadManager getInstance(Context context) {
        TraceWeaver.i(117625);
        if (sInstance == null) {
            sInstance = new PreloadManager(context);
        }
        PreloadManager instance = sInstance;
        TraceWeaver.o(117625);
        return instance;
    }

    public static void setFireflyPeriod(int period) {
        TraceWeaver.i(117614);
        fireflyPeriod = period;
        TraceWeaver.o(117614);
    }

    /**
     * A failure is ignored and fireflyRequested stays false, so the next requestCardList tries
     * again. This code only ever turns the corner mark on. Example: a period of 3 against a stored
     * 2 turns it on; 2 against 2 leaves it as it was.
     */
    private void requestFireflyConfig() {
        TraceWeaver.i(117758);
        NetworkClientUtil.getRequestWithHeaders(PlayApiUrls.GlowwormApi.configUrl(), null, Response.class,
                new ResponseCallback<Response>() {
            {
                TraceWeaver.i(117494);
                TraceWeaver.o(117494);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(117499);
                fireflyRequested = true;
                if (response != null) {
                    Object data = response.getData();
                    if (data instanceof HashMap) {
                        Integer period = (Integer) ((HashMap) data).get("glowwormPeriods");
                        if (period != null) {
                            PreloadManager.setFireflyPeriod(period);
                        }
                        int savedPeriod = PreferenceHelper.getFireFlyCorner(context);
                        if (PreloadManager.fireflyPeriod > savedPeriod) {
                            QgConstants.setShowFireFlyCornerMark(true);
                        }
                    }
                }
                TraceWeaver.o(117499);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(117509);
                TraceWeaver.o(117509);
            }
        });
        TraceWeaver.o(117758);
    }

    /**
     * Called on the main flow after a manual refresh ends, whether it succeeded or failed. It also
     * finishes the layout's refresh animation when the layout exists.
     */
    private void onManualRefreshFinished(boolean success, int count) {
        TraceWeaver.i(117710);
        if (success) {
            // The count only grows on success; the list's exposures are recorded under it from
            // now on, and the next request's ext names the cards exposed per refresh.
            int times = ++refreshTimes;
            presenter.getCardExposeHelper().setSourceType(times);
        }
        Logger.d("refreshTimes", "refreshTimes = " + refreshTimes);
        TabManager.Companion companion = TabManager.Companion;
        int[] tabInfo = companion.getInstance().getTabAndExpIds(companion.getInstance().getFirstPageId());
        // The module is the home page's tab; a negative tab id (the page is in no tab) is reported
        // as null.
        StatCache.getInstance().setModule(tabInfo[0] < 0 ? null : String.valueOf(tabInfo[0]));
        PullToRefreshLayout layout = this.pullToRefreshLayout;
        if (layout == null) {
            TraceWeaver.o(117710);
            return;
        }
        layout.finishRefresh(success, null);
        TraceWeaver.o(117710);
    }

    /**
     * Looks for a message card in the first two entries. If none is found, one is inserted at
     * index 0, or at 1 when a banner leads, and takes the first card's trace and page ids. Binding
     * is posted because the new holder only exists after the next layout. An existing card is
     * rebound instead. Callers must pass a non-empty list.
     */
    private void insertMessageCard(QgCardAdapter adapter, RecyclerView recyclerView) {
        TraceWeaver.i(117910);
        List<CardDto> dataList = adapter.getDataList();
        int min = Math.min(dataList.size(), 2);
        int insertIndex = 0;
        int i = 0;
        boolean haveMessageCard;
        while (true) {
            if (i >= min) {
                haveMessageCard = false;
                break;
            }
            if (dataList.get(i).getCode() == QgConstants.TYPE_MESSAGE_CARD) {
                haveMessageCard = true;
                break;
            }
            i++;
        }
        Logger.d("PreloadManager", "insertMsgCard: haveMessageCard " + haveMessageCard);
        if (!haveMessageCard) {
            CardDto first = dataList.get(0);
            int code = first.getCode();
            // Keep a leading banner card on top
            if (code == QgConstants.TYPE_SINGLE_BANNER_CARD || code == QgConstants.TYPE_BANNER_SCROLL_CARD
                    || code == QgConstants.TYPE_ONE_GAME_BANNER_CARD || code == QgConstants.TYPE_HOT_BG_BANNER_CARD) {
                insertIndex = 1;
            }
            adapter.getDataList().add(insertIndex, createMessageCardDto(first.getTraceId(), first.getPageId()));
            Logger.d("PreloadManager", "insertMsgCard: isBanner " + (insertIndex != 0));
            adapter.notifyDataSetChanged();
            recyclerView.post(() -> onMessageCardInserted(adapter, recyclerView));
        } else {
            bindVisibleMessageCard(adapter, recyclerView);
        }
        TraceWeaver.o(117910);
    }

    /**
     * Runs on a worker thread through pullRefresh. It reports the last visible card, falling back
     * to the last card when the position is past the end. Example: position 12 in a list of 8
     * reports item 7. A list of one card with the position past its end reports nothing.
     */
    private void reportPullRefresh() {
        List<CardDto> dataList = presenter.getAdapter().getDataList();
        RecyclerView.LayoutManager layoutManager = presenter.getRecyclerView().getLayoutManager();
        int findLastVisibleItemPosition;
        if (layoutManager != null) {
            try {
                findLastVisibleItemPosition = LayoutManagerUtil.findLastVisibleItemPosition(layoutManager);
            } catch (Exception e) {
                Logger.e("PreloadManager", "ListView child view getLayoutParams is null");
                findLastVisibleItemPosition = 0;
            }
        } else {
            findLastVisibleItemPosition = 0;
        }
        // Layout failures and a missing layout manager both fall back to position 0, so the first
        // card is reported.
        if (findLastVisibleItemPosition >= 0 && dataList != null && dataList.size() > 0) {
            CardDto dto = null;
            if (findLastVisibleItemPosition < dataList.size()) {
                dto = dataList.get(findLastVisibleItemPosition);
            } else if (dataList.size() - 1 > 0) {
                dto = dataList.get(dataList.size() - 1);
            }
            if (dto != null) {
                long cardId = dto.getCardId();
                // The page-level experiment ids from the stat cache are merged with the card's own
                // ids for the report.
                String experimentIds = SequenceUtil.mergeSequences(StatCache.getInstance()
                        .getExperimentId(String.valueOf(dto.getPageId())), dto.getExperimentId());
                StatHelper.reportPullRefresh(dto.getPageId(), cardId, getCardIndex(dataList, cardId), experimentIds);
            }
        }
    }

    /**
     * If the feature is blocked, only a logged-out user is sent to login and nothing else happens.
     * Otherwise, an empty jump URL opens the message box itself and any other URL is routed, after
     * which the entry is pushed and the card removed.
     */
    private void onBoxMessageClick(DisplayTouchDto touchDto, BoxMsgDisplay display, QgCardAdapter adapter,
            MessageCardHolder holder, View view) {
        if (!LoginHelper.canUseFeature(true)) {
            if (!AccountManager2.isLoggedIn()) {
                AccountHelper2.showLogin();
            }
            return;
        }
        if (TextUtils.isEmpty(touchDto.getJumpUrl())) {
            ImFacade.showMessageBox(context, display);
        } else {
            JumpRouter.startJump(context, touchDto.getJumpUrl(), null);
        }
        ImFacade.pushMessageBox(display);
        removeMessageCard(adapter, holder);
    }

    /**
     * Cancels any also-play update still pending, then observes HOME_CARD events in the main
     * coroutine scope. Each event reruns the update on the UI thread.
     */
    private void observeHomeCardEvent() {
        TraceWeaver.i(117744);
        ThreadUtils.removeCallbacks(updateAlsoPlayCardTask);
        ObserverEventUtils observerEventUtils = ObserverEventUtils.INSTANCE;
        Application application = (Application) BaseApp.getApp().getApplicationContext();
        EventKeys eventKeys = EventKeys.INSTANCE;
        observerEventUtils.observeEvent(application, eventKeys.getHOME_CARD(), CoroutineUtils.INSTANCE.getMainScope(),
                eventKeys.getHOME_CARD(), true, 0L, event -> onHomeCardEvent(event));
        TraceWeaver.o(117744);
    }

    /**
     * Has the same gate as a box-message click. A passing tap opens the ad-free ticket page over
     * the top activity, marks the message unread and removes the card.
     */
    private void onVoucherMessageClick(int messageId, QgCardAdapter adapter, MessageCardHolder holder, View view) {
        if (!LoginHelper.canUseFeature(true)) {
            if (!AccountManager2.isLoggedIn()) {
                AccountHelper2.showLogin();
            }
            return;
        }
        AppBusinessProxy.INSTANCE.openAdFreeTicket(ActivityStackManager.getInstance().getTopActivity(), false);
        ImFacade.notifyUnread(messageId, "");
        removeMessageCard(adapter, holder);
    }

    /**
     * Runs after the delay in checkTaskCard and reads the singleton's adapter rather than this
     * instance's. It emits true only for a card of server code 1036; multiple-banner cards (1037)
     * do not count.
     */
    private static ObservableSource<Boolean> checkHasTaskCard(Boolean value) throws Exception {
        Boolean found = Boolean.FALSE;
        CardListController controller = getInstance(BaseApp.getApp()).getPresenter();
        if (controller == null) {
            return Observable.just(found);
        }
        if (controller.getAdapter() == null) {
            return Observable.just(found);
        }
        List<CardDto> dataList = controller.getAdapter().getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getSvrCode() == 1036) {
                found = Boolean.TRUE;
                break;
            }
        }
        return Observable.just(found);
    }

    /**
     * Returns early when neither a voucher nor a message is pending. The card is marked as shown
     * before insertion, and this needs a non-empty list whose adapter is attached to a
     * RecyclerView.
     */
    private void updateMessageCard() {
        TraceWeaver.i(117901);
        if (WelfareApi.hasNoVoucher() && ImFacade.isFeatureEnabled()) {
            Logger.d("PreloadManager", "updateMessageCard: no message");
            TraceWeaver.o(117901);
            return;
        }
        CardListController controller = getInstance(App.getInstance()).getPresenter();
        if (controller == null) {
            TraceWeaver.o(117901);
            return;
        }
        QgCardAdapter adapter = controller.getAdapter();
        if (adapter != null && !adapter.getDataList().isEmpty()) {
            RecyclerView recyclerView = adapter.getRecyclerView();
            if (recyclerView == null) {
                TraceWeaver.o(117901);
                return;
            }
            messageCardShown = true;
            insertMessageCard(adapter, recyclerView);
            TraceWeaver.o(117901);
            return;
        }
        TraceWeaver.o(117901);
    }

    /**
     * Queries progress through the singleton only when a task card was found.
     */
    private static void onTaskCardChecked(Boolean found) throws Exception {
        if (found) {
            getInstance(App.getInstance().getApplicationContext()).queryTaskCardProgress();
        }
    }

    /** The user signed in after the splash: the next normal load counts as a login change. */
    public void handleLoginState() {
        loginChanged = true;
    }

    /**
     * A Pending state marks a login change and sets up the message listener for the account. Any
     * other state is ignored.
     */
    private kotlin.Unit handleLoginState(LoginState state) {
        if (state instanceof LoginState.Pending) {
            loginChanged = true;
            // the signed-in account's message box: its first page, and the messages the home shows
            initMessageListener();
        }
        return null;
    }

    /**
     * The time is stamped before refreshing, so the next onResume check measures from this
     * trigger.
     */
    private void onAutoRefreshTriggered() {
        lastRefreshTime = System.currentTimeMillis();
        refreshAuto();
    }

    /**
     * The same as handleLoginState, except that the message listener is not registered again on
     * the reload path.
     */
    private kotlin.Unit handleLoginStateOnReload(LoginState state) {
        if (state instanceof LoginState.Pending) {
            loginChanged = true;
        }
        return null;
    }

    /**
     * Only the offline case changes the view; with a network, the loading state is left as it is.
     */
    private void onCacheMissing() {
        if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
            presenter.getErrorViewHelper().showNoInternet();
        }
    }

    /**
     * Runs on a worker thread from preload. The listener is registered here only for a user who is
     * logged out and not in minors mode.
     */
    private void initMessages() {
        if (!MinorsModeUtil.INSTANCE.isMinorsMode() && !LoginHelper.isUserLoggedIn()) {
            initMessageListener();
        }
        CardPreCreateManager.INSTANCE.preloadCardCodeMap();
    }

    /**
     * Runs on a worker thread and needs a controller with a list state, or nothing is requested. A
     * logged-in user with a cached User sends its platform token; otherwise the user cache is
     * cleared and an empty token is sent. Offline, or on failure, the cached page is shown
     * instead.
     */
    private void requestHomeCards() {
        if (!LoginHelper.isUserLoggedIn()) {
            PreferenceHelper.setLoginStatus(App.getInstance(), false);
            DesktopShortcutManager.setLoginStatus(false);
        }
        CardListController controller = presenter;
        if (controller != null && controller.getListState() != null) {
            UserCache userCache = UserCache.getInstance();
            User user = userCache.getUser();
            String platformToken;
            if (LoginHelper.isUserLoggedIn() && user != null) {
                platformToken = user.getPlatformToken();
            } else {
                userCache.clearCache();
                platformToken = "";
            }
            if (!NetworkUtils.isNetworkAvailable(App.getInstance())) {
                loadCachedPage();
                return;
            }
            TabManager.Companion.getInstance().requestTabData(platformToken, new FutureCallback<CardPage>() {
                {
                    TraceWeaver.i(117586);
                    TraceWeaver.o(117586);
                }

                private void runPendingTask() {
                    if (pendingTask != null) {
                        pendingTask.run();
                        pendingTask = null;
                    }
                }

                @Override
                public void onSuccess(CardPage cardPage) {
                    TraceWeaver.i(117593);
                    if (presenter.getListState() != null) {
                        presenter.getListState().setMode(0);
                    }
                    // An inactive controller gets no render, route event or page id from this
                    // response.
                    if (presenter.isActive()) {
                        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getWELFARE_ROUTE(), (Application) BaseApp.getApp().getApplicationContext(),
                                new RouteEvent("/welfare/task"), 0L);
                        onLoadSuccess(cardPage, 0, CardListReqType.NORMAL);
                        if (cardPage != null) {
                            List<CardDto> list = cardPage.getCards();
                            if (list != null && !list.isEmpty()) {
                                // The first card's page id becomes the home page id, which later
                                // tag requests and the tab manager use.
                                homePageId = (int) list.get(0).getPageId();
                                TabManager.Companion.getInstance().setFirstPageId(homePageId);
                                if (pendingTask != null) {
                                    ThreadUtils.post(() -> runPendingTask());
                                }
                            }
                        }
                    }
                    TraceWeaver.o(117593);
                }

                @Override
                public void onFailure(Throwable t) {
                    TraceWeaver.i(117608);
                    loadCachedPage();
                    TraceWeaver.o(117608);
                }
            }, presenter.getListState());
        }
    }

    /**
     * Every list request passes through here, from the controller's LoadRequester and from
     * pull-to-refresh. A page-0 request sets the paging size to the requested size. Example: a
     * refreshAll request for 30 makes later pages ask for 30.
     */
    private void requestCardList(int page, int size, CardListReqType type) {
        TraceWeaver.i(117720);
        PagingHelper2 helper = presenter.getPagingHelper();
        if (page == 0) {
            helper.setPageSize(size);
        }
        reqType = type;
        this.currentPage = page;
        boolean refresh;
        if (type != CardListReqType.MANUAL_REFRESH && type != CardListReqType.AUTO_REFRESH) {
            refresh = false;
        } else {
            refresh = true;
        }
        if (refresh) {
            isRefresh = true;
        } else if (page == helper.getStartPage()) {
            isRefresh = false;
        }
        int times = refreshTimes;
        // Example: with refreshTimes at 2, a refresh is keyed 3 and a load-more request is keyed
        // 2, matching the count after the refresh succeeds.
        String ext = getRequestExt(page, refresh ? times + 1 : times);
        presenter.getListState().setEnabled(true);
        // A hard refresh restores the configured page size and reloads through requestHomeCards,
        // so its result arrives in that method's callback rather than in cardListCallback.
        if (type == CardListReqType.HARD_REFRESH) {
            presenter.getPagingHelper().setPageSize(CommonConfigUtil.getCardPageSize());
            loadHomeCards();
        } else {
            GameRepository repository = ServiceHolder.getInstance(GameRepository.class);
            int pageId = homePageId;
            repository.loadGamesByTag(
                    String.valueOf(pageId == -1 ? TabManager.Companion.getInstance().getFirstTabId() : pageId),
                    page, size, AccountManager2.getToken(), callbackRef, presenter.getListState(), isRefresh, ext);
        }
        if (!fireflyRequested || refresh) {
            requestFireflyConfig();
        }
        TraceWeaver.o(117720);
    }

    /**
     * Shows the guide at once when a controller, a listener and cards all exist. In every other
     * case it defers the guide to the next successful load.
     */
    public void checkPullRefreshGuide() {
        TraceWeaver.i(118093);
        if (!guideChecked) {
            guideChecked = true;
            // This lookup through the singleton is used only in the log line.
            CardListController controller = getInstance(BaseApp.getApp()).getPresenter();
            Logger.d("PullRefreshGuide", "p=null : " + (controller == null));
            CardListController current = presenter;
            if (current != null && pullRefreshGuideListener != null) {
                if (current.getAdapter().getDataList().size() > 0) {
                    Logger.d("PullRefreshGuide",
                            "\u6709\u6570\u636e\uff0c\u53ef\u80fd\u9700\u8981\u663e\u793a\u5f15\u5bfc");
                    pullRefreshGuideListener.showGuide();
                } else {
                    Logger.d("PullRefreshGuide", "\u8fd8\u6ca1\u6709\u6570\u636e\uff0c\u5ef6\u65f6\u663e\u793a");
                    needShowPullRefreshGuide = true;
                }
            } else {
                needShowPullRefreshGuide = true;
            }
        }
        TraceWeaver.o(118093);
    }

    /**
     * Destroys the controller and drops cardListCallback, the only strong reference to the weakly
     * held callback. It also stops events and the login observer, resets the refresh count,
     * releases the layout and cancels the timer. presenter and the singleton itself stay set.
     */
    public void onDestroy() {
        TraceWeaver.i(117839);
        CardListController controller = presenter;
        if (controller != null) {
            controller.onDestroy2();
        }
        callbackRef = null;
        cardListCallback = null;
        rootView = null;
        EventBus2.unregister(this);
        LoginStateUtils.INSTANCE.cancelJob("PreloadManager");
        refreshTimes = 0;
        PullToRefreshLayout layout = this.pullToRefreshLayout;
        if (layout != null) {
            layout.release();
        }
        CountDownTimer timer = this.taskCountDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        if (pullRefreshGuideListener != null) {
            pullRefreshGuideListener = null;
        }
        TraceWeaver.o(117839);
    }

    /**
     * The flag is stamped on every pause, so the next onResume reschedules the card when more than
     * five seconds have passed since it was bound. Outside fragment mode an empty message card is
     * removed here; in fragment mode onHidden does it.
     */
    public void onPause() {
        TraceWeaver.i(117824);
        CardListController controller = presenter;
        if (controller != null) {
            controller.onPause2();
        } else {
            pendingActions.put("stopSubscribe", Boolean.TRUE);
        }
        messageCardExpired = isExpired(System.currentTimeMillis(), messageCardShowTime);
        if (!AppBusinessProxy.INSTANCE.isFragmentMode()) {
            removeMessageCardIfEmpty();
        }
        TraceWeaver.o(117824);
    }

    /**
     * A resume with no controller yet cancels a queued stop, so the replay does not pause after
     * resuming.
     */
    public void onResume() {
        TraceWeaver.i(117815);
        CardListController controller = presenter;
        if (controller != null) {
            controller.onResume2();
        } else {
            pendingActions.put("startSubscribe", Boolean.TRUE);
            pendingActions.remove("stopSubscribe");
        }
        if (TextUtils.isEmpty(GameStartParams.startTag)) {
            CardRefreshChecker checker = refreshChecker;
            // The auto-refresh check needs no game start tag, auto refresh turned on, and a resume
            // that is neither the first nor the one straight after an app-pause event.
            if (checker != null && autoRefreshEnabled && !firstResume && !appPaused) {
                checker.checkElapsed(lastRefreshTime, autoRefreshInterval);
            }
        }
        appPaused = false;
        firstResume = false;
        if (!messageCardShown || messageCardExpired) {
            scheduleUpdateMessageCard();
        }
        TraceWeaver.o(117815);
    }

    public void onHidden() {
        TraceWeaver.i(117835);
        if (AppBusinessProxy.INSTANCE.isFragmentMode()) {
            removeMessageCardIfEmpty();
        }
        TraceWeaver.o(117835);
    }

    /**
     * Builds the view synchronously on the caller's thread, then reads the cache on a worker
     * thread. The argument tells the controller whether data has already been rendered.
     */
    public void loadWithCache(boolean loaded) {
        TraceWeaver.i(117766);
        initView();
        presenter.setHasRenderedData(loaded);
        ThreadUtils.executeWork(() -> loadCachedPage());
        TraceWeaver.o(117766);
    }

    /**
     * Starts the home request and the message setup on worker threads, then runs the
     * recommendation and anti-addiction setup when the config turns them on.
     */
    public void preload() {
        TraceWeaver.i(117773);
        loadHomeCards();
        ThreadUtils.executeWork(() -> initMessages());
        AppBusinessProxy proxy = AppBusinessProxy.INSTANCE;
        if (proxy.getConfig().isRecommendEnabled()) {
            ServiceHolder.getInstance(GameListComponent.class).init(context);
        }
        if (proxy.getConfig().isAntiAddictionEnabled()) {
            AntiAddictionBusiness.queryStrategy();
        }
        TraceWeaver.o(117773);
    }

    /**
     * The card carries an empty resource list and only the trace and page ids it was given.
     */
    public CardDto createMessageCardDto(String traceId, long pageId) {
        TraceWeaver.i(117961);
        CardDto dto = new CardDto();
        // The code identifies the message card in insertMessageCard and removeMessageCard.
        dto.setCode(QgConstants.TYPE_MESSAGE_CARD);
        dto.setTraceId(traceId);
        dto.setResourceDtoList(new ArrayList<>());
        dto.setPageId(pageId);
        TraceWeaver.o(117961);
        return dto;
    }

    /**
     * The load time is stamped before the request is queued, so needHardRefresh measures from the
     * start of the request.
     */
    public void loadHomeCards() {
        TraceWeaver.i(117795);
        lastLoadTime = System.currentTimeMillis();
        ThreadUtils.executeWork(() -> requestHomeCards());
        TraceWeaver.o(117795);
    }

    /**
     * Does nothing until createView has found the refresh layout. The report is built on a worker
     * thread.
     */
    public void pullRefresh() {
        TraceWeaver.i(117691);
        PullToRefreshLayout layout = this.pullToRefreshLayout;
        if (layout == null) {
            TraceWeaver.o(117691);
            return;
        }
        layout.autoRefresh();
        ThreadUtils.executeWork(() -> reportPullRefresh());
        TraceWeaver.o(117691);
    }

    /**
     * Posts the token and popup flag. On success, data that is not a TaskProgressDto is passed on
     * as null, which updateTaskCard only logs; a failure is only logged.
     */
    public void queryTaskCardProgress() {
        TraceWeaver.i(118051);
        TaskProgressQueryReq req = new TaskProgressQueryReq();
        req.setToken(AccountManager2.getToken());
        req.setShowPopup(showPopup);
        UrlParams.Builder builder = new UrlParams.Builder().setTag(req);
        NetworkClientUtil.postRequest(PlayApiUrls.UserTaskApi.taskProgressUrl(), builder.build(), Response.class,
                new ResponseCallback<Response>() {
            {
                TraceWeaver.i(117539);
                TraceWeaver.o(117539);
            }

            @Override
            public void onSuccess(Response response) {
                TraceWeaver.i(117546);
                String code = response.getCode();
                String msg = response.getMsg();
                TaskProgressDto data;
                if (response.getData() instanceof TaskProgressDto) {
                    data = (TaskProgressDto) response.getData();
                } else {
                    data = null;
                }
                Logger.d("qg_task_card",
                        "queryTaskCardProgress svr rsp retCode = " + code + " retMsg =" + msg + " TaskProgressDto = "
                        + data);
                updateTaskCard(data);
                TraceWeaver.o(117546);
            }

            @Override
            public void onFailure(ResponseError error) {
                TraceWeaver.i(117556);
                Logger.e("qg_task_card", "queryTaskCardProgress fail :" + error.message);
                TraceWeaver.o(117556);
            }
        });
        TraceWeaver.o(118051);
    }

    /**
     * The size is consumed once, by the next getRefreshSize call made in the refresh listener.
     */
    public void pullRefreshWithSize(int size) {
        TraceWeaver.i(117698);
        PullToRefreshLayout layout = this.pullToRefreshLayout;
        if (layout == null) {
            TraceWeaver.o(117698);
            return;
        }
        pendingRefreshSize = size;
        layout.autoRefresh();
        TraceWeaver.o(117698);
    }

    /**
     * With no controller yet, the refresh is queued and replayed by initView.
     */
    public void refresh() {
        TraceWeaver.i(117845);
        CardListController controller = presenter;
        if (controller != null) {
            controller.refreshCards();
        } else {
            pendingActions.put("refresh", Boolean.TRUE);
        }
        TraceWeaver.o(117845);
    }

    /**
     * Checks only the first attached children, up to three. A message card that is in the data but
     * scrolled off screen gives false.
     */
    public boolean hasMessageCard() {
        TraceWeaver.i(117939);
        CardListController controller = getInstance(App.getInstance()).getPresenter();
        if (controller == null) {
            TraceWeaver.o(117939);
            return false;
        }
        QgCardAdapter adapter = controller.getAdapter();
        if (adapter != null && !adapter.getDataList().isEmpty()) {
            RecyclerView recyclerView = adapter.getRecyclerView();
            if (recyclerView == null) {
                TraceWeaver.o(117939);
                return false;
            }
            int itemCount = adapter.getItemCount();
            int count = 3;
            if (itemCount <= 3) {
                count = adapter.getItemCount();
            }
            for (int i = 0; i < count; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != null && recyclerView.getChildViewHolder(childAt) instanceof MessageCardHolder) {
                    TraceWeaver.o(117939);
                    return true;
                }
            }
            TraceWeaver.o(117939);
            return false;
        }
        TraceWeaver.o(117939);
        return false;
    }

    /**
     * After five seconds, checks the current list for a task card and queries its progress if one
     * is found. Errors are only printed.
     */
    @SuppressLint("CheckResult")
    public void checkTaskCard() {
        TraceWeaver.i(118061);
        Observable.just(Boolean.TRUE).delay(5000L, TimeUnit.MILLISECONDS).flatMap(value -> checkHasTaskCard(value))
                .subscribeOn(Schedulers.io())
                .subscribe(value -> onTaskCardChecked(value), Throwable::printStackTrace);
        TraceWeaver.o(118061);
    }

    /**
     * Example: a logged-out call leaves messagesSynced false, so the next call runs again, and
     * once the user is logged in it syncs and sets the flag.
     */
    public void initMessageListener() {
        TraceWeaver.i(117877);
        if (messagesSynced && AccountManager2.isLoggedIn()) {
            TraceWeaver.o(117877);
            return;
        }
        // The assignment stores the current login state as the flag, and the sync runs only when
        // that state is logged in.
        if (messagesSynced = AccountManager2.isLoggedIn()) {
            syncMessages();
        }
        // Each call that gets past the early return asks for the message box's first page again;
        // the listener hears when the box's display list has been replaced.
        ImFacade.registerStateListener(new ImFacade.StateListener() {
            {
                TraceWeaver.i(117508);
                TraceWeaver.o(117508);
            }

            @Override
            public void onStateUpdated() {
                TraceWeaver.i(117512);
                if (!messageCardShown) {
                    scheduleUpdateMessageCard();
                }
                TraceWeaver.o(117512);
            }
        });
        TraceWeaver.o(117877);
    }

    /**
     * Uses rootView when one was set, otherwise it inflates the layout; in both cases the field
     * ends up set only when it inflated. The old controller is released, and its first-load state
     * decides whether the new one starts in the loading state. A new callback, a new controller
     * and a new timer are built on each call.
     */
    public void createView() {
        TraceWeaver.i(117656);
        CoordinatorLayout root = rootView;
        if (root == null) {
            b_2.i().b(context);
            root = (CoordinatorLayout) LayoutInflater.from(App.getInstance().getApplicationContext())
                    .inflate(com.nearme.play.R.layout.home_fragment_layout, null);
            rootView = root;
        } else {
            rootView = null;
        }
        // This observes with the same "PreloadManager" tag that onDestroy cancels.
        LoginStateUtils.INSTANCE.observeLoginState((Application) BaseApp.getApp().getApplicationContext(),
                "PreloadManager", CoroutineUtils.INSTANCE.getMainScope(), state -> handleLoginState(state));
        CardListController oldController = presenter;
        boolean showLoading;
        if (oldController != null) {
            showLoading = oldController.isFirstLoad();
            presenter.release();
        } else {
            showLoading = true;
        }
        PullToRefreshLayout layout = (PullToRefreshLayout) root.findViewById(2131298377);
        pullToRefreshLayout = layout;
        if (layout != null) {
            layout.setWillNotDraw(true);
            pullToRefreshLayout.setDrawingCacheEnabled(true);
            pullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                {
                    TraceWeaver.i(117461);
                    TraceWeaver.o(117461);
                }

                @Override
                public void onPullStateChanged(PullToRefreshLayout layout, boolean pulling) {
                    TraceWeaver.i(117479);
                    if (refreshListener != null) {
                        refreshListener.onPullStateChanged(layout, pulling);
                    }
                    TraceWeaver.o(117479);
                }

                @Override
                public void onRefresh(PullToRefreshLayout layout) {
                    TraceWeaver.i(117470);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(layout);
                    }
                    CardListController controller = presenter;
                    if (controller != null) {
                        if (controller.getAdapter() != null) {
                            presenter.getAdapter().notifyRefreshStatus();
                        }
                        PagingHelper2 helper = presenter.getPagingHelper();
                        if (helper == null) {
                            TraceWeaver.o(117470);
                            return;
                        }
                        int size = getRefreshSize();
                        isRefresh = true;
                        helper.reset();
                        HotBgManager.INSTANCE.setNeedsRefresh(true);
                        presenter.getCardExposeHelper().onRefresh();
                        requestCardList(helper.getStartPage(), size, CardListReqType.MANUAL_REFRESH);
                    }
                    TraceWeaver.o(117470);
                }
            });
        }
        recyclerListView = (RecyclerListSwitchView2) root.findViewById(2131298352);
        loadingView = root.findViewById(2131296800);
        cardListCallback = new FutureCallback<CardPage>() {
            {
                TraceWeaver.i(117451);
                TraceWeaver.o(117451);
            }

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                TraceWeaver.i(117458);
                CardListReqType type = reqType;
                CardListReqType manualRefresh = CardListReqType.MANUAL_REFRESH;
                if (type == manualRefresh) {
                    int count = cardPage.getCards() != null ? cardPage.getCards().size() : 0;
                    onManualRefreshFinished(true, count);
                    queryTaskCardProgress();
                    needQueryTask = false;
                }
                onLoadSuccess(cardPage, currentPage, reqType);
                // This reads as (NORMAL and loginChanged) or AUTO_REFRESH; a manual refresh has
                // already queried above.
                if (reqType == CardListReqType.NORMAL && loginChanged || reqType == CardListReqType.AUTO_REFRESH) {
                    queryTaskCardProgress();
                    needQueryTask = false;
                }
                if (reqType == manualRefresh
                        && ThreeGamesRecommendCardUtil.getInstance().getRecommendGameCardId() != 0L) {
                    ThreeGamesRecommendCardUtil.getInstance().setRecommendGameCardId(0L);
                    ThreeGamesRecommendCardUtil.getInstance().setLastRecommendGameCardId(0L);
                    ThreeGamesRecommendCardUtil.getInstance().getGameContentContainerMap().clear();
                }
                checkShowPullRefreshGuide();
                TraceWeaver.o(117458);
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                TraceWeaver.i(117469);
                needShowPullRefreshGuide = false;
                Logger.d("PreloadManager", "onFailure needShowPullRefreshGuide=" + needShowPullRefreshGuide);
                onLoadFailure(t);
                if (reqType == CardListReqType.MANUAL_REFRESH) {
                    onManualRefreshFinished(false, 0);
                }
                TraceWeaver.o(117469);
            }
        };
        callbackRef = new WeakReference<>(cardListCallback);
        // The controller's page requests call requestCardList, and the configured page size is its
        // starting size.
        presenter = new CardListController(context, recyclerListView, loadingView, null,
                new CardListController.LoadRequester() {
            {
                TraceWeaver.i(117466);
                TraceWeaver.o(117466);
            }

            @Override
            public void loadPage(int page, int size, CardListReqType type) {
                TraceWeaver.i(117472);
                requestCardList(page, size, type);
                TraceWeaver.o(117472);
            }
        }, CommonConfigUtil.getCardPageSize());
        presenter.getErrorViewHelper().showLoading();
        // The new controller counts as having rendered data only when the old one had already
        // finished its first load.
        presenter.setHasRenderedData(!showLoading);
        taskCountDownTimer = new TaskCountDownTimer(3000L, 1000L);
        // Only the first createView creates the checker and stamps lastRefreshTime; later calls
        // keep both.
        if (refreshChecker == null) {
            (refreshChecker = new CardRefreshChecker()).setCallback(refreshCheckListener);
            lastRefreshTime = System.currentTimeMillis();
        }
        TraceWeaver.o(117656);
    }

    /**
     * Runs the exposure check only when the controller, its adapter and the adapter's exposure
     * tracker all exist.
     */
    public void exposeCards() {
        TraceWeaver.i(118083);
        CardListController controller = presenter;
        if (controller != null && controller.getAdapter() != null && presenter.getAdapter().getiCardExpose() != null) {
            presenter.getAdapter().getiCardExpose().checkExposure();
        }
        TraceWeaver.o(118083);
    }

    public void setMultipleBannerTaskIds(List<Long> multipleBannerTaskIds) {
        TraceWeaver.i(118068);
        this.multipleBannerTaskIds = multipleBannerTaskIds;
        TraceWeaver.o(118068);
    }

    public void setPreloadSuccessListener(OnPreloadSuccessListener listener) {
        TraceWeaver.i(118097);
        preloadSuccessListener = listener;
        TraceWeaver.o(118097);
    }

    /**
     * Example: a pending size of 20 returns 20 and resets it to 0; a pending size of 0 returns the
     * paging helper's page size.
     */
    public int getRefreshSize() {
        TraceWeaver.i(117700);
        int pending = pendingRefreshSize;
        int size = pending == 0 ? presenter.getPagingHelper().getPageSize() : pending;
        pendingRefreshSize = 0;
        TraceWeaver.o(117700);
        return size;
    }

    public void setPreloaded(boolean preloaded) {
        TraceWeaver.i(117793);
        this.preloaded = preloaded;
        TraceWeaver.o(117793);
    }

    public void setPendingTask(Runnable runnable) {
        TraceWeaver.i(117618);
        pendingTask = runnable;
        TraceWeaver.o(117618);
    }

    public void setOnRefreshListener(PullToRefreshLayout.OnRefreshListener listener) {
        TraceWeaver.i(117647);
        refreshListener = listener;
        TraceWeaver.o(117647);
    }

    /**
     * enabled is unboxed into a boolean field, so it must not be null.
     */
    public void setAutoRefreshConfig(Boolean enabled, Long interval) {
        TraceWeaver.i(118087);
        autoRefreshEnabled = enabled;
        autoRefreshInterval = interval;
        TraceWeaver.o(118087);
    }

    /**
     * The next createView uses this layout instead of inflating one.
     */
    public void setRootView(CoordinatorLayout rootView) {
        TraceWeaver.i(117858);
        this.rootView = rootView;
        TraceWeaver.o(117858);
    }

    public void setShowPopup(boolean showPopup) {
        TraceWeaver.i(118071);
        this.showPopup = showPopup;
        TraceWeaver.o(118071);
    }

    public void setTaskItems(List<TaskItemDTO> items) {
        TraceWeaver.i(118067);
        taskItems = items;
        TraceWeaver.o(118067);
    }

    /**
     * Synchronized on this instance. Task cards (1036) take the first item with code 1036; pop
     * status 1 fills them with that item's progress, and the next step adds taskItems' amount.
     * Multiple-banner cards (1037) get their description updated for items with pop status 2 or 3.
     * A live 1036 item needs taskItems to have been set first.
     */
    public synchronized void updateTaskCard(TaskProgressDto progress) {
        TraceWeaver.i(117980);
        showDefaultTask = true;
        CardListController controller = presenter;
        if (controller != null && controller.getAdapter() != null) {
            if (progress == null) {
                Logger.e("qg_task_card", " update ui recent Play Card null");
                TraceWeaver.o(117980);
                return;
            }
            List dataList = presenter.getAdapter().getDataList();
            if (dataList != null && dataList.size() != 0) {
                Logger.d("qg_task_card", " card dtos size = " + dataList.size());
                long startTime = System.currentTimeMillis();
                for (int i = 0; i < dataList.size(); i++) {
                    CardDto cardDto = (CardDto) dataList.get(i);
                    // 1036: task card, 1037: multiple banner task card
                    if (cardDto.getSvrCode() == 1036) {
                        hasTaskCard = true;
                        // The loop stops at the first 1036 item with pop status 1. Items with
                        // another status do not stop it.
                        for (int j = 0; j < progress.getTaskProgressList().size(); j++) {
                            TaskProgressItem item = progress.getTaskProgressList().get(j);
                            if (item.getCardCode() != null && item.getCardCode().intValue() == 1036) {
                                // Pop status 1 fills the existing task card with live progress.
                                // Its amount comes from the matching task item and its count is
                                // set to 0 (in progress).
                                if (item.getTaskPopStatus() != null && item.getTaskPopStatus().intValue() == 1) {
                                    showDefaultTask = false;
                                }
                                if (item.getTaskPopStatus() != null && item.getTaskPopStatus().intValue() == 1) {
                                    for (TaskItemDTO taskItem : taskItems) {
                                        if (taskItem.getUserTaskDto().getTaskId().equals(item.getTaskId())) {
                                            for (int k = 0; k < cardDto.getResourceDtoList().size(); k++) {
                                                if (cardDto.getResourceDtoList().get(k) instanceof GameCardDto3) {
                                                    GameCardDto3 taskCard =
                                                            (GameCardDto3) cardDto.getResourceDtoList().get(k);
                                                    taskCard.setSubtitle(String.valueOf(item.getTotalProgress()));
                                                    taskCard.setTag(String.valueOf(item.getCurrentProgress()));
                                                    taskCard.setTaskIds(Collections.singletonList(item.getTaskId()));
                                                    taskCard.setDesc(item.getTitle());
                                                    taskCard.setStatus(taskItem.getUserTaskDto().getAmount());
                                                    taskCard.setCount(0);
                                                    // Each GameCardDto3 resource of the card is updated
                                                    // and reported at position 0.
                                                    presenter.getAdapter().notifyTaskCardItem(taskCard, 0);
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (cardDto.getSvrCode() == 1037) {
                        hasTaskCard = true;
                        for (int j = 0; j < progress.getTaskProgressList().size(); j++) {
                            TaskProgressItem item = progress.getTaskProgressList().get(j);
                            if (item.getCardCode() != null && item.getCardCode().intValue() == 1037
                                    && multipleBannerTaskIds != null
                                    && item.getTaskPopStatus() != null && (item.getTaskPopStatus().intValue() == 2
                                    || item.getTaskPopStatus().intValue() == 3)) {
                                presenter.getAdapter().notifyMultipleBannerTaskDes(item.getTaskId());
                            }
                        }
                    }
                }
                if (showDefaultTask) {
                    // Counts the 1036 items and uses the item at that count minus one, an index
                    // into the whole list. Example: [1036, 1036, 1037] gives a count of 2, so the
                    // item at index 1 is used.
                    int taskCount = 0;
                    for (int i = 0; i < progress.getTaskProgressList().size(); i++) {
                        if (progress.getTaskProgressList().get(i).getCardCode().intValue()
                                == 1036) {
                            taskCount++;
                        }
                    }
                    int lastIndex = taskCount - 1;
                    if (lastIndex >= 0 && progress.getTaskProgressList().size() > 0) {
                        TaskProgressItem item = progress.getTaskProgressList().get(lastIndex);
                        GameCardDto3 taskCard = new GameCardDto3();
                        taskCard.setSubtitle(String.valueOf(item.getTotalProgress()));
                        taskCard.setTag(String.valueOf(item.getCurrentProgress()));
                        taskCard.setTaskIds(Collections.singletonList(item.getTaskId()));
                        taskCard.setDesc(item.getTitle());
                        // The default task card is built with count 1 (shown as complete), unlike
                        // the count 0 (in progress) used for a live task.
                        taskCard.setCount(1);
                        List<TaskItemDTO> items = taskItems;
                        if (items != null) {
                            for (TaskItemDTO taskItem : items) {
                                if (taskItem.getUserTaskDto().getTaskId().equals(item.getTaskId())) {
                                    taskCard.setStatus(taskItem.getUserTaskDto().getAmount());
                                }
                            }
                        }
                        presenter.getAdapter().notifyTaskCardItem(taskCard, 0);
                    }
                }
                // Pop status 2 with a task card present opens the rewards. Each extra becomes a
                // record of coin amount, exp amount and title, shown over the top activity with
                // the total coins and the jump URL.
                if (hasTaskCard && progress.getPopStatus() != null && progress.getPopStatus().intValue() == 2) {
                    List<TagRecord> rewards = new ArrayList<>();
                    if (progress.getTaskProcessExtras() != null && progress.getTaskProcessExtras().size() > 0) {
                        for (int i = 0; i < progress.getTaskProcessExtras().size(); i++) {
                            TaskProcessExtra extra = progress.getTaskProcessExtras().get(i);
                            TagRecord reward = new TagRecord();
                            reward.setStatus(extra.getCoinAmount());
                            reward.setLevel(extra.getExpAmount());
                            reward.setTitle(extra.getPopTaskTitle());
                            rewards.add(reward);
                        }
                    }
                    AppBusinessProxy.INSTANCE.getBusiness()
                            .onTagsUpdated(ActivityStackManager.getInstance().getTopActivity(),
                            String.valueOf(progress.getCoinAmount()), rewards, progress.getJumpUrl());
                }
                Logger.d("qg_task_card", " cost time = " + (System.currentTimeMillis() - startTime));
                TraceWeaver.o(117980);
                return;
            }
            Logger.e("qg_task_card", " update ui card list null");
            TraceWeaver.o(117980);
            return;
        }
        Logger.e("qg_task_card", "  update ui presenter is null");
        TraceWeaver.o(117980);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        TraceWeaver.i(118023);
        appPaused = true;
        CardListController controller = presenter;
        if (controller != null && controller.getAdapter() != null) {
            presenter.getAdapter().notifyTopicAutoScrollCard(event.isEnabled());
        }
        if (!event.isEnabled() && needHardRefresh()) {
            refreshAll(CardListReqType.HARD_REFRESH);
        }
        if (AccountManager2.isLoggedIn()) {
            if (!event.isEnabled()) {
                needQueryTask = true;
                taskCountDownTimer.start();
            } else {
                needQueryTask = false;
                taskCountDownTimer.cancel();
            }
        }
        TraceWeaver.o(118023);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameReturnRefreshEvent(EmptyEvent event) {
        TraceWeaver.i(118031);
        Logger.d("exitguidedialog", "PreloadManager onGameReturnRefreshEvent");
        if (presenter != null) {
            RecentPlayCardManager.getInstance().setRefreshing(true);
            refreshAuto();
        }
        TraceWeaver.o(118031);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        TraceWeaver.i(117863);
        Logger.d("qg_card_list", "refresh  prelod  onHomeRefreshEvent " + event.getStatus());
        if (event.getStatus() == HomeRefreshEvent.Status.PERSONAL) {
            RecommendGamesManager.getInstance().refreshRecommendGamesOnResume();
            NewThreeGameTitleHelper helper = NewThreeGameTitleHelper.INSTANCE;
            helper.bindAlsoPlayCards(getPresenter());
            helper.scheduleTitleRefresh(getPresenter());
            refresh();
        }
        if (event.getStatus() == HomeRefreshEvent.Status.LOGOUT || event.getStatus() == HomeRefreshEvent.Status.DIFF) {
            if (RecommendGamesManager.getInstance().isRecommendEnabled()) {
                RecommendGamesManager.getInstance().disableRecommend();
                Logger.d("RecommendGamesMgr",
                        "\u8d26\u53f7\u9000\u51fa\uff0c\u5ffd\u7565\u63a8\u8350\u6e38\u620f\u7684\u663e\u793a");
            }
            refreshAuto();
        }
        TraceWeaver.o(117863);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpdateAlsoPlayCardEvent(FlagHolder event) {
        TraceWeaver.i(117872);
        if (firstLoad) {
            TraceWeaver.o(117872);
            return;
        }
        NewThreeGameTitleHelper.INSTANCE.bindAlsoPlayCards(getPresenter());
        TraceWeaver.o(117872);
    }

    /**
     * Used after onDestroy to register events again and watch login changes without setting up the
     * message listener again. It rebuilds the view, replays the queued actions and shows the
     * cached page from a worker thread.
     */
    public void reload() {
        TraceWeaver.i(117965);
        EventBus2.register(this);
        LoginStateUtils.INSTANCE.observeLoginState((Application) BaseApp.getApp().getApplicationContext(),
                "PreloadManager", CoroutineUtils.INSTANCE.getMainScope(), state -> handleLoginStateOnReload(state));
        initView();
        presenter.setNeedRefresh(Boolean.FALSE);
        ThreadUtils.executeWork(() -> loadCachedPage());
        TraceWeaver.o(117965);
    }

    public void notifyPreloadSuccess() {
        TraceWeaver.i(118098);
        OnPreloadSuccessListener listener = preloadSuccessListener;
        if (listener != null) {
            listener.onSuccess();
        }
        TraceWeaver.o(118098);
    }

    /** Whether more than five seconds have passed between the two timestamps. */
    private boolean isExpired(long now, long since) {
        TraceWeaver.i(117830);
        boolean expired = (now - since) / 1000L > 5L;
        TraceWeaver.o(117830);
        return expired;
    }

    private void onMessageCardInserted(QgCardAdapter adapter, RecyclerView recyclerView) {
        bindVisibleMessageCard(adapter, recyclerView);
    }

    private void updateAlsoPlayCard() {
        NewThreeGameTitleHelper.INSTANCE.bindAlsoPlayCards(getPresenter());
    }

    private void onUpdateMessageCardTask() {
        updateMessageCard();
    }

    /**
     * The handler only hands the update to the UI thread; the event's content is not read.
     */
    private kotlin.Unit onHomeCardEvent(Object event) {
        ThreadUtils.runOnUiThread(updateAlsoPlayCardTask);
        return null;
    }

    public int getHomePageId() {
        TraceWeaver.i(117718);
        int pageId = homePageId;
        TraceWeaver.o(117718);
        return pageId;
    }

    public CardListController getPresenter() {
        TraceWeaver.i(117811);
        CardListController current = presenter;
        TraceWeaver.o(117811);
        return current;
    }

    public CoordinatorLayout getRootView() {
        TraceWeaver.i(117798);
        CoordinatorLayout root = rootView;
        TraceWeaver.o(117798);
        return root;
    }

    public boolean isFirstScreenVisible() {
        return firstScreenVisible;
    }

    public void setFirstScreenVisible(boolean visible) {
        firstScreenVisible = visible;
    }

    public boolean isPreloaded() {
        TraceWeaver.i(117791);
        boolean preloaded = this.preloaded;
        TraceWeaver.o(117791);
        return preloaded;
    }

    /** No game is running and the configured number of hours has passed since the last load. */
    public boolean needHardRefresh() {
        TraceWeaver.i(118015);
        boolean need = TextUtils.isEmpty(GameStartParams.startTag)
                && System.currentTimeMillis() - lastLoadTime
                > (long) (CommonConfigUtil.getRefreshPageIntervalFloat() * 60.0F * 60.0F * 1000.0F);
        TraceWeaver.o(118015);
        return need;
    }

    public interface OnPreloadSuccessListener {
        void onSuccess();
    }

    /**
     * An inner class so that onFinish can read needQueryTask at the moment the timer ends rather
     * than when it starts; the ticks do nothing.
     */
    class TaskCountDownTimer extends CountDownTimer {
        public TaskCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            TraceWeaver.i(117535);
            TraceWeaver.o(117535);
        }

        @Override
        public void onFinish() {
            TraceWeaver.i(117552);
            if (needQueryTask) {
                Logger.e("qg_task_card", "Task down time :");
                queryTaskCardProgress();
            }
            TraceWeaver.o(117552);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            TraceWeaver.i(117545);
            TraceWeaver.o(117545);
        }
    }

    /**
     * showGuide is called by checkPullRefreshGuide, or after the next successful load when the
     * guide was deferred.
     */
    public interface PullRefreshGuideListener {
        void showGuide();
    }
}
