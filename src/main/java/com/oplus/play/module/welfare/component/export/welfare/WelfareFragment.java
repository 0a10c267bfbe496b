/*
 * Runs a welfare tab screen: a card list loaded page by page through WelfareManager, and a header
 * showing the coin total, user level, a sign-in entry and the ad-free ticket status, with a second
 * title bar that fades in as the header scrolls away. Login, logout, reward, background and
 * refresh events arrive through EventBus2 subscriptions on the main thread. Most of them only set
 * flags such as needRefresh, needReload or rewardPending, which onFragmentVisible acts on the next
 * time the tab is shown. Sign-in can start from a deep-link query, a navigation selection, a guide
 * dismissal or a click on the title icon. Every route ends in requestSignIn, which checks the
 * sign-in switch, network, login, basic mode and credit upgrade before SignInDialog appears.
 * Header views are bound in initHeaderView during onViewCreated, so handlers that touch them
 * assume the view has been created.
 */
package com.oplus.play.module.welfare.component.export.welfare;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import uiutils.DialogUtils;
import uiutils.TextStyleUtils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.card.WelfareTaskCardDto;
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto;
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto;
import com.heytap.instant.game.web.proto.userGrowth.UserLevelRsp;
import com.heytap.instant.game.web.proto.userTask.TaskRewardDto;
import com.nearme.play.app.BaseApp;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.card.impl.adapter.QgCardAdapter;
import com.nearme.play.common.stat.StatPageManager;
import com.nearme.play.model.data.WelfareTaskModel;
import com.nearme.play.module.base.cards.BaseCardsFragment;
import com.nearme.play.uiwidget.BaseFooterLoadingView;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.play.view.component.RecyclerListSwitchView2;
import com.nearme.play.window.QgAlertDialogProxy;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.module.welfare.R;
import com.oplus.play.module.welfare.component.export.assignment.CreditsTaskActivity;
import com.oplus.play.module.welfare.component.export.welfare.guide.WelfareGuideManager;

import listdata.CardListResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import listpaging.PageState;

import listpresenter.CardListPresenter;

import logging.Logger;

import util.DensityUtil;
import display.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import viewutils.ImageLoader;

import taskevents.AssignmentEvent;

import events.AdFreeTicketSummaryEvent;
import events.SystemAccountLogoutEvent;
import events.UserLoginEvent;
import events.WebRefreshEvent;

import credits.CreditManager;

import welfareutils.CreditUpgradeManager;
import welfareutils.WelfareHelper;

import welfareviews.LevelProgressHelper;
import welfareviews.SignInDialog;

import commonutils.ApkInstallNotifier;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import commonutils.ImPromptProvider;
import commonutils.KeyboardUtil;
import commonutils.ToastUtil;

import welfaredata.WelfareBgEvent;
import welfaredata.WelfareManager;
import welfaredata.WelfareReceiveEvent;

import network.NetworkUtil;
import viewstyle.ViewStyleHelper;
import viewhelpers.ViewHelper;
import pagestack.ActivityStack;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import pageinfo.PageInfoManager;
import routeparams.UrlParams;
import routing.RouteHelper;
import navigation.PageOpener;
import pagestat.StatPageInfo;
import host.WelfareHost;
import callbacks.CallbackResult;

/**
 * The fragment registers itself with WelfareManager through addCallback and registerCallback, so
 * results for tasks, credits, sign-in info and user level come back through the overridden
 * callbacks below. Each TraceWeaver i/o pair brackets a method, and every early return closes its
 * own pair with the same number.
 */
public class WelfareFragment extends BaseCardsFragment implements WelfareManager.TaskCallback, BottomNavigationView.OnNavigationItemSelectedListener, WelfareManager.CreditsCallback {
    /**
     * This is a CardListPresenter, not a RecyclerView adapter. It is created in loadData and set
     * to null in onDestroy, which is why most callers check it for null first.
     */
    private CardListPresenter adapter;
    private View headerView;
    private TextView coinTotalView;
    private TextView coinDetailView;
    private QgTextView levelNumView;
    private TextView getCoinsView;
    private TextView doMoreView;
    private ImageView explainIcon;
    private ImageView signInIcon;
    private QgImageView headerImage;
    private QgImageView levelIconView;
    private QgImageView levelArrowView;
    /**
     * Stays false until the end of the first onFragmentVisible call, so pending card events are
     * dispatched only on later visits.
     */
    private boolean visitedOnce;
    private RelativeLayout headerContainer;
    private RelativeLayout titleContainer;
    private RelativeLayout otherTitleContainer;
    private LinearLayout levelContainer;
    /**
     * The sign-in turn passed when the user taps the title sign-in icon. Automatic sign-in takes
     * its turn from WelfareManager instead.
     */
    private final int defaultSignInTurn = 3;
    /**
     * Set only when the attached context implements WelfareHost. While it is null, navigation
     * selections are deferred through pendingNavigation.
     */
    private WelfareHost host;
    /**
     * Set true in onFragmentVisible and false in onFragmentGone. The login event and the
     * credit-upgrade check consult it to decide between acting now and deferring.
     */
    private boolean visible = false;
    /**
     * Compared with the path of the activity intent's data URI to detect a deep link that asks for
     * sign-in.
     */
    private final String welfarePath = "/welfare";
    /**
     * The last task model built in onTaskCardLoaded. refreshTaskCards pushes it back to the cards
     * after a logout.
     */
    private WelfareTaskModel welfareTaskCard;
    /**
     * The coin total currently shown. A value of 0 means unknown, so onIntegralLoaded sets the
     * text directly instead of animating from zero.
     */
    private long integralNum = 0;
    /**
     * The reward count from the latest WelfareReceiveEvent. It is added locally when the server
     * total has not risen yet, and animateIntegralDelayed resets it to 0.
     */
    private long pendingAddAmount = 0;
    /**
     * Set when a navigation item is selected before a host is known. While it is true,
     * onFragmentVisible skips addCallback and the credit request and runs processPendingNavigation
     * instead.
     */
    private boolean pendingNavigation;
    /**
     * Whether the second title bar is showing. onFragmentVisible uses it to choose the status bar
     * style.
     */
    private boolean titleShown = false;
    /**
     * Starts true so the first visible call requests credits. onIntegralLoaded and
     * onCreditsRefresh set it again, so each later visit re-requests credits.
     */
    private boolean needRefresh = true;
    /**
     * Set by a successful reward event. It lets onIntegralLoaded add pendingAddAmount when the
     * server total arrives unchanged, and is cleared after any non-null total.
     */
    private boolean rewardPending = false;
    private QgTextView adTicketDescView;
    private final String signInQueryKey = "signIn";
    private final String trueValue = "true";
    /**
     * Makes the deep-link sign-in in onFragmentVisible run at most once per fragment instance. The
     * login-event path does not check it.
     */
    private boolean signInPending = true;
    /**
     * Read from CreditManager.isAdFreeEnabled when the view is created. It stays true if that
     * service is absent.
     */
    private boolean signInEnabled = true;
    /**
     * True while the welfare guide dialog is up. checkAutoSignIn will not open a sign-in dialog
     * over it.
     */
    private boolean guideShowing = false;
    /**
     * Timestamp in milliseconds taken when the tab becomes visible, used to report how long the
     * user stayed.
     */
    private long visibleStartTime;
    /**
     * pageNo and pageSize hold the last values passed to requestPage, so onFragmentVisible can
     * repeat the request. Both are 0 until the presenter asks for a page.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Only the weak reference is handed to WelfareManager. The strong callback field keeps the
     * callback reachable for as long as the fragment holds it, and onDestroy clears both.
     */
    private WeakReference<FutureCallback<CardListResult>> callbackRef;
    private FutureCallback<CardListResult> callback;
    /**
     * The cached sign-in state. When it is null, doSignIn has to wait for WelfareManager to
     * deliver one before a dialog can open.
     */
    private CurrentTurnSignInDto signInDto = null;
    /**
     * Set after view creation, a matching web refresh, a ticket summary event, or a login while
     * hidden. It is cleared when any voucher summary answer arrives. onFragmentVisible reloads the
     * summary only while it is true and a user id exists.
     */
    private boolean needReload = false;
    /**
     * The paging state from the last requestPage, handed back to the presenter together with the
     * loaded result.
     */
    private PageState pageState;
    /**
     * One listener is shared by every clickable header view and dispatches on the view id.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        {
            TraceWeaver.i(98130);
            TraceWeaver.o(98130);
        }

        @Override
        public void onClick(View v) {
            TraceWeaver.i(98133);
            // Hides the soft keyboard before any branch runs, including branches that return
            // early.
            KeyboardUtil.hide(v);
            int id = v.getId();
            if (id == R.id.welfare_title_sign_in) {
                // The title icon counts as a click, so requestSignIn may prompt login or show the
                // closed-sign-in dialog instead of returning silently.
                requestSignIn(true, defaultSignInTurn);
            } else if (id == R.id.tv_coin_total
                    || id == R.id.tv_coin_detail) {
                CreditUpgradeManager.reportClick("qgame_coins");
                BaseApp.getInstance().openPage(getContext(), RouteHelper.buildUrl(RouteHelper.PageType.CREDITS_DETAIL.path(), null), "");
            } else if (id == R.id.welfare_title_level_container) {
                openLevelList();
            } else if (id == R.id.welfare_title_orders) {
                CreditUpgradeManager.reportClick("order");
                BaseApp.getInstance().openPage(getContext(), RouteHelper.buildUrl(RouteHelper.PageType.ORDER_LIST.path(), null), "");
            } else if (id == R.id.welfare_title_explain) {
                CreditUpgradeManager.reportClick("tips");
                // checkSignInReady already shows the no-network toast or starts login, so this
                // branch only has to stop.
                if (!checkSignInReady()) {
                    TraceWeaver.o(98133);
                    return;
                }
                String url = WelfareHelper.getGoldMarketUrl();
                // An empty market URL makes the tap do nothing beyond the click report above.
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, Object> map = new HashMap<>();
                    UrlParams.from(map).add("weburl", url);
                    BaseApp.getInstance().openPage(v.getContext(), RouteHelper.buildUrl(RouteHelper.PageType.GOLD_MARKET.path(), map), "");
                }
            } else if (id == R.id.tv_get_coins) {
                openEarnCoins();
            } else if (id == R.id.rl_ad_free_card) {
                CreditUpgradeManager.reportAdFree(ticketMode, "bar", "ad_free_word");
                if (!checkSignInReady()) {
                    TraceWeaver.o(98133);
                    return;
                }
                openAdFreeTicketPage();
            } else if (id == R.id.tv_do_more
                    || id == R.id.v_do_more) {
                CreditUpgradeManager.reportAdFree(ticketMode, "icon", "ad_free_button");
                // ticketMode is the mode last applied by updateAdTicketView, so the button acts on
                // whatever the header currently shows.
                switch (ticketMode) {
                    case modeLook:
                        try {
                            // In modeLook the voucher window opens when it is enabled. Any
                            // exception while checking or opening it falls back to the ticket
                            // page, and the break inside try leaves the switch.
                            if (BaseApp.getInstance().isVoucherEnabled()) {
                                BaseApp.getInstance().openVoucherWindow(v);
                                break;
                            } else {
                                openAdFreeTicketPage();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            openAdFreeTicketPage();
                        }
                        break;
                    case modeUse:
                    case modeExpire:
                    case modeNew:
                        openAdFreeTicketPage();
                        break;
                    case modeNone:
                    default:
                        // modeNone means there is no ticket to show, so the button scrolls the
                        // list to the card with type code 45 instead, after network and login
                        // checks.
                        boolean isLogin = checkSignInReady();
                        if (!isLogin) {
                            TraceWeaver.o(98133);
                            return;
                        }
                        if (adapter == null) {
                            TraceWeaver.o(98133);
                            return;
                        }
                        // mallPos is the card's position in the whole list. scrollTo is its
                        // visible position, or -1 when it is off screen. Only a missing card, with
                        // mallPos -1, stops the jump.
                        final int mallPos = adapter.getAdapter().findCardPos(45);
                        final int scrollTo = adapter.getAdapter().findVisibleCardPos(45);
                        if (mallPos == -1) {
                            TraceWeaver.o(98133);
                            return;
                        }
                        // While this is true, updateTitleScroll returns at once, so the jump does
                        // not recompute the header margin until scrollTitle clears the flag.
                        scrollingToCard = true;
                        adapter.getRecyclerView().scrollToPosition(mallPos + 1);
                        // Shows the solid title bar at full opacity and moves the header 360 dp
                        // up, so the header image stays out of view during the jump.
                        otherTitleContainer.setVisibility(View.VISIBLE);
                        otherTitleContainer.setAlpha(1f);
                        ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) headerContainer.getLayoutParams();
                        lp1.topMargin = -DensityUtil.dip2px(BaseApp.getInstance().getResources(), 360f);
                        headerContainer.setLayoutParams(lp1);
                        // After an 80 ms delay, scrollTitle nudges the list. adTicketDescView is
                        // only used here as the view whose queue runs the delayed task.
                        adTicketDescView.postDelayed(() -> scrollTitle(scrollTo), 80);
                        break;
                }
            }
            TraceWeaver.o(98133);
        }

        private void scrollTitle(int scrollTo) {
            // When the card was off screen before the jump, the list scrolls back by 1.6 times the
            // title height dimension. For example, a 56 px dimension gives -89.6, which the int
            // cast turns into -89 px.
            if (scrollTo == -1) {
                adapter.getRecyclerView().smoothScrollBy(0, (int) (-BaseApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tab_welfare_title_height) * 1.6));
            } else {
                // When the card was already visible, a 10 px nudge is enough.
                adapter.getRecyclerView().smoothScrollBy(0, -10);
            }
            // Marks the title bar as shown and re-enables updateTitleScroll now that the scroll
            // has been issued.
            titleShown = true;
            scrollingToCard = false;
        }
    };
    private boolean scrollingToCard;
    /**
     * titleHeight (72 dp) and transitionDistance (70 dp) are converted once at construction.
     * updateTitleScroll uses them to decide when the second title bar starts and finishes fading
     * in.
     */
    private final int titleHeight = DensityUtil.dip2px(BaseApp.getInstance().getResources(), 72f);
    private final int transitionDistance = DensityUtil.dip2px(BaseApp.getInstance().getResources(), 70f);

