/*
 * Runs a welfare page that shows a card list in a recycler view, a game-coin header above it, and
 * a sign-in entry, and switches between loading, content, error and no-network views.
 * initPresenter creates a card-list callback, which is passed on only through a weak reference,
 * and a CardListController whose load requests come back through requestCardList to SignInManager;
 * the callback's results then drive changePageState. Logging in, becoming visible again and
 * welfare-task events trigger data and coin refreshes, and coin data comes back as an observed
 * event that updateCoinHeader renders. requestSignIn checks configuration, network, login and
 * basic mode before executeSignIn shows a SignInDialog, and a successful sign-in refreshes the
 * coins. The companion flags contentShown and firstVisible are shared by every instance and reset
 * in onDestroy.
 */
package com.oplus.play.feature.welfare.internel.welfare

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import account.AccountHelper
import account.AccountState
import account.IAccountService
import branch.FalseBranch
import branch.TrueBranch
import carddata.CardListResult
import card.list.CardListController
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.nearme.play.card.impl.adapter.QgCardAdapter
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.DisplayUtil
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.core.util.ObserverEvents
import com.oplus.play.feature.welfare.internel.welfare.domain.WelfareGameCoinData
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.oplus.play.middleware.comp.common.feature.manager.FeatureManager
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.FragmentUtil
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.ServiceProvider
import com.oplus.play.middleware.comp.common.util.ToastUtil
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareBinding
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareHeaderLayoutBinding
import commonres.CommonStrings
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import pressfeedback.PressFeedbackUtil
import screen.ScreenUtils
import service.ServiceManager
import signin.SignInManager
import signindialog.SignInDialog
import stat.StatTabRecorder
import pagestat.StatPageInfo
import uikit.DialogHelper
import uikit.StatusBarUtil
import welfareevent.WelfareTaskEvent
import welfareres.WelfareColors
import welfareres.WelfareIds
import welfareres.WelfareStyles

/**
 * mRecyclerView and the initPresenter, onFragmentVisible and onFragmentGone hooks come from
 * BaseCardsFragment. onCreateView fills the recycler view, and initPresenter wires it to the list
 * controller, so initPresenter must run after onCreateView.
 */
class NewWelfareFragment : BaseCardsFragment(), SignInManager.SignInListener {

    // 页面视图状态枚举
    private enum class PageState {
        LOADING,     // 加载中
        CONTENT,     // 显示内容
        ERROR,       // 加载失败
        NO_NETWORK   // 无网络
    }

    // 主页
    private lateinit var contentBinding: NewFragmentWelfareBinding

    // 游戏币区域
    private lateinit var headerBinding: NewFragmentWelfareHeaderLayoutBinding

    // 卡片列表请求回调
    private lateinit var callback: FutureCallback<CardListResult>

    // 卡片列表
    private var welfareAdapter: CardListController? = null

    // 异常页面
    private var loadErrorHelper: LoadErrorViewHelper? = null

    /**
     * Set on every requestCardList call and read in the list callback's onSuccess. Because it is
     * lateinit, a success delivered before any request has been made would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardListReqType: CardListReqType

    /**
     * Page number and size from the last requestCardList call; the list controller supplies both
     * through its LoadRequester.
     */
    private var pageNo = 0
    private var pageSize = 20
    /**
     * Starts as null, so the first changePageState call always passes the equality check and
     * applies, whatever state it asks for.
     */
    private var pageState: PageState? = null;

    /**
     * Only this weak reference is handed to SignInManager. The callback field holds the strong
     * reference that keeps the callback reachable for as long as the fragment itself is.
     */
    private lateinit var callbackRef: WeakReference<FutureCallback<CardListResult>>

    /**
     * Set in onFragmentVisible and subtracted in onFragmentGone; for example, visible at 1000 ms
     * and gone at 4500 ms reports "3500". If the fragment goes away before it was ever visible,
     * the reported duration is measured from 0.
     */
    private var visibleStartTime : Long = 0L;


    /**
     * Static state shared by all instances. contentShown becomes true only in the CONTENT state
     * and stops later list requests from showing the loading view. firstVisible makes the first
     * onFragmentVisible skip the coin and list refresh. onDestroy resets both flags.
     */
    companion object {
        private var contentShown = false
        private var firstVisible = true

        fun setContentShown(contentshown: Boolean) {
            contentShown = contentshown
        }
    }

