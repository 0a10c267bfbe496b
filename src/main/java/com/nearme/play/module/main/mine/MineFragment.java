/*
 * Builds the user's personal tab. It shows a data-bound header that reflects login state and
 * profile, a recent-play list, red dots for messages, services, events and downloads, and
 * engine-upgrade state. syncInit registers for EventBus events, creates the views and adapter,
 * binds the view model and presenter, starts loading recent play and then observes login state.
 * That order matters because the recent-play callback uses the adapter created in initViews.
 * Selecting the tab runs a delayed chain that shows at most one dialog, and onDestroy undoes each
 * registration made at init.
 */
package com.nearme.play.module.main.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import assignment.AssignmentPageHelper;

import qi.ImageLoader;

import viewmodel.ViewModelHelper;

import app.instance.ServiceHolder;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.R;
import com.nearme.play.databinding.FragmentMineBinding;
import com.nearme.play.module.recentplay.RecentPlayItem;
import com.nearme.play.module.recentplay.RecentPlayManager;
import com.nearme.play.module.ucenter.UserCenterPresenter;
import com.oplus.play.core.util.ThreadUtils;
import com.oplus.play.core.util.LoginStateUtils;
import com.oplus.play.core.util.NetworkUtils;
import com.oplus.play.core.viewmodel.LoginState;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCountHelper;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import java.util.HashMap;
import java.util.List;

import redpoint.RedPointEvent;

import account.AccountManager2;
import app.account.UserSession;
import app.account.LoginHelper;

import pagestat.StatPageInfo;

import game.DownloadManager;
import game.StatisticsHelper;

import kotlin.Unit;

import kotlinx.coroutines.Dispatchers;

import downloadstate.DownloadStatus2;

import account.SignInCallback;

import engine.EngineUpgradeConfig;

import download.DownloadEvent;

import pagestate.PageStateListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.oplus.play.core.util.ScreenUtils;
import ui.ViewUtils;

import extra.ExtraItemDto;

import user.UserManager;

import settings.SettingsService;

import friend.NewFriendMessageEvent;

import listitem.ListItemDto;

import toast.ToastUtil;

import reddot.TabRedDotHelper;

import footprint.GameFootPrintController;

import update.AppUpdateManager;
import update.UpdateCardHelper;

import logging.Logger;

