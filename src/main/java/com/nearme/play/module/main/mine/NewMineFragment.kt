/*
 * Runs the "mine" tab screen: it inflates a main binding that holds a paged card list and a
 * separate header binding, which becomes that list's header. It fills the header with login state,
 * asset balances, a member-level card and several red dots. Card pages are requested through
 * CardListController, whose load lambda calls requestMineData; results come back on menuCallback
 * and are rendered by the same controller. Login-state changes observed in initEvents run
 * requestCardAndUserData in the lifecycle scope, and visibility reloads account and asset data
 * only from the second onFragmentVisible onward. EventBus2 subscriptions made at construction feed
 * download, message, red-point and refresh events into the header until onDestroy unregisters
 * them, while the DialogHandler callbacks drive the upgrade controller's visibility, timeout and
 * silent mode.
 */
package com.nearme.play.module.main.mine

import app.account.AccountFacade
import app.account.LoginHelper
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import event.RedPointUpdateEvent
import card.list.CardListController
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.adapter.QgCardAdapter
import com.nearme.play.databinding.NewFragmentMineBinding
import com.nearme.play.databinding.NewFragmentMineHeaderBinding
import com.nearme.play.model.data.TabCardDto
import com.nearme.play.module.main.util.NewThreeGameTitleHelper
import com.nearme.play.module.recentplay.RecentPlayCardManager
import com.nearme.play.module.ucenter.UserInfoPresenter
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.EventKeys
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.core.viewmodel.LoginState
import com.oplus.play.feature.welfare.internal.welfare.NewWelfareUtils
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.event.HomeRefreshEvent
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.redpoint.MessageRedPointHelper
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.feature.redpoint.TabCountCallback
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.module.data.entity.User
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.EventBus2
import app.card.util.Failure
import app.card.util.Success
import app.card.util.ViewUtils2
import jsbridge.DialogHandler
import app.download.DownloadInfo
import app.game.InstantUtils
import voucher.model.LabelCount
import notification.NotificationTask
import app.navigation.RecentPlayPopupController
import app.navigation.RecommendGamesManager
import app.navigation.UpgradeEngineController
import app.image.ColorImageLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import listener.AccountCallback
import logging.Logger2
import app.install.GamesDownloadManager
import manager.StatisticsUtils
import app.model.CardPage
import app.model.UserCache
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pagestat.PageStatInfo
import app.redpoint.RedPointHelper
import app.view.GameRepository
import app.instance.ServiceHolder
import carditem.FriendApply
import app.stat2.PageStatReporter
import dialog.StatusBarUtil
import app.usertag.UserTagCategory
import toast.ToastHelper
import touch.TouchAreaUtils
import business.AccountUpgradeService
import viewmodel.ViewModelHelper
import java.lang.ref.WeakReference

/**
 * Acts as its own UserInfoPresenter view and as the upgrade controller's DialogHandler; the
 * presenter-view methods and bindDialog have empty bodies here.
 */
class NewMineFragment : BaseCardsFragment(), UserInfoPresenter.UserInfoView, DialogHandler {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance; until a MINE_PAGE event
         * delivers another value, requestMineData asks for list "-1".
         */
        private var listId = -1