    /**
     * Handle of the loop that rotates the expiry texts; it is cancelled on pause, on destroy and
     * before a new loop starts. The expireTexts list below feeds that loop, and whether it is
     * empty decides if the expiry line is shown and where the coin number is anchored.
     */
    private var gameCoinExpireJob: Job? = null

    // 游戏币过期描述列表
    private val expireTexts = arrayListOf<String>()

    /**
     * Added to the launched coroutines as an exception handler, so an uncaught failure inside them
     * is logged rather than passed on.
     */
    private val dispatcher = CoroutineExceptionHandler { _, throwable ->
        Logger.e("NewWelfareFragment", "coroutine error: " + throwable.message)
    }

    /**
     * Allows handleGameCoinUpdate to start an automatic sign-in. A login sets it back to true; a
     * successful sign-in in the dialog sets it to false, so later coin refreshes do not reopen the
     * dialog.
     */
    private var autoSignIn = true

    /**
     * 游戏卡片列表数据请求
     *
     * @param pageNo        当前页
     * @param pageSize      当前请求的数据量
     * @param cardListReqType       列表请求类型
     */
    private fun requestCardList(
        pageNo: Int,
        pageSize: Int,
        cardListReqType: CardListReqType,
    ) {
        // Records the request parameters and shows the loading view only while no content has been
        // shown yet, so paging or refreshing after the first success keeps the current list on
        // screen. The result arrives in the callback built in initPresenter.
        Logger.d("qg_card_list", "开始请求福利页列表数据 listId =, pageNo =$pageNo, pageSize=$pageSize")
        this.cardListReqType = cardListReqType
        this.pageNo = pageNo
        this.pageSize = pageSize
        if (!contentShown) {
            changePageState(PageState.LOADING)
        }

        SignInManager.getInstance().requestCardList(
            pageNo,
            pageSize,
            AccountHelper.getUserToken(),
            callbackRef,
            welfareAdapter?.currentPageInfo(),
            false
        );
    }


    /**
     * Uses the first id returned for this tab as the tab id for both statistics and sign-in; an
     * empty array would throw. Returning null means no page stat info is supplied from here.
     */
    override fun onCreateStatPageInfo(): StatPageInfo? {
        val welfareTabId = TabManager.getInstance().getTabIds(103);
        StatTabRecorder.getInstance().setTabId(welfareTabId[0].toString())
        SignInManager.getInstance().setTabId(welfareTabId[0].toString())

        return null
    }

    /**
     * Inflates without attaching to the container; the caller attaches the returned root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        contentBinding = NewFragmentWelfareBinding.inflate(inflater, container, false)
        val rootView = contentBinding;
        // Binds the layout to this fragment's lifecycle so that data-binding observers follow it.
        rootView.setLifecycleOwner(this)
        // mRecyclerView is assigned before the header is inflated below, because the header uses
        // it as its layout parent without being attached; setupViews attaches it later as the
        // adapter's header view.
        mRecyclerView = rootView.welfareRecyclerView
        mRecyclerView?.setup(context)

        // 创建游戏币Header
        headerBinding = NewFragmentWelfareHeaderLayoutBinding.inflate(inflater, mRecyclerView, false)
        FragmentUtil.setup(this)
        return rootView.root

    }

    /**
     * Relies on contentBinding and mRecyclerView from onCreateView. It builds the callback, the
     * controller, and the error helper, then registers the login and event observers last, so
     * their callbacks can already use the controller.
     */
    override fun initPresenter() {
        callback = object : FutureCallback<CardListResult> {
            override fun onSuccess(result: CardListResult?) {
                // Only a non-null result with at least one card counts as success; a null result
                // or an empty card list shows the error view instead.
                if (result != null && result.cards?.isNotEmpty() == true) {
                    changePageState(PageState.CONTENT);
                    welfareAdapter?.onDataLoaded(result, cardListReqType)
                    Logger.d("qg_card_list", "返回福利页数据 listId =, gameList=" + result.cards)
                    Logger.d("qg_card_list", "返回福利页数据 listId =, isEnd=" + result.isEnd)
                    mRecyclerView?.setOverScrollEnable(false)

                } else {
                    changePageState(PageState.ERROR);

                }
            }

            override fun onFailure(t: Throwable) {
                // A failure whose text contains that phrase leaves the page state unchanged; any
                // other failure shows the error view. Every failure is logged.
                if (!t.toString().contains("Software caused connection abort")) {
                    changePageState(PageState.ERROR);
                }
                Logger.e("qg_card_list", "fetch menu game list onFailure " + t.message)
            }
        }
        callbackRef = WeakReference(callback)
        // The LoadRequester lambda sends each page load from the controller back into
        // requestCardList; its third argument is the request type. The last argument is twice the
        // configured page size, for example 10 becomes 20.
        val presenter =
            CardListController(context, mRecyclerView, null, null, CardListController.LoadRequester { pageNo, pageSize, adapter ->
                requestCardList(
                    pageNo,
                    pageSize,
                    adapter
                )
            }, CommonConfigUtil.getPageSize() * 2)
        welfareAdapter = presenter

        // The error helper draws over the root view and calls onRetryClick when the user retries.
        val loadView = contentBinding.root as ViewGroup
        val errorHelper = LoadErrorViewHelper(loadView, this::onRetryClick);
        loadErrorHelper = errorHelper
        presenter.setErrorViewHelper(errorHelper);


        welfareAdapter?.setCardConfig(FeatureManager.getCardConfig());
        // Load-more is turned off, so the controller does not ask for further pages as the user
        // scrolls.
        welfareAdapter?.setLoadMoreEnabled(false);
        setupViews()
        val application = BaseApp.getInstance().applicationContext as Application;

        // On login: turn auto sign-in back on, refresh the sign-in cache, then reload the list and
        // coins. Nothing is registered for logout; onDestroy removes the observer by the same tag.
        LoginStateUtils.observeLoginState(
            this,
            application,
            "NewWelfareFragment",
            onLogout = null
        ) {
            autoSignIn = true
            refreshCachedData()
            requestNewWelfareData()
        }
        registerWelfareObservers()
    }

