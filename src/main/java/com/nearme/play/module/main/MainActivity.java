/*
 * Runs the main tabbed home screen. It inflates the root layout, wires up the search bar, welfare
 * entry, message button and red dots, and passes external launch intents to their handlers.
 * Start-up runs from initContent into onCreateSetup, which registers on EventBus2 and, unless the
 * splash activity was started, builds tabs, views and lifecycle-bound observers. Later, the
 * HOME_SPLASH event runs onAppLaunchFinished, which fades out the splash layout and chains more
 * observers. Download, red-point and install-tip events arrive on the main thread. The flags
 * isSplash, deferInstallTip and pendingInstallTip decide when install prompts appear. onDestroy
 * releases receivers, listeners and shared singleton state when FeatureManager.isTracked returns
 * true.
 */
package com.nearme.play.module.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.fragment.FragmentFactory;

import app.stat2.PageStatReporter;
import app.stat2.StatCache;
import app.stat2.StatContext;
import app.stat2.StatTrackable;

import ralrifen.conv.RalriFenConvClient;
import ralrifen.conv.RalriFenListener;
import ralrifen.conv.StartParam;

import preload.PreloadManager;

import card.list.CardListController;

import app.invite.InviteMessageHandler;

import app.install.GamesDownloadManager;

import app.game.GameStartParams;
import app.game.RedPacketManager;

import app.im.facade.ImFacade;

import app.search.HintManager;
import app.search.SearchNavigator;

import dialog.StatusBarUtil;

import themecolor.ResourceColors;

import app.navigation.GameBuoyHelper;
import app.navigation.PermissionDialogHelper;
import app.navigation.RecentPlayDialog;
import app.navigation.RecentPlayPopupController;
import app.navigation.RecommendGamesManager;
import app.navigation.SearchJumpStats;

import telvelia.PersonalInfoCollector;
import telvelia.TelveLiaGate;

import logging.Logger2;

import pagestat.PageStatInfo;

import voucher.model.ApkGameInstalledTipEvent;
import voucher.model.LabelCount;

import event.RedPointUpdateEvent;

import app.badge.BadgeAnimator;
import app.badge.RedDotAnimator;

import reddot.RedUpdateEvent;

import app.flags.FlagEvent;

import app.instance.ServiceHolder;

import app.data.CountSource;

import app.account.AccountFacade;
import app.account.LoginHelper;
import app.account.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.lottery.SurpriseLotteryManager;

import buoy.FloatTagManager;

import app.dialog.TooltipPopup;

import debug.DebugFlag;

import app.push.PushStatHelper;

import splash.plugin.SplashBridge;

import app.captcha.CaptchaDialog;

import app.gameprocess.GameProcessUtil;

import com.oplus.play.core.util.DarkModeUtils;
import update.dialog.AppUpgradeManager;

import app.util2.ExternalGameUtil;

import webview.WebViewPool;

import session.SessionReporter;

import app.adh5.ReturnUserGuideMgr;

import app.gamestart.EngineVersionManager;

import app.upgrade.InstallStats;

import app.platform.AppInfo2;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.util.ThirdPartyCardExpandStateManager;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.feature.minorsmode.MinorsModeDialogs;
import com.nearme.play.feature.minorsmode.MinorsModeMainActivity;
import com.nearme.play.model.data.TagDto2;
import com.nearme.play.module.assistantscreen.AssistScreenGuideManager;
import com.nearme.play.module.assistantscreen.AssistantScreenDialogUtils;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.dialog.Reflow.ReflowManager;
import com.nearme.play.module.dialog.exitguide.ExitGuideAdReporter;
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager;
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager;
import com.nearme.play.module.dialog.interest.InterestDialogStub;
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.game.zone.EventAreaManager;
import com.nearme.play.module.gameback.GameBackController;
import com.nearme.play.module.gameback.window.GameBackInvisibleWhiteList;
import com.nearme.play.module.gameback.window.GameBackUtils;
import com.nearme.play.module.gameback.window.OrientationReceiver;
import com.nearme.play.module.gameback.window.SuspendWindowManager;
import com.nearme.play.module.gameback.window.SuspendWindowReceiver;
import com.nearme.play.module.main.external.ExternalIntentHandler;
import com.nearme.play.module.main.external.ExternalLinkManager;
import com.nearme.play.module.main.external.GameTimeCardManager;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.module.main.mine.NewMineFragment;
import com.nearme.play.module.main.rank.RankFragment;
import com.nearme.play.module.main.util.MainKtUtils;
import com.dalreren.perftest.trace.TraceWeaver;
import com.oplus.play.core.util.CoroutineUtils;
import com.oplus.play.core.util.EventKeys;
import com.oplus.play.core.util.EventSender;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.core.util.ObserverEventUtils;
import com.oplus.play.core.util.ScreenUtils;
import com.oplus.play.core.util.SellModeUtils;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.feature.video.internel.MelviNexFragment;
import com.oplus.play.feature.welfare.api.WelfareApi;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareFragment;
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils;
import com.oplus.play.feature.welfare.internal.welfare.WelfareStatUtils;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager;
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager;
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppSessionInfo;
import com.oplus.play.middleware.comp.common.util.ClickTracker;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DesktopShortcutManager;
import com.oplus.play.middleware.comp.common.util.EventBus2;
import com.oplus.play.middleware.comp.common.util.FeedbackTimeRecorder;
import com.oplus.play.middleware.comp.common.util.InstalledAppCache;
import com.oplus.play.middleware.comp.common.util.MinorsModeUtil;
import com.oplus.play.middleware.comp.common.util.PreferenceHelper;
import com.oplus.play.middleware.comp.common.util.TodayGameTimeUtil;
import com.oplus.play.middleware.comp.common.util.mmkv.TooltipBubbleSpUtils;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;

import com.nearme.play.module.recentplay.RecentPlayCardManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

/**
 * Several roles meet here. As the click listener it serves the message, welfare-coin and
 * search-bubble views. As an Observer it receives hot-word tab lists from SearchNavigator. As
 * StatTrackable it delegates to the current tab fragment. As FragmentFactory it answers
 * createPage. As RalriFenListener it turns speech payloads into searches.
 */
public class MainActivity extends BaseMainTabHostActivity implements View.OnClickListener, Observer, StatTrackable, FragmentFactory, RalriFenListener {
    /**
     * Inflated in onCreateSetup from the dev-mode helper's layout id. It is handed to the
     * recent-play popup controller and to GameBackController, which use it to decide on and place
     * the floating view.
     */
    private ViewGroup rootLayout;
    private QgImageView messageButton;
    /**
     * Besides showing the unread count, onClick reads this dot's number and text to decide the
     * badge increment. updateRedDot hides it or fills it, capping the text at "99+".
     */
    private COUIHintRedDot messageRedDot;
    /**
     * Null whenever no install receiver is registered. registerInstallReceiver sets it. The
     * receiver clears it itself after an add or replace broadcast, and onDestroy clears it after
     * unregistering.
     */
    private InstallReceiver installReceiver;
    private OrientationReceiver orientationReceiver;
    /**
     * Visible only when the RalriFen SDK version is 5 or higher. updateWelfareEntrance sets that
     * on every resume, and onDestroy removes its click listener.
     */
    private QgImageView welfareEntryView;
    /**
     * Set in initContent before onCreateSetup runs. onResume reads it so that the delayed install
     * tip is shown only on a fresh start, not when the activity is recreated from saved state.
     */
    private boolean hasSavedState;
    /**
     * Set when an install-complete tip arrives while the app is in the background. The next
     * onResume clears it and either shows the tip or hands it on through pendingInstallTip.
     */
    private boolean deferInstallTip;
    /**
     * Marks an install tip that could not be shown yet. onAppLaunchFinished clears it and shows
     * the next tip, once the splash has finished.
     */
    private boolean pendingInstallTip;
    /**
     * False until onAppLaunchFinished runs. After that, install tips that arrive can be shown at
     * once instead of being held as pending.
     */
    private boolean isSplash = false;
    /**
     * The last count of downloading plus queued-update items. -1 means no count has been recorded
     * yet, so the first event only sets the baseline.
     */
    private int lastDownloadCount = -1;
    /** The third-platform game sync switch as last read; null until it is first read. */
    private Boolean syncSettingEnabled;

    /**
     * The auto-scrolling search hint container. initMainViews looks it up and passes it to
     * HintManager, which rotates hot-word hints inside it.
     */
    LinearLayout autoHintLayout;
    private SuspendWindowReceiver suspendWindowReceiver;
    /**
     * Package-visible so that other code can request it. onResume clears it and shows the phone
     * permission dialog once, before super.onResume runs.
     */
    boolean phoneCallPending = false;
    /**
     * Gets top padding equal to the status bar height in initMainViews. getFragmentContainer
     * returns it, so it stays null until initMainViews has run.
     */
    private View topPaddingView;
    /**
     * Static, so it holds no reference to an activity. initMainViews installs it as the download
     * start listener, and releaseLogCallback removes it. Each message it receives is forwarded as
     * the collect description.
     */
    private static final GamesDownloadManager.DownloadStartListener sLogCallback = msg -> {
        PersonalInfoCollector.setCollectDescription(msg);
    };


    /**
     * Clears the start listener on the download manager singleton. It is static because the
     * listener is static and not bound to this activity; onDestroy calls it during cleanup.
     */
    public static void releaseLogCallback() {
        GamesDownloadManager.getInstance().setStartListener(null);
    }