    public WelfareFragment() {
        TraceWeaver.i(98227);
        TraceWeaver.o(98227);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        TraceWeaver.i(98411);
        super.onAttach(context);
        // Any other context leaves host null, which defers navigation handling.
        if (context instanceof WelfareHost) {
            host = (WelfareHost) context;
        }
        TraceWeaver.o(98411);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceWeaver.i(98237);
        super.onCreate(savedInstanceState);
        TraceWeaver.o(98237);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceWeaver.i(98239);
        // If CreditManager is not registered, signInEnabled keeps its default of true.
        if (BaseApp.getInstance().getServiceManager().getService(CreditManager.class) != null) {
            signInEnabled = BaseApp.getInstance().getServiceManager().getService(CreditManager.class).isAdFreeEnabled();
        }
        // Inflates with the application context rather than the fragment's own inflater.
        LayoutInflater inflater1 = LayoutInflater.from(BaseApp.getInstance());
        View view = inflater1.inflate(R.layout.fragment_welfare, container, false);
        // The subscription made here lasts until onDestroy unregisters it.
        EventBus2.register(this);
        recyclerView = (RecyclerListSwitchView2) view.findViewById(R.id.recycler_view);
        recyclerView.setup(getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                TraceWeaver.i(98046);
                TraceWeaver.o(98046);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                TraceWeaver.i(98047);
                super.onScrollStateChanged(recyclerView, newState);
                TraceWeaver.o(98047);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                TraceWeaver.i(98050);
                // Every scroll step recomputes the header offset and the title bar opacity.
                updateTitleScroll();
                super.onScrolled(recyclerView, dx, dy);
                TraceWeaver.o(98050);
            }
        });
        errorView = view.findViewById(R.id.common_error_view);
        headerContainer = view.findViewById(R.id.welfare_header);
        headerImage = view.findViewById(R.id.welfare_header_img);
        otherTitleContainer = view.findViewById(R.id.welfare_other_title_container);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) otherTitleContainer.getLayoutParams();
        // The bar's height is 52 dp plus the status bar height, so its content sits below the
        // status bar.
        lp.height = DensityUtil.dip2px(BaseApp.getInstance().getResources(), 52f) + StatusBarUtils.getStatusBarHeight(BaseApp.getInstance());
        otherTitleContainer.setLayoutParams(lp);
        // onRecyclerTouch always returns false, so touches still reach the list.
        recyclerView.setOnTouchListener((v, event) -> onRecyclerTouch(v, event));
        TraceWeaver.o(98239);
        return view;
    }

    /**
     * Clearing the cache makes the next doSignIn wait for a fresh sign-in state from
     * WelfareManager.
     */
    public void resetSignInDto() {
        TraceWeaver.i(98234);
        signInDto = null;
        TraceWeaver.o(98234);
    }

    /**
     * Both card passes depend on the first data entry's page id, so an empty data list or a null
     * first entry returns at once.
     */
    private void refreshTaskCards() {
        // Re-applies the cached task model to every task card registered for the current page, for
        // example after a logout.
        TraceWeaver.i(98390);
        Map<Long, List<Long>> map = WelfareManager.getInstance().getCardPageMap();
        if (map == null) {
            TraceWeaver.o(98390);
            return;
        }
        if (adapter == null ||
                adapter.getDataList() == null ||
                adapter.getDataList().isEmpty() ||
                adapter.getDataList().get(0) == null) {
            TraceWeaver.o(98390);
            return;
        }
        // The page id is taken from the first data entry. Card ids registered under other page ids
        // are ignored.
        long pageId = adapter.getDataList().get(0).getPageId();
        List<Long> cardIds = map.get(pageId);
        if (cardIds == null || cardIds.size() == 0) {
            TraceWeaver.o(98390);
            return;
        }
        for (Long card : cardIds) {
            // Each card id gets the same cached model, with the login flag passed as false.
            adapter.getAdapter().notifyWelfareTaskCard(welfareTaskCard, false, card);
        }
        TraceWeaver.o(98390);
    }

    private void loadVoucherSummary() {
        TraceWeaver.i(98484);
        // Without a user id, no summary is requested and the ticket area keeps its current text.
        if (TextUtils.isEmpty(BaseApp.getInstance().getUserId())) {
            TraceWeaver.o(98484);
            return;
        }
        // The answer picks one mode in this order: in use, soon expiring, new, unused, none. For
        // example, usingNum 0, soonExpire 2 and new 5 gives modeExpire with the count 2.
        WelfareManager.getInstance().fetchVoucherSummary(voucherSummaryRsp -> {
            // Cleared for every answer, including null, so the next visible call does not fetch
            // again unless another event sets the flag.
            needReload = false;
            if (voucherSummaryRsp == null) {
                showAdFreeTicketState(modeNone);
            } else {
                if (!Objects.isNull(voucherSummaryRsp.getUsingNum()) && voucherSummaryRsp.getUsingNum() > 0) {
                    showAdFreeTicketState(modeLook);
                    // The countdown runs from the left time. Each tick posts its text to the
                    // header, and the finish callback fetches the summary again through
                    // refreshAdTicket.
                    WelfareManager.getInstance().startCountdown(voucherSummaryRsp.getLeftTime(), this::postCountdownText, this::refreshAdTicket);
                } else if (!Objects.isNull(voucherSummaryRsp.getSoonExpireAdVoucherNum()) && voucherSummaryRsp.getSoonExpireAdVoucherNum() > 0) {
                    updateAdTicketView(modeExpire, voucherSummaryRsp.getSoonExpireAdVoucherNum());
                } else if (!Objects.isNull(voucherSummaryRsp.getNewAdVoucherNum()) && voucherSummaryRsp.getNewAdVoucherNum() > 0) {
                    updateAdTicketView(modeNew, voucherSummaryRsp.getNewAdVoucherNum());
                } else if (!Objects.isNull(voucherSummaryRsp.getUnusedNum()) && voucherSummaryRsp.getUnusedNum() > 0) {
                    updateAdTicketView(modeUse, voucherSummaryRsp.getUnusedNum().intValue());
                } else {
                    showAdFreeTicketState(modeNone);
                }
            }
            return null;
        });
        TraceWeaver.o(98484);
    }

    /**
     * Called when the ticket countdown ends. The new summary may switch the header out of
     * modeLook.
     */
    private Void refreshAdTicket() {
        loadVoucherSummary();
        return null;
    }

    private Void postCountdownText(String text) {
        // View.post runs the update on the UI thread, whichever thread the countdown tick came
        // from.
        adTicketDescView.post(() -> {
            setCountdownText(text);
        });
        return null;
    }

    /**
     * When credits are already upgraded, the three steps run at once. Otherwise checkCredits runs
     * onLoginSuccess, which repeats the same steps, on success and updateLoginViewsCallback on the
     * other path. Without a CreditManager, nothing happens.
     */
    private void checkCreditsAndSignIn(boolean isExpose) {
        TraceWeaver.i(98433);
        CreditManager creditManager = BaseApp.getInstance().getServiceManager().getService(CreditManager.class);
        if (creditManager != null) {
            if (creditManager.isCreditsUpgraded()) {
                if (isExpose) {
                    // Only an exposed call registers the fragment for credit and sign-in callbacks
                    // before the guide and sign-in check.
                    registerSignInCallbacks();
                }
                // The stored guide flag is set before the guide is shown, so the guide appears
                // once until resetGuide clears the flag.
                if (!ApkInstallNotifier.isGuideShown(getContext())) {
                    ApkInstallNotifier.setGuideShown(getContext(), true);
                    showWelfareGuide();
                }
                // Automatic sign-in is checked 500 ms later, after the guide flag above has been
                // set.
                scheduleSignInCheck();
            } else {
                creditManager.checkCredits(getContext(), () -> onLoginSuccess(isExpose), true, () -> updateLoginViewsCallback());
            }
        }
        TraceWeaver.o(98433);
    }

    /**
     * Adds the fragment as a WelfareManager callback, then requests credits with the flag false.
     */
    private void registerSignInCallbacks() {
        TraceWeaver.i(98437);
        WelfareManager.getInstance().addCallback(this);
        WelfareManager.getInstance().requestCredits(this, false);
        TraceWeaver.o(98437);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TraceWeaver.i(98259);
        super.onViewCreated(view, savedInstanceState);
        // Set true so the first visible call with a user id fetches the ticket summary.
        needReload = true;
        // Restores the list state only if the presenter already exists when the view is created.
        if (adapter != null) {
            adapter.restoreState(savedInstanceState);
        }
        // initHeaderView binds the header fields that updateUserHeader and applyTitleImages write
        // to, so it has to run first.
        initHeaderView();
        updateUserHeader();
        applyTitleImages();
        if (!signInEnabled) {
            // When ad-free is disabled, the welfare hint flag is stored as true.
            ApkInstallNotifier.setWelfareHint(getContext(), true);
        }
        TraceWeaver.o(98259);
    }

    /**
     * Returns true only with a network connection and a passing checkLogin(true). Otherwise the
     * user gets a toast or a login prompt, and false is returned.
     */
    private boolean checkSignInReady() {
        TraceWeaver.i(98333);
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(R.string.common_tips_no_internet);
            TraceWeaver.o(98333);
            return false;
        }
        boolean isLogin = BaseApp.getInstance().checkLogin(true);
        if (!isLogin) {
            // Login is started only when no account is logged in. If checkLogin refuses while
            // isLogin is true, the method returns false without prompting.
            if (!BaseApp.getInstance().isLogin()) {
                BaseApp.getInstance().login();
            }
            TraceWeaver.o(98333);
            return false;
        }
        TraceWeaver.o(98333);
        return true;
    }

    private void scheduleSignInCheck() {
        TraceWeaver.i(98438);
        // The Handler binds to the calling thread's looper and runs checkAutoSignIn after 500 ms.
        new Handler().postDelayed(this::checkAutoSignIn, 500);
        TraceWeaver.o(98438);
    }


    /**
     * Marks the guide as showing and builds a dialog around the inflated guide view. Its button
     * destroys the guide manager, and the manager's callback runs onGuideDismissed, which clears
     * the flag and may start sign-in.
     */
    private void showWelfareGuide() {
        TraceWeaver.i(98479);
        LayoutInflater inflater1 = LayoutInflater.from(BaseApp.getInstance());
        View view = inflater1.inflate(R.layout.welfare_guide_layout, null);
        guideShowing = true;
        WelfareGuideManager.Companion.getInstance().init(view, getActivity());
        QgAlertDialogProxy dialog = DialogUtils.Helper.createDialog(getActivity(), view,
                new DialogUtils.Button(getResources().getString(R.string.i_know), WelfareFragment::dismissGuide)
        ).build();
        dialog.show();
        WelfareGuideManager.Companion.getInstance().setCallBack(() -> {
            onGuideDismissed(dialog);
        });
        TraceWeaver.o(98479);
    }

    private void showAdFreeTicketState(int mode) {
        TraceWeaver.i(98487);
        // The none and look modes show no count, so the amount is 0.
        updateAdTicketView(mode, 0);
        TraceWeaver.o(98487);
    }

    @Override
    public void onIntegralLoaded(MyVirtualPointDto pointDto, boolean requestSignIn) {
        TraceWeaver.i(98399);
        // Set on every load, null included, so the next visible call requests credits again.
        needRefresh = true;
        if (pointDto != null) {
            Logger.debug("WelfareManager", " mIntegralNum = " + integralNum + " add mum = " + pendingAddAmount);
            // There are three cases. With a known lower total, for example 100 to 150, the change
            // is animated. With an equal total and a pending reward of 20, the total is raised
            // locally and animated from 100 to 120. Otherwise the server total is shown as is.
            if (integralNum != 0 &&
                    integralNum < pointDto.getTotalAmount()) {
                animateIntegralDelayed(integralNum, pointDto.getTotalAmount());
                integralNum =
                        pointDto.getTotalAmount();
            } else if (integralNum != 0 &&
                    integralNum == pointDto.getTotalAmount() &&
                    rewardPending) {
                long pastIntegral = integralNum;
                integralNum += pendingAddAmount;
                // A pending reward of 0 leaves the equal total as displayed, without animation.
                if (pendingAddAmount != 0) {
                    animateIntegralDelayed(pastIntegral,
                            integralNum);
                }
            } else {
                coinTotalView.setText(formatCoins(pointDto.getTotalAmount()));
                integralNum = pointDto.getTotalAmount();
            }
            // The logged-in total uses 30 sp, while updateUserHeader uses 24 sp for the logged-out
            // prompt.
            coinTotalView.setTextSize(30);
            // Cleared whichever branch ran, so a reward is added at most once.
            rewardPending = false;
        }
        TraceWeaver.o(98399);
    }

    @Override
    public void onCreditsRefresh() {
        TraceWeaver.i(98406);
        needRefresh = true;
        TraceWeaver.o(98406);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebRefreshPageByOaps(WebRefreshEvent event) {
        TraceWeaver.i(98497);
        if (event == null || TextUtils.isEmpty(event.getPageName())) {
            TraceWeaver.o(98497);
            return;
        }
        if (BaseApp.getInstance().isPageEnabled(RouteHelper.PageType.WELFARE, event.getPageName())) {
            needReload = true;
        }
        TraceWeaver.o(98497);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(UserLoginEvent event) {
        TraceWeaver.i(98380);
        // The card adapter is handed to WelfareManager for every login event type, before the type
        // check.
        WelfareManager.getInstance().setCardAdapter(adapter);
        // Only event type 7 runs the login path. Any other type resets the ticket area to
        // modeNone.
        if (event.getType() == 7) {
            // Resetting to 0 makes the first total after login appear without animation.
            integralNum = 0;
            // When visible, callbacks, credits and the ticket summary load now. When hidden,
            // needReload defers the summary to the next onFragmentVisible.
            if (visible) {
                dispatchPendingEvents();
                WelfareManager.getInstance().registerCallback(this);
                WelfareManager.getInstance().requestCredits(this, true);
                loadVoucherSummary();
            } else {
                needReload = true;
            }
            updateUserHeader();
            // Clears the stored guide flag, so the guide can appear again for this login.
            ApkInstallNotifier.resetGuide(BaseApp.getInstance(), false);
            CreditManager creditManager = BaseApp.getInstance().getServiceManager().getService(CreditManager.class);
            if (creditManager != null) {
                // The callback opens the credit-upgrade guide only if the tab is still visible and
                // credits are not upgraded.
                creditManager.checkLoginResult(getContext(), isCreditsUpgraded -> onCreditsLoginResult(creditManager, isCreditsUpgraded));
            }
            // A welfare deep link with signIn=true starts the exposed sign-in flow after login
            // while visible, whether or not signInPending has been used.
            Uri uri = getIntent().getData();
            if (visible) {
                if (uri != null && welfarePath.equals(uri.getPath())) {
                    if (uri.getQueryParameter(signInQueryKey) != null
                            && trueValue.equals(uri.getQueryParameter(signInQueryKey))) {
                        checkCreditsAndSignIn(true);
                    }
                }
            }
        } else {
            showAdFreeTicketState(modeNone);
        }
        TraceWeaver.o(98380);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(SystemAccountLogoutEvent logoutEvent) {
        TraceWeaver.i(98389);
        // Puts the header back into its logged-out state and clears the stored guide flag.
        updateUserHeader();
        ApkInstallNotifier.resetGuide(BaseApp.getInstance(), false);
        // Pushes the cached task model back to the cards only when both the model and the
        // presenter exist.
        if (welfareTaskCard != null && adapter != null) {
            refreshTaskCards();
        }
        TraceWeaver.o(98389);
    }

    public void openCreditUpgradeGuide(Context context) {
        TraceWeaver.i(98384);
        // The guide opens only with a non-null context, a network connection and a logged-in
        // account. Any failed check returns silently.
        if (context == null) {
            TraceWeaver.o(98384);
            return;
        }
        if (!NetworkUtil.isNetworkConnected(context)) {
            TraceWeaver.o(98384);
            return;
        }
        if (!BaseApp.getInstance().isLogin()) {
            TraceWeaver.o(98384);
            return;
        }
        Intent intent = new Intent(context, CreditUpgradeGuideActivity.class);
        // The data extra is always 0 on this path.
        intent.putExtra("data", 0);
        context.startActivity(intent);
        TraceWeaver.o(98384);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareBgEvent(WelfareBgEvent welfareBgEvent) {
        TraceWeaver.i(98388);
        // A report id of "0" is sent whenever no background is available.
        String bgId = "0";
        if (welfareBgEvent != null && welfareBgEvent.isAvailable()) {
            ImageLoader.loadImage(headerImage, welfareBgEvent.getBgInfo().getBackgroundPic(),
                    new ColorDrawable(0x0D000000));
            bgId = welfareBgEvent.getBgInfo().getId().toString();
        } else {
            headerImage.setImageResource(R.drawable.welfare_header_bg);
        }
        // The background id is reported in both branches.
        CreditUpgradeManager.reportWelfareBg(bgId);
        TraceWeaver.o(98388);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelfareReceiveEvent(WelfareReceiveEvent welfareReceiveEvent) {
        TraceWeaver.i(98387);
        if (welfareReceiveEvent != null && welfareReceiveEvent.isSuccess()) {
            TaskRewardDto taskRewardDto = welfareReceiveEvent.getReward();
            if (taskRewardDto != null) {
                // The count is stored before credits are requested, so onIntegralLoaded can add it
                // if the server total arrives unchanged. A reward without a body leaves the
                // previous count in place.
                pendingAddAmount = taskRewardDto.getCount();
                // Level names are updated only for an upgrade that carries both a level name and a
                // nickname.
                if (taskRewardDto.isUpgrade() &&
                        !TextUtils.isEmpty(taskRewardDto.getLevelName()) &&
                        !TextUtils.isEmpty(taskRewardDto.getLevelNickName())) {
                    LevelProgressHelper helper = LevelProgressHelper.getInstance(getActivity());
                    if (helper != null) {
                        helper.setLevelNames(taskRewardDto.getLevelName(), taskRewardDto.getLevelNickName());
                        helper.refresh();
                    }
                }
            }
            // The flag is set before the credit request so that its answer sees the pending
            // reward.
            rewardPending = true;
            WelfareManager.getInstance().requestCredits(this, true);
            // Asks WelfareManager to refresh the card that produced the reward, using the page and
            // card ids from the event.
            WelfareManager.getInstance().notifyCardPage(this, welfareReceiveEvent.getPageId(), welfareReceiveEvent.getCardId());
        }
        TraceWeaver.o(98387);
    }

    @Override
    protected void initData() {
        TraceWeaver.i(98268);
        TraceWeaver.o(98268);
    }

    @Override
    protected void loadData() {
        TraceWeaver.i(98262);
        // Builds the list callback, its weak reference and the presenter. The presenter calls
        // requestPage, which forwards the request to WelfareManager together with the weak
        // callback.
        callback = new FutureCallback<CardListResult>() {
            {
                TraceWeaver.i(98071);
                TraceWeaver.o(98071);
            }

            @Override
            public void onSuccess(@NonNull CardListResult result) {
                TraceWeaver.i(98073);
                if (adapter != null) {
                    // The presenter consumes the result with the paging state saved in
                    // requestPage, and WelfareManager caches it. Both steps are skipped once the
                    // presenter has been destroyed.
                    adapter.onCardListLoaded(result, pageState);
                    WelfareManager.getInstance().cacheGameList(result);
                }
                Logger.debug("qg_card_list", "返回福利页数据 listId =, gameList=" + result.getGameList());
                Logger.debug("qg_card_list", "返回福利页数据 listId =, isEnd=" + result.isEnd());
                // List over-scroll is switched off 500 ms after each successful load.
                recyclerView.postDelayed(() -> disableOverScroll(), 500);
                TraceWeaver.o(98073);
            }

            private void disableOverScroll() {
                recyclerView.setOverScrollEnable(false);
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                TraceWeaver.i(98078);
                if (adapter != null) {
                    // Failures are reported to the presenter with an empty message.
                    adapter.onLoadFailed("");
                }
                Logger.error("qg_card_list", "fetch menu game list onFailure " + throwable.getMessage());
                TraceWeaver.o(98078);
            }
        };
        callbackRef = new WeakReference<>(callback);
        adapter = new CardListPresenter(getContext(), recyclerView, null, errorView, new CardListPresenter.PageRequestCallback() {
            {
                TraceWeaver.i(98095);
                TraceWeaver.o(98095);
            }

            @Override
            public void requestPage(int listId, int pageSize, PageState pageState) {
                TraceWeaver.i(98099);
                Logger.debug("qg_card_list", "开始请求福利页列表数据 listId =, pageNo =" + listId + ", pageSize=" + pageSize);
                // Saves pageState, pageNo and pageSize so onSuccess and the retry in
                // onFragmentVisible can reuse them.
                WelfareFragment.this.pageState = pageState;
                WelfareFragment.this.pageNo = listId;
                WelfareFragment.this.pageSize = pageSize;
                WelfareManager.getInstance().requestMenuGameList(listId, pageSize, BaseApp.getInstance().getUserId(),
                        callbackRef, adapter.getPageSession(), false);
                TraceWeaver.o(98099);
            }
        }, ImPromptProvider.getCardPageSize() * 2);

        adapter.setStack(ActivityStack.getInstance());
        // The footer becomes a styled link: 14-size text, a trailing arrow drawable with 6 dp
        // spacing, and a ripple background whose click goes to onMarketFooterClick.
        adapter.getFooter().setFooterText(BaseApp.getInstance().getResources().getString(R.string.welfare_go_to_market_text));
        adapter.getFooter().setFooterStyle(BaseApp.getInstance().getResources().getColor(R.color.qg_dark_mode_black_to_white_55),
                14, BaseApp.getInstance().getResources().getDrawable(R.drawable.welfare_footer_arrow),
                DensityUtil.dip2px(BaseApp.getInstance().getResources(), 6));
        BaseFooterLoadingView loadingView = adapter.getFooter().getLoadingView();
        if (loadingView != null) {
            loadingView.setPadding(0, 0, 0, DensityUtil.dip2px(BaseApp.getInstance().getResources(), 20));
            loadingView.setBackgroundResource(R.drawable.nx_color_text_ripple_bg);
            loadingView.setOCL(v -> onMarketFooterClick(v));
        }
        // The presenter is told not to request further pages.
        adapter.setEnableLoadMore(false);
        adapter.setOnNetworkRetry(this::checkNetwork);
        TraceWeaver.o(98262);
    }

    /**
     * Applies the same network and login gates as checkSignInReady, then reports the current page
     * id and opens the market page.
     */
    private void onMarketFooterClick(View v) {
        KeyboardUtil.hide(v);
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(R.string.common_tips_no_internet);
            return;
        }
        boolean isLogin = BaseApp.getInstance().checkLogin(true);
        if (!isLogin) {
            if (!BaseApp.getInstance().isLogin()) {
                BaseApp.getInstance().login();
            }
            return;
        } else {
            CreditUpgradeManager.reportPageId(StatPageManager.getInstance().getPageId());
            PageOpener.open(getContext(), null);
        }
    }

    private void checkNetwork() {
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(getContext());
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        TraceWeaver.i(98256);
        int[] pageInfo = PageInfoManager.Holder.getInstance().getIntArray(103);
        StatPageManager.getInstance().setPageId(String.valueOf(pageInfo[0]));
        WelfareManager.getInstance().setPageId(String.valueOf(pageInfo[0]));
        TraceWeaver.o(98256);
        return null;
    }

    /**
     * Inflates the header, pushes its title below the status bar, wires every clickable part to
     * clickListener, applies text styles, and installs it as the list header. The list's adapter
     * must be a QgCardAdapter for the cast to succeed.
     */
    private void initHeaderView() {
        TraceWeaver.i(98244);
        LayoutInflater inflater = LayoutInflater.from(BaseApp.getInstance());
        headerView = inflater.inflate(R.layout.fragment_welfare_integral_header_layout, null, false);
        levelNumView = headerView.findViewById(R.id.title_level_num);
        levelIconView = headerView.findViewById(R.id.title_level_icon);
        titleContainer = headerView.findViewById(R.id.welfare_title_container);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleContainer.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(BaseApp.getInstance());
        titleContainer.setLayoutParams(layoutParams);
        levelContainer = headerView.findViewById(R.id.welfare_title_level_container);
        explainIcon = headerView.findViewById(R.id.welfare_title_explain);
        ImageView ordersIcon = headerView.findViewById(R.id.welfare_title_orders);
        signInIcon = headerView.findViewById(R.id.welfare_title_sign_in);
        levelArrowView = headerView.findViewById(R.id.welfare_level_header_icon);

        levelContainer.setOnClickListener(clickListener);
        explainIcon.setOnClickListener(clickListener);
        signInIcon.setOnClickListener(clickListener);
        ordersIcon.setOnClickListener(clickListener);
        adTicketDescView = headerView.findViewById(R.id.welfare_advertisement_ticket_desc);
        coinTotalView = headerView.findViewById(R.id.tv_coin_total);
        coinTotalView.setOnClickListener(clickListener);
        coinDetailView = headerView.findViewById(R.id.tv_coin_detail);
        coinDetailView.setOnClickListener(clickListener);
        getCoinsView = headerView.findViewById(R.id.tv_get_coins);
        getCoinsView.setOnClickListener(clickListener);
        doMoreView = headerView.findViewById(R.id.tv_do_more);
        doMoreView.setOnClickListener(clickListener);
        View bottomLayout = headerView.findViewById(R.id.rl_ad_free_card);
        bottomLayout.setOnClickListener(clickListener);
        View arrow = headerView.findViewById(R.id.v_do_more);
        arrow.setOnClickListener(clickListener);

        ViewStyleHelper.applyTextStyle(coinDetailView);
        ViewHelper.applyStyle(doMoreView, bottomLayout, false);
        ViewHelper.applyStyle(bottomLayout, bottomLayout, false);
        TextStyleUtils.apply(1, getCoinsView, getCoinsView, false);
        TextStyleUtils.apply(1, levelContainer, levelContainer, false);

        ((QgCardAdapter) recyclerView.getAdapter()).setHeaderView(headerView);
        TraceWeaver.o(98244);
    }

    @Override
    public void onTaskCardLoaded(WelfareTaskCardDto cardDto, Long cardId) {
        TraceWeaver.i(98499);
        if (cardDto != null &&
                cardDto.getTaskItemDtos() != null &&
                cardDto.getTaskItemDtos().size() > 0 &&
                adapter != null) {
            WelfareTaskModel welfareTaskModel = WelfareHelper.toTaskModel(cardDto);
            welfareTaskCard = welfareTaskModel;
            boolean isLogin = BaseApp.getInstance().isLogin();
            // The model is cached for refreshTaskCards, then sent with the current login state.
            adapter.getAdapter().notifyWelfareTaskCard(welfareTaskModel, isLogin, cardId);
            // The copy is shallow: the CardDto objects and their resource lists are shared with
            // the adapter, so the edits below change them in place before setDataList.
            List<CardDto> dataList = new ArrayList<>(adapter.getAdapter().getDataList());
            if (dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getSvrCode() == 1043
                            && dataList.get(i).getCardId() == welfareTaskModel.getCardId()) {
                        CardDto card = dataList.get(i);
                        if (card != null) {
                            List<ResourceDto> res = card.getResourceDtoList();
                            // The first resource is dropped and the model appended. For example,
                            // [old] becomes [model], and [a, b] becomes [b, model].
                            res.remove(0);
                            res.add(welfareTaskModel);
                        }
                    }
                }
                adapter.getAdapter().setDataList(dataList);
            }
        }
        // The red point for key 14 is notified on every call, whether or not a card was updated.
        RedPointManager.getInstance().notifyRedPoint(String.valueOf(14));
        TraceWeaver.o(98499);
    }

    @Override
    public void onResume() {
        TraceWeaver.i(98271);
        super.onResume();
        Logger.debug("WelfareFragment", "onResume: ");
        if (adapter != null) {
            // The presenter is resumed here and again in onFragmentVisible.
            adapter.onResume();
        }
        TraceWeaver.o(98271);
    }

    @Override
    public void onPause() {
        TraceWeaver.i(98297);
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        TraceWeaver.o(98297);
    }

    @Override
    public void onDestroy() {
        TraceWeaver.i(98300);
        super.onDestroy();
        // Stops event delivery first, then destroys the presenter and clears the list callbacks,
        // so late results find a null adapter.
        EventBus2.unregister(this);
        if (adapter != null) {
            adapter.onDestroy();
            adapter = null;
        }
        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
            callback = null;
        }
        pageState = null;
        if (headerContainer != null) {
            headerContainer = null;
        }
        // WelfareManager is released on every destroy, whatever ticket mode was showing.
        WelfareManager.getInstance().release();
        TraceWeaver.o(98300);
    }

    @Override
    public void onFragmentVisible() {
        TraceWeaver.i(98277);
        super.onFragmentVisible();
        // Starts the stay-time measurement reported in onFragmentGone.
        visibleStartTime = System.currentTimeMillis();

        if (adapter != null) {
            adapter.onResume();
        }
        visible = true;
        // While a navigation is pending, the callback and credit request wait for
        // processPendingNavigation.
        if (!pendingNavigation) {
            WelfareManager.getInstance().addCallback(this);
        }
        if (needRefresh && !pendingNavigation) {
            needRefresh = false;
            WelfareManager.getInstance().requestCredits(this, true);
        }
        // Repeats the last page request when WelfareManager is neither loading nor loaded. Before
        // any requestPage, pageNo and pageSize are 0.
        if (!WelfareManager.getInstance().isRequesting() && !WelfareManager.getInstance().isLoaded()) {
            if (adapter != null)
                WelfareManager.getInstance().requestMenuGameList(pageNo, pageSize, BaseApp.getInstance().getUserId(),
                        callbackRef, adapter.getPageSession(), false);
        }
        // The first visit skips dispatchPendingEvents, and every later visit dispatches the
        // registered card pages.
        if (visitedOnce) {
            dispatchPendingEvents();
        }
        visitedOnce = true;
        // Registering and refreshing credits runs on every visit, even while a navigation is
        // pending.
        WelfareManager.getInstance().registerCallback(this);
        WelfareManager.getInstance().refreshCredits();
        CreditUpgradeManager.reportShow();
        CreditUpgradeManager.reportShowEnd();
        if (pendingNavigation) {
            processPendingNavigation();
        }
        // With the title bar showing, dark mode gets a light status bar and light mode a dark one.
        // Without it, the style follows whether the sign-in switch equals "true".
        if (titleShown) {
            if (getActivity() != null) {
                if (DensityUtil.isDarkMode(BaseApp.getInstance())) {
                    StatusBarUtils.setLightStatusBar(getActivity());
                } else {
                    StatusBarUtils.setDarkStatusBar(getActivity());
                }
            }
        } else {
            if (getActivity() != null) {
                if (WelfareHelper.getSignInSwitch().equals("true")) {
                    StatusBarUtils.setDarkStatusBar(getActivity());
                } else {
                    StatusBarUtils.setLightStatusBar(getActivity());
                }
            }
        }
        WelfareManager.getInstance().setCardAdapter(adapter);

        // Without a user id, the ticket area falls back to modeNone unless it is already there.
        // With one, the summary is fetched only when needReload is set.
        if (TextUtils.isEmpty(BaseApp.getInstance().getUserId())) {
            if (ticketMode != modeNone) {
                showAdFreeTicketState(modeNone);
            }
        } else {
            if (needReload) {
                loadVoucherSummary();
            }
        }
        Uri uri = getIntent().getData();
        // The deep-link sign-in runs once. signInPending is cleared before the check, so a later
        // visit with the same intent does nothing.
        if (signInPending) {
            if (uri != null && welfarePath.equals(uri.getPath())) {
                if (uri.getQueryParameter(signInQueryKey) != null
                        && trueValue.equals(uri.getQueryParameter(signInQueryKey))) {
                    signInPending = false;
                    checkCreditsAndSignIn(false);
                }
            }
        }
        TraceWeaver.o(98277);
    }

    @Override
    public void onFragmentGone() {
        TraceWeaver.i(98292);
        super.onFragmentGone();
        visible = false;
        // The stay time is reported in milliseconds. For example, shown at 10000 and gone at 25500
        // reports "15500".
        long stayTime = System.currentTimeMillis() - visibleStartTime;
        CreditUpgradeManager.reportStayTime(String.valueOf(stayTime));
        TraceWeaver.o(98292);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        TraceWeaver.i(98368);
        super.onHiddenChanged(hidden);

        TraceWeaver.o(98368);
    }

    private void dispatchPendingEvents() {
        TraceWeaver.i(98371);

        // Uses the same page lookup as refreshTaskCards, but asks WelfareManager to notify each
        // card id registered under the first entry's page id.
        Map<Long, List<Long>> map = WelfareManager.getInstance().getCardPageMap();
        if (map == null) {
            TraceWeaver.o(98371);
            return;
        }
        if (adapter == null ||
                adapter.getDataList() == null ||
                adapter.getDataList().isEmpty() ||
                adapter.getDataList().get(0) == null) {
            TraceWeaver.o(98371);
            return;
        }
        long pageId = adapter.getDataList().get(0).getPageId();
        List<Long> cardIds = map.get(pageId);
        if (cardIds == null || cardIds.size() == 0) {
            TraceWeaver.o(98371);
            return;
        }
        for (Long card : cardIds) {
            WelfareManager.getInstance().notifyCardPage(this, pageId, card);
        }
        TraceWeaver.o(98371);
    }

    private void processPendingNavigation() {
        TraceWeaver.i(98421);
        // Without a host, nothing runs and pendingNavigation stays as it is.
        if (host == null) {
            TraceWeaver.o(98421);
            return;
        }
        // The flag is cleared only when logged in, so a logged-out user keeps the navigation
        // pending for the next visible call.
        if (BaseApp.getInstance().isLogin()) {
            pendingNavigation = false;
        }
        // The host must return an Integer for key 1 and a Boolean for key 0, or the casts below
        // throw. Types 10 and 11 both go straight into the exposed sign-in flow.
        Object object = host.queryState(1, this);
        int type = (int) object;
        if (type == 10) {
            checkCreditsAndSignIn(true);
        } else if (type == 11) {
            checkCreditsAndSignIn(true);
        } else {
            object = host.queryState(0, this);
            boolean isLogin = (boolean) object;
            CreditManager creditManager = BaseApp.getInstance().getServiceManager().getService(CreditManager.class);
            if (isLogin) {
                checkCreditsAndSignIn(true);
                // checkCreditsAndSignIn may already have shown the guide and set the stored flag,
                // so the guide appears at most once here.
                if (!ApkInstallNotifier.isGuideShown(getContext())) {
                    ApkInstallNotifier.setGuideShown(getContext(), true);
                    showWelfareGuide();
                }
            } else {
                registerSignInCallbacks();
                // Without a CreditManager, the method returns before updateLoginViews runs.
                if (creditManager == null) {
                    TraceWeaver.o(98421);
                    return;
                }
                // The callback opens the upgrade guide only for a logged-in account whose credits
                // are not upgraded.
                creditManager.checkLoginResult(getContext(), isCreditsUpgraded -> onLoginCreditsCheck(creditManager, isCreditsUpgraded));
            }
        }
        updateLoginViews();
        TraceWeaver.o(98421);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        TraceWeaver.i(98416);
        if (host == null) {
            pendingNavigation = true;
        } else {
            processPendingNavigation();
        }
        TraceWeaver.o(98416);
        return false;
    }

    private void updateLoginViews() {
        TraceWeaver.i(98396);
        // The level container is visible only while logged in. The null checks let this run before
        // the header has been bound.
        if (BaseApp.getInstance().isLogin()) {
            if (levelContainer != null) {
                levelContainer.setVisibility(View.VISIBLE);
            }
        } else {
            if (levelContainer != null) {
                levelContainer.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(98396);
    }

    private void updateUserHeader() {
        TraceWeaver.i(98393);
        // Logged out, the header shows the login prompt and hides the level icon, container and
        // coin detail, with a 10 dp margin instead of 4 dp. It also resets integralNum and uses 24
        // sp text.
        if (!BaseApp.getInstance().isLogin()) {
            levelNumView.setText(BaseApp.getInstance().getResources().getString(R.string.mine_tab_login));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) levelNumView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(BaseApp.getInstance().getResources(), 10f);
            levelIconView.setVisibility(View.GONE);
            levelNumView.setLayoutParams(layoutParams);
            levelContainer.setVisibility(View.GONE);
            integralNum = 0;
            coinTotalView.setText(R.string.welfare_login_login_account);
            getCoinsView.setText(R.string.welfare_login_text);
            coinTotalView.setTextSize(24);
            coinDetailView.setVisibility(View.GONE);
        } else {
            // Logged in, the coin text is left alone until onIntegralLoaded supplies a total.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) levelNumView.getLayoutParams();
            layoutParams.leftMargin = DensityUtil.dip2px(BaseApp.getInstance().getResources(), 4f);
            levelIconView.setVisibility(View.VISIBLE);
            levelNumView.setLayoutParams(layoutParams);
            levelContainer.setVisibility(View.VISIBLE);
            coinDetailView.setVisibility(View.VISIBLE);
            getCoinsView.setText(R.string.welfare_header_des1);
        }
        updateLoginViews();
        TraceWeaver.o(98393);
    }

    @Override
    public void onSignInInfo(CurrentTurnSignInDto signInDto) {
        TraceWeaver.i(98458);
        // A null result keeps the previously cached sign-in state.
        if (signInDto != null) {
            this.signInDto = signInDto;
        }
        TraceWeaver.o(98458);
    }

    @Override
    public void onUserLevelLoaded(UserLevelRsp levelRsp) {
        TraceWeaver.i(98303);
        if (levelRsp != null && levelNumView != null) {
            // An empty level name leaves both the title and the level progress helper unchanged.
            if (!TextUtils.isEmpty(levelRsp.getLevelName())) {
                levelNumView.setText(levelRsp.getLevelName());
                LevelProgressHelper helper = LevelProgressHelper.getInstance(getActivity());
                if (helper != null) {
                    helper.setLevelName(levelRsp.getLevelName());
                }
            }
        }
        TraceWeaver.o(98303);
    }

    @Override
    public void onRefreshEmpty() {
        TraceWeaver.i(98328);
        TraceWeaver.o(98328);
    }

    private void animateIntegralDelayed(long pastIntegral, long currentIntegral) {
        TraceWeaver.i(98424);
        // The pending reward is consumed as soon as an animation is scheduled. The count then runs
        // over 383 ms, starting 1133 ms after this call.
        pendingAddAmount = 0;
        coinTotalView.postDelayed(() -> animateCoins(pastIntegral, currentIntegral), 1133);
        TraceWeaver.o(98424);
    }

    private void animateCoins(long pastIntegral, long currentIntegral) {
        try {
            // Both ends are cast to int, so totals beyond the int range are truncated to 32 bits.
            // Any exception is printed and the previous text stays.
            ValueAnimator animator = ValueAnimator.ofInt((int) pastIntegral, (int) currentIntegral);
            animator.addUpdateListener(animation -> {
                onCoinAnimUpdate(animation);
            });
            animator.setDuration(383).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCoinAnimUpdate(ValueAnimator animation) {
        // Each frame shows the animated value through formatCoins, so basic mode shows "--"
        // throughout.
        int mNewNum = (int) animation.getAnimatedValue();
        coinTotalView.setText(formatCoins(mNewNum));
    }

    /**
     * In basic mode every total is hidden as "--". Otherwise the number is printed as is.
     */
    public String formatCoins(long pointNum) {
        TraceWeaver.i(98475);
        if (BaseApp.getInstance().isBasicMode()) {
            TraceWeaver.o(98475);
            return "--";
        }
        TraceWeaver.o(98475);
        return String.valueOf(pointNum);
    }

    /**
     * Returning false leaves touch handling to the list.
     */
    private static boolean onRecyclerTouch(View v, MotionEvent event) {
        return false;
    }

    private void requestSignIn(boolean isClick, int turn) {
        // The checks run in this order: switch off without a click, network, login, basic mode,
        // switch off with a click, credit upgrade. For example, an automatic call with the switch
        // off returns before the network check, so no toast appears.
        TraceWeaver.i(98354);
        /** isSignInDisabled, not click */
        boolean isSignInEnable = ImPromptProvider.isSignInEnabled();
        if (!isSignInEnable && !isClick) {
            Logger.debug("WelfareFragment", "requestSignIn: " + isSignInEnable + " isClick" + isClick);
            TraceWeaver.o(98354);
            return;
        }

        /** No network */
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(R.string.common_tips_no_internet);
            TraceWeaver.o(98354);
            return;
        }

        /** Not login, click */
        if (!BaseApp.getInstance().isLogin()) {
            // isLogin is read again only for the debug log.
            boolean isLogin = BaseApp.getInstance().isLogin();
            Logger.debug("WelfareFragment", "isPlatformLogined: " + isLogin);
            // Only a click starts the login flow. An automatic call returns silently.
            if (isClick)
                BaseApp.getInstance().login();
            TraceWeaver.o(98354);
            return;
        }

        /** isBasicMode, click */
        boolean isBasicMode = BaseApp.getInstance().isBasicMode();
        if (isBasicMode) {
            Logger.debug("WelfareFragment", "isBasicMode: " + isBasicMode);
            if (isClick)
                BaseApp.getInstance().checkLogin(true);
            TraceWeaver.o(98354);
            return;
        }

        /** isSignInDisabled, click */
        if (!isSignInEnable && isClick) {
            Logger.debug("WelfareFragment", "isBasicMode: " + isBasicMode);
            if (getContext() == null) {
                TraceWeaver.o(98354);
                return;
            }
            // With sign-in switched off, a click shows a bottom warning dialog whose single button
            // only dismisses it.
            DialogUtils.Helper
                    .showConfirmDialog(getContext(), getContext().getResources().getString(R.string.welfare_close_sign_in_dialog_title),
                            getContext().getResources().getString(R.string.welfare_close_sign_in_dialog_content),
                            new DialogUtils.Button(getContext().getResources().getString(R.string.welfare_sign_in_dialog_receive)
                                    , (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                            , R.style.COUIAlertDialog_BottomWarning, true);
            TraceWeaver.o(98354);
            return;
        }

        CreditManager creditManager = BaseApp.getInstance().getServiceManager().getService(CreditManager.class);
        // Credits that are not upgraded stop sign-in. If CreditManager is missing, the check is
        // skipped and sign-in proceeds.
        if (creditManager != null) {
            boolean isCreditUpgrade = creditManager.isCreditsUpgraded();
            if (!isCreditUpgrade) {
                Logger.debug("WelfareFragment", "creditsUpgradeState: " + isCreditUpgrade);
                TraceWeaver.o(98354);
                return;
            }
        }

        doSignIn(isClick, turn);
        TraceWeaver.o(98354);
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Runs through runOnReady in modeLook and replaces the "to look" label with "to play".
     */
    private CallbackResult setPlayText() {
        doMoreView.setText(R.string.welfare_to_play);
        return null;
    }

    private void doSignIn(boolean isClick, int turn) {
        TraceWeaver.i(98364);
        // The click report is sent on every call, automatic ones included.
        CreditUpgradeManager.reportClick("sign_in");
        Logger.debug("WelfareFragment", "per form sign in isClick : " + isClick);
        // With a cached state, the dialog opens now. Otherwise the WelfareManager callback opens
        // it once a state arrives.
        if (signInDto != null) {
            showSignInDialog(signInDto, isClick, turn);
        } else {
            WelfareManager.getInstance().setSignInCallback(currentTurnSignInDto -> {
                setSignInPendingFlag(isClick, turn, currentTurnSignInDto);
            });
        }
        TraceWeaver.o(98364);
    }

    private void setSignInPendingFlag(boolean isClick, int turn, CurrentTurnSignInDto currentTurnSignInDto) {
        // Shows the dialog before caching, so showSignInDialog's null check also covers a null
        // delivered state.
        showSignInDialog(currentTurnSignInDto, isClick, turn);
        signInDto = currentTurnSignInDto;
    }

    private CallbackResult updateLoginViewsCallback() {
        updateLoginViews();
        return null;
    }

    /**
     * Mirrors the upgraded branch of checkCreditsAndSignIn and runs after checkCredits succeeds.
     */
    private CallbackResult onLoginSuccess(boolean isExpose) {
        if (isExpose) {
            registerSignInCallbacks();
        }
        if (!ApkInstallNotifier.isGuideShown(getContext())) {
            ApkInstallNotifier.setGuideShown(getContext(), true);
            showWelfareGuide();
        }
        scheduleSignInCheck();
        return null;
    }

    private void checkAutoSignIn() {
        Logger.debug("WelfareFragment", "clickToSignIn: " + WelfareManager.getInstance().isSignInAllowed()
                + " isShowGuide = " + guideShowing + " ========= " + " source = " + WelfareManager.getInstance().getSource()
                + " RedPoint= " + RedPointManager.getInstance().isRedPointShown("/welfare/sign_in"));
        // Sign-in starts when a logged-in user is allowed to sign in and no guide is up, or when
        // the source is "tab", no guide is up and the sign-in red point shows. The turn comes from
        // WelfareManager when sign-in is allowed, and is 1 otherwise.
        if ((BaseApp.getInstance().isLogin() && WelfareManager.getInstance().isSignInAllowed() && !guideShowing) ||
                ((TextUtils.equals(WelfareManager.getInstance().getSource(), "tab") && !guideShowing && RedPointManager.getInstance().isRedPointShown("/welfare/sign_in")))) {
            requestSignIn(false, WelfareManager.getInstance().isSignInAllowed() ? WelfareManager.getInstance().getSignInTurn() : 1);
            // The pending flag is cleared after the request, even if requestSignIn returned early.
            WelfareManager.getInstance().setSignInPending(false);
        }
    }

    private void showSignInDialog(CurrentTurnSignInDto signInDto, boolean isClick, int turn) {
        TraceWeaver.i(98462);
        // Without a state or an attached context, no dialog is built.
        if (signInDto == null || getContext() == null) {
            TraceWeaver.o(98462);
            return;
        }
        SignInDialog dialog = new SignInDialog(getContext(), signInDto);
        Date todayDate = null;
        Date lastSignInDate = null;
        if (signInDto.getSignIns() != null && signInDto.getSignIns().size() > 0) {
            // Today comes from the server's current time, or from the device clock when that is
            // missing. The last sign-in time is read from the final entry as epoch milliseconds.
            todayDate = signInDto.getCurrentTime();
            if (todayDate == null) {
                todayDate = new Date(System.currentTimeMillis());
            }
            lastSignInDate = new Date(signInDto.getSignIns().get(signInDto.getSignIns().size() - 1).getSigninTime());
        }
        dialog.setSignInTurn(turn);
        // A click always shows the dialog. An automatic call skips it when the last sign-in falls
        // on the same year, month and day of month as today. With no sign-ins recorded, todayDate
        // stays null and the dialog shows.
        if (isClick) {
            dialog.show();
        } else {
            // Already signed in today: no automatic dialog
            if (todayDate != null && todayDate.getYear() == lastSignInDate.getYear() &&
                    todayDate.getMonth() == lastSignInDate.getMonth() && todayDate.getDate() == lastSignInDate.getDate()) {
                Logger.debug("WelfareFragment", "per form sign in now : " + todayDate);
            } else {
                Logger.debug("WelfareFragment", "per form sign in now dialog show  ");
                dialog.show();
            }
        }

        // Listeners are attached whether or not the dialog was shown.
        dialog.setOnDismissListener(dialog1 -> {
            onSignInDialogDismiss(dialog, dialog1);
        });
        dialog.setOnSignInListener(() -> {
            fetchSignInDto();
        });
        TraceWeaver.o(98462);
    }

    private void onSignInDialogDismiss(SignInDialog dialog, DialogInterface dialog1) {
        // After a successful sign-in, credits are requested and the fragment re-registers. Either
        // way, the next delivered state replaces the cache.
        if (dialog.isSignedIn()) {
            WelfareManager.getInstance().requestCredits(this, true);
            WelfareManager.getInstance().addCallback(this);
        }
        WelfareManager.getInstance().setSignInCallback(currentTurnSignInDto -> {
            signInDto = currentTurnSignInDto;
        });
    }

    private void fetchSignInDto() {
        // After a sign-in inside the dialog, the next delivered state replaces the cached one.
        WelfareManager.getInstance().setSignInCallback(currentTurnSignInDto -> {
            signInDto = currentTurnSignInDto;
        });
    }

    private CallbackResult onLoginCreditsCheck(CreditManager creditManager, Boolean isCreditsUpgraded) {
        // Reads the upgrade state from the manager again instead of using the passed flag.
        if (BaseApp.getInstance().isLogin()) {
            if (!creditManager.isCreditsUpgraded()) {
                openCreditUpgradeGuide(getActivity());
            }
        }
        return null;
    }

    private CallbackResult onCreditsLoginResult(CreditManager creditManager, Boolean isCreditsUpgraded) {
        // Opens the upgrade guide only while the tab is visible and credits are not upgraded.
        if (visible) {
            if (!creditManager.isCreditsUpgraded()) {
                openCreditUpgradeGuide(getActivity());
            }
        }
        return null;
    }

    private void applyTitleImages() {
        TraceWeaver.i(98252);
        // Sets fixed drawables on the title's level, explain and sign-in views. It needs
        // initHeaderView to have bound them.
        levelContainer.setBackgroundResource(R.drawable.welfare_title_level_view_bg);
        levelIconView.setImageResource(R.drawable.welfare_title_level_icon);
        levelArrowView.setImageResource(R.drawable.welfare_title_level_arrow);
        explainIcon.setImageResource(R.drawable.welfare_title_explain_icon);
        signInIcon.setImageResource(R.drawable.welfare_title_sign_in_icon);
        TraceWeaver.o(98252);
    }

    private void updateTitleScroll() {
        TraceWeaver.i(98443);
        int[] locs = new int[2];
        // Also returns during a programmatic jump to the mall card, so scrollTitle's header offset
        // is not overwritten.
        if (titleContainer == null || otherTitleContainer == null || headerContainer == null || scrollingToCard) {
            TraceWeaver.o(98443);
            return;
        }
        titleContainer.getLocationOnScreen(locs);
        // top is how far the title container sits above the screen top. For example, a screen y of
        // -150 gives 150.
        int top = -locs[1];

        // distance measures how far past one title height the header has scrolled. With
        // titleHeight 216 px and top 300, distance is 84.
        int distance = top - titleHeight;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerContainer.getLayoutParams();
        int headerMargin = StatusBarUtils.getStatusBarHeight(BaseApp.getInstance()) + top;
        boolean allowHeader = true;
        if (recyclerView != null && recyclerView.getAdapter().getItemCount() > 0) {
            View child = recyclerView.getChildAt(0);
            // The header offset is allowed only while the first attached child is the header view.
            // A missing child stops the update before any layout change.
            allowHeader = child == headerView;
            if (child == null) {
                TraceWeaver.o(98443);
                return;
            }
            // When the list rests at its very top, the second title bar is hidden and the status
            // bar style follows the sign-in switch.
            if (child.getTop() == 0 && top <= 0) {
                otherTitleContainer.setVisibility(View.GONE);
                otherTitleContainer.setAlpha(0f);
                titleShown = false;
                if (getActivity() != null) {
                    if (WelfareHelper.getSignInSwitch().equals("true")) {
                        StatusBarUtils.setDarkStatusBar(getActivity());
                    } else {
                        StatusBarUtils.setLightStatusBar(getActivity());
                    }
                }
            }
        }

        if (!allowHeader) {
            // Once the header view has scrolled off, the header image is pushed 360 dp up. A
            // non-zero top below replaces that margin.
            lp.topMargin = -DensityUtil.dip2px(BaseApp.getInstance().getResources(), 360f);
        }
        if (top != 0) {
            // The header image moves up by the status bar height plus top, so it tracks the
            // scrolled header.
            lp.topMargin = -headerMargin;
        }
        headerContainer.setLayoutParams(lp);
        // Inside the transition band, opacity is distance over transitionDistance. With distance
        // 84 and transitionDistance 210, alpha is 0.4.
        if (distance > 0 && distance <= transitionDistance) {
            titleShown = true;
            otherTitleContainer.setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                if (DensityUtil.isDarkMode(BaseApp.getInstance())) {
                    StatusBarUtils.setLightStatusBar(getActivity());
                } else {
                    StatusBarUtils.setDarkStatusBar(getActivity());
                }
            }
            float alphaScale = Math.min(1f, distance * 1.0f / transitionDistance);
            otherTitleContainer.setAlpha(alphaScale);
        }
        // Past the band, the bar is fully opaque.
        if (distance >= transitionDistance) {
            otherTitleContainer.setVisibility(View.VISIBLE);
            otherTitleContainer.setAlpha(1f);
            titleShown = true;
        }
        // A distance below minus titleHeight means top is negative, so the bar is hidden without
        // touching titleShown.
        if (distance < -titleHeight) {
            otherTitleContainer.setVisibility(View.GONE);
            otherTitleContainer.setAlpha(0f);
        }

        TraceWeaver.o(98443);
    }

    private void onGuideDismissed(QgAlertDialogProxy dialog) {
        // Clears the flag before the check, so an allowed sign-in can start as soon as the guide
        // closes.
        guideShowing = false;
        if (WelfareManager.getInstance().isSignInAllowed() && !guideShowing) {
            requestSignIn(false, WelfareManager.getInstance().getSignInTurn());
            WelfareManager.getInstance().setSignInPending(false);
        }
        // The dialog is dismissed only if it is still showing, since the guide's callback may fire
        // after it has closed.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void dismissGuide(DialogInterface dialogInterface, int i) {
        // The guide manager is destroyed when the user taps the guide's button.
        WelfareGuideManager.Companion.getInstance().onDestroy();
    }

    private void openLevelList() {
        TraceWeaver.i(98344);
        // The no-network toast comes before the click report, so offline taps are not reported.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(R.string.common_tips_no_internet);
            TraceWeaver.o(98344);
            return;
        }
        CreditUpgradeManager.reportClick("level");
        boolean isLogin = BaseApp.getInstance().checkLogin(true);
        if (!isLogin) {
            if (!BaseApp.getInstance().isLogin()) {
                BaseApp.getInstance().login();
            }
            TraceWeaver.o(98344);
            return;
        } else {
            BaseApp.getInstance().openPage(getContext(), RouteHelper.buildUrl(RouteHelper.PageType.LEVEL_LIST.path(),
                    null), "");
        }
        TraceWeaver.o(98344);
    }

    private void openAdFreeTicketPage() {
        // Opens the ticket page without checks of its own. The bar click gates it on network and
        // login, but the use, expire and new modes of the button do not.
        TraceWeaver.i(98341);
        BaseApp.getInstance().openPage(getContext(), RouteHelper.buildUrl(RouteHelper.PageType.AD_FREE_TICKET.path(),
                null), "");
        TraceWeaver.o(98341);
    }

    private void openEarnCoins() {
        TraceWeaver.i(98350);
        // Applies the network and login gates, then opens the credits task screen.
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtil.show(R.string.common_tips_no_internet);
            TraceWeaver.o(98350);
            return;
        }
        CreditUpgradeManager.reportClick("earn");
        boolean isLogin = BaseApp.getInstance().checkLogin(true);
        if (!isLogin) {
            if (!BaseApp.getInstance().isLogin()) {
                BaseApp.getInstance().login();
            }
            TraceWeaver.o(98350);
            return;
        } else {
            try {
                Intent intent = new Intent(getActivity(), CreditsTaskActivity.class);
                // A non-numeric credits page id makes Long.valueOf throw before startActivity, so
                // the exception is printed and nothing opens.
                if (!TextUtils.isEmpty(WelfareManager.getInstance().getCreditsPageId())) {
                    intent.putExtra("pageId", Long.valueOf(WelfareManager.getInstance().getCreditsPageId()));
                }
                startActivity(intent);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(98350);
    }

    private void updateAdTicketView(int adTicketMode, int amount) {
        TraceWeaver.i(98489);
        // The mode is stored first, so clickListener acts on the mode that is displayed.
        ticketMode = adTicketMode;
        switch (adTicketMode) {
            case modeUse:
                adTicketDescView.setText(getString(R.string._use_ad_free_ticket, amount));
                doMoreView.setText(R.string.welfare_to_use);
                break;
            case modeExpire:
                adTicketDescView.setText(getString(R.string._expire_ad_free_ticket, amount));
                doMoreView.setText(R.string.welfare_to_use);
                break;
            case modeNew:
                adTicketDescView.setText(getString(R.string._new_ad_free_ticket, amount));
                doMoreView.setText(R.string.welfare_to_use);
                break;
            // modeLook keeps the description text, which the countdown fills in, and sets the
            // label to "to look" until runOnReady swaps it to "to play".
            case modeLook:
                doMoreView.setText(R.string.welfare_to_look);
                BaseApp.getInstance().runOnReady(true, () -> {
                    return setPlayText();
                });
                break;
            case modeNone:
            default:
                adTicketDescView.setText(R.string.no_had_ad_free_ticket);
                doMoreView.setText(R.string.welfare_to_exchange);
                break;
        }
        // Every mode except modeLook releases WelfareManager.
        if (adTicketMode != modeLook) {
            WelfareManager.getInstance().release();
        }
        TraceWeaver.o(98489);
    }

    private void setCountdownText(String text) {
        // Skipped once the fragment is detached, since there is no context to format the text.
        if (getContext() != null) {
            adTicketDescView.setText(getContext().getString(R.string.ad_free_ticket_countdown_, text));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdFreeTicketSummaryUpdateEvent(AdFreeTicketSummaryEvent voucherSummaryEvent) {
        TraceWeaver.i(98442);
        // Only marks the summary for reload on the next visible call.
        needReload = true;
        TraceWeaver.o(98442);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssignmentEvent(AssignmentEvent assignmentEvent) {
        TraceWeaver.i(98440);
        // Only a successful event of type 13 is handled. Its data must be a MyVirtualPointDto, and
        // the total is shown without animation.
        if (assignmentEvent.getType() == 13) {
            if (assignmentEvent.isSuccess()) {
                integralNum = ((MyVirtualPointDto) assignmentEvent.getData())
                        .getTotalAmount();
                coinTotalView.setText(formatCoins(integralNum));
            }
        }
        TraceWeaver.o(98440);
    }

    /**
     * Final int fields with constant initializers are constant variables, which lets the switches
     * above use them as case labels. The codes are 0 for none, 1 for use, 2 for look, 3 for expire
     * and 4 for new.
     */
    private final int modeNone = 0;
    private final int modeLook = 2;
    private final int modeUse = 1;
    private final int modeExpire = 3;
    private final int modeNew = 4;
    /**
     * Starts at modeNone and changes only through updateAdTicketView.
     */
    private int ticketMode = modeNone;
}