    private fun setupViews() {
        val rootView = contentBinding
        val nestedPadding =
            (rootView.welfareTopTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Pushes the title below the status bar by setting its top margin to the
                // status-bar height.
                topMargin = StatusBarUtil.getStatusBarHeight(context);
            }

        rootView.welfareTopTitle.layoutParams =nestedPadding
        (mRecyclerView?.adapter as QgCardAdapter?)?.setHeaderView(headerBinding.root)

        headerBinding.newWelfareHeaderTitle.text = "我的游戏币"

        // The button and the icon both start a user-triggered sign-in with entry type 3.
        rootView.welfareSignInButton.setOnClickListener {
            requestSignIn(true, 3)
        }

        rootView.welfareSignInIcon.run {
            setOnClickListener {
                requestSignIn(true, 3)
            }
            PressFeedbackUtil.setPressFeedback(
                this,
                DisplayUtil.dp2px(context, 20f),
                false
            )
        }
        setBgVisibility(rootView.welfareBg, View.VISIBLE)
    }

    /**
     * 点击时先校验登录与极简模式, 通过后执行回调
     *
     * @param onSuccess 校验通过后执行的回调
     * @param view 点击对象
     */
    private fun onSignInEntryClick(onSuccess: (() -> Unit)? = null, view: View) {
        // The fast-click guard runs before any check. Login is checked before basic mode, so a
        // logged-out user in basic mode is sent to login. The callback runs only when both checks
        // pass.
        FastClickProofUtil.proof(view)
        if (!AccountState.isPlatformLogined()) {
            // 未登录
            ServiceManager.get(IAccountService::class.java).startLogin()
            return
        }
        if (BaseApp.getInstance().isBasicMode()) {
            // 极简模式
            ServiceProvider.showBasicModeDialog()
            return
        }
        onSuccess?.invoke()
    }

    /**
     * Every call replaces the view's previous click listener, so rendering the header again does
     * not stack listeners.
     */
    private fun setLoginCheckedClickListener(view: View, onSuccess: (() -> Unit)?) {
        view.setOnClickListener {
            onSignInEntryClick(onSuccess, it)
        }
    }

    /**
     * 执行签到
     *
     * @param isClick 是否点击触发
     * @param type    触发签到类型
     *
     */
    private fun executeSignIn(isClick: Boolean, type: Int) {
        // The click is reported before the state query. The dialog appears only after
        // SignInManager returns a sign-in state; a null state does nothing.
        WelfareStatUtils.reportClick("sign_in")
        Logger.d("NewWelfareFragment", "per form sign in isClick : $isClick")

        SignInManager.getInstance().requestSignInState { dto: CurrentTurnSignInDto? ->
            dto?.let { response ->
                val isSignWelfare = SignInManager.getInstance().isSignWelfare(response)

                Logger.d("NewWelfareFragment", "performSignIn isSignWelfare $isSignWelfare")

                // An automatic request stops when isSignWelfare holds for the state, while a click
                // always goes on to the dialog.
                if ((!isClick && isSignWelfare)) {
                    return@let
                }

                // The dialog is shown from a coroutine on the Main dispatcher, so it runs on the
                // UI thread whatever thread delivers the state.
                lifecycleScope().launch(SupervisorJob() + Dispatchers.Main + dispatcher) {
                    showSignInDialog(response, type)
                }
            }
        }
    }