    /**
     * Maps the current tab fragment's type to a policy status. Mine gives 4, welfare 3, rank 1 and
     * MelviNex 2. Any other fragment, including none, gives 0. The checks run in this order after
     * each bottom-navigation selection.
     */
    private void reportCurrentTabPolicy() {
        if (currentTabFragment() instanceof NewMineFragment) {
            Logger2.debug("TelveLiaManager", "切换到 NewMineFragment");
            TelveLiaGate.setPolicyStatus(4);
        } else if (currentTabFragment() instanceof NewWelfareFragment) {
            Logger2.debug("TelveLiaManager", "切换到 NewWelfareFragment");
            TelveLiaGate.setPolicyStatus(3);
        } else if (currentTabFragment() instanceof RankFragment) {
            Logger2.debug("TelveLiaManager", "切换到 RankFragment");
            TelveLiaGate.setPolicyStatus(1);
        } else if (currentTabFragment() instanceof MelviNexFragment) {
            Logger2.debug("TelveLiaManager", "切换到 MelviNexFragment");
            TelveLiaGate.setPolicyStatus(2);
        } else {
            Logger2.debug("TelveLiaManager", "切换到 HomeFragment");
            TelveLiaGate.setPolicyStatus(0);
        }
    }

    /**
     * For event types 1, 2 and 4 it recomputes the total of downloading infos plus the update
     * queue. When the total grows it posts a LabelCount of type 8. For example, a baseline of 2
     * and a new total of 3 posts the event and stores 3. That type 8 event matches neither these
     * types nor a switch case in onGameDownloadManagerEvent, so it does not loop back here.
     */
    private void handleDownloadCountChange(LabelCount labelCount) {
        TraceWeaver.i(123897);
        if (getActivity() == null) {
            TraceWeaver.o(123897);
            return;
        }
        int type = labelCount.getCount();
        if (type == 1 || type == 2 || type == 4) {
            int downloadCount = GamesDownloadManager.getInstance().getDownloadingInfos().size() + GamesDownloadManager.getInstance().getUpdateQueue().size();
            // A shrinking or equal total, for example after a download record is removed, only
            // updates the baseline. The first event after start only stores the count because the
            // baseline is -1.
            if (lastDownloadCount != -1 && downloadCount > lastDownloadCount) {// 触发下载逻辑，而非移除下载记录
                EventBus2.post(new LabelCount("", 8));
            }
            lastDownloadCount = downloadCount;
        }
        TraceWeaver.o(123897);
    }

    /**
     * 初始化启动任务
     */
    private void initStartupTask() {
        // Registration runs inside a try so that an exception from the IM message handler is
        // printed and onCreateSetup carries on with the rest of start-up.
        TraceWeaver.i(123879);
        // 注册Im消息回调
        try {
            InviteMessageHandler.registerMessageHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TraceWeaver.o(123879);
    }

    /**
     * 这里的上报其实是首页入口曝光
     */
    private void reportWelfareExposure(boolean isRankPage) {
        // Reports the entry exposure event only when the welfare entry view exists and is visible.
        // A hidden or missing entry reports nothing.
        TraceWeaver.i(124090);
        // 曝光上报
        if (welfareEntryView != null && welfareEntryView.getVisibility() == View.VISIBLE) {
            SearchJumpStats.reportSearchJump(StatConstant.StatEvent.CHINA_RES_EXPOSE);
        }
        TraceWeaver.o(124090);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        // Each click is passed to ClickTracker first. Views whose id matches none of the branches
        // below are only tracked.
        TraceWeaver.i(124042);
        ClickTracker.track(v);

        if (v.getId() == R.id.message) {
            // Opening the game-coin H5 page needs module and page ids. trackerOrFirstTab supplies
            // the first tab's ids when the current tab reports no stats.
            PageStatInfo stat = trackerOrFirstTab();
            //点击跳转福利
            NewWelfareUtils.INSTANCE.openGameCoinH5AndReport(this, stat.moduleId, stat.pageId);
        } else if (v.getId() == R.id.qui_message_iv) {
            ImFacade.openMessageBox(getActivity());
            // The badge gets 1 only when the dot has a non-zero number and non-empty text. For
            // example, number 3 with text "3" adds 1, while number 0, or a missing dot, adds 0.
            int redValue = 0;
            String redText = "";
            if (messageRedDot != null) {
                redValue = messageRedDot.getPointNumber();
                redText = messageRedDot.getPointText();
            }
            ImFacade.addBadgeCount(redValue == 0 || TextUtils.isEmpty(redText) ? 0 : 1);
        } else if (v.getId() == R.id.home_bubble_speech) {
            // The hint currently showing in the search bar becomes the search word. The same word
            // is sent as custom_key_word in the click event, together with the cached page, module
            // and experiment ids.
            String searchHint = HintManager.getInstance().getCurrentHint();
            SearchNavigator.startSearchWithHotWord(this, searchHint);
            StatContext.getInstance().createEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON, StatContext.getDefaultType(true))
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                    .addParam("custom_key_word", searchHint)
                    .addParam("type", "0")
                    .addParam("kind", "21")
                    .send();
        }
        TraceWeaver.o(124042);
    }


    @Override
    protected void onDestroy() {
        // The EventBus2 unregister runs whatever the tracked state is. Every later release step
        // happens only when FeatureManager reports this activity as tracked.
        TraceWeaver.i(123940);
        EventBus2.unregister(this);
        if (FeatureManager.isTracked(this)) {
            if (externalLinkHandler != null) {
                externalLinkHandler.onResume();
            }
            HotBgManager.INSTANCE.reset();
            ExitGuideDialogManager.INSTANCE.closeDialog2();
            SearchNavigator.removeObserver(this);
            HintManager.getInstance().pauseRotation();
            AppBusinessProxy.INSTANCE.getDevModeHelper().clear();
            ImFacade.resumeMessageSync();
            if (welfareEntryView != null) {
                welfareEntryView.setOnClickListener(null);
            }
            // A destroy that is part of a configuration change skips this reset, so the recreated
            // activity finds the RalriFen client state unchanged.
            if (!isChangingConfigurations()) {
                RalriFenConvClient.INSTANCE.reset();
            }
            GameBackController.getInstance(App.getSharedApp()).release();
            FeedbackDialogManager.Companion.releaseDialog(this);
            TelveLiaGate.clearPolicy();
            GamesDownloadManager.getInstance().removeMsgCache(this, false);
            RedDotAnimator.getInstance().release();
            //清除助学屏保
            AssistantScreenDialogUtils assistantScreenDialogUtils = AssistantScreenDialogUtils.INSTANCE;
            assistantScreenDialogUtils.releaseDialog();
            ReflowManager.getInstance().closeReflowDialog2();
            // Each receiver field is set to null after it is unregistered, so the register methods
            // can add a fresh instance later. An exception from any unregister call is printed,
            // and the receivers after it in this block are skipped.
            try {
                if (null != suspendWindowReceiver) {
                    unregisterReceiver(suspendWindowReceiver);
                    suspendWindowReceiver = null;
                }
                if (null != orientationReceiver) {
                    unregisterReceiver(orientationReceiver);
                    orientationReceiver = null;
                }
                if (null != installReceiver) {
                    unregisterReceiver(installReceiver);
                    installReceiver = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppUpgradeManager.getInstance().detachContext();
            HintManager.getInstance().release();
            //释放reporter实例
            ExitGuideAdReporter.Companion.getInstance().stopTimer();
            ExternalGameUtil.Companion.getOrCreate(this).release();
            // 释放安装变更监听
            releaseLogCallback();
            // Setting the network status to -1 resets the instant manager's value, so a new
            // activity starts from that reset value instead of a stale status.
            NoNetWorkInstantManager.INSTANCE.setNetworkStatus(-1);
            LoginStateUtils.INSTANCE.cancelAll();
            ObserverEventUtils.INSTANCE.cancelAllJobs();
            MainKtUtils.INSTANCE.setLoginHandled(false);
            WebViewPool.INSTANCE.clear();
            ThirdPartyCardExpandStateManager.INSTANCE.clearAllStates();
        }
        // super.onDestroy runs last, after every release step, so the activity stays intact while
        // the singletons let go of it.
        super.onDestroy();
        TraceWeaver.o(123940);
    }

    /**
     * 游戏下载事件
     *
     * @param event 下载事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount event) {
        // A missing activity ends handling before anything else. Otherwise the download baseline
        // is updated before the badge switch below runs.
        TraceWeaver.i(123888);
        if (getActivity() == null) {
            TraceWeaver.o(123888);
            return;
        }
        handleDownloadCountChange(event);
        // Types 1 and 6 show the current downloading count with the open animation, using the
        // badge animator in dark mode and the red dot otherwise. Types 2, 4 and 7 schedule a
        // delayed count update and refresh red points. All other types do nothing here.
        switch (event.getCount()) {
            case 1:
            case 6:
                if (DarkModeUtils.isDarkMode(this)) {
                    BadgeAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
                    BadgeAnimator.getInstance().playOpenAnimation();
                } else {
                    RedDotAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
                    RedDotAnimator.getInstance().playOpenAnimation();
                }
                break;
            case 2:
            case 4:
            case 7:
                scheduleNotificationUpdate();
                refreshRedPoints();

                break;
            default:
                break;
        }
        TraceWeaver.o(123888);
    }

    /**
     * 延时更新数字通知
     */
    private void scheduleNotificationUpdate() {
        // The update runs 1500 ms later and reads the download list only then, so the badge
        // reflects the state after the change has settled, not at the time of the event.
        TraceWeaver.i(123904);
        ThreadUtils.postDelayed(this::updateNotificationCount, 1500L);
        TraceWeaver.o(123904);
    }

    /**
     * A count of zero plays the hide animation. A non-zero count only replaces the text, without
     * replaying the open animation. Dark mode uses the badge animator and light mode the red dot
     * animator.
     */
    private void updateNotificationCount() {
        if (DarkModeUtils.isDarkMode(this)) {
            if (GamesDownloadManager.getInstance().getDownloadingInfos().size() == 0) {
                BadgeAnimator.getInstance().playHideAnimation();
            } else {
                BadgeAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
            }
        } else if (GamesDownloadManager.getInstance().getDownloadingInfos().size() == 0) {
            RedDotAnimator.getInstance().playHideAnimation();
        } else {
            RedDotAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
        }
    }

    /**
     * 更新福利红点数量信息
     */
    private void scheduleWelfareRefresh(int messageRedCount) {
        // Does nothing for a logged-out user. Otherwise it posts a red-point refresh 500 ms later
        // on the thread used by ThreadUtils.postDelayed.
        TraceWeaver.i(124151);
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(124151);
            return;
        }
        ThreadUtils.postDelayed(this::refreshFragmentState, 500L);
        TraceWeaver.o(124151);
    }

    private void refreshFragmentState() {
        refreshRedPoints();
    }

    /**
     * 同步近期游戏的token
     */
    private void syncRecentPlayToken() {
        // The recent-play card is requested with the platform token only when a game start tag is
        // set, the user is logged in and a user object exists. The tag is cleared afterwards in
        // every case, so a given start tag triggers at most one request.
        TraceWeaver.i(124169);
        if (!TextUtils.isEmpty(GameStartParams.startTag)) {
            if (LoginHelper.isUserLoggedIn()) {
                UserSession userSession = ServiceHolder.getInstance(UserSession.class);
                User user = userSession.getUser();
                if (user != null) {
                    String userToken = user.getPlatformToken();
                    RecentPlayCardManager.getInstance().requestRecentPlayCard(userToken);
                }
            }
        }
        GameStartParams.setGameStartTag("");
        TraceWeaver.o(124169);
    }

    @Override
    public boolean interceptBackPress() {
        // Resets tracking on the current tab when it is a BaseQgFragment. It returns false, so the
        // back press continues through normal handling.
        TraceWeaver.i(123955);
        Fragment current = currentTabFragment();
        if (current instanceof BaseQgFragment) {
            ((BaseQgFragment) current).onTrackReset();
        }
        TraceWeaver.o(123955);
        return false;
    }

    @Override
    protected void setBottomBarVisibility(int visibility) {
        TraceWeaver.i(124078);
        // The base class applies the visibility first. A welfare change exposure is then reported
        // each time the bar becomes visible.
        super.setBottomBarVisibility(visibility);
        if (visibility == View.VISIBLE) {
            PageStatInfo firstTab = trackerOrFirstTab();
            // An empty page id falls back to the first page id.
            String pageId = firstTab.pageId;
            if (TextUtils.isEmpty(pageId)) {
                // The first page id is an int, so concatenating it with an empty string turns it
                // into the String the exposure call needs.
                pageId = TabManager.Companion.getInstance().getFirstPageId() + "";
            }
            WelfareStatUtils.INSTANCE.exposeChangeWelfare(firstTab.moduleId, pageId);
        }
        TraceWeaver.o(124078);
    }

    /**
     * The current tab's stats; when no tab reports stats, the first tab's ids are used.
     */
    private PageStatInfo trackerOrFirstTab() {
        PageStatInfo stat = getTracker();
        return stat != null ? stat : new PageStatInfo(TabManager.Companion.getInstance().getFirstTabId() + "",
                TabManager.Companion.getInstance().getFirstPageId() + "");
    }


    /**
     * 刷新"我"界面数据
     */
    private void refreshMineFragment() {
        // Red points are refreshed only when the mine tab is current. onNavigationItemSelected
        // calls this after every selection.
        TraceWeaver.i(124060);
        if (currentTabFragment() instanceof NewMineFragment) {
            refreshRedPoints();
        }
        TraceWeaver.o(124060);
    }

    /**
     * 监听 app 启动完毕
     */
    public void registerLaunchObserver() {
        TraceWeaver.i(123914);
        // The job keyed HOME_SPLASH plus "MainActivity" is cancelled before observing again, so
        // repeated calls keep a single observer. The observer runs onAppLaunchFinished on the main
        // dispatcher while the activity is at least STARTED.
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_SPLASH() + "MainActivity");
        ObserverEventUtils.INSTANCE.observeEventWithLifecycle(
                this,
                getApplication(),
                EventKeys.INSTANCE.getHOME_SPLASH(),
                EventKeys.INSTANCE.getHOME_SPLASH() + "MainActivity",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                true,
                this::onAppLaunchFinished
        );
        TraceWeaver.o(123914);
    }