public class MineFragment extends BaseQgFragment
        implements UserCenterPresenter.UserCenterView,
        PageStateListener,
        RecentPlayManager.RecentPlayListener {

    /**
     * Created in the constructor and set to null in onDestroy, so every callback checks it for
     * null before use.
     */
    private AppUpdateManager updateManager;

    private GameFootPrintController footPrintController;

    private GameFootPrintAdapter footPrintAdapter;

    /**
     * Set once an engine upgrade is reported; only then does onDownloadStatusChanged map engine
     * package names to update states.
     */
    private boolean hasUpgradePending = false;
    private UserCenterPresenter ucenterPresenter;
    /**
     * Tracks the pause state so the upgrade toast in onEngineUpgradeAvailable is shown only while
     * the fragment is resumed.
     */
    private boolean isPaused = false;

    private MineFragmentViewModel viewModel;
    private FragmentMineBinding binding;

    /**
     * The update manager is set up at construction with the application instance, so it does not
     * depend on the fragment being attached to an activity yet.
     */
    public MineFragment() {
        updateManager = new AppUpdateManager();
        updateManager.setListener(this);
        updateManager.init(App.getInstance(), false);
    }

    /**
     * Returns false for an empty name or when the package lookup throws NameNotFoundException,
     * because the info then stays null; any found package gives true.
     */
    private boolean isAppInstalled(Context context, String packageName){
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * Fills the header from the cached user, with the logged-out icon as the avatar placeholder,
     * and hides the login entry. It then queries the account asynchronously; on a logged-in
     * account with user info, the phone-based sub name is replaced by the account name, while a
     * thrown exception or a failed query blanks it to a single space.
     */
    private void updateUserInfo(User user) {
        if (user == null) {
            return;
        }
        ImageLoader.loadImage(binding.header.avatar, user.getAvatarUrl(), ContextCompat.getDrawable(getContext(), R.drawable.mine_tab_unlogin_icon), null);
        binding.header.userName.setText(user.getNonEmptyNickName());
        binding.header.subName.setText("\u8d26\u53f7:" + user.getDisplayPhone());
        binding.header.loginEntry.setVisibility(View.GONE);

        AccountManager2.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                try {
                    BasicUserInfo userInfo = signInAccount.userInfo;
                    if (signInAccount.isLogin && userInfo != null) {
                        binding.header.subName.setText("\u8d26\u53f7:" + userInfo.accountName);
                    }
                } catch (Exception e) {
                    binding.header.subName.setText(" ");
                }
            }

            @Override
            public void onFailed(String errMsg) {
                binding.header.subName.setText(" ");
            }
        });
    }

    /**
     * Top padding equals the status bar height, so the title content starts below the status bar.
     */
    private void initViews() {
        binding.titleBar.titleLayout.setPadding(0, ScreenUtils.getStatusBarHeight(App.getInstance()), 0, 0);

        ViewUtils.setPressEffect(0, binding.header.avatar, binding.header.avatar, false);
        ViewUtils.setPressEffect(0, binding.entryLayout.rightCard, binding.entryLayout.rightCard, false);
        ViewUtils.setPressEffect(0, binding.entryLayout.leftCard, binding.entryLayout.leftCard, false);

        binding.serviceLayout.configEntry.setVisibility(CommonConfigUtil.isServiceEntryEnabled() ? View.VISIBLE : View.GONE);


        // Nested scrolling is turned off, so the list scrolls with the outer content instead of on
        // its own.
        binding.footPrintLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.footPrintLayout.recyclerView.setNestedScrollingEnabled(false);

        footPrintAdapter = new GameFootPrintAdapter(getContext());
        binding.footPrintLayout.recyclerView.setAdapter(footPrintAdapter);
        // The controller receives the title background and content layout along with the list, so
        // it can hide the footprint section when the fragment goes out of view.
        footPrintController = new GameFootPrintController(binding.titleBar.titleBackground, binding.contentLayout, binding.footPrintLayout.recyclerView, footPrintAdapter);

    }

    /**
     * Stops at the first step that shows a dialog, so the user sees at most one per run: the
     * service dialog first, then the update dialog, and only then the update card check.
     */
    private void checkPendingTasks() {
        if (tryShowServiceDialog()) {
            return;
        }
        if (showUpdateDialogIfNeeded()) {
            return;
        }
        checkUpdateCard();
    }

    /**
     * Returns null as the Unit value the Kotlin observer lambda expects. When logged out, only the
     * header is reset; the message entry and recent play are left untouched.
     */
    private Unit onLoginStateChanged(LoginState state) {
        final boolean isLoggedIn = state instanceof LoginState.LoggedInState;
        refreshUserView(isLoggedIn);
        if (isLoggedIn) {
            if (TabRedDotHelper.isMessageEntryVisible()) {
                binding.titleBar.messageEntry.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the entry's space in the title bar, unlike GONE.
                binding.titleBar.messageEntry.setVisibility(View.INVISIBLE);
            }
            RecentPlayManager.getInstance().refreshRecentPlay();
        }
        return null;
    }

    /**
     * With nothing downloading, mode 1 is shown if any task exists and the dot is hidden
     * otherwise. For example, 0 downloading with 3 tasks shows a plain dot, 0 with 0 hides it, and
     * 5 downloading shows mode 2 with the number 5.
     */
    private void updateDownloadRedDot() {
        COUIHintRedDot dot = binding.entryLayout.downloadRedDot;
        int num = DownloadManager.getInstance().getDownloadingCount(false);
        if (num <= 0) {
            int size = DownloadManager.getInstance().getTaskList().size();
            boolean show = size > 0;
            dot.setPointMode(1);
            dot.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            dot.setPointMode(2);
            dot.setVisibility(View.VISIBLE);
            dot.setPointNumber(num);
        }
    }

    /**
     * Hides the message dot and resets the view model state to 0 when logged out. A positive count
     * is shown as a number capped in text: 42 shows 42, while 150 shows "99+". A zero or negative
     * count just hides the dot.
     */
    private void updateRedPoint(int num) {
        COUIHintRedDot dot = binding.titleBar.messageRedDot;
        if (!LoginHelper.isUserLoggedIn()) {
            dot.setVisibility(View.GONE);
            viewModel.messageRedDotState = 0;
            return;
        }
        if (num > 0) {
            dot.setPointMode(2);
            dot.setVisibility(View.VISIBLE);
            if (num > 99) {
                dot.setPointText("99+");
            } else {
                dot.setPointNumber(num);
            }
            viewModel.messageRedDotState = 1;
        } else {
            dot.setVisibility(View.GONE);
        }
    }

    /**
     * The profile is used only when the flag is true and a cached user exists; a logged-in state
     * with no cached user still shows the logged-out placeholders.
     */
    private void refreshUserView(boolean isLoggedIn) {
        User user = UserManager.getInstance().getUser();
        if (isLoggedIn && user != null) {
            updateUserInfo(user);
        } else {
            binding.header.userName.setText(getResources().getString(R.string.mine_fragment_user_name));
            binding.header.subName.setVisibility(View.VISIBLE);
            binding.header.subName.setText(getResources().getString(R.string.unlogin_sub_name));
            binding.header.avatar.setImageResource(R.drawable.mine_tab_unlogin_icon);
            binding.header.loginEntry.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attempt to show service dialog if needed
     * @return true if dialog is shown, false otherwise
     */
    private boolean tryShowServiceDialog() {
        // Logged-out users never get the service dialog, and the chain moves on to the update
        // dialog.
        if (!LoginHelper.isUserLoggedIn()) {
            return false;
        }

        // The service lookup can yield null, so the check guards both the lookup and the decision
        // to show.
        SettingsService service = ServiceHolder.getInstance(SettingsService.class);
        if (service != null && service.shouldShowDialog()) {
            service.showDialog(getContext());
            return true;
        }
        return false;
    }

    /**
     * Attempt to show update dialog if needed
     * @return true if dialog is shown, false otherwise
     */
    private boolean showUpdateDialogIfNeeded() {
        // Skipped once a dialog has already been shown; otherwise the manager's own return value
        // decides whether the chain stops here.
        if (updateManager != null
                && !updateManager.isDialogShown()) {
            return updateManager.showUpdateDialog(getActivity(), false);
        }
        return false;
    }

    /**
     * Check for updates when the update card has resources
     */
    private void checkUpdateCard() {
        // Bails out without a context, without network access or when logged out, so the delayed
        // call is harmless after detach.
        if (getContext() == null
                || !NetworkUtils.isNetworkAvailable(getContext())
                || !LoginHelper.isUserLoggedIn()) {
            return;
        }
        boolean hasUpdate = false;
        CardDto updateCard = RecentPlayManager.getInstance().getCardByCode("checkUpdate");
        // Only a card with the code "checkUpdate" and a non-empty resource list triggers the
        // update check.
        if (updateCard != null && updateCard.getResourceDtoList() != null && updateCard.getResourceDtoList().size() > 0) {
            hasUpdate = true;
        }
        if (hasUpdate) {
            UpdateCardHelper.getInstance().checkUpdate(getContext());
        }
    }
    @Override
    public View onSafeCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned root itself.
        binding = FragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    protected void syncInit(View view) {
        // The calls after super must stay in order: views before data, because loading recent play
        // may call back into the adapter, and data before login observation, because the callback
        // uses the binding and view model.
        super.syncInit(view);
        EventBusHelper.register(this);
        initViews();
        initData();
        registerLoginState();
    }

    private void checkPendingTasksDelayed() {
        // Waits 500 ms after selection before running the dialog chain.
        ThreadUtils.postDelayed(this::checkPendingTasks, 500L);
    }

    private boolean isRedDotVisible() {
        return binding.serviceLayout.serviceRedDot.getVisibility() == View.VISIBLE;
    }

    /**
     * The map from the count request is ignored; only the total drives the message dot.
     */
    private void onRedPointCountChanged(int count, HashMap map) {
        updateRedPoint(count);
    }

    private void requestRedPointCount() {
        RedPointCountHelper.INSTANCE.requestCount(this::onRedPointCountChanged);
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();

        //Check update and service dialog if needed
        checkPendingTasksDelayed();
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        AssignmentPageHelper.onPageVisible();
        // Page statistics are reset before reporting, so each visible phase reports fresh.
        PageStatHelper.INSTANCE.reset();

        PageStatHelper.INSTANCE.report();
        // The game center entry is shown only when a fixed package is installed on the device.
        if (!isAppInstalled(getContext(), "com.nearme.gamecenter")) {
            binding.serviceLayout.gameCenterEntry.setVisibility(View.GONE);
        } else {
            binding.serviceLayout.gameCenterEntry.setVisibility(View.VISIBLE);
        }

        StatisticsHelper.INSTANCE.reportPageEnter("50", "500");
        // Refetches the message count each time the tab becomes visible.
        requestRedPointCount();
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        // The controller is null until initViews has run.
        if (footPrintController != null) {
            footPrintController.hide(true);
        }
    }

    private void initData() {
        // The view model is obtained for the activity, and the layout binds to it with this
        // fragment as lifecycle owner, so bound observable data follows the fragment's lifecycle.
        viewModel = ViewModelHelper.getViewModel(getActivity(), MineFragmentViewModel.class);
        binding.setViewModel(viewModel);
        binding.setPageName(getClass().getSimpleName());
        binding.setLifecycleOwner(this);
        ucenterPresenter = new UserCenterPresenter(this);
        // Shows the current login state immediately, before the login observer delivers its first
        // state.
        refreshUserView(LoginHelper.isUserLoggedIn());
        // The listener is set before loading, so a load that completes at once still reaches
        // onRecentPlayLoaded.
        RecentPlayManager.getInstance().setListener(this);
        RecentPlayManager.getInstance().loadRecentPlay();
    }

    @Override
    public void onEngineInstallSuccess() {
        if (updateManager != null) {
            updateManager.setDownloading(false);
        }
        ToastUtil.getInstance(getContext()).show(R.string.engine_mine_install_success);
    }

    @Override
    public void onEngineDownloadFailed(String errorMsg) {
        // A failed download also resets the update state to 0, unlike a successful install, which
        // only clears the downloading flag.
        if (updateManager != null) {
            updateManager.setDownloading(false);
            updateManager.setUpdateState(0);
        }
    }
    @Override
    public void onEngineUpgradeAvailable() {
        // Remembered even while paused; only the toast depends on the pause state.
        hasUpgradePending = true;
        if (updateManager != null) {
            updateManager.setUpgradeAvailable(true);
        }
        if (!isPaused) {
            ToastUtil.getInstance(getContext()).show(R.string.engine_mine_upgrade_hide_toast);
        }
    }


    @Override
    public void onRecentPlayLoaded(List<RecentPlayItem> recentGames, String cardCode) {
        // A null or empty list hides the whole footprint section instead of showing an empty list.
        if (recentGames == null || recentGames.isEmpty()) {
            binding.footPrintLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.footPrintLayout.getRoot().setVisibility(View.VISIBLE);
            footPrintAdapter.setData(recentGames, cardCode);
        }
    }

    @Override
    public void onUserUpdated(User user) {
        // Applies the update only when no session user exists, the session user has no id, or the
        // ids match. For example, session id "a" with an update for "b" is ignored.
        if (user != null) {
            User loginedUser = ServiceHolder.getInstance(UserSession.class).getUser();
            if (loginedUser == null || TextUtils.isEmpty(loginedUser.getId()) || loginedUser.getId().equals(user.getId())) {
                updateUserInfo(user);
            }
        }
    }

    /**
     * Required by the presenter interface; this page has no footer or list content to show.
     */
    @Override
    public void onExtraListLoaded(List<ExtraItemDto> footer) {

    }

    @Override
    public void onDataListLoaded(List<ListItemDto> listItemDtoList) {

    }

    @Override
    public void onDialogShown(Dialog v) {

    }

    @Override
    public void hideFootPrint() {
        // Hides the section without clearing the adapter, so a later non-empty load shows it
        // again.
        binding.footPrintLayout.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onDownloadStatusChanged(DownloadStatus2 status2) {
        if (status2 == null || updateManager == null) {
            return;
        }
        // When an upgrade is pending, a package matching the engine package name for true sets
        // state 1, and one matching the name for false sets state 2; other packages leave the
        // state as it is.
        if (hasUpgradePending) {
            if (status2.getPackageName().equals(EngineUpgradeConfig.INSTANCE.getEnginePackageName(true))) {
                updateManager.setUpdateState(1);
            } else if (status2.getPackageName().equals(EngineUpgradeConfig.INSTANCE.getEnginePackageName(false))) {
                updateManager.setUpdateState(2);
            }
        }
        // Any status other than -1 marks the manager as downloading, whether or not an upgrade is
        // pending.
        if (status2.getStatus() != -1) {
            updateManager.setDownloading(true);
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // The first element becomes the first page-info value, and a negative second element
        // leaves the position null.
        int[] tabs = TabManager.Companion.getInstance().getTabPosition(104);
        StatPageInfo statPageInfo = new StatPageInfo(String.valueOf(tabs[0]), "5114");
        if (tabs[1] >= 0) {
            statPageInfo.setPosition(String.valueOf(tabs[1]));
        } else {
            statPageInfo.setPosition(null);
        }
        return statPageInfo;
    }

    @Override
    public void onDestroy() {
        // Released and nulled first, so that later engine callbacks skip it through their null
        // checks.
        if (updateManager != null) {
            updateManager.release();
        }
        updateManager = null;

        super.onDestroy();
		EventBusHelper.unregister(this);
        // Uses the same key as registerLoginState, so the matching observer is removed.
        LoginStateUtils.INSTANCE.unregister("MineFragment");
        if (ucenterPresenter != null) {
            ucenterPresenter.destroy();
            ucenterPresenter = null;
        }

		// Clears the listener on the shared manager so it stops calling this fragment after
		// destroy.
		RecentPlayManager.getInstance().setListener(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("MineFragment", "onHiddenChanged hidden = " + hidden);
        // Only the transition to shown notifies the assignment helper.
        if (!hidden) {
            AssignmentPageHelper.onPageShown();
        }
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NewFriendMessageEvent messageDto){
        if (messageDto != null) {
            Logger.debug("MessageFragment", "----------------->onUpdateNewFriendMessageEvent");
            // Redraws the service dot and copies its visibility into the view model, which the
            // binding reads.
            TabRedDotHelper.updateRedDot(binding.serviceLayout.serviceRedDot, binding.serviceLayout.serviceRedDotText);
            viewModel.serviceRedDotVisible = isRedDotVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(DownloadEvent downloadEvent){
        if (getContext() != null) {
            int type = downloadEvent.getType();
            // Only event types 2, 4 and 7 refresh the download dot; a null context skips the
            // event.
            if (type == 2
                    || type == 4
                    || type == 7) {
                updateDownloadRedDot();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointEvent event) {
        // A refresh event refetches the message count; any other event just redraws the service
        // dot from local state.
        if (event.isRefresh()) {
            requestRedPointCount();
        } else {
            TabRedDotHelper.updateRedDot(binding.serviceLayout.serviceRedDot, binding.serviceLayout.serviceRedDotText);
            viewModel.serviceRedDotVisible = isRedDotVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        // The message entry, recent play and service dot are updated only with network access;
        // when logged out, the footprint section is hidden instead of refreshed.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            binding.titleBar.messageEntry.setVisibility(
                    TabRedDotHelper.isMessageEntryVisible() ? View.VISIBLE : View.INVISIBLE);
            if (LoginHelper.isUserLoggedIn()) {
                RecentPlayManager.getInstance().refreshRecentPlay();
            } else {
                binding.footPrintLayout.getRoot().setVisibility(View.GONE);
            }
            TabRedDotHelper.updateRedDot(binding.serviceLayout.serviceRedDot, binding.serviceLayout.serviceRedDotText);
            viewModel.serviceRedDotVisible = isRedDotVisible();
        }

        // The download and event dots are updated on every resume, network or not, from local
        // manager state.
        updateDownloadRedDot();
        binding.serviceLayout.eventRedDot.setVisibility(RedPointManager.getInstance().hasRedPoint("/mine/event")
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Registers under the key "MineFragment", the same key onDestroy uses to unregister, and
     * delivers states on the main dispatcher to onLoginStateChanged.
     */
    public void registerLoginState() {
        LoginStateUtils.INSTANCE.observe(
                this,
                requireActivity().getApplication(),
                "MineFragment",
                Dispatchers.getMain(),
                Lifecycle.State.STARTED,
                state -> onLoginStateChanged(state)
        );
    }
}