    private fun showSignInDialog(
        response: CurrentTurnSignInDto?,
        type: Int,
    ) {
        if (response == null) return;
        // Without an attached context no dialog is shown and SignInManager is not notified.
        context?.let { ctx ->
            val pointDialog = SignInDialog(ctx, response)
            pointDialog.setEntryType(type)
            pointDialog.show()
            // On every dismissal SignInManager is told the dialog closed. Only a successful
            // sign-in turns off auto sign-in and starts a coin update flagged as a click.
            pointDialog.setOnDismissListener { _ ->
                if (pointDialog.isSignInSuccess()) {
                    autoSignIn = false;
                    lifecycleScope().launch(SupervisorJob() + Dispatchers.IO + dispatcher) {
                        handleGameCoinUpdate(this, isClick = true)
                    }
                }
                SignInManager.getInstance().onSignInDialogDismissed();
            }

            // The close button also notifies SignInManager on its own, separately from the dismiss
            // listener.
            pointDialog.setOnCloseClickListener {
                SignInManager.getInstance().onSignInDialogDismissed();
            }
        }
    }


    /**
     * 请求福利页数据
     */
    private fun requestNewWelfareData() {
        // Runs on IO. With no network it shows the no-network view and loads nothing; otherwise it
        // refreshes the list from the start and then refreshes the coins with the stored refresh
        // flag.
        lifecycleScope().launch(Dispatchers.IO + SupervisorJob() + dispatcher) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                changePageState(PageState.NO_NETWORK);
                return@launch;
            }
            welfareAdapter?.refresh(null)
            refreshGameCoin(NewWelfareSpUtils.getGameCoinRefreshFlag(), false)

        }

    }

    /**
     * isSignIn is not forwarded, so handleGameCoinUpdate always gets isSignIn = false from here
     * and takes the auto-sign-in branch.
     */
    private fun refreshGameCoin(
        isClick: Boolean,
        isSignIn: Boolean = true,
    ) {
        lifecycleScope().launch(SupervisorJob() + Dispatchers.IO + dispatcher) {
            handleGameCoinUpdate(this, isClick = isClick);
        }
    }

    /**
     * Checks the network again before retrying, so a retry while offline just shows the no-network
     * view.
     */
    private fun onRetryClick(view: View) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            changePageState(PageState.NO_NETWORK);
            return;
        }
        requestNewWelfareData();
    }

    /**
     * The coin update is launched as a child of the given scope and is not awaited, so the rest
     * runs at once. With isSignIn the offline dialog gets data; otherwise auto sign-in fires only
     * while autoSignIn is true and there is a pending entry or the source is "tab".
     */
    suspend fun handleGameCoinUpdate(
        coroutineScope: CoroutineScope,
        data: Long? = null,
        isClick: Boolean = false,
        isSignIn: Boolean = false,
    ) {
        updateGameCoin(coroutineScope, isClick)
        if (isSignIn) {
            safeShowOfflineDialog(data);
        } else {
            if (autoSignIn && (SignInManager.getInstance().hasPendingEntry() ||
                        "tab" == SignInManager.getInstance().getSource())
            ) {
                triggerSignIn()
            }
        }
    }

    /**
     * Starts a child coroutine on IO in the caller's scope, so it is cancelled together with that
     * scope.
     */
    private fun updateGameCoin(coroutineScope: CoroutineScope, isClick: Boolean) {
        coroutineScope.launch(Dispatchers.IO) {
            NewWelfareUtils.updateGameCoin(isClick)
        }
    }

    private fun registerWelfareObservers() {
        // Each observer is removed before it is added again, so calling this more than once does
        // not register duplicates.
        ObserverEventUtils.removeObserver(ObserverEvents.welfareGameCoinKey)
        // The sticky coin event gives the last value right on registration and delivers it on
        // Main, so the header can be rendered from cached data before any refresh.
        ObserverEventUtils.observe(
            ObserverEvents.welfareGameCoinKey,
            this,
            dispatcher = Dispatchers.Main,
            isSticky = true
        ) { data: WelfareGameCoinData ->
            updateCoinHeader(data)
        }
        ObserverEventUtils.removeObserver(ObserverEvents.welfareTaskKey)
        val application = BaseApp.getInstance().applicationContext as Application
        // The global task event is not sticky; only events sent after registration arrive.
        ObserverEventUtils.observeGlobal(
            this,
            application,
            ObserverEvents.welfareTaskKey,
            ObserverEvents.welfareTaskKey,
            onError = null,
            isSticky = false
        ) { data: WelfareTaskEvent ->
            val intData = data.type;
            // Type 4 also reloads the card list; every task event, whatever its type, refreshes
            // the coins.
            if (intData != null && intData == 4) {
                welfareAdapter?.let {
                    NewWelfareUtils.refreshCardList(it);
                }
            }
            refreshGameCoin(NewWelfareSpUtils.getGameCoinRefreshFlag())
            lifecycleScope().launch(SupervisorJob() + Dispatchers.Main + dispatcher) {

            }
        }
    }

    override fun onVirtualPointResult(coinDto: MyVirtualPointDto?, isClick: Boolean) {
    }


    override fun onSignInStateChanged() {
    }


    /**
     * Stops the expiry rotation; it starts again only when renderCoinState runs with expiry texts.
     */
    override fun onPause() {
        super.onPause()
        cancelExpireDescCycle()
    }

    /**
     * Reports how long the page stayed visible, measured from visibleStartTime.
     */
    override fun onFragmentGone() {
        super.onFragmentGone()
        welfareAdapter?.onFragmentGone();
        val stayDuration = System.currentTimeMillis() - visibleStartTime;
        WelfareStatUtils.reportStayTime(stayDuration.toString())
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        visibleStartTime = System.currentTimeMillis();
        // The first visibility skips this block, and so does any time the network is down; later
        // visibilities refresh the coins and cards and clear the red point.
        if (!firstVisible && NetworkUtils.isNetworkAvailable(BaseApp.getInstance())){
            refreshGameCoin(NewWelfareSpUtils.getGameCoinRefreshFlag()) // 游戏币刷新, 第一次加载不调用
            NewWelfareUtils.refreshCardList(welfareAdapter);
            RedPointManager.getInstance().clearRedPoint("14");
        }
        // The task-detail query runs on every visibility, including the first.
        queryTaskDetailRefresh()
        // Cleared after the first pass; because it is a companion field, other instances see the
        // change too.
        firstVisible = false;
        WelfareStatUtils.reportPageExposure();
        WelfareStatUtils.reportHeaderExposure();
        welfareAdapter?.onFragmentVisible();

    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginStateUtils.unregister("NewWelfareFragment")
        cancelExpireDescCycle();
        // Resetting the shared flags lets the next instance show the loading view and skip its
        // first refresh again.
        firstVisible = true
        contentShown = false

    }

    /**
     * 游戏币区域数据刷新
     */
    private fun updateCoinHeader(data: WelfareGameCoinData) {
        // The header margin is set again on every update, whichever state is rendered.
        val binding = headerBinding
        val context = binding.root.context

        when (data.state) {
            // Codes 1 to 4 render the error layout; 0 and every other value render the balance.
            1, 2, 3, 4 -> renderNoCoinState(binding, context)

            else -> renderCoinState(binding, data, context)

        }

        (binding.newWelfareGameCoinHeader.layoutParams as ConstraintLayout.LayoutParams)
            .apply {
                topMargin = DisplayUtil.dp2px(context, 12f)
            }
            .also {
                binding.newWelfareGameCoinHeader.layoutParams = it
            }

    }

    /**
     * 延迟500ms后发起签到
     */
    private fun clickToSignIn() {
        // After a 500 ms delay it sends an automatic sign-in request, using the pending entry type
        // if there is one and 1 otherwise.
        CoroutineUtils.launchDelayed(500L) {
            Logger.d(
                "NewWelfareFragment",
                "clickToSignIn: " +
                        " isPlatformLogined ${AccountState.isPlatformLogined()}" +
                        " RedPoint= ${
                            RedPointManager.getInstance().hasRedPoint("/welfare/sign_in")
                        }"
            )
            val tabId: Int =
                if (SignInManager.getInstance().hasPendingEntry())
                    SignInManager.getInstance().getPendingEntryType()
                else
                    1

            requestSignIn(false, tabId)

        }
    }

    /**
     * The pending flag is cleared before any check, so even a request that is turned away consumes
     * it. Only a request that passes every gate reaches executeSignIn.
     */
    private fun requestSignIn(isClick: Boolean, type: Int) {
        SignInManager.getInstance().setPendingSignIn(false)
        // With auto sign-in turned off in config, automatic requests stop here without any
        // message.
        if (!CommonConfigUtil.isAutoSignInEnabled() && !isClick) {
            Logger.d(
                "NewWelfareFragment",
                "requestSignIn: ${CommonConfigUtil.isAutoSignInEnabled()} isClick false"
            )
            return
        }

        // No network shows a toast, even for automatic requests.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show(CommonStrings.network_unavailable)
            return
        }

        // Logged out: only a click starts login; an automatic request stops silently. Basic mode
        // below follows the same rule.
        if (!AccountState.isPlatformLogined()) {
            Logger.d("NewWelfareFragment", "isPlatformLogined: false")
            if (isClick) AccountHelper.login()
            return
        }

        if (BaseApp.getInstance().isBasicMode()) {
            Logger.d(
                "NewWelfareFragment",
                "isBasicMode: ${BaseApp.getInstance().isBasicMode()}"
            )
            if (isClick) AccountState.showBasicModeTip(true)
            return
        }

        // With auto sign-in off, a click gets an information dialog whose single button only
        // closes it, instead of signing in.
        if (!CommonConfigUtil.isAutoSignInEnabled() && isClick) {
            Logger.d(
                "NewWelfareFragment",
                "isBasicMode: ${BaseApp.getInstance().isBasicMode()}"
            )
            context?.let { ctx ->
                DialogHelper.showDialog(
                    ctx,
                    ctx.resources.getString(CommonStrings.sign_in_dialog_title),
                    ctx.resources.getString(CommonStrings.sign_in_dialog_message),
                    DialogHelper.DialogButton(
                        ctx.resources.getString(CommonStrings.sign_in_dialog_receive)
                    ) { dialog, _ ->
                        dialog.dismiss()
                    },
                    WelfareStyles.sign_in_dialog,
                    true
                )
            }
            return
        }

        executeSignIn(isClick = isClick, type = type)
    }

    /**
     * Switches to Main and returns silently when the fragment is not added, the activity is
     * missing, finishing or destroyed, or the fragment manager has already saved its state.
     */
    private suspend fun safeShowOfflineDialog(lightcoinNum: Long?) {
        withContext(Dispatchers.Main) {
            val fragmentManager = this@NewWelfareFragment.parentFragmentManager
            val activity = this@NewWelfareFragment.activity ?: return@withContext
            if (!isAdded || activity.isFinishing || activity.isDestroyed || fragmentManager.isStateSaved) {
                return@withContext
            }
            NewWelfareUtils.showOfflineDialog(context, 22, 2, lightcoinNum)
        }
    }

    private fun renderCoinState(
        binding: NewFragmentWelfareHeaderLayoutBinding,
        data: WelfareGameCoinData,
        context: Context,
    ) {
        binding.newWelfareGameCoinErrorDesc.visibility = View.GONE
        binding.newWelfareGameCoinLayout.let {
            it.visibility = View.VISIBLE
            bindDetailClick(it)
        }

        // A missing coin value is shown as 0, which also hides the value line below.
        val gameCoinAmount = data.gameCoin ?: 0L;
        val formattedBalance = gameCoinAmount;
        binding.newWelfareHeaderCoinNum.apply {
            visibility = View.VISIBLE
            setNumber(formattedBalance)
            bindDetailClick(this)
        }

        if (formattedBalance > 0) {
            // The balance is read as hundredths of a yuan: 1234 becomes "12.34", 1230 becomes
            // "12.3", 1200 becomes "12", and 5 becomes "0.05".
            val yuanPart = formattedBalance / 100
            val centPart = formattedBalance % 100

            val yuanStr = if (centPart == 0L) {
                "$yuanPart"
            } else if (formattedBalance % 10 == 0L) {
                "${formattedBalance / 100}.${centPart / 10}"
            } else {
                String.format("%d.%02d", yuanPart, centPart)
            }

            // A null or zero balance skips this and clears the value line. A negative balance does
            // too, because only values above zero are formatted.
            val fullText = "价值约 $yuanStr 元"
            val spannable = SpannableString(fullText)
            // The number begins after the three-character prefix and a space, so the bold and
            // colour spans cover only the number.
            val start = 4
            val end = start + yuanStr.length
            val color = ContextCompat.getColor(context, WelfareColors.real_value_highlight)

            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            binding.realValueDes.text = spannable
            binding.realValueDes.visibility = View.VISIBLE
        } else {
            binding.realValueDes.text = ""
            binding.realValueDes.visibility = View.GONE
        }

        // 游戏币过期描述
        binding.newWelfareCoinExpireDesc.apply {
            // The expiry line is visible only when there is text, and becoming visible starts the
            // rotation.
            visibility = if (expireTexts.isNotEmpty()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) startExpireDescCycle()
        }

        // 调整游戏币数字布局
        (binding.newWelfareHeaderCoinNum.layoutParams as ConstraintLayout.LayoutParams).apply {
            // With no expiry text the number is anchored to the parent's bottom with 16 dp;
            // otherwise it sits directly above the expiry line.
            if (expireTexts.isEmpty()) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = DisplayUtil.dp2px(context, 16f)
            } else {
                bottomToTop = WelfareIds.new_welfare_coin_expire_desc
                bottomMargin = 0
            }
        }.also {
            binding.newWelfareHeaderCoinNum.layoutParams = it
        }

        // The title, arrow and press area all open the detail page through the login check.
        bindClickListeners(binding.newWelfareHeaderTitle, binding.newWelfareGameCoinArrow, binding.newWelfareHeaderPress)
        PressFeedbackUtil.setPressFeedback(
            binding.newWelfareHeaderPress,
            DisplayUtil.dp2px(context, 14f),
            false
        )

        // The exchange button opens the H5 page, and the login check also applies to it.
        binding.exchangeWelfareButton.let {
            bindH5Click(it)
        }
    }

    /**
     * 渲染游戏币异常状态
     * @param binding 游戏币头部布局绑定对象
     * @param context 上下文对象
     */
    private fun renderNoCoinState(
        binding: NewFragmentWelfareHeaderLayoutBinding,
        context: Context,
    ) {
        // The error description takes the balance's place and opens the detail page when tapped.
        // The number, value line and expiry line are hidden.
        binding.newWelfareGameCoinErrorDesc.visibility = View.VISIBLE
        binding.newWelfareGameCoinErrorDesc.let {
            bindDetailClick(it)
        }

        binding.newWelfareHeaderCoinNum.visibility = View.GONE
        binding.realValueDes.visibility = View.GONE
        binding.newWelfareCoinExpireDesc.visibility = View.GONE

        bindClickListeners(binding.newWelfareHeaderTitle, binding.newWelfareGameCoinArrow, binding.newWelfareHeaderPress)
        PressFeedbackUtil.setPressFeedback(
            binding.newWelfareHeaderPress,
            DisplayUtil.dp2px(context, 14f),
            false
        )

        binding.exchangeWelfareButton.let {
            bindH5Click(it)
        }

        // 游戏币数字到底部边距为 16dp
        binding.newWelfareHeaderCoinNum.apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            params.bottomMargin = DisplayUtil.dp2px(context, 16f)
            layoutParams = params
        }
    }

    /**
     * Binds the same login-checked detail click to each view given.
     */
    private fun bindClickListeners(vararg views: View) {
        views.forEach { view ->
            bindDetailClick(view)
        }
    }

    /**
     * The detail page opens with the clicked view's context, only after login and basic-mode
     * checks pass.
     */
    private fun bindDetailClick(detail: View) {
        setLoginCheckedClickListener(detail) {
            NewWelfareUtils.startH5DetailPage(detail.context)
        }
    }


    /**
     * Same as bindDetailClick, but opens the H5 page.
     */
    private fun bindH5Click(view: View) {
        setLoginCheckedClickListener(view) {
            NewWelfareUtils.startH5Page(view.context)
        }
    }

    private fun refreshCachedData() {
        SignInManager.getInstance().refreshCache()
    }

    /**
     * Must be called with at least one text; an empty list would reach expireTexts[0] in the loop
     * and fail. One text is shown fixed with no animation and no loop.
     */
    private fun startExpireDescCycle() {
        if (expireTexts.size == 1) {
            headerBinding.newWelfareCoinExpireDesc.disableSwitchAnimation()
            headerBinding.newWelfareCoinExpireDesc.text = expireTexts[0]
            return
        }

        // The old loop is cancelled first, so only one rotation runs at a time.
        gameCoinExpireJob?.cancel()
        var index = 0
        headerBinding.newWelfareCoinExpireDesc.enableSwitchAnimation(0)
        // Runs on IO and switches to Main for each text change. It shows a new text every 3 s
        // until cancelled; with three texts the index goes 0, 1, 2, 0.
        gameCoinExpireJob = lifecycleScope().launch(Dispatchers.IO + dispatcher) {
            while (true) {
                index = updateGameCoinExpireDesc(index, expireTexts.size)
                delay(3000L)
            }
        }
    }

    private fun cancelExpireDescCycle() {
        gameCoinExpireJob?.cancel()
        gameCoinExpireJob = null
    }

    /**
     * Sets the text at index on Main and returns the next index, wrapping at size.
     */
    private suspend fun updateGameCoinExpireDesc(index: Int, size: Int): Int {
        withContext(Dispatchers.Main) {
            headerBinding.newWelfareCoinExpireDesc.text = expireTexts[index]
        }
        return (index + 1) % size
    }


    private fun triggerSignIn() {
        clickToSignIn()
    }

    /**
     * Gives 2 when logged out, 3 in basic mode, 4 for a click, 0 when a total amount is present,
     * and 1 otherwise. The checks run in that order, so login wins over basic mode.
     */
    private fun getCoinState(dto: MyVirtualPointDto?, isClick: Boolean): Int {
        return if (!AccountState.isPlatformLogined()) 2
        else if (BaseApp.getInstance().isBasicMode()) 3
        else if (isClick) 4
        else if (dto != null && dto.totalAmount != null) 0
        else 1
    }

    /**
     * Every change is applied in a Main coroutine and skipped when the fragment is detached or the
     * state is unchanged.
     */
    private fun changePageState(newState: PageState) {
        lifecycleScope().launch(SupervisorJob() + Dispatchers.Main + dispatcher) {
            if (!isAdded) return@launch
            if (pageState == newState) return@launch
            pageState = newState

            // The recycler view is made INVISIBLE rather than GONE, so it keeps its layout, while
            // the header is fully removed. Only CONTENT marks content as shown.
            when (newState) {
                PageState.LOADING -> {
                    setBgVisibility(contentBinding.welfareBg, View.VISIBLE)
                    headerBinding.root.visibility = View.GONE
                    mRecyclerView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showLoading()
                    setContentShown(false)
                }
                PageState.CONTENT -> {
                    setBgVisibility(contentBinding.welfareBg, View.VISIBLE)
                    headerBinding.root.visibility = View.VISIBLE
                    mRecyclerView?.visibility = View.VISIBLE
                    loadErrorHelper?.showContent()
                    setContentShown(true)
                }
                PageState.ERROR -> {
                    setBgVisibility(contentBinding.welfareBg, View.GONE)
                    headerBinding.root.visibility = View.GONE
                    mRecyclerView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showError()
                    setContentShown(false)
                }
                PageState.NO_NETWORK -> {
                    setBgVisibility(contentBinding.welfareBg, View.GONE)
                    headerBinding.root.visibility = View.GONE
                    mRecyclerView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showNoInternet()
                    setContentShown(false)
                }
            }
        }
    }

    /**
     * Runs on every visibility; the task detail is queried only when the launch state is true and
     * a non-zero task id is stored.
     */
    private fun queryTaskDetailRefresh() {
        val gameCenterService = ServiceProvider.getGameCenterService();
        gameCenterService?.queryLaunchState { state: Boolean ->
            Logger.d("NewWelfareFragment", "---reportGameCenterLaunchState $state")
            if (state) {
                if (NewWelfareUtils.getTaskId() != 0L) {
                    val welfareManager = ServiceProvider.getGameCenterService();
                    welfareManager?.queryTaskDetail(NewWelfareUtils.getTaskId()) {
                        queryTaskDetailRefreshCallback()
                    }
                }
                TrueBranch(Unit)
            } else {
                FalseBranch()
            }
        }
    }

    private fun queryTaskDetailRefreshCallback() {

    }

    /**
     * On a large screen the background stays GONE, whatever visibility is asked for.
     */
    private fun setBgVisibility(view: View, visibility: Int) {
        view.visibility =
            if (ScreenUtils.isLargeScreen(view.context)) View.GONE else visibility
    }

    /**
     * getViewLifecycleOwner throws when the fragment has no view, so every caller must run between
     * onCreateView and the destruction of the view.
     */
    private fun lifecycleScope(): LifecycleCoroutineScope {
        return viewLifecycleOwner.lifecycleScope
    }

}