        /**
         * Called from the MINE_PAGE observer; the last value written wins for all instances.
         */
        fun setListIdFromSetter(newId: Int) {
            TraceWeaver.i(108671)
            listId = newId
            TraceWeaver.o(108671)
        }
    }

    /**
     * Set in onCreateView and null before it, so every view access goes through safe calls.
     */
    private var binding: NewFragmentMineBinding? = null
    /**
     * Inflated against the recycler view in onCreateView and handed to the card adapter as its
     * header in onViewCreated.
     */
    private var headerBinding: NewFragmentMineHeaderBinding? = null
    /**
     * Looked up against the host activity in initViewModelBinding; stays null if the fragment had
     * no activity then.
     */
    private var viewModel: MineFragmentViewModel? = null
    /**
     * Holds the page callback strongly, because requestMineData only passes menuCallbackRef, and
     * the weak reference alone would not keep the callback reachable.
     */
    private var menuCallback: FutureCallback<CardPage>? = null
    private var reqType: CardListReqType? = null
    private var cardAdapter: CardListController? = null
    private var menuCallbackRef: WeakReference<FutureCallback<CardPage>>? = null
    /**
     * Replaced by each page result, including null or empty ones.
     */
    private var menuGameList: CardPage? = null
    /**
     * Set by dismiss; attach uses it to pick a timeout for the upgrade controller.
     */
    private var upgradeHintShown = false
    /**
     * True between onPause and onResume; dismiss shows its toast only while this is false.
     */
    private var paused = false
    /**
     * Page number and size of the latest request, recorded so menuCallback can tell a first-page
     * result (pageNo 0) from later pages.
     */
    private var pageNo = 0
    private var pageSize = 0
    /**
     * Mirrors the shown account name and avatar URL; both are reset to empty strings when logged
     * out.
     */
    private var userInfo = AccountInfo()
    /**
     * False until the first onFragmentVisible completes; gates the account and asset reload on
     * later visits and is reset in onDestroy.
     */
    private var initialized2 = false
    /**
     * Gates the Cancelled branch of requestCardAndUserData. Trace: it starts at 1, the first
     * Cancelled state passes the check and leaves it at 2, and the next Cancelled state finds 2 >
     * 1, bumps it to 3 and returns early. Only a Pending state sets it back to 1.
     */
    private var pendingLoads = 1
    /**
     * Cleared in onDestroy after release3, so later calls on it become no-ops.
     */
    private var upgradeManager: UpgradeEngineController? = null
    /**
     * Created at construction and replaced again in initViewModelBinding; released and cleared in
     * onDestroy.
     */
    private var accountHelper: UserInfoPresenter? = null

    /**
     * Runs at construction, so EventBus2 delivery can start before any view exists; the subscriber
     * methods rely on null-safe binding access for that reason.
     */
    init {
        TraceWeaver.i(108299)
        val manager = UpgradeEngineController()
        upgradeManager = manager
        manager.setHandler(this)
        upgradeManager?.checkEngineVersion(context, false)
        EventBus2.register(this)
        accountHelper = UserInfoPresenter(this)
        TraceWeaver.o(108299)
    }

    /**
     * Waits one second, registers an AccountCallback and suspends until its first answer, then
     * refreshes the login header from that answer. If the lifecycle scope is cancelled during the
     * delay or the wait, the coroutine ends without touching the views.
     */
    private fun checkAndUpdateAccount() {
        TraceWeaver.i(108589)

        CoroutineUtils.runLifeCycleScope(this) {
            delay(1000L)
            // Keeps the callback referenced until it has answered
            var listener: AccountCallback? = null
            // Suspends until the callback resumes it; cancellation of the scope ends the
            // suspension as well.
            suspendCancellableCoroutine<Unit> { continuation ->
                val callback = object : AccountCallback() {
                    override fun onResult(user: User?) {
                        updateUserInfo(LoginHelper.isUserLoggedIn())
                        // A continuation can be resumed only once, so after the first answer, or
                        // once the coroutine is cancelled, later answers update the header but
                        // skip the resume.
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    }
                }
                listener = callback
                AccountFacade.addListener(callback)
            }
            // Drops the local reference once the first answer has arrived.
            listener = null
        }
        TraceWeaver.o(108589)
    }

    /**
     * Returns false for a null-or-empty name, and also when the package manager throws
     * NameNotFoundException, because packageInfo then stays null. Flags 0 request no extra package
     * details.
     */
    private fun isPackageInstalled(context: Context, packageName: String): Boolean {
        TraceWeaver.i(108553)
        if (TextUtils.isEmpty(packageName)) {
            TraceWeaver.o(108553)
            return false
        }
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val flag = packageInfo != null
        TraceWeaver.o(108553)
        return flag
    }

    /**
     * Leaves the header untouched for a null user. The avatar loads only while attached, with the
     * logged-out icon as its fallback drawable. The subtitle is hidden when oid is 0; otherwise
     * oid fills the R.string.oid_ format, e.g. oid 12345 gives that string with 12345 inserted.
     * The login button is always hidden here.
     */
    private fun updateLoginHeader(user: User?) {
        TraceWeaver.i(108503)
        if (user == null) {
            TraceWeaver.o(108503)
            return
        }
        val context = context
        if (context != null) {
            ColorImageLoader.displayImageCropWithDrawable(headerBinding?.loginHeader?.avatarImage, user.avatarUrl, ContextCompat.getDrawable(context, R.drawable.mine_tab_unlogin_icon), null)
        }
        headerBinding?.loginHeader?.nameText?.setText(user.nonEmptyNickName)
        if (user.oid == 0L) {
            headerBinding?.loginHeader?.subtitleText?.visibility = View.GONE
        } else {
            headerBinding?.loginHeader?.subtitleText?.visibility = View.VISIBLE
            headerBinding?.loginHeader?.subtitleText?.text = resources.getString(R.string.oid_, user.oid)
        }
        headerBinding?.loginHeader?.loginButton?.visibility = View.GONE
        TraceWeaver.o(108503)
    }

    /**
     * When logged out or in low-memory mode, it draws the level-0 style and makes no request.
     * Otherwise it loads the welfare page at offset 0 with 20 items and reads the member level
     * from the result.
     */
    private fun initAmberMemberData() {
        TraceWeaver.i(108452)
        if (!LoginHelper.isUserLoggedIn() || BaseApp.getSharedBaseApp().isLowMemory()) {
            Logger2.d("NewMineFragment", "initAmberMemberData  not login ")
            updateAmberMemberView(0)
            TraceWeaver.o(108452)
            return
        }
        val callback = object : FutureCallback<CardPage> {
            init {
                TraceWeaver.i(108389)
                TraceWeaver.o(108389)
            }

            override fun onSuccess(result: CardPage?) {
                TraceWeaver.i(108393)
                // An empty or null page only logs, so the member card keeps whatever level it
                // showed before.
                if (result == null || result.cards.isNullOrEmpty()) {
                    Logger2.d("NewMineFragment", "initAmberMemberData result null ")
                    TraceWeaver.o(108393)
                } else {
                    // Takes the first non-null card and its first non-null resource; the level is
                    // read only if that resource is a TabCardDto, and its info.order is used as
                    // the level.
                    val card = result.cards.find { it != null }
                    val resourceDto = card?.resourceDtoList?.find { it != null }
                    if (resourceDto is TabCardDto) {
                        val level = resourceDto.info.order
                        Logger2.d("NewMineFragment", "---mineFragmentViewModel setMineTabAmberMember " + level + "---isPlatformLogined=" + LoginHelper.isUserLoggedIn() + "---isBasicMode=" + BaseApp.getSharedBaseApp().isLowMemory())
                        updateAmberMemberView(level)
                    }
                    TraceWeaver.o(108393)
                }
            }

            // Failure only logs; the view is not reset to level 0.
            override fun onFailure(t: Throwable) {
                TraceWeaver.i(108420)
                Logger2.e("NewMineFragment", "initAmberMemberData onFailure " + t.message)
                TraceWeaver.o(108420)
            }
        }
        ServiceHolder.getInstance(GameRepository::class.java).loadGameList(MineTabStyleHelper.getWelfarePageId(), 0, 20, LoginHelper.getPlatformToken2(), callback)
        TraceWeaver.o(108452)
    }

    /**
     * Returns without any binding work when the fragment has no activity. Setting the fragment as
     * lifecycleOwner on both bindings lets their data-bound expressions follow the fragment's
     * lifecycle, and it needs headerBinding to be inflated first.
     */
    private fun initViewModelBinding() {
        TraceWeaver.i(108485)
        val activity = activity ?: run {
            TraceWeaver.o(108485)
            return
        }

        viewModel = ViewModelHelper.getViewModel(activity, MineFragmentViewModel::class.java)
        binding?.setViewModel(viewModel)
        binding?.lifecycleOwner = this
        headerBinding?.setViewModel(viewModel)
        headerBinding?.setHeaderTitle(NewMineFragment::class.java.simpleName)
        headerBinding?.lifecycleOwner = this
        accountHelper = UserInfoPresenter(this)
        TraceWeaver.o(108485)
    }

    /**
     * Invoked by CardListController's load lambda. It records pageNo, pageSize and reqType before
     * loading, because menuCallback reads them when the result arrives. The listId is sent as a
     * string and the callback as the weak reference.
     */
    private fun requestMineData(pageNo: Int, pageSize: Int, type: CardListReqType?) {
        TraceWeaver.i(108675)
        Logger2.d("NewMineFragment", "开始新我的页面数据 listId =, pageNo =" + pageNo + ", pageSize=" + pageSize)
        reqType = type
        this@NewMineFragment.pageNo = pageNo
        this@NewMineFragment.pageSize = pageSize
        val callback = menuCallbackRef
        ServiceHolder.getInstance(GameRepository::class.java).loadSubList(listId.toString(), pageNo, pageSize, LoginHelper.getPlatformToken2(), callback, cardAdapter?.getListState())
        TraceWeaver.o(108675)
    }

    private fun observeViewModel() {
        TraceWeaver.i(108445)
        // The viewModel reports a success flag for each asset refresh; nothing happens while
        // viewModel is null.
        viewModel?.refreshAssets { success -> updateAssetsView(success) }
        TraceWeaver.o(108445)
    }

    /**
     * On success it copies the gift and balance texts from the viewModel. The font is 14 only when
     * isSmallFont returns true and 18 otherwise, including when viewModel is null. Each divider is
     * hidden unless its flag is true and the app is not in low-memory mode. On failure no view
     * changes.
     */
    private fun updateAssetsView(success: Boolean) {
        TraceWeaver.i(108683)
        if (success) {
            headerBinding?.assetsTab?.giftText?.text = viewModel?.getBalanceText()
            headerBinding?.assetsTab?.giftText?.setTextSize(if (viewModel?.isSmallFont() == true) 14.0f else 18.0f)
            headerBinding?.assetsTab?.balanceText?.text = viewModel?.getBalanceValue()
            headerBinding?.assetsTab?.balanceText?.setTextSize(if (viewModel?.isSmallFont() == true) 14.0f else 18.0f)
            headerBinding?.assetsTab?.couponDivider?.visibility = if (viewModel?.isAssetsVisible() != true || BaseApp.getSharedBaseApp().isLowMemory()) View.GONE else View.VISIBLE
            headerBinding?.assetsTab?.balanceDivider?.visibility = if (viewModel?.isGiftVisible() != true || BaseApp.getSharedBaseApp().isLowMemory()) View.GONE else View.VISIBLE
            Success(Unit)
        } else {
            Failure()
        }
        TraceWeaver.o(108683)
    }

    /**
     * Shows at most one prompt per call: if the launch guide shows, the short-circuit `||` skips
     * the upgrade dialog, and checkGameUpdate runs only when neither was shown.
     */
    private fun tryShowPending() {
        TraceWeaver.i(108441)
        if (tryShowLaunchGuide() || tryShowUpgradeDialog()) {
            TraceWeaver.o(108441)
        } else {
            checkGameUpdate()
            TraceWeaver.o(108441)
        }
    }

    /**
     * The dot is visible when any update red point is counted, or, with none, while at least one
     * download is running. E.g. 0 updates and 2 downloading gives a visible dot; 0 and 0 hides it.
     */
    private fun updateDownloadRedDot() {
        TraceWeaver.i(108523)
        val redDot = headerBinding?.serviceTab?.secondRedDot
        val downloadRedPointCount = GamesDownloadManager.getInstance().getUpdateRedPointCount(false)
        redDot?.setPointMode(1)
        if (downloadRedPointCount <= 0) {
            val downloadingCount = GamesDownloadManager.getInstance().getDownloadingInfos().size
            redDot?.visibility = if (downloadingCount > 0) View.VISIBLE else View.GONE
        } else {
            redDot?.visibility = View.VISIBLE
        }
        TraceWeaver.o(108523)
    }

    /**
     * A logged-out state always hides the dot and sets messageRedDot to 0, whatever the badge. A
     * positive badge switches to point mode 2 and shows the number, capped as text: 42 shows 42,
     * 150 shows "99+". A badge of 0 or less only hides the dot.
     */
    private fun updateMessageRedDot(badgeVal: Int) {
        TraceWeaver.i(108536)
        val redDot = binding?.titleBarBinding?.redDot
        if (!LoginHelper.isUserLoggedIn()) {
            redDot?.visibility = View.GONE
            viewModel?.messageRedDot = 0
            TraceWeaver.o(108536)
            return
        }
        if (badgeVal > 0) {
            redDot?.setPointMode(2)
            redDot?.visibility = View.VISIBLE
            if (badgeVal > 99) {
                redDot?.setPointText("99+")
            } else {
                redDot?.setPointNumber(badgeVal)
            }
            viewModel?.messageRedDot = 1
        } else {
            redDot?.visibility = View.GONE
        }
        TraceWeaver.o(108536)
    }

    /**
     * The game-coin request completes first, so its viewModel update lands before the asset
     * refresh and the member-level request start on the main thread.
     */
    private suspend fun requestAssertsData() {
        TraceWeaver.i(108593)
        updateGameCoinView()
        withContext(Dispatchers.Main) {
            observeViewModel()
            initAmberMemberData()
        }
        TraceWeaver.o(108593)
    }

    /**
     * Re-subscribes to MINE_PAGE on every login-state change, cancelling the previous job first so
     * only one observer stays active. Then, by state: Pending refreshes the header and resets
     * pendingLoads; any other non-Cancelled state only refreshes the header; Cancelled goes on to
     * the account wait, gated by pendingLoads.
     */
    private suspend fun requestCardAndUserData(state: LoginState) {
        TraceWeaver.i(108607)
        ObserverEventUtils.cancelJob(EventKeys.MINE_PAGE)

        // Observes on the IO dispatcher with isSticky set, tied to this fragment's lifecycle,
        // using the application context.
        with(ObserverEventUtils) { this@NewMineFragment.observeEventWithLifecycle<Int>(BaseApp.getSharedBaseApp().applicationContext as Application, EventKeys.MINE_PAGE, dispatcher = Dispatchers.IO, isSticky = true) {
            TraceWeaver.i(108550)
            // The value -1 is ignored, so listId changes only for other ids, and each change
            // resets the card controller from the IO scope.
            if (it != -1) {
                setListIdFromSetter(it)
                CoroutineUtils.ioScope.launch {
                    resetAdapter()
                }
            }
            TraceWeaver.o(108550)
        } }

        // Resetting pendingLoads to 1 here re-arms the Cancelled branch for the next Cancelled
        // state.
        if (state is LoginState.Pending) {
            withContext(Dispatchers.Main) {
                updateUserInfo(LoginHelper.isUserLoggedIn())
                pendingLoads = 1
                // The title-bar divider stays INVISIBLE rather than GONE, so it keeps its layout
                // space when there is no about red point.
                binding?.titleBarBinding?.secondDivider?.visibility = if (RedPointHelper.hasAboutRedPoint()) View.VISIBLE else View.INVISIBLE
            }
            TraceWeaver.o(108607)
            return
        }

        if (state !is LoginState.Cancelled) {
            withContext(Dispatchers.Main) {
                updateUserInfo(LoginHelper.isUserLoggedIn())
            }
            TraceWeaver.o(108607)
            return
        }

        // Cancelled states after the first one only advance the counter and skip the account wait.
        if (pendingLoads > 1) {
            pendingLoads++
            TraceWeaver.o(108607)
            return
        }

        // Waits 200 ms, then registers with setListener rather than the addListener that
        // checkAndUpdateAccount uses.
        delay(200L)

        // Keeps the callback referenced until it has answered
        var listener: AccountCallback? = null
        suspendCancellableCoroutine<Unit> { continuation ->
            val callback = object : AccountCallback() {
                override fun onResult(user: User?) {
                    // Every answer runs tryShowPending, even answers that arrive after the first
                    // one has resumed the coroutine.
                    tryShowPending()
                    if (continuation.isActive) {
                        continuation.resume(Unit)
                    }
                }
            }
            listener = callback
            AccountFacade.setListener(callback)
        }
        listener = null
        // Reaches 2 or more after the first completed wait, which blocks the next Cancelled state.
        pendingLoads++
        TraceWeaver.o(108607)
    }

    private fun resetAdapter() {
        TraceWeaver.i(108670)
        // Passes null as the state to restore into the controller.
        cardAdapter?.onRestore(null)
        TraceWeaver.o(108670)
    }

    /**
     * The cached user is used only if the login flag is also true. A logged-in state with an empty
     * cache falls through to the logged-out header: placeholder name and subtitle, the default
     * icon, and a visible login button.
     */
    private fun updateUserInfo(isLogined: Boolean) {
        TraceWeaver.i(108493)
        val user = UserCache.getInstance().getUser()
        if (isLogined && user != null) {
            userInfo.accountName = user.nonEmptyNickName
            userInfo.avatarUrl = user.avatarUrl
            updateLoginHeader(user)
        } else {
            userInfo.accountName = ""
            userInfo.avatarUrl = ""
            headerBinding?.loginHeader?.nameText?.text = resources.getString(R.string.mine_fragment_user_name)
            headerBinding?.loginHeader?.subtitleText?.visibility = View.VISIBLE
            headerBinding?.loginHeader?.subtitleText?.text = getResources().getString(R.string.unlogin_sub_name)
            headerBinding?.loginHeader?.avatarImage?.setImageResource(R.drawable.mine_tab_unlogin_icon)
            headerBinding?.loginHeader?.loginButton?.visibility = View.VISIBLE
        }
        TraceWeaver.o(108493)
    }

    /**
     * Every part of the member card is styled from the level through MineTabStyleHelper; level 0
     * is the default used before data arrives and when logged out. Nothing is drawn while the
     * fragment is detached.
     */
    private fun updateAmberMemberView(level: Int) {
        TraceWeaver.i(108457)
        val context = context
        if (context != null) {
            headerBinding?.amberMemberTab?.subtitleText?.text = context.getString(MineTabStyleHelper.getLevelNameRes(level))
            headerBinding?.amberMemberTab?.subtitleText?.setTextColor(MineTabStyleHelper.getLevelTitleColor(level))
            headerBinding?.amberMemberTab?.titleText?.text = context.getString(MineTabStyleHelper.getLevelDescRes(level))
            headerBinding?.amberMemberTab?.titleText?.setTextColor(MineTabStyleHelper.getLevelDescColor(level))
            headerBinding?.amberMemberTab?.avatarImage?.setImageDrawable(MineTabStyleHelper.getLevelDrawable(context, level))
            headerBinding?.amberMemberTab?.rootLayout?.setBackground(MineTabStyleHelper.getLevelGradientDrawable(context, level))
            headerBinding?.amberMemberTab?.badgeImage?.setImageBitmap(MineTabStyleHelper.getLogoBitmap(context))
            headerBinding?.amberMemberTab?.dividerView?.setBackgroundColor(MineTabStyleHelper.getLevelTextColor(context, level))
            headerBinding?.amberMemberTab?.arrowImage?.setImageResource(MineTabStyleHelper.getLevelIconRes(context, level))
        }
        TraceWeaver.o(108457)
    }

    /**
     * Returns true only when logged in, the upgrade service exists and it reports that a tip
     * should show, in which case it has just shown it.
     */
    private fun tryShowLaunchGuide(): Boolean {
        TraceWeaver.i(108371)
        if (!LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(108371)
            return false
        }
        val upgradeService = ServiceHolder.getInstance(AccountUpgradeService::class.java)
        if (upgradeService != null && upgradeService.shouldShowUpgradeTip()) {
            upgradeService.showUpgradeTip(context)
            TraceWeaver.o(108371)
            return true
        }
        TraceWeaver.o(108371)
        return false
    }

    /**
     * Returns false without asking when the controller is null or busy; otherwise it returns
     * whatever checkAndShowUpgradeDialog reports.
     */
    private fun tryShowUpgradeDialog(): Boolean {
        TraceWeaver.i(108366)
        val manager = upgradeManager
        val ret = if (manager != null && !manager.isBusy()) {
            manager.checkAndShowUpgradeDialog(context, false)
        } else {
            false
        }
        TraceWeaver.o(108366)
        return ret
    }

    /**
     * Needs an attached fragment, a network and a login. The popup is offered only when the
     * "checkUpdate" cache entry has at least one resource.
     */
    private fun checkGameUpdate() {
        TraceWeaver.i(108377)
        if (context == null || !NetworkStateManager.isNetworkAvailable(context) || !LoginHelper.isUserLoggedIn()) {
            TraceWeaver.o(108377)
            return
        }
        val mineCard = RecentPlayCardManager.getInstance().getCache("checkUpdate")
        if (mineCard != null && mineCard.resourceDtoList != null && mineCard.resourceDtoList.size > 0) {
            RecentPlayPopupController.getInstance().tryShowAppWidget(context)
        }
        TraceWeaver.o(108377)
    }

    /**
     * The request runs on the caller's dispatcher, and only the viewModel update is switched to
     * the main thread.
     */
    private suspend fun updateGameCoinView() {
        TraceWeaver.i(108416)
        val dto = NewWelfareUtils.suspendRequestGameCoin()
        withContext(Dispatchers.Main) {
            viewModel?.updateGameCoin(dto)
        }
        TraceWeaver.o(108416)
    }

    /**
     * Each call starts a fresh tab-count request. Only the total badge is used; the per-tab map is
     * ignored.
     */
    private fun registerRedPointListener() {
        TraceWeaver.i(108659)
        MessageRedPointHelper.requestTabCounts(object : TabCountCallback {
            init {
                TraceWeaver.i(108645)
                TraceWeaver.o(108645)
            }

            override fun onTabCountsLoaded(badge: Int, tabMap: HashMap<Int, Int>) {
                TraceWeaver.i(108648)
                updateMessageRedDot(badge)
                TraceWeaver.o(108648)
            }
        })
        TraceWeaver.o(108659)
    }

    /**
     * Hides the upgrade view and sets its timeout to 0; the cause text is not used.
     */
    override fun showMessage(cause: String?) {
        TraceWeaver.i(108328)
        upgradeManager?.setVisible(false)
        upgradeManager?.setTimeout(0)
        TraceWeaver.o(108328)
    }

    /**
     * Records that the hint was dismissed and silences the controller. The toast shows only while
     * the fragment is not paused.
     */
    override fun dismiss() {
        TraceWeaver.i(108348)
        upgradeHintShown = true
        upgradeManager?.setSilentMode(true)
        if (!paused) {
            ToastHelper.getInstance(context).show(R.string.engine_mine_upgrade_hide_toast)
        }
        TraceWeaver.o(108348)
    }

    /**
     * Pauses the card controller whenever the base class reports the page as invisible.
     */
    override fun dispatchInvisible() {
        TraceWeaver.i(108585)
        super.dispatchInvisible()
        cardAdapter?.onPause2()
        TraceWeaver.o(108585)
    }

    /**
     * Reports stats, resumes the card controller, re-lays out the service row, logs a page event
     * and requests message counts on every visit. The account check and asset reload run only on
     * visits after the first, and only with a network.
     */
    override fun onFragmentVisible() {
        TraceWeaver.i(108567)
        super.onFragmentVisible()
        PageStatReporter.flushPendingStats()
        MineStatReporter.reportProfileEditExposure()
        MineStatReporter.reportWelfareExposure()
        cardAdapter?.onResume2()
        val context = getContext()
        if (context != null) {
            // Checks for a hard-coded package name to decide whether the second badge holder is
            // shown.
            val isGameCore = isPackageInstalled(context, "com.nearme.gamecenter")
            headerBinding?.serviceTab?.secondBadgeHolder?.visibility = if (isGameCore) View.VISIBLE else View.GONE
            // With the holder visible, the empty filler gets weight 1 and no end margin. Without
            // it, the filler gets weight 2 and a 14 dp end margin so the row keeps its width.
            if (headerBinding?.serviceTab?.secondBadgeHolder?.visibility == View.VISIBLE) {
                headerBinding?.serviceTab?.newTabEmpty?.let { layout ->
                    val params = layout.layoutParams as ConstraintLayout.LayoutParams
                    params.horizontalWeight = 1f
                    params.marginEnd = ScreenUtils.dpToPx(getContext(), 0f)
                    layout.layoutParams = params
                }
            } else {
                headerBinding?.serviceTab?.newTabEmpty?.let { layout ->
                    val params = layout.layoutParams as ConstraintLayout.LayoutParams
                    params.horizontalWeight = 2f
                    params.marginEnd = ScreenUtils.dpToPx(getContext(), 14f)
                    layout.layoutParams = params
                }
            }
        }
        StatisticsUtils.reportPageEvent("50", "500")
        registerRedPointListener()
        // Runs the block only when initialized2 was already true, so the first visit skips it.
        initialized2.takeIf { it }?.let {
            if (NetworkStateManager.isNetworkAvailable(BaseApp.getSharedBaseApp())) {
                checkAndUpdateAccount()
                CoroutineUtils.runLifeCycleScope(this) {
                    requestAssertsData()
                }
            }
        }
        initialized2 = true
        TraceWeaver.o(108567)
    }

    /**
     * Once the hint is dismissed, the timeout is 1 for the package from getPlatformPackageFor(true) and 2
     * for the one from getPlatformPackageFor(false). Any status other than -1 shows the upgrade view
     * again.
     */
    override fun attach(update: DownloadInfo?) {
        TraceWeaver.i(108336)
        // A null update is ignored. A status of -1 leaves visibility unchanged even after the
        // timeout was adjusted.
        if (update != null) {
            if (upgradeHintShown) {
                if (update.pkgName == InstantUtils.getPlatformPackageFor(true)) {
                    upgradeManager?.setTimeout(1)
                } else if (update.pkgName == InstantUtils.getPlatformPackageFor(false)) {
                    upgradeManager?.setTimeout(2)
                }
            }
            (if (update.status != -1) upgradeManager?.setVisible(true) else null)
        }
        TraceWeaver.o(108336)
    }

    /**
     * Builds the page callback and its weak reference, then the card controller, then the
     * login-state observer. The order matters because the controller's load lambda and the
     * observer both reach requestMineData, which passes menuCallbackRef.
     */
    override fun initEvents() {
        TraceWeaver.i(108399)
        menuCallback = object : FutureCallback<CardPage> {
            init {
                TraceWeaver.i(108297)
                TraceWeaver.o(108297)
            }

            override fun onSuccess(result: CardPage?) {
                TraceWeaver.i(108300)
                // The result is stored before the checks, so an empty page still replaces the
                // previous one.
                menuGameList = result
                if (result == null || result.cards.isNullOrEmpty()) {
                    TraceWeaver.o(108300)
                    return
                }
                // Without a controller the page is dropped after being stored.
                val adapter = cardAdapter ?: run {
                    TraceWeaver.o(108300)
                    return
                }
                // menuGameList is the same object as result here, so this marks the end flag on
                // the page being rendered.
                menuGameList?.setEnd(result.isEnd)
                adapter.renderView(result, reqType)
                Logger2.d("NewMineFragment", "返回新我的页面数据 listId =, gameList=" + result.cards)
                Logger2.d("NewMineFragment", "返回新我的页面数据 listId =, isEnd=" + result.isEnd)
                // Binds the also-play cards only for the first page (pageNo 0), not when later
                // pages are appended.
                if (pageNo == 0) {
                    NewThreeGameTitleHelper.bindAlsoPlayCards(adapter)
                }
                TraceWeaver.o(108300)
            }

            override fun onFailure(t: Throwable) {
                TraceWeaver.i(108308)
                Logger2.e("NewMineFragment", "fetch menu game list onFailure " + t.message)
                TraceWeaver.o(108308)
            }
        }
        // Wraps the object held by menuCallback, which keeps it alive for as long as this fragment
        // keeps the field.
        menuCallbackRef = WeakReference<FutureCallback<CardPage>>(this@NewMineFragment.menuCallback)
        // The page size is twice the configured card page size; e.g. a configured 10 gives 20 per
        // request.
        cardAdapter = CardListController(this@NewMineFragment.context, recyclerSwitchView, null, null, { pNo, pSize, rType ->
            requestMineData(pNo, pSize, rType)
        }, CommonConfigUtil.getCardPageSize() * 2)
        cardAdapter?.setActivity(FeatureManager.getCurrentActivity())
        cardAdapter?.setShowingEmpty(false)
        // Load-more paging is turned off, and the empty view is hidden.
        cardAdapter?.pagingHelper?.setLoadMoreEnabled(false)
        // Each login state is received on IO and starts its own requestCardAndUserData coroutine
        // in the lifecycle scope, keyed by the tag that onDestroy cancels.
        with(LoginStateUtils) { this@NewMineFragment.observeLoginStateWithLifecycle(BaseApp.getSharedBaseApp().applicationContext as Application, "NewMineFragment", Dispatchers.IO) {
            TraceWeaver.i(108314)
            CoroutineUtils.runLifeCycleScope(this@NewMineFragment) {
                requestCardAndUserData(it)
            }
            TraceWeaver.o(108314)
        } }
        TraceWeaver.o(108399)
    }

    override fun initData() {
        TraceWeaver.i(108481)
        // Fills the header from the cached user as soon as data init runs, before any login-state
        // event arrives.
        updateUserInfo(LoginHelper.isUserLoggedIn())
        TraceWeaver.o(108481)
    }

    /**
     * The title bar is padded by the status-bar height. The header is inflated with the recycler
     * as parent only for layout params, not attached, and is added to the adapter later in
     * onViewCreated. initViewModelBinding must run after both bindings exist, since it binds the
     * viewModel to each.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TraceWeaver.i(108305)
        binding = NewFragmentMineBinding.inflate(inflater, container, false)
        binding?.titleBarBinding?.titleLayout?.setPadding(0, StatusBarUtil.getStatusBarHeight(App.getSharedApp()), 0, 0)
        val listSwitchView = binding?.listSwitchView
        recyclerSwitchView = listSwitchView
        listSwitchView?.setup(context)
        recyclerSwitchView?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            init {
                TraceWeaver.i(108292)
                TraceWeaver.o(108292)
            }

            // Adds 24 dp of bottom space under the last adapter item only; with 5 items, position
            // 4 gets it.
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                TraceWeaver.i(108293)
                val position = parent.getChildAdapterPosition(view)
                // Position -1 means the view has no adapter position, e.g. while it is being
                // removed, so no offset is applied.
                if (position != -1) {
                    val adapter = parent.adapter
                    if (adapter != null && position == adapter.itemCount - 1) {
                        outRect.bottom = ScreenUtils.dpToPx(this@NewMineFragment.context, 24f)
                    }
                }
                TraceWeaver.o(108293)
            }
        })
        headerBinding = NewFragmentMineHeaderBinding.inflate(inflater, recyclerSwitchView, false)
        initViewModelBinding()
        TraceWeaver.o(108305)
        return binding?.root
    }

    /**
     * Releases and clears the upgrade controller before the base destroy, then unregisters from
     * EventBus2, cancels the login observer by the tag used in initEvents and releases the
     * presenter.
     */
    override fun onDestroy() {
        TraceWeaver.i(108548)
        upgradeManager?.release3()
        upgradeManager = null
        super.onDestroy()
        EventBus2.unregister(this)
        LoginStateUtils.cancelJob("NewMineFragment")
        accountHelper?.release()
        accountHelper = null
        initialized2 = false
        TraceWeaver.o(108548)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameDownloadManagerEvent(event: LabelCount) {
        TraceWeaver.i(108633)
        val context = context
        if (context != null) {
            val count = event.getCount()
            // Only counts 2, 4 and 7 refresh the download dot, and only while the fragment is
            // attached.
            if (count == 2 || count == 4 || count == 7) {
                updateDownloadRedDot()
            }
        }
        TraceWeaver.o(108633)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        TraceWeaver.i(108545)
        super.onHiddenChanged(hidden)
        Logger2.i("NewMineFragment", "onHiddenChanged hidden = $hidden")
        // Reports a page entry each time the fragment becomes un-hidden.
        if (!hidden) {
            PageStatReporter.reportPageEnter()
        }
        TraceWeaver.o(108545)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewMineRefreshEvent(event: HomeRefreshEvent) {
        TraceWeaver.i(108654)
        Logger2.d("NewMineFragment", "refresh onNewMineRefreshEvent " + event.status)
        // Only the PERSONAL status reacts: it refreshes recommended games and, when a controller
        // exists, rebinds the also-play cards, schedules a title refresh and starts its timer.
        if (event.status == HomeRefreshEvent.Status.PERSONAL) {
            RecommendGamesManager.getInstance().refreshRecommendGamesOnResume()
            cardAdapter?.let {
                NewThreeGameTitleHelper.bindAlsoPlayCards(it)
                NewThreeGameTitleHelper.scheduleTitleRefresh(it)
                it.startTimer()
            }
        }
        TraceWeaver.o(108654)
    }

    override fun onPause() {
        TraceWeaver.i(108543)
        super.onPause()
        paused = true
        TraceWeaver.o(108543)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPointUpdateEvent(event: RedPointUpdateEvent) {
        TraceWeaver.i(108646)
        // A register event starts a new count request; any other event redraws the message red
        // point and then reads its visibility back into the viewModel, so the update has to come
        // first.
        if (event.isRegisterEvent()) {
            registerRedPointListener()
        } else {
            RedPointHelper.updateMessageRedPoint(headerBinding?.serviceTab?.firstRedDot, headerBinding?.serviceTab?.secondDivider)
            viewModel?.serviceRedDot = isServiceRedDotVisible()
        }
        TraceWeaver.o(108646)
    }

    /**
     * The red points are refreshed only with a network, while the download dot and the event
     * divider are refreshed on every resume.
     */
    override fun onResume() {
        TraceWeaver.i(108511)
        super.onResume()
        paused = false
        if (NetworkStateManager.isNetworkAvailable(context)) {
            binding?.titleBarBinding?.secondDivider?.visibility = if (RedPointHelper.hasAboutRedPoint()) View.VISIBLE else View.INVISIBLE
            RedPointHelper.updateMessageRedPoint(headerBinding?.serviceTab?.firstRedDot, headerBinding?.serviceTab?.secondDivider)
            viewModel?.serviceRedDot = isServiceRedDotVisible()
        }
        updateDownloadRedDot()
        // The divider's visibility follows whether a red-point record exists for "/mine/event".
        headerBinding?.serviceTab?.dividerView?.visibility = if (RedPointManager.getInstance().hasRedPointRecord("/mine/event")) View.VISIBLE else View.GONE
        TraceWeaver.o(108511)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateNewFriendMessageEvent(event: NotificationTask?) {
        TraceWeaver.i(108643)
        // A null event is ignored.
        if (event == null) {
            TraceWeaver.o(108643)
            return
        }
        Logger2.d("NewMineFragment", "----------------->onUpdateNewFriendMessageEvent")
        // Updates the red point before reading its visibility into the viewModel.
        RedPointHelper.updateMessageRedPoint(headerBinding?.serviceTab?.firstRedDot, headerBinding?.serviceTab?.secondDivider)
        viewModel?.serviceRedDot = isServiceRedDotVisible()
        TraceWeaver.o(108643)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        TraceWeaver.i(108317)
        super.onViewCreated(view, savedInstanceState)
        // A null adapter, or a missing recycler, leaves the header unattached.
        val adapter = recyclerSwitchView?.adapter as QgCardAdapter?
        adapter?.setHeaderView(headerBinding?.root)
        // Every listed header item gets an extra 8 dp of touch area; the second badge holder gets
        // it only when the package checked in onFragmentVisible is installed.
        val touchExtra = ScreenUtils.dpToPx(getContext(), 8f)
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.secondItemLayout, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.thirdItemLayout, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.fifthBadgeHolder, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.thirdBadgeHolder, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.firstItemLayout, touchExtra, false)
        context?.let {
            if (isPackageInstalled(it, "com.nearme.gamecenter")) {
                TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.secondBadgeHolder, touchExtra, false)
            }
        }
        TouchAreaUtils.expandTouchArea(headerBinding?.serviceTab?.firstBadgeHolder, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.assetsTab?.couponCard, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.assetsTab?.giftCard, touchExtra, false)
        TouchAreaUtils.expandTouchArea(headerBinding?.assetsTab?.assetsRoot, touchExtra, false)
        ViewUtils2.setPressFeedback(headerBinding?.amberMemberTab?.rootLayout, headerBinding?.amberMemberTab?.rootLayout, true)
        // Draws the level-0 member style until initAmberMemberData supplies a level.
        updateAmberMemberView(0)
        TraceWeaver.o(108317)
    }

    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(108560)
        // Index 0 is the page id and index 1 the experiment id. A negative experiment id becomes
        // null: [3, -1] gives no experiment id, while [3, 7] gives "7".
        val tabAndExpIds = TabManager.Companion.getInstance().getTabAndExpIds(104)
        val pageStatInfo = PageStatInfo(tabAndExpIds[0].toString(), "5114")
        val exp = tabAndExpIds[1]
        pageStatInfo.setExperimentId(if (exp < 0) null else exp.toString())
        TraceWeaver.o(108560)
        return pageStatInfo
    }

    override fun onShown() {
        TraceWeaver.i(108357)
        // Hides the upgrade view and then shows the install-success toast.
        upgradeManager?.setVisible(false)
        ToastHelper.getInstance(context).show(R.string.engine_mine_install_success)
        TraceWeaver.o(108357)
    }

    override fun showUserGames(list: List<UserTagCategory>) {
        TraceWeaver.i(108392)
        TraceWeaver.o(108392)
    }

    override fun showUser(user: User) {
        TraceWeaver.i(108382)
        TraceWeaver.o(108382)
    }

    override fun showRecentGames(list: List<FriendApply>) {
        TraceWeaver.i(108387)
        TraceWeaver.o(108387)
    }

    override fun bindDialog(dialog: Dialog?) {
        TraceWeaver.i(108361)
        TraceWeaver.o(108361)
    }

    /**
     * True only when the first service red dot exists and is VISIBLE; INVISIBLE, GONE or a missing
     * view all give false.
     */
    private fun isServiceRedDotVisible(): Boolean {
        TraceWeaver.i(108663)
        val firstRedDot = headerBinding?.serviceTab?.firstRedDot
        val showRedDot = if (firstRedDot != null && firstRedDot.getVisibility() == View.VISIBLE) {
            true
        } else {
            false
        }
        TraceWeaver.o(108663)
        return showRedDot
    }
}