    private void fadeOutSplash() {
        // First the root container background is replaced: a drawable when the app is overseas,
        // otherwise the card background color from the theme. Then the splash layout is shown and
        // faded from alpha 1 to 0 over 200 ms with a linear interpolator. The update listener sets
        // it to GONE once alpha reaches 0.
        TraceWeaver.i(123868);
        int resColor = ResourceColors.getColor(this, com.nearme.play.card.impl.R.attr.couiColorBackgroundWithCard);

        if (getRootContainer() != null) {
            if (BaseApp.getSharedBaseApp().isOverseas()) {
                getRootContainer().setBackground(getResources().getDrawable(R.drawable.default_splash_screen_bg1));
            } else {
                getRootContainer().setBackground(new ColorDrawable(resColor));
            }
        }

        final LinearLayout description = findViewById(R.id.splash_layout);
        description.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(description, "alpha", 1.0f, 0.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.start();
        animator.addUpdateListener(animation -> hideLayoutWhenTransparent(description, animation));
        TraceWeaver.o(123868);
    }

    /**
     * 刷新游戏数量通知
     */
    private void refreshGameCountNotification() {
        // The badge or red dot opens only when at least one download is in progress. A zero count
        // leaves the badge as it is. The suspend window start-game value is refreshed in both
        // cases.
        if (GamesDownloadManager.getInstance().getDownloadingInfos().size() > 0) {
            if (DarkModeUtils.isDarkMode(this)) {
                BadgeAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
                BadgeAnimator.getInstance().playOpenAnimation();
            } else {
                RedDotAnimator.getInstance().setCount(String.valueOf(GamesDownloadManager.getInstance().getDownloadingInfos().size()));
                RedDotAnimator.getInstance().playOpenAnimation();
            }
        }
        SuspendWindowManager.getInstance().refreshStartGameValue(false);
    }

    /**
     * 注册各种 Receiver
     */
    private void registerReceivers() {
        // onCreateSetup runs this on a worker thread through ThreadUtils.executeWork. Each
        // register method checks its own field for null, so calling it again does not register a
        // receiver twice.
        registerInstallReceiver();
        RedPacketManager.fetchConfig(this);
        registerSuspendReceiver();
        registerOrientationReceiver();
    }


    private void openSearch() {
        TraceWeaver.i(124122);
        // The listener is set before the session starts, so any payload from this session reaches
        // onPayloadReceived. The session uses the custom UI, and the click is reported afterwards.
        RalriFenConvClient.INSTANCE.setListener(this);
        RalriFenConvClient.INSTANCE.startRalriFen(new StartParam.StartParamBuilder("QuickGame.Search")
                .setUseCustomizeUI(true)
                .build());
        SearchJumpStats.reportSearchJump(StatConstant.StatEvent.CHINA_RES_CLICK);
        TraceWeaver.o(124122);
    }

    private Unit showSearchBubbleTip(Object o) {
        // The tooltip has priority 16. It shows only if the pre-show condition allows it, and
        // after showing it records the bubble as shown. It is anchored to the search bar and moved
        // up by 6 dp. The method returns null to satisfy the Kotlin Unit callback type.
        new TooltipPopup.Builder()
                .setContext(this)
                .setPriority(16)
                .setContent(getResources().getString(com.nearme.play.card.impl.R.string.search_bubble_tip))
                .setPreShowCondition(TooltipBubbleSpUtils.INSTANCE::isSearchTipBubbleShowed)
                .setAfterShowCondition(MainActivity::onSearchBubbleDismissed)
                .build()
                .showAnchored(findViewById(com.nearme.stat.R.id.search_bar), 128,
                        true, 0, -ScreenUtils.dipToPx(this, 6.0F));
        return null;
    }

    private void scheduleSettingCheck() {
        TraceWeaver.i(123978);
        // The preference read in refreshOnSyncSettingChange runs on a worker thread. onResume
        // calls this each time the activity resumes.
        ThreadUtils.executeWork(this::refreshOnSyncSettingChange);
        TraceWeaver.o(123978);
    }

    /**
     * 处理外部启动游戏sdk
     */
    private void handleExternalIntent(Intent intent) {
        TraceWeaver.i(123911);
        // A new Intent built from the given one is passed on, so whatever the handler changes on
        // its copy does not change the caller's intent or getIntent.
        ExternalIntentHandler.handleExternalIntent(this, new Intent(intent));
        TraceWeaver.o(123911);
    }

    private void postTabsToUi(List<TagDto2> tab) {
        TraceWeaver.i(124006);
        // update() may be called off the main thread, so the hot-word list is handed to the UI
        // thread before HintManager gets it.
        runOnUiThread(() -> updateTabData(tab));
        TraceWeaver.o(124006);
    }

    /**
     * 处理将要启动更多游戏的请求
     */
    private void startMoreGamesIfRequested() {
        TraceWeaver.i(124170);
        Intent intent = getIntent();
        // The boolean extra moreGamesToStart defaults to false. Only an intent that sets it to
        // true triggers a reload of the home cards through PreloadManager.
        boolean launchMoreGames = intent.getBooleanExtra("moreGamesToStart", false);
        if (launchMoreGames) {
            PreloadManager.getInstance(this.getActivity()).loadHomeCards();
        }
        TraceWeaver.o(124170);
    }

    private void registerSuspendReceiver() {
        TraceWeaver.i(123922);
        // Registered only when no instance exists. It listens for the platform game activity
        // status action named in the filter string, and onDestroy unregisters it.
        if (null == suspendWindowReceiver) {
            suspendWindowReceiver = new SuspendWindowReceiver();
            registerReceiver(suspendWindowReceiver, new IntentFilter("com.nearme.instant.platform.action.game.activity.status"));
        }
        TraceWeaver.o(123922);
    }

    private void registerInstallReceiver() {
        TraceWeaver.i(123919);
        if (installReceiver == null) {
            // Package add, remove and replace broadcasts carry a package: data URI. The filter
            // therefore needs the package data scheme, or those broadcasts would not match it.
            installReceiver = new InstallReceiver();
            ImFacade.pauseMessageSync();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            filter.addDataScheme("package");
            registerReceiver(installReceiver, filter);
        }
        TraceWeaver.o(123919);
    }

    private void registerOrientationReceiver() {
        TraceWeaver.i(123927);
        if (orientationReceiver == null) {
            // Listens for configuration-changed broadcasts. Like the other receivers, it is
            // created only once while the field is non-null.
            orientationReceiver = new OrientationReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            registerReceiver(orientationReceiver, filter);
        }
        TraceWeaver.o(123927);
    }

    private void setupStatusBarStyle() {
        TraceWeaver.i(124038);
        // The status bar style follows the dark mode setting as it is when this runs during
        // set-up. Tab changes adjust it again in onNavigationItemSelected.
        StatusBarUtil.setStatusBarStyle(this, DarkModeUtils.isDarkMode(this));
        TraceWeaver.o(124038);
    }

    private void initMainViews() {
        TraceWeaver.i(124019);

        // The status bar height becomes top padding, so the content below starts under the status
        // bar.
        topPaddingView = findViewById(R.id.top_padding_view);
        int paddingTop = StatusBarUtil.getStatusBarHeight(getActivity());
        topPaddingView.setPadding(0, paddingTop, 0, 0);

        welfareEntryView = (QgImageView) findViewById(R.id.welfare_entry_view);
        // The entrance visibility is set as soon as the view is found. onResume and the
        // speech-assist permission event refresh it later.
        updateWelfareEntrance();
        final LottieAnimationView animationView = findViewById(R.id.message);
        if (animationView != null) {
            animationView.setAnimation("welfare/btn_welfare.json");
        }
        // 搜索区
        findViewById(R.id.home_bubble_speech).setOnClickListener(this);
        // 初始搜索提示
        autoHintLayout = findViewById(R.id.home_search_auto_scroll_wrapper);
        Logger2.debug("ViewStub", "before mAutoHintLayoutStub :" + autoHintLayout.toString() + " parent:" + autoHintLayout.getParent());
        SearchNavigator.addObserver2(this);
        SearchNavigator.setSuggestionProvider(MainActivity::forwardSpeechLog);

        // init 安装完成信息
        GamesDownloadManager.getInstance().setStartListener(sLogCallback);

        findViewById(R.id.message).setOnClickListener(this);
        // The long-press drawer is attached only if the user is logged in when the views are set
        // up. Logging in later does not add it here.
        if (AppInfo2.isLoggedIn()) {
            findViewById(R.id.message).setOnLongClickListener(this::openDrawerOnLongClick);
        }
        bindMessageViews();

        HintManager.getInstance().attachHintLayout(this, autoHintLayout);

        //适配手势导航
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) navigationView.getLayoutParams();
        // From Android 12 (API S) on, the navigation view gets a 13 dp bottom margin under gesture
        // navigation and 0 otherwise. On older versions the margin is left unchanged, but the
        // params are still set back.
        if (layoutParams != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            layoutParams.bottomMargin = StatusBarUtil.isGestureNavigation(this) ? ScreenUtils.resourcesDpToPx(getResources(), 13.0F) : 0;
        }
        navigationView.setLayoutParams(layoutParams);
        Logger2.debug("ViewStub", "after mAutoHintLayoutStub2:" + autoHintLayout.toString() + " parent:" + autoHintLayout.getParent());
        // Cancelling the job first keeps a single observer when the views are set up again. The
        // observer runs on the IO scope, so refreshWelfareEntryDelayed moves to the UI thread
        // itself.
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_PERMISSION_PASS_SPEECH_ASSIST());
        ObserverEventUtils.INSTANCE.observeEvent(
                BaseApp.getSharedBaseApp(),
                EventKeys.INSTANCE.getHOME_PERMISSION_PASS_SPEECH_ASSIST(),
                CoroutineUtils.INSTANCE.getIoScope(),
                EventKeys.INSTANCE.getHOME_PERMISSION_PASS_SPEECH_ASSIST(),
                true,
                0,
                this::refreshWelfareEntryDelayed
        );
        // These three events are sent after the views and listeners exist. Observers set up
        // elsewhere, such as the search tip bubble one in onAppLaunchFinished, can then act on
        // them.
        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_NAVIGATION(), this.getApplication(), true, 0);
        EventSender.INSTANCE.sendEventToStore(EventKeys.INSTANCE.getHOME_UPGRADE_DIALOG(), this, true, 0);
        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_SEARCH_TIP_BUBBLE(), BaseApp.getSharedBaseApp(), "", 0);
        TraceWeaver.o(124019);
    }

    /**
     * 注册登录观测
     */
    public void registerLoginObserver() {
        TraceWeaver.i(124117);
        // Login state changes reach onLoginStateChanged on the main dispatcher, and only while the
        // activity is at least STARTED.
        LoginStateUtils.INSTANCE.observeLoginStateWithLifecycle(
                this,
                this.getApplication(),
                "MainActivity",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                this::onLoginStateChanged);
        TraceWeaver.o(124117);
    }


    public void registerUserObservers() {
        TraceWeaver.i(124094);
        // HOME_RED_UPDATE events reach onRecentGameChanged on the main dispatcher while the
        // activity is at least STARTED. The application context is used as the Application.
        ObserverEventUtils.INSTANCE
                .observeEventWithLifecycle(
                        this,
                        (Application) (BaseApp.getSharedBaseApp().getApplicationContext()),
                        EventKeys.INSTANCE.getHOME_RED_UPDATE(),
                        EventKeys.INSTANCE.getHOME_RED_UPDATE(),
                        Dispatchers.getMain(),
                        Lifecycle.State.STARTED,
                        true,
                        this::onRecentGameChanged
                );
        TraceWeaver.o(124094);
    }

    /**
     * 长按打开侧边抽屉
     */
    private boolean openDrawerOnLongClick(View view) {
        // Opens the left drawer and returns true, so the long press counts as consumed.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        drawerLayout.openDrawer(Gravity.LEFT);
        return true;
    }


    private void bindMessageViews() {
        TraceWeaver.i(124033);
        // The message button and its red dot are looked up here. updateRedDot and
        // onLoginStateChanged depend on these fields.
        messageButton = (QgImageView) findViewById(R.id.qui_message_iv);
        messageRedDot = (COUIHintRedDot) findViewById(R.id.qui_message_red_dot);
        messageButton.setOnClickListener(this);
        TraceWeaver.o(124033);
    }

    private static void hideLayoutWhenTransparent(LinearLayout description,
                                                  ValueAnimator animation) {
        // The view is set to GONE only when the animated value is exactly 0.0, which is the end
        // value of the 1-to-0 fade.
        Float alpha = (Float) animation.getAnimatedValue();
        if (null != description && alpha == 0.0f) {
            description.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        TraceWeaver.i(124004);
        // After super, the result goes to the external link handler if it exists. Request code
        // 2001 also triggers a new game time card request.
        super.onActivityResult(requestCode, resultCode, data);
        if (externalLinkHandler != null) {
            externalLinkHandler.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 2001) {
            GameTimeCardManager.getInstance().requestGameTimeCard(this);
        }
        TraceWeaver.o(124004);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent flagEvent) {
        TraceWeaver.i(124099);
        // Handled only when the app is overseas. Elsewhere the event is ignored.
        if (!App.getSharedApp().isOverseas()) {
            TraceWeaver.o(124099);
            return;
        }
        // 已登录
        if (LoginHelper.isUserLoggedIn() && !flagEvent.isEnabled()) {
            
            if (RedPointManager.obtainInstance().shouldRefresh(System.currentTimeMillis())) {
                RedPointManager.obtainInstance().watchRedPoint("15,14", null);
            }
            // 未登录
        } else if (!LoginHelper.isUserLoggedIn() && !flagEvent.isEnabled()) {
            AppBusinessProxy.INSTANCE.getDataStore().showLoginGuide(0, this);
        }
        if (!flagEvent.isEnabled()) {
            SurpriseLotteryManager lottery = SurpriseLotteryManager.INSTANCE;
            // A pending lottery dialog for a non-zero page id triggers the surprise with that
            // page's entity, if the account is logged in. The shown flag for that page is reset to
            // false whether or not the surprise is triggered.
            if (lottery.getPageId() != 0
                    && lottery.getDialogShownMap().get(lottery.getPageId()) != null
                    && lottery.getDialogShownMap().get(lottery.getPageId())) {
                if (AccountFacade.isLoggedIn()) {
                    lottery.getRequestedMap().put(lottery.getPageId(), true);
                    lottery.triggerSurprise(this, lottery.getEntityMap().get(lottery.getPageId()), null);
                }
                lottery.getDialogShownMap().put(lottery.getPageId(), false);
            }
        }
        TraceWeaver.o(124099);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestTagEvent(InterestDialogStub interestDialogStub) {
        TraceWeaver.i(124163);
        Logger2.debug("InterestTagDialogManager", "onInterestTagEvent=" + BaseGroupFragment.getGlobalFlag());
        // The interest tag dialog opens now if the group fragment's global flag is set. Otherwise
        // the manager marks a pending popup, which it shows later.
        if (BaseGroupFragment.getGlobalFlag()) {
            InterestTagDialogManager.INSTANCE.showDialog(this);
        } else {
            InterestTagDialogManager.INSTANCE.setPendingPopup(true);
        }
        TraceWeaver.o(124163);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TraceWeaver.i(124144);
        // For the back key: a long press is consumed and nothing happens. If the exit guide dialog
        // should show, it opens and the key is consumed. Otherwise exit is marked pending and the
        // base class handles the key. Other keys go straight to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.debug("exitguidedialog", "MainActivity onKeyDown event.isLongPress() " + event.isLongPress());
            if (event.isLongPress()) {
                TraceWeaver.o(124144);
                return true;
            }
            if (ExitGuideDialogManager.INSTANCE.shouldShow(true)) {
                ExitGuideDialogManager.INSTANCE.showDialog(this.getActivity());
                TraceWeaver.o(124144);
                return true;
            }
            markExitPending();
        }
        boolean result = super.onKeyDown(keyCode, event);
        TraceWeaver.o(124144);
        return result;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        TraceWeaver.i(124055);
        Logger2.debug("onNavigationItemSelected", "lastTabId=" + lastSelectedIndex + " currTabId=" + currentSelectedIndex);
        // The base selection runs first, so currentTabFragment below returns the newly selected
        // tab's fragment.
        boolean result = super.onNavigationItemSelected(item);
        CDOColorNavigationView nav = getContentContainer();
        if (nav != null) {
            nav.updateFragmentSelection(item.getItemId());
        }
        // The current fragment gets the same item when it listens for navigation selections
        // itself.
        if (currentTabFragment() instanceof BottomNavigationView.OnNavigationItemSelectedListener) {
            ((BottomNavigationView.OnNavigationItemSelectedListener) currentTabFragment()).onNavigationItemSelected(item);
        }
        // 设置沉浸式
        if (!(currentTabFragment() instanceof NewWelfareFragment)) {
            if (DarkModeUtils.isDarkMode(App.getSharedApp())) {
                StatusBarUtil.setDarkStatusBar(this);
            } else {
                StatusBarUtil.setLightStatusBar(this);
            }
        }
        refreshMineFragment();
        reportCurrentTabPolicy();
        TraceWeaver.o(124055);
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TraceWeaver.i(123960);
        super.onNewIntent(intent);
        // The welfare init flag is reset before the new intent is processed. This call passes
        // false as its last argument, where the call in onCreateSetup passes true.
        ExternalLinkManager.COMPANION.getInstance().setWelfareInit(false);
        ExternalLinkManager.COMPANION.getInstance().fromExternal(this, intent, externalLinkHandler, false);
        handleExternalIntent(intent);
        TraceWeaver.o(123960);
    }

    @Override
    protected void onPause() {
        TraceWeaver.i(123933);
        // An exception from super.onPause is printed so that the state updates below still run.
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Marks that the main screen has been left and stops hint rotation. It also tells the
        // download manager whether the activity is finishing.
        PreferenceHelper.setStartH5Webview(this, false);
        PreferenceHelper.setLeaveMain(this, true);
        HintManager.getInstance().pauseRotation();
        PageStatReporter.clearLaunchReported();
        GamesDownloadManager.getInstance().onActivityPaused(this, isFinishing());
        InterestTagDialogManager.INSTANCE.pauseCountdown();
        TraceWeaver.o(123933);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointUpdateEvent event) {
        TraceWeaver.i(124070);
        // A full refresh requests tab counts with fromEvent set to true, so updateRedDot skips the
        // badge removal. Any other event schedules the delayed red-point refresh.
        if (event.isFullRefresh()) {
            observeRedPoint(true);
        } else {
            scheduleWelfareRefresh(event.getCount());
        }
        TraceWeaver.o(124070);
    }

    @Override
    protected void onRestart() {
        TraceWeaver.i(123931);
        super.onRestart();
        Logger2.debug("GameBackController", "onRestart");
        // On restart the external link handler is marked as pending agreement. checkAgreeProtocol
        // in onResume reads this.
        if (externalLinkHandler != null) {
            externalLinkHandler.markPendingAgree();
        }
        PreferenceHelper.setLeaveMain(this, false);
        TraceWeaver.o(123931);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        TraceWeaver.i(123883);
        // The hot background manager is released before the base restore runs.
        HotBgManager.INSTANCE.release();

        super.onRestoreInstanceState(savedInstanceState);
        // These keys are written in onSaveInstanceState. is_mineFragment is true for the welfare,
        // MelviNex and mine tabs, and for those the top padding view becomes INVISIBLE.
        if (savedInstanceState.getBoolean("is_mineFragment")) {
            findViewById(R.id.top_padding_view).setVisibility(View.INVISIBLE);
        }

        // The saved tab id is restored only when a tab had been selected by the user and the
        // isHomeFragment flag was saved as true.
        if (savedInstanceState.getBoolean("isTabSelect") &&
                savedInstanceState.getBoolean("isHomeFragment")) {
            currentTabId = savedInstanceState.getInt("tabSelectNum");
        }

        boolean isDialogShown = savedInstanceState.getBoolean("isShowReflowDialog", false);
        if (isDialogShown) {
            ReflowManager.getInstance().recoverReflowDialog2(this);
        }
        // When the TelveLia policy was shown, its update check runs 200 ms later.
        if (TelveLiaGate.isPolicyShown()) {
            ThreadUtils.postDelayed(MainActivity::refreshTelveLia, 200L);
        }
        GamesDownloadManager.getInstance().restoreInstallRecords(savedInstanceState);

        // A saved interest tag dialog is reset against the new activity instance.
        boolean isInterestDialogShown = savedInstanceState.getBoolean("isShowInterestTagDialog", false);
        if (isInterestDialogShown) {
            InterestTagDialogManager.INSTANCE.resetDialog(this);
        }
        TraceWeaver.o(123883);
    }

    @Override
    protected void onResume() {
        TraceWeaver.i(123963);
        Logger2.debug("GameBackController", "MainActivity onResume");
        PreferenceHelper.setLeaveMain(this, false);

        // The flag is cleared before the dialog shows, so the permission dialog appears only once
        // for each request.
        if (phoneCallPending) {
            phoneCallPending = false;
            // 检查有无打电话权限
            PermissionDialogHelper.showPermissionDialog(this, "电话");
        }
        // An exception from super.onResume is printed so that the rest of the resume work still
        // runs.
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PageStatReporter.reportTriggerEvent(null, "home_resume");
        PageStatReporter.reportLaunchOnce(null, "home_resume");
        Logger2.debug("qg_recent_play_card", "onResume  " + GameStartParams.startTag);
        // The sync switch check runs on a worker thread. The recent-play token sync consumes and
        // clears the game start tag.
        scheduleSettingCheck();
        syncRecentPlayToken();
        HintManager.getInstance().refreshHints(this);
        updateWelfareEntrance();
        Logger2.debug("APP_LAUNCH", "CreateTime ==>MainActivity onResume:" + System.currentTimeMillis());
        if (externalLinkHandler != null) {
            externalLinkHandler.checkAgreeProtocol();
        }

        // The session of a game started from here ends now, before the prompts below read its length.
        FeedbackTimeRecorder.obtain().stop();
        // When no app-widget popup is shown on return and the recent-play dialog is not confirmed,
        // the feedback dialog and the game-back guide check run. Otherwise the game-back flag is
        // cleared.
        if (!RecentPlayPopupController.getInstance().shouldShowAppWidgetOnReturn(this, rootLayout)
                && !RecentPlayDialog.Companion.isConfirmed()) {
            FeedbackDialogManager.Companion.popupDialog(this);
            //检查游戏是否返回助学引导
            AssistantScreenDialogUtils assistantScreenDialogUtils = AssistantScreenDialogUtils.INSTANCE;
            assistantScreenDialogUtils.checkGameBackGuide(this);
        } else {
            AssistantScreenDialogUtils assistantScreenDialogUtils = AssistantScreenDialogUtils.INSTANCE;
            assistantScreenDialogUtils.clearGameBackFlag();
        }
        TodayGameTimeUtil.INSTANCE.stopTimer();
        RecentPlayDialog.Companion.setConfirmed(false);
        FeedbackDialogManager.Companion.setPopupPending(false);
        GameBackInvisibleWhiteList.getInstance().setGoBack(System.currentTimeMillis());
        GameBackController.getInstance(this).checkAndShowFloatingView(rootLayout);
        AssistantScreenDialogUtils assistantScreenDialogUtils = AssistantScreenDialogUtils.INSTANCE;
        assistantScreenDialogUtils.onResume();
        RecentPlayPopupController.getInstance().handlePinResult();
        RecommendGamesManager.getInstance().loadRecommendGames(this);
        // A deferred tip is shown now if the splash has finished. If not, it becomes pending for
        // onAppLaunchFinished. Without a deferred tip, the delayed tip is shown only after the
        // splash and on a fresh start.
        if (deferInstallTip) {
            deferInstallTip = false;
            if (isSplash) {
                GamesDownloadManager.getInstance().showNextInstallTip();
            } else {
                pendingInstallTip = true;
            }

        } else {
            if (isSplash && !hasSavedState) {
                GamesDownloadManager.getInstance().showInstallTipDelayed();
            }
        }
        GamesDownloadManager.getInstance().onActivityResumed();
        // 下载中任务
        ThreadUtils.postDelayed(this::refreshGameCountNotification, 1000L);
        GameTimeCardManager.getInstance().refreshIfFromHall(this);
        // A subscribed flag makes the subscribed cards load, and the flag is cleared so the
        // request runs once.
        if (assistantScreenDialogUtils.isSubscribed()) {
            //需要订阅
            AssistScreenGuideManager.INSTANCE.requestSubscribedCards(null);
            assistantScreenDialogUtils.setSubscribed(false);
        }

        Intent launchIntent = getIntent();
        // An intent whose data extra equals client reports entry 103.
        if (launchIntent.hasExtra("data")) {
            if (TextUtils.equals(launchIntent.getStringExtra("data"), "client")) {
                AppBusinessProxy.INSTANCE.getDataStore().reportEntry(103);
            }
        }
        SessionReporter.report(AppSessionInfo.INSTANCE.getSessionId());

        InterestTagDialogManager.INSTANCE.resumeCountdown();
        // This red-point request passes fromEvent as false, so updateRedDot also removes badge
        // count.
        observeRedPoint(false);
        WelfareApi.checkSignInReminder(this);
        TraceWeaver.o(123963);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowApkGameInstalledCompleteTipEvent(ApkGameInstalledTipEvent event) {
        TraceWeaver.i(124139);
        Logger2.debug("ApkGameInstallRecord", "接收到 ShowApkGameInstalledCompleteTipEvent isSplash=" + isSplash);
        // A tip that arrives in the background is deferred to the next onResume.
        if (App.getSharedApp().isInBackground()) {
            deferInstallTip = true;
            TraceWeaver.o(124139);
            return;
        }
        ViewGroup rootContainer = getRootContainer();
        // The tip shows at once only after the splash, and only when the root container is missing
        // or GONE. Otherwise it is held in pendingInstallTip.
        if (isSplash && (rootContainer == null || rootContainer.getVisibility() == View.GONE)) {
            GamesDownloadManager.getInstance().showNextInstallTip();
        } else {
            pendingInstallTip = true;
        }
        TraceWeaver.o(124139);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        TraceWeaver.i(123907);
        // Auto-play is turned on in the preload presenter, when one exists, before the state is
        // saved.
        CardListController mCardListController = PreloadManager.getInstance(this).getPresenter();
        if (mCardListController != null) {
            mCardListController.setAutoPlayEnabled(true);
        }
        // These keys are read in onRestoreInstanceState. isHomeFragment is true when the current
        // tab is rank, welfare, MelviNex, current category or mine.
        outState.putBoolean("is_mineFragment", currentTabFragment() instanceof NewWelfareFragment || currentTabFragment() instanceof MelviNexFragment || currentTabFragment() instanceof NewMineFragment);
        outState.putBoolean("isTabSelect", hasUserSelectedTab);
        outState.putInt("tabSelectNum", currentTabId);
        outState.putInt("tabLastSelectNum", previousTabId);
        outState.putBoolean("isHomeFragment", currentTabFragment() instanceof RankFragment || currentTabFragment() instanceof NewWelfareFragment || currentTabFragment() instanceof MelviNexFragment || currentTabFragment() instanceof CurrentCategoryFragment || currentTabFragment() instanceof NewMineFragment);
        outState.putBoolean("isShowReflowDialog", ReflowManager.getInstance().isDialogSuppressed);
        // The download manager adds its install records and returns the bundle that is then saved.
        outState = GamesDownloadManager.getInstance().saveInstallRecords(outState);
        outState.putBoolean("isShowInterestTagDialog", InterestTagDialogManager.INSTANCE.isDialogShowing());

        // The exit guide shown flag is cleared before the base saves state.
        ExitGuideDialogManager.INSTANCE.setDialogShown(false);
        super.onSaveInstanceState(outState);
        TraceWeaver.o(123907);
    }

    @Override
    public PageStatInfo getTracker() {
        TraceWeaver.i(124087);
        // The stats come from the current tab fragment when it is StatTrackable. Otherwise the
        // result is null, and trackerOrFirstTab falls back to the first tab in that case.
        Fragment fragment = currentTabFragment();
        if (fragment instanceof StatTrackable) {
            PageStatInfo stat = ((StatTrackable) fragment).getTracker();
            TraceWeaver.o(124087);
            return stat;
        }
        TraceWeaver.o(124087);
        return null;
    }

    @Override
    public void finish() {
        TraceWeaver.i(123936);
        // Only wraps super.finish with tracing.
        super.finish();
        TraceWeaver.o(123936);
    }

    protected void onCreateSetup(Bundle savedInstanceState) {
        TraceWeaver.i(123840);
        // canGo decides whether the layout and most start-up work run. When it is false, the
        // external link and intent are still processed, and then finishActivityIfNeeded runs.
        boolean canGo = FeatureManager.checkFeatureReady(this);
        if (DebugFlag.isEnabled()) {
            PushStatHelper.getInstance().reportPushEvent("main_activity_create_start");
        }
        Logger2.debug("APP_LAUNCH", "CreateTime ==>MainActivity T2:" + System.currentTimeMillis());
        // 设置根容器
        View contentView = findViewById(android.R.id.content);
        Intent currentIntent = getIntent();
        // A desktop launch is handled before the layout exists. The check at the end then skips
        // handling that intent a second time.
        boolean fromDesktop = currentIntent.hasExtra("isFromDeskTop");
        if (fromDesktop) {
            handleExternalIntent(currentIntent);
        }
        if (canGo) {
            AppBusinessProxy appBusiness = AppBusinessProxy.INSTANCE;
            int touristJumpLayoutId = appBusiness.getDevModeHelper().getLayoutId();
            // The root layout is inflated with the content view as its parent only for layout
            // params, without attaching, and then set as the content view.
            rootLayout = (ViewGroup) LayoutInflater.from(this)
                    .inflate(touristJumpLayoutId,
                            contentView instanceof ViewGroup ? (ViewGroup) contentView : null,
                            false);
            // The EventBus2 registration here is matched by the unregister at the start of
            // onDestroy.
            EventBus2.register(this);
            setContentView(rootLayout);
            initExternalLinkHandler();
            // If the splash activity started, set-up stops after the content view and link handler.
            // The tab host, main views and observers are not initialised, and neither are the
            // receivers and the remaining start-up work later in this method.
            if (SplashBridge.getActivityStarted()) {
                SplashBridge.setActivityStarted(false);
                TraceWeaver.o(123840);
                return;
            }
            initTabHost(rootLayout);
            appBusiness.getDevModeHelper().attach(this);
            setupStatusBarStyle();
            initMainViews();
            registerLoginObserver();
            registerLaunchObserver();
            registerUserObservers();
            // 初始化展示tab
            if (MainTabNavigator.getInstance().hasCurrentTab()) {
                selectTab(MainTabNavigator.getInstance().getCurrentTab());
            } else {
                TabItem tabItem = TabManager.Companion.getInstance().getTabByIndex(0);
                if (tabItem != null) {
                    selectTab(tabItem.getId());
                }
            }
            DesktopShortcutManager.refresh();
        }
        ExternalLinkManager.COMPANION.getInstance().fromExternal(this, getIntent(), externalLinkHandler, true);
        if (!fromDesktop) {
            // 外部调用开始
            handleExternalIntent(getIntent());
        }
        if (!canGo) {
            FeatureManager.finishActivityIfNeeded(this);
            TraceWeaver.o(123840);
            return;
        }
        // The hot background manager gets the root view.
        HotBgManager.INSTANCE.bindViews((ViewGroup) findViewById(com.nearme.play.card.impl.R.id.root));

        // The receivers are registered on a worker thread.
        ThreadUtils.executeWork(this::registerReceivers);
        PreferenceHelper.saveLastVersionCode(this);
        PreferenceHelper.setLeaveMain(this, false);
        initStartupTask();
        GameBuoyHelper.initGameBuoyAsync();
        GameBackController.getInstance(this).setActivity(this);
        RecentPlayPopupController.getInstance().syncAppWidgetAddedState(this);
        GamesDownloadManager.getInstance().registerInstallReceiver(this);
        GameBackController.getInstance(this).requestPopupStrategy();
        //清空游戏回退白名单列表
        GameBackInvisibleWhiteList.getInstance().setWhiteList(null);
        RedPointManager.obtainInstance().calculateRedPoint("/welfare/task", 0, RedPointCalculateType.REPLACE);
        if (DebugFlag.isEnabled()) {
            PushStatHelper.getInstance().reportPushEvent("main_activity_create_end");
        }
        // The captcha callback and IM message observation both update the personal info policy.
        // The status LiveData schedules the welfare refresh.
        CaptchaDialog.setCallback(PersonalInfoCollector::resetPolicy);
        ImFacade.observeMessages(this, PersonalInfoCollector::refreshPolicy);
        ImFacade.getStatusLiveData().observe(this, this::onUserUpdated);
        // A network listener is installed that keeps trying to load the count until it succeeds.
        checkLoginAndLoadUser();

        GameProcessUtil gameProcessUtil = new GameProcessUtil();
        gameProcessUtil.bindPreheatService(BaseApp.getSharedBaseApp());

        startMoreGamesIfRequested();

        //异步化网络库的启动
        NetworkClientUtil.initAsync();
        TraceWeaver.o(123840);
    }

    @Override
    protected boolean shouldFinishWhenSystemNotSetup() {
        // Returns false, so the base class does not finish this activity when the system is not
        // set up.
        TraceWeaver.i(123835);
        TraceWeaver.o(123835);
        return false;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        TraceWeaver.i(123826);
        // In minors mode the activity starts the minors-mode main activity, finishes itself and
        // skips all set-up.
        if (MinorsModeUtil.INSTANCE.isMinorsModeEnabled()) {
            startActivity(new Intent(this, MinorsModeMainActivity.class));
            finish();
            TraceWeaver.o(123826);
            return;
        }
        // hasSavedState is set before onCreateSetup runs, so onResume reads a value that is
        // already known.
        hasSavedState = savedInstanceState != null;
        Logger2.debug("APP_LAUNCH", "CreateTime ==>MainActivity T1: " + System.currentTimeMillis());
        // The sync switch is read on a worker thread. loadSyncSetting and
        // refreshOnSyncSettingChange share the activity lock.
        ThreadUtils.executeWork(this::loadSyncSetting);
        onCreateSetup(savedInstanceState);
        setResult(RESULT_OK);
        PreferenceHelper.setPushMessage(getApplicationContext(), "0");
        GamesDownloadManager.getInstance().loadInstallRecords();
        TraceWeaver.o(123826);
    }

    @Override
    public void update(Observable o, Object arg) {
        TraceWeaver.i(124074);
        // The Observable argument is cast to a list of TagDto2 and forwarded to the UI thread.
        List<TagDto2> tab = (List<TagDto2>) arg;
        postTabsToUi(tab);
        TraceWeaver.o(124074);
    }

    private static void updateTabData(List<TagDto2> tab) {
        // Sets the hot words on HintManager. It is static and uses no activity state.
        HintManager.getInstance().setHotWords(tab);
    }

    private static String forwardSpeechLog(String snapshot) {
        // Stores the snapshot as the policy version and returns null, which the suggestion
        // provider receives as its result.
        PersonalInfoCollector.setPolicyVersion(snapshot);
        return null;
    }

    private Unit refreshWelfareEntryDelayed(Object o) {
        // The observer runs on the IO scope, so the entrance update moves to the UI thread.
        ThreadUtils.runOnUiThread(this::updateWelfareEntrance);
        return null;
    }

    private static void refreshTelveLia() {
        // Runs the TelveLia policy update check; the boolean result is not read here.
        TelveLiaGate.isPolicyUpdated();
    }

    /**
     * Synchronized with refreshOnSyncSettingChange, so the first read and later checks on worker
     * threads do not interleave.
     */
    private synchronized void loadSyncSetting() {
        syncSettingEnabled = PreferenceHelper.isThirdPlatformGameSyncSwitch(getApplicationContext());
    }

    private synchronized void refreshOnSyncSettingChange() {
        try {
            boolean isOpen = PreferenceHelper.isThirdPlatformGameSyncSwitch(getApplicationContext());
            // Tab cards are fetched again only when the switch has changed since it was last read
            // (the first read only stores it), and the value read is then stored.
            if (syncSettingEnabled != null && isOpen != syncSettingEnabled) {
                PreloadManager.getInstance(getActivity()).loadHomeCards();
            }
            syncSettingEnabled = isOpen;
        } catch (Exception e) {
            Logger2.error("MainActivity", "checkAndRefreshForSyncSettingChange error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void onUserUpdated(ImFacade.StatusSnapshot statusSnapshot) {
        // Any IM status snapshot schedules the welfare red-point refresh with count 1.
        scheduleWelfareRefresh(1);
    }

    private void updateWelfareEntrance() {
        TraceWeaver.i(124012);
        if (welfareEntryView == null) {
            TraceWeaver.o(124012);
            return;
        }
        // The entrance is visible with a click listener when the SDK version is at least 5. For
        // version 4 it is GONE and has no listener.
        boolean ralriFenVisible = RalriFenConvClient.INSTANCE.getSdkVersion() >= 5;
        if (ralriFenVisible) {
            welfareEntryView.setVisibility(View.VISIBLE);
            welfareEntryView.setOnClickListener(this::onWelfareEntryClick);
        } else {
            welfareEntryView.setVisibility(View.GONE);
            welfareEntryView.setOnClickListener(null);
        }
        TraceWeaver.o(124012);
    }

    private void onWelfareEntryClick(View view) {
        // Starts the RalriFen search session.
        openSearch();
    }

    @Override
    public Object createPage(int position, Fragment fragment) {
        TraceWeaver.i(124109);
        // Exposure is reported for position 3 only, and only when the selected tab shows the
        // search bar. The method returns null in every case.
        if (position == 3) {
            TabItem tabItem = TabManager.Companion.getInstance().getTabItemById(selectedMenuItemId);
            if (tabItem != null && tabItem.isSearchBarVisible()) {
                boolean isRankPage = fragment instanceof CurrentCategoryFragment;
                reportWelfareExposure(isRankPage);
            }
        }
        TraceWeaver.o(124109);
        return null;
    }

    @Override
    public ViewGroup getRootContainer() {
        TraceWeaver.i(123958);
        // Looks up the main content container each time it is called, so the result is null before
        // the layout is set.
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main_content_container);
        TraceWeaver.o(123958);
        return viewGroup;
    }

    @Override
    public void onFloatStateChanged(int visibility) {
        // Only traces; a change in float visibility causes no other action.
        TraceWeaver.i(124135);
        TraceWeaver.o(124135);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are reported to the tracing helper after super.
        TraceWeaver.activityAt(this, hasFocus);
    }

    @Override
    public void onPayloadReceived(@NonNull String s, int i) {
        TraceWeaver.i(124127);
        Logger2.debug("RalriFen", "onResult speechload =  " + s + " , errorCode = " + i);
        // Only error code 0 is parsed, and only payloads whose cmd is asr start a search. params
        // may be a JSON string or a nested object. For example, params given as the string
        // {"text":"abc"} searches for abc and closes the session.
        if (i == 0) {
            try {
                JSONObject payloadJsonObject = new JSONObject(s);
                if ("asr".equals(payloadJsonObject.optString("cmd"))) {
                    String paramsStr = payloadJsonObject.optString("params");
                    JSONObject paramsJSONObject;
                    if (!TextUtils.isEmpty(paramsStr)) {
                        paramsJSONObject = new JSONObject(paramsStr);
                    } else {
                        paramsJSONObject = payloadJsonObject.optJSONObject("params");
                    }
                    Logger2.debug("RalriFen", "onResult paramsStr =  " + paramsStr + ", paramsJSONObject =  " + paramsJSONObject);
                    if (paramsJSONObject != null) {
                        SearchNavigator.startSpeechSearch(this, paramsJSONObject.optString("text"));
                        RalriFenConvClient.INSTANCE.closeRalriFen();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        TraceWeaver.o(124127);
    }

    private void checkLoginAndLoadUser() {
        TraceWeaver.i(124167);
        // Network type -1 is skipped. When the count source has an empty name, the count is loaded
        // on io and observed on the main thread. The listener removes itself on success, or when
        // the name is already set.
        NetworkStateManager.addListener(new NetworkStateManager.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(boolean connected, int networkType) {
                TraceWeaver.i(123764);
                if (networkType == -1) {// 断网，不用考虑
                    TraceWeaver.o(123764);
                    return;
                }
                CountSource countSource = ServiceHolder.getInstance(CountSource.class);
                if (countSource != null && TextUtils.isEmpty(countSource.getName())) {
                    countSource.getCountObservable()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onLoadSuccess, this::onLoadError);
                } else {
                    NetworkStateManager.removeListener(this);
                }
                TraceWeaver.o(123764);
            }

            // Removes this listener, so later network changes do not reload the count.
            private void onLoadSuccess(Integer integer) throws Exception {
                Logger2.debug("APP_PLAY", "success");
                NetworkStateManager.removeListener(this);
            }

            private void onLoadError(Throwable throwable) throws Exception {
                // Logs the failure and keeps the listener, so the next network change retries.
                Logger2.error("APP_PLAY", "failed");
            }
        });
        TraceWeaver.o(124167);
    }

    private Unit onLoginStateChanged(LoginState state) {
        // The Initial state is ignored completely.
        if (state instanceof LoginState.Initial) {
            return null;
        }
        boolean isInProgress = state instanceof LoginState.Pending;
        // Any state other than Initial and Pending runs this branch. It hides the floating view or
        // suspend window, hides the message dot and clears the welfare red point. Pending
        // refreshes red points and checks the floating view.
        if (!isInProgress) {
            Logger2.debug("qg_game_back", "退出登录");
            if (GameBackUtils.INSTANCE.commonRomPermissionCheck(this)) {
                SuspendWindowManager.getInstance().showSuspendWindow(false);
            } else {
                GameBackController.getInstance(this).hideFloatingView();
            }
            messageRedDot.setVisibility(View.GONE);
            refreshWelfareRedPoint("");
        } else {
            refreshRedPoints();
            Logger2.debug("qg_game_back", "登录成功 请求显示返回键");
            GameBackController.getInstance(this).checkAndShowFloatingView(rootLayout);
            FloatTagManager.INSTANCE.onResume();

            // Example: a friends-apply count of 2 and a message count of 0 gives 1. Both counts at
            // 0 give 0.
            int messageRedPoint = RedPointManager.obtainInstance().getRedPointCount("/message/friends_apply") > 0 || RedPointManager.obtainInstance().getRedPointCount("/message/friends_message") > 0 ? 1 : 0;
            scheduleWelfareRefresh(messageRedPoint);

            SurpriseLotteryManager lottery = SurpriseLotteryManager.INSTANCE;
            // A lottery that was waiting for login triggers for the current page.
            if (lottery.isPendingLogin()) {
                lottery.triggerSurprise(this, lottery.getEntityMap().get(lottery.getPageId()), null);
            }
        }
        // The navigation observer is cancelled and set up again on every state change after
        // Initial, so only one observer runs onSwitchChanged.
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_NAVIGATION());
        ObserverEventUtils.INSTANCE.observeEventWithLifecycle(
                this,
                getApplication(),
                EventKeys.INSTANCE.getHOME_NAVIGATION(),
                EventKeys.INSTANCE.getHOME_NAVIGATION(),
                Dispatchers.getIO(),
                Lifecycle.State.STARTED,
                true,
                this::onSwitchChanged
        );
        // Sends the event that onMainKtEvent observes after the splash, then refreshes the game
        // time card, preload state and sign-in reminder.
        EventSender.INSTANCE.sendEventToStore(EventKeys.INSTANCE.getHOME_LOGIN_AFTER_SPLASH(), this, true, 0);
        GameTimeCardManager.getInstance().requestGameTimeCard(this);
        PreloadManager.getInstance(App.getSharedApp().getApplicationContext())
                .handleLoginState();
        WelfareApi.checkSignInReminder(this);
        return null;
    }

    private Unit onMainKtEvent(Object o) {
        // Passes this activity in both argument positions to the login-after-splash handler.
        MainKtUtils.INSTANCE.handleLoginAfterSplashEvent(this,
                this);
        return null;
    }

    private Unit onAppLaunchFinished(Object o) {
        // Returns at once if the activity is finishing or destroyed, so no views are touched.
        if (this.isFinishing() || this.isDestroyed()) {
            return null;
        }
        Logger2.debug("GameBackController", "onAppLaunchFinishEvent");
        fadeOutSplash();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The latch countdown releases GameBackController's wait on its show latch. isSplash then
        // makes later install tips show at once.
        GameBackController.getInstance(this).getShowLatch().countDown();
        Logger2.debug("game_ad_h5", "checkToStartAdH5 " + "onResume");
        isSplash = true;

        // The mask dialog observer, delayed by 500, is skipped in sell mode.
        if (!SellModeUtils.INSTANCE.isSellMode(BaseApp.getSharedBaseApp())) {
            ObserverEventUtils.INSTANCE.observeEvent(
                    (Application) BaseApp.getSharedBaseApp().getApplicationContext(),
                    EventKeys.INSTANCE.getHOME_MASK_DIALOG(),
                    CoroutineUtils.INSTANCE.getIoScope(),
                    EventKeys.INSTANCE.getHOME_MASK_DIALOG(),
                    true,
                    500,
                    MainActivity::onLaunchCacheCleanup
            );
        }
        ObserverEventUtils.INSTANCE.observeEventInStore(
                EventKeys.INSTANCE.getHOME_UPGRADE_DIALOG(),
                this,
                this,
                EventKeys.INSTANCE.getHOME_UPGRADE_DIALOG(),
                Dispatchers.getIO(),
                Lifecycle.State.STARTED,
                true,
                this::onCommonConfigChanged
        );
        // A tip held while the splash was showing is shown now, once.
        if (pendingInstallTip) {
            pendingInstallTip = false;
            Logger2.debug("ApkGameInstallRecord", "延时处理安装成功提示弹窗");
            GamesDownloadManager.getInstance().showNextInstallTip();
        }
        // The login-after-splash job is cancelled before observing again, so onMainKtEvent has a
        // single observer.
        ObserverEventUtils.INSTANCE.cancelJob(EventKeys.INSTANCE.getHOME_LOGIN_AFTER_SPLASH());
        ObserverEventUtils.INSTANCE.observeEventInStore(
                EventKeys.INSTANCE.getHOME_LOGIN_AFTER_SPLASH(),
                this,
                this,
                EventKeys.INSTANCE.getHOME_LOGIN_AFTER_SPLASH(),
                Dispatchers.getIO(),
                Lifecycle.State.STARTED,
                true,
                this::onMainKtEvent
        );
        EventSender.INSTANCE.sendEvent(EventKeys.INSTANCE.getHOME_RENDER(), this.getApplication(), true, 0);
        EventAreaManager.Companion.getInstance().requestEventList();
        // 启动弹窗，兴趣标签引导
        InterestTagDialogManager.INSTANCE.queryInterestTagDialogStrategy(this);
        MinorsModeDialogs.INSTANCE.showGuideDialog(this);
        LottieAnimationView messageView = findViewById(R.id.message);
        // The message animation plays 1000 ms after launch finishes.
        messageView.postDelayed(messageView::playAnimation, 1000);
        ObserverEventUtils.INSTANCE.observeEvent(
                BaseApp.getSharedBaseApp(),
                EventKeys.INSTANCE.getHOME_SEARCH_TIP_BUBBLE(),
                CoroutineUtils.INSTANCE.getIoScope(),
                EventKeys.INSTANCE.getHOME_SEARCH_TIP_BUBBLE(),
                true,
                0,
                this::showSearchBubbleTip
        );
        return null;
    }

    private static Unit onLaunchCacheCleanup(Object o) {
        // Handles the return-user ad H5; it is static and uses no activity state.
        ReturnUserGuideMgr.getInstance().handleAdH5();
        return null;
    }


    private static Unit onSearchBubbleDismissed() {
        // Records the search tip bubble as shown; the tooltip uses this as its after-show
        // condition.
        TooltipBubbleSpUtils.INSTANCE.setSearchTipBubbleShowed(true);
        return null;
    }

    private Unit onCommonConfigChanged(Object o) {
        // An automatic upgrade check runs only when both upgrade switches are on and the manager
        // reports no prompt to show.
        if (CommonConfigUtil.isAppUpgradeMainSwitch() && CommonConfigUtil.isAppUpgradeSwitch()) {
            if (!AppUpgradeManager.getInstance().shouldShowPrompt()) {
                App.getSharedApp().checkUpgradeAuto(this);
            }
        }
        return null;
    }

    private Unit onRecentGameChanged(Object o) {
        // The payload is cast to RedUpdateEvent. Its key refreshes the welfare red point, and a
        // delayed refresh follows.
        RedUpdateEvent event = ((RedUpdateEvent) o);
        refreshWelfareRedPoint(event.getKey());
        scheduleWelfareRefresh(0);
        return null;
    }


    @Override
    protected View getFragmentContainer() {
        TraceWeaver.i(124064);

        TraceWeaver.o(124064);
        // Returns topPaddingView, which is null until initMainViews runs.
        return topPaddingView;
    }


    private Unit onSwitchChanged(Object o) {
        // The payload is read as a Boolean. A logged-out user sees the login guide only when it is
        // true. A logged-in user gets module points checked.
        boolean initialFloatStatus = (Boolean) o;
        boolean loggedIn = LoginHelper.isUserLoggedIn();
        if (!loggedIn) {
            if (initialFloatStatus) {
                AppBusinessProxy.INSTANCE.getDataStore().showLoginGuide(0, this);
            }
            return null;
        }
        MainKtUtils.INSTANCE.checkModulePoint(this);
        return null;
    }

    private void observeRedPoint(boolean fullRefresh) {
        TraceWeaver.i(123998);
        MessageRedPointHelper.INSTANCE.requestTabCounts(
                (messageCount, needRemoveKeys) -> {
                    updateRedDot(fullRefresh, messageCount);
                });
        TraceWeaver.o(123998);
    }

    private void updateRedDot(boolean fromEvent, int messageCount) {
        TraceWeaver.i(124157);
        if (messageRedDot == null) {
            TraceWeaver.o(124157);
            return;
        }
        // Requests that are not from an event remove badge count: 1 when the count is above 0,
        // otherwise 0.
        if (!fromEvent) {
            boolean hasRedValue = messageCount > 0;
            ImFacade.removeBadgeCount(hasRedValue ? 1 : 0);
        }
        if(!LoginHelper.isUserLoggedIn()){
            messageRedDot.setVisibility(View.GONE);
            TraceWeaver.o(124157);
            return;
        }
        if (messageRedDot != null) {
            // A count above 99 shows the text 99+, while 1 to 99 shows the number. For example,
            // 150 shows 99+ and 5 shows 5. A count of 0 or less hides the dot.
            if (messageCount > 0) {
                messageRedDot.setPointMode(2);
                messageRedDot.setVisibility(View.VISIBLE);
                if (messageCount > 99) {
                    messageRedDot.setPointText("99+");
                } else {
                    messageRedDot.setPointNumber(messageCount);
                }
            } else {
                messageRedDot.setVisibility(View.GONE);
            }
        }
        TraceWeaver.o(124157);
    }

    /**
     * An inner class, so it can unregister itself and clear installReceiver on the enclosing
     * activity.
     */
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            TraceWeaver.setAppEndComponent(113, "com.nearme.play.module.main.MainActivity$InstallReceiver");
            TraceWeaver.i(123762);
            if (intent == null) {
                TraceWeaver.o(123762);
                return;
            }

            String versionName = PreferenceHelper.getAppVersionName(getApplicationContext());
            String data = intent.getDataString();
            // The data string has the form package:name, and removing the first 8 characters
            // leaves only the package name.
            data = data.substring(8);
            // && binds tighter than ||, so any action other than ADDED or REPLACED, or a missing
            // data URI, takes the removal branch.
            if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) || intent.getData() == null) {
                // A removed package is dropped from the installed cache. Otherwise a set
                // open-about-game flag is cleared and install success is reported.
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !TextUtils.isEmpty(data)
                        && InstalledAppCache.getInstance().containsPackage(data)
                        && InstalledAppCache.getInstance().removePackage(data)) {
                    Logger2.debug("InstallUtils", "remove data cache " + data);
                } else if (PreferenceHelper.isOpenAboutGame(getApplicationContext())) {
                    PreferenceHelper.setOpenAboutGame(getApplicationContext(), false);
                    InstallStats.reportInstallSuccess(App.getSharedApp().getPackageName(), versionName, AppInfo2.getChannelName());
                }
            } else {
                // The engine version info is stored when the package named in this string is the
                // one installed.
                if ("com.nearme.instant.platform".equals(intent.getData().getSchemeSpecificPart()) || "com.nearme.instant.platform".equals(intent.getDataString())) {
                    EngineVersionManager.persistVersionInfo();
                }
                // On an ADDED or REPLACED event the receiver unregisters itself and clears
                // installReceiver, so onDestroy does not unregister it a second time.
                unregisterReceiver(this);
                installReceiver = null;
                // A set open-about-game flag is cleared after the install is reported.
                if (PreferenceHelper.isOpenAboutGame(getApplicationContext())) {
                    PreferenceHelper.setOpenAboutGame(getApplicationContext(), false);
                    InstallStats.reportInstall(App.getSharedApp().getPackageName(), versionName, AppInfo2.getChannelName());
                }
            }
            TraceWeaver.o(123762);
        }

    }
}
