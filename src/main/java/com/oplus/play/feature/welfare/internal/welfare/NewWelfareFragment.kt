/*
 * Shows a welfare page: a card list fetched through WelfareManager, under a header that shows the
 * game-coin balance, rotating expiry notes and sign-in entry points. initEvents sets up several
 * pieces: the load callback, a CardListController whose load requests come back through
 * loadCardList, the header views, and observers for login changes and for coin and reward-task
 * events. Login changes and retry clicks call requestNewWelfareData, which refreshes the cards and
 * the coin balance. setPageState picks which layout is visible on the main thread and shares the
 * companion flags suppressLoading and isFirstResume with the load, visibility and destroy
 * callbacks. Sign-in runs through requestSignIn, then performSignIn, then showSignInDialog, while
 * coin updates run on IO and the header is redrawn from each coin event.
 */
package com.oplus.play.feature.welfare.internal.welfare

import app.account.UserSession
import app.account.AccountHelper2
import app.account.LoginHelper
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import ext.Otherwise
import ext.WithData
import app.model.CardPage
import card.list.CardListController
import com.garberex.appcompat.material.bottomnavigation.BottomNavigationView
import com.google.common.util.concurrent.FutureCallback
import com.heytap.instant.game.web.proto.signin.CurrentTurnSignInDto
import com.heytap.instant.game.web.proto.userGrowth.MyVirtualPointDto
import com.nearme.play.card.impl.adapter.QgCardAdapter
import com.nearme.play.card.impl.util.FastClickProofUtil
import com.oplus.play.core.util.CoroutineUtils
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.core.util.LoginStateUtils
import com.oplus.play.core.util.NetworkUtils
import com.oplus.play.core.util.ObserverEventUtils
import com.oplus.play.core.util.EventKeys
import com.oplus.play.feature.welfare.internal.welfare.domain.WelfareGameCoinData
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.fragment.BaseCardsFragment
import com.nearme.play.common.stat.StatPageManager
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointManager
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.util.ToastUtil
import com.oplus.play.middleware.comp.common.util.mmkv.NewWelfareSpUtils
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareBinding
import com.oplus.play.module.welfare.databinding.NewFragmentWelfareHeaderLayoutBinding
import corner.CornerUtil
import id.StringResIds
import java.lang.ref.WeakReference
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import com.oplus.play.core.util.DarkModeUtils
import app.instance.ServiceHolder
import app.welfare.dialog.SignInDialog
import pagestat.StatPageInfo
import dialog.DialogHelper
import dialog.StatusBarUtil
import api.WelfareManager
import app.welfare2.WelfareRewardData
import app.resid2.ResourceIds
import launch.LaunchReporter
import pagestat.PageStatInfo
import style.DialogConstants
import welfareres.WelfareColors
import welfareres.WelfareStrings

/**
 * The bottom-navigation listener is implemented only to clear a red point when an item is
 * selected, and that callback always returns false.
 */
class NewWelfareFragment : BaseCardsFragment(), BottomNavigationView.OnNavigationItemSelectedListener {
    /**
     * Names the four layouts the page can show; only setPageState reads or writes the current one.
     */
    private enum class PageState {
        LOADING, CONTENT, ERROR, NO_NETWORK
    }

    /**
     * These flags live in the companion, so every instance of the fragment shares them; onDestroy
     * resets both.
     */
    companion object {
        /**
         * Cleared after the first onFragmentVisible, so only later visibility callbacks refresh
         * the coin, the task card and the red point.
         */
        private var isFirstResume = true
        /**
         * When true, loadCardList does not switch to the loading layout, so a reload while content
         * is shown keeps the list on screen. setPageState sets it true on CONTENT and false on
         * every other state.
         */
        private var suppressLoading = false

        fun updateSuppressLoading(enabled: Boolean) {
            suppressLoading = enabled
        }

        /**
         * Checks login, then low-memory mode, then load failure, then whether totalAmount is
         * present, and the first match wins. For example, a logged-out user gets 2 even when the
         * load failed, and a logged-in user in normal mode with no failure and a null page gets 1.
         */
        fun resolveWelfareState(page: MyVirtualPointDto?, isLoadFailed: Boolean): Int {
            return when {
                !LoginHelper.isUserLoggedIn() -> 2
                BaseApp.getApp().isLowMemory() -> 3
                isLoadFailed -> 4
                page?.totalAmount == null -> 1
                else -> 0
            }
        }
    }

    /**
     * Null until the first setPageState, so the first call is always applied whatever state it
     * asks for.
     */
    private var pageState: PageState? = null
    private lateinit var newFragmentWelfareBinding: NewFragmentWelfareBinding
    private var presenter: CardListController? = null
    private var pageStartTime = 0L
    /**
     * Passed to fetchWelfareCardList as a weak reference, while mFuture holds the strong one, so
     * the callback stays reachable as long as this fragment is.
     */
    private lateinit var mCallback: WeakReference<FutureCallback<CardPage>>
    private lateinit var mFuture: FutureCallback<CardPage>
    /**
     * These record the arguments of the most recent loadCardList call.
     */
    private var pageSize: Int = 20
    private var pageNo: Int = 0

    /**
     * Set by loadCardList before each request, so onSuccess renders with the request type of the
     * latest load.
     */
    private lateinit var mCardListReqType: CardListReqType

    private var loadErrorHelper: LoadErrorViewHelper? = null
    /**
     * Gates the automatic sign-in in refreshWelfareData. A login change sets it true. Dismissing a
     * sign-in dialog whose reward animation ran sets it false, which stops later refreshes from
     * starting auto sign-in until the next login change.
     */
    private var autoSignInEnabled: Boolean = true

    private lateinit var newHeaderBinding: NewFragmentWelfareHeaderLayoutBinding

    /**
     * The expiry lines from the latest coin event, and the job that cycles them through the text
     * switcher; renderGameCoinByState stops the job and replaces the list together.
     */
    private var expireDescJob: Job? = null
    private val expireDescList = arrayListOf<String>()

    /**
     * Runs from initEvents once the presenter exists. It pushes the title below the status bar and
     * hands the header binding to the adapter as its header view. Clicks on the background image
     * and on the placeholder both request a clicked sign-in with entry type 3.
     */
    private fun setupViews() {
        newFragmentWelfareBinding.titleText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = StatusBarUtil.getStatusBarHeight(context)
        }
        (recyclerSwitchView?.adapter as QgCardAdapter?)?.let { adapter ->
            adapter.setHeaderView(newHeaderBinding.root)
        }
        newHeaderBinding.titleText.text =
            newHeaderBinding.titleText.context.resources.getString(WelfareStrings.welfare_header_title)
        newFragmentWelfareBinding.backgroundImage.setOnClickListener { requestSignIn(true, 3) };
        newFragmentWelfareBinding.placeholderView.run {
            setOnClickListener { requestSignIn(true, 3) }
            CornerUtil.setCorner(this, ScreenUtils.dipToPx(context, 20f), false)
        }
        // updateVisibility hides the image in dark mode, whatever value is passed.
        newFragmentWelfareBinding.qgImageView.updateVisibility(View.VISIBLE)
    }

    /**
     * Called by the controller's LoadRequester. It records the arguments and starts the fetch, and
     * the result comes back to mFuture through mCallback.
     */
    private fun loadCardList(
        pageNo: Int,
        pageSize: Int,
        cardListReqType: CardListReqType
    ) {
        Logger.d("qg_card_list", "开始请求福利页列表数据 listId =, pageNo =$pageNo, pageSize=$pageSize")
        this.mCardListReqType = cardListReqType
        this.pageNo = pageNo
        this.pageSize = pageSize
        // On the first load the flag is false, so the loading layout shows. After content has been
        // shown the flag is true, and later loads leave the list visible until the result arrives.
        if (!suppressLoading) {
            setPageState(PageState.LOADING)
        }
        // Sends the page number and size along with the account token and the presenter's list
        // state.
        WelfareManager.getInstance().fetchWelfareCardList(
            pageNo, pageSize, AccountHelper2.getToken(), mCallback,
            presenter?.getListState(), false
        )
    }

    /**
     * Must run after onCreateView, because it reads both bindings and recyclerSwitchView.
     * mCallback is assigned before the presenter is built, so any load the presenter asks for
     * finds it set.
     */
    override fun initEvents() {
        mFuture = object : FutureCallback<CardPage> {
            override fun onSuccess(getCardDto: CardPage?) {
                // A null page, a null card list and an empty list all lead to the error layout;
                // only a non-empty list is rendered.
                if (getCardDto?.cards?.isNotEmpty() == true) {
                    setPageState(PageState.CONTENT)
                    presenter?.renderView(getCardDto, mCardListReqType)

                    Logger.d("qg_card_list", "返回福利页数据 listId =, gameList=${getCardDto.cards}")
                    Logger.d("qg_card_list", "返回福利页数据 listId =, isEnd=${getCardDto.isEnd}")
                    recyclerSwitchView?.setOverScrollEnable(false)
                } else {
                    setPageState(PageState.ERROR)
                }
            }

            override fun onFailure(t: Throwable) {
                // A failure whose text contains the connection-abort message leaves the current
                // layout as it is. Every other failure shows the error layout, and the log line
                // runs in both cases.
                if (!t.toString().contains("Software caused connection abort")) {
                    setPageState(PageState.ERROR)
                }
                Logger.e("qg_card_list", "fetch menu game list onFailure " + t.message)
            }
        }
        mCallback = WeakReference(mFuture)
        // The page size given to the controller is twice the configured card page size, so a
        // config value of 20 gives 40.
        presenter = CardListController(
            context, recyclerSwitchView, null, null,
            CardListController.LoadRequester { pageNo, pageSize, reqType ->
                loadCardList(pageNo, pageSize, reqType)
            },
            2 * CommonConfigUtil.getCardPageSize()
        ).apply {
            // Retry goes to onRetryClick, which checks the network before reloading.
            loadErrorHelper = LoadErrorViewHelper(newFragmentWelfareBinding.root as ViewGroup) {
                onRetryClick(it);
            }
            setErrorViewHelper(loadErrorHelper)
            setStatPageKey(StatPageManager.getPageKey())
            setLoadMoreEnable(false)
        }
        setupViews();
        // Observes login changes on an IO dispatcher under the same key that onDestroy cancels.
        LoginStateUtils.run {
            observeLoginStateWithLifecycle(
                BaseApp.getApp().applicationContext as Application,
                "NewWelfareFragment",
                Dispatchers.IO
            ) {
                onLoginStateChanged()
            }
        }
        registerWelfareObservers()
    }

    /**
     * Sets the flag first, then clears the stored sign-in turn, then reloads, so the reload runs
     * with auto sign-in re-armed and no stored turn.
     */
    private fun onLoginStateChanged() {
        run {
            autoSignInEnabled = true
            clearCoinCache()
            requestNewWelfareData()
        }
    }

    private fun registerWelfareObservers() {
        val application = BaseApp.getApp().applicationContext as Application
        ObserverEventUtils.run {
            clearEvent(application, EventKeys.NEW_WELFARE_GAME_COIN_DATA)
            // Coin events are handled on the main thread, because renderGameCoinByState changes
            // header views.
            this@NewWelfareFragment.observeEventWithLifecycle(
                application = application,
                key = EventKeys.NEW_WELFARE_GAME_COIN_DATA,
                dispatcher = Dispatchers.Main,
                isSticky = true
            ) { data: WelfareGameCoinData ->
                renderGameCoinByState(data)
            }
            clearEvent(application, EventKeys.NEW_WELFARE_REWARD_TASK)
            // Reward-task events arrive on IO. State 4 also refreshes the task card. Every event
            // refreshes the coin balance and then runs refreshWelfareData on the main thread, with
            // true passed to the coin update.
            this@NewWelfareFragment.observeEventWithLifecycle(
                application,
                EventKeys.NEW_WELFARE_REWARD_TASK,
                EventKeys.NEW_WELFARE_REWARD_TASK,
                Dispatchers.IO,
                isSticky = false
            ) { data: WelfareRewardData ->
                if (data.state == 4) {
                    presenter?.let {
                        NewWelfareUtils.refreshTaskCard(it)
                    }
                }
                refreshGameCoinAndTopTip(NewWelfareSpUtils.isGameCoinConvertComplete)
                lifecycleScope.launch(Dispatchers.Main) {
                    refreshWelfareData(this, autoSignInEnabled = true)
                }
            }
        }
    }

    /**
     * recyclerSwitchView is assigned here rather than in initEvents. The header is inflated
     * against it without being attached, so setupViews can later hand it to the adapter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting lifecycleOwner lets the layout's data-binding expressions follow this fragment's
        // lifecycle.
        newFragmentWelfareBinding = NewFragmentWelfareBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = this@NewWelfareFragment
        }
        recyclerSwitchView = newFragmentWelfareBinding.recyclerSwitchView
        recyclerSwitchView?.setup(context)

        newHeaderBinding =
            NewFragmentWelfareHeaderLayoutBinding.inflate(inflater, recyclerSwitchView, false)

        return newFragmentWelfareBinding.root
    }

    /**
     * Cancels the login observer by the key it was registered with. It then resets the shared
     * flags, so the next instance behaves as on a first visit, with the loading layout allowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        LoginStateUtils.cancelJob("NewWelfareFragment")
        stopUpdateGameCoinExpireDesc()
        isFirstResume = true
        suppressLoading = false
    }

    /**
     * The expiry rotation stops here and starts again only when the next coin event is rendered.
     */
    override fun onPause() {
        super.onPause()
        stopUpdateGameCoinExpireDesc()
    }

    override fun dispatchInvisible() {
        super.dispatchInvisible()
        presenter?.onPause2()

        // Reports the milliseconds since the last onFragmentVisible, passed as a string.
        WelfareStatHelper.reportStayDuration((System.currentTimeMillis() - pageStartTime).toString())
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        pageStartTime = System.currentTimeMillis()
        // Skipped on the first visible callback after creation and whenever there is no network.
        // On later returns it refreshes the coin balance and the task card and clears red point
        // "14".
        if (!isFirstResume && NetworkUtils.isNetworkAvailable(BaseApp.getApp())) {
            refreshGameCoinAndTopTip(NewWelfareSpUtils.isGameCoinConvertComplete)
            NewWelfareUtils.refreshTaskCard(this.presenter)
            RedPointManager.getInstance().clearRedPoint("14")
        }
        // Runs on every visible callback, the first one included, and before isFirstResume is
        // cleared.
        queryTaskDetailRefresh()
        isFirstResume = false
        WelfareStatHelper.reportPageExpose()
        WelfareStatHelper.reportSignInExpose()
        presenter?.onResume2()
    }

    /**
     * When the launch report succeeds and a task id is stored, it queries that task and refreshes
     * the task card once the query answers. The lambda returns WithData on success and Otherwise
     * on failure.
     */
    private fun queryTaskDetailRefresh() {
        // If no LaunchReporter instance is available, nothing runs.
        ServiceHolder.getInstance(LaunchReporter::class.java)?.run {
            reportGameCenterLaunchState { result: Boolean ->
                Logger.d("NewWelfareFragment", "---reportGameCenterLaunchState $result")
                if (result) {
                    if (NewWelfareUtils.getWelfareTaskId() != 0L) { //任务id不为空时候去查询任务
                        ServiceHolder.getInstance(LaunchReporter::class.java)?.run {
                            queryTaskDetail(NewWelfareUtils.getWelfareTaskId()) {
                                presenter?.let { taskPresenter ->
                                    NewWelfareUtils.refreshTaskCard(taskPresenter)
                                }
                            }
                        }
                    }
                    WithData(Unit)
                } else {
                    Otherwise()
                }
            }
        }
    }

    /**
     * Drops the stored current sign-in turn, the same call the sign-in dialog makes on dismiss and
     * on success.
     */
    private fun clearCoinCache() {
        WelfareManager.getInstance().clearCurrentSignIn()
    }

    /**
     * The flag callers pass here is the stored convert-complete value, and it is forwarded as the
     * autoSignInEnabled argument of NewWelfareUtils.updateGameCoin.
     */
    private fun refreshGameCoinAndTopTip(
        fromRemote: Boolean
    ) {
        lifecycleScope.launch {
            updateGameCoin(this, fromRemote)
        }
    }

    override fun getTracker(): PageStatInfo {
        // Uses the first element of the ids for tab 103, so that lookup must return at least one
        // id.
        val listId: Int = TabManager.getInstance().getTabAndExpIds(103)[0]
        return StatPageInfo(listId.toString(), "5067")
    }

    /**
     * Without network it shows the no-network layout and stops; otherwise it reloads the cards and
     * the coin balance.
     */
    private fun onRetryClick(view: View?) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            setPageState(PageState.NO_NETWORK)
            return
        }
        requestNewWelfareData()
    }

    /**
     * The pending sign-in flag is cleared first, whatever path follows. An automatic call (isClick
     * false) stops silently in three cases: the sign-in switch is off, the user is logged out, or
     * low-memory mode is on. A click instead leads to the login screen, the basic-mode dialog, or,
     * with the switch off, a dialog whose button only dismisses it. performSignIn runs only with
     * network, a login, normal memory and the switch on.
     */
    private fun requestSignIn(isClick: Boolean, type: Int) {
        WelfareManager.getInstance().setSignInPending(false)

        // For example, with the switch off an automatic call returns here, while a click goes on
        // and, if logged in in normal mode, ends at the dialog branch below.
        if (!CommonConfigUtil.getNewWelfareSignInSwitch() && !isClick) {
            Logger.d(
                "NewWelfareFragment",
                "requestSignIn: ${CommonConfigUtil.getNewWelfareSignInSwitch()} isClick false"
            )
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtil.show(StringResIds.network_unavailable)
            return
        }

        if (!LoginHelper.isUserLoggedIn()) {
            Logger.d("NewWelfareFragment", "isPlatformLogined: false")
            if (isClick.not()) return
            AccountHelper2.showLogin()
        } else if (BaseApp.getApp().isLowMemory()) {
            Logger.d("NewWelfareFragment", "isBasicMode: ${BaseApp.getApp().isLowMemory()}")
            if (isClick.not()) return
            LoginHelper.showBasicModeDialog(true)
        } else if ((CommonConfigUtil.getNewWelfareSignInSwitch().not() && isClick)) {
            Logger.d("NewWelfareFragment", "isBasicMode: ${BaseApp.getApp().isLowMemory()}")
            context?.apply {
                DialogHelper.showDialog(
                    this,
                    resources.getString(StringResIds.sign_in_dialog_title),
                    resources.getString(StringResIds.sign_in_dialog_content),
                    DialogHelper.DialogButton(
                        resources.getString(StringResIds.sign_in_dialog_receive),
                        DialogInterface.OnClickListener { dialog, which ->
                            dismissDialog(dialog, which)
                        }
                    ),
                    DialogConstants.STYLE_DEFAULT,
                    true
                )
            }
            return
        } else {
            performSignIn(isClick, type)
        }
    }

    /**
     * Reports a sign-in click even for automatic calls, then queries the current turn. A null
     * answer does nothing. Otherwise a click always opens the dialog, while an automatic call
     * opens it only when today's sign-in is not done yet; the dialog is launched on the main
     * dispatcher.
     */
    private fun performSignIn(
        isClick: Boolean,
        type: Int
    ) {

        WelfareStatHelper.reportClick("sign_in")
        Logger.d("NewWelfareFragment", "per form sign in isClick : $isClick")
        WelfareManager.getInstance().queryCurrentSignIn { data ->
            data?.let {
                val isSignWelfare = WelfareManager.getInstance().hasSignedInToday(it)
                Logger.d("NewWelfareFragment", "performSignIn isSignWelfare $isSignWelfare")
                if (isClick || isSignWelfare.not()) {
                    lifecycleScope.launch(Dispatchers.Main) {
                        showSignInDialog(it, type)
                    }
                }
            }
        }
    }

    private fun autoSignIn() {
        clickToSignIn()
    }

    /**
     * Waits 500 ms, then uses the stored sign-in source as the entry type when a sign-in is
     * pending, or type 1 otherwise, and makes an automatic request.
     */
    private fun clickToSignIn() {
        lifecycleScope.launch {
            delay(500L)
            Logger.d(
                "NewWelfareFragment",
                "clickToSignIn:  isPlatformLogined ${LoginHelper.isUserLoggedIn()} RedPoint= ${
                    RedPointManager.getInstance().hasRedPoint("/welfare/sign_in")
                }"
            )
            val type =
                if (WelfareManager.getInstance().getSignInPending()) WelfareManager.getInstance().getSignInSource() else 1
            requestSignIn(false, type)
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Clears the red point on the IO scope and always returns false.
        CoroutineUtils.ioScope.launch {
            RedPointManager.getInstance().clearRedPoint("14")
        }
        return false
    }

    private fun setPageState(state: PageState) {
        // Repeated calls with the state already in force do nothing. The field is checked and set
        // on the main thread, in the order the UI work runs, as callers may be on IO threads.
        lifecycleScope.launch(Dispatchers.Main) {
            if (!isAdded) return@launch
            if (pageState == state) return@launch
            pageState = state

            // LOADING and CONTENT show the image, except in dark mode, while ERROR and NO_NETWORK
            // hide it. Only CONTENT shows the header and the list and sets suppressLoading, so
            // later loads keep that content visible.
            when (state) {
                PageState.LOADING -> {
                    newFragmentWelfareBinding.qgImageView.updateVisibility(View.VISIBLE)
                    newHeaderBinding.root.visibility = View.GONE
                    recyclerSwitchView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showLoading()
                    suppressLoading = false
                }

                PageState.CONTENT -> {
                    newFragmentWelfareBinding.qgImageView.updateVisibility(View.VISIBLE)
                    newHeaderBinding.root.visibility = View.VISIBLE
                    recyclerSwitchView?.visibility = View.VISIBLE
                    loadErrorHelper?.clearStatus()
                    suppressLoading = true
                }

                PageState.ERROR -> {
                    newFragmentWelfareBinding.qgImageView.updateVisibility(View.GONE)
                    newHeaderBinding.root.visibility = View.GONE
                    recyclerSwitchView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showRequestError()
                    suppressLoading = false
                }

                PageState.NO_NETWORK -> {
                    newFragmentWelfareBinding.qgImageView.updateVisibility(View.GONE)
                    newHeaderBinding.root.visibility = View.GONE
                    recyclerSwitchView?.visibility = View.INVISIBLE
                    loadErrorHelper?.showNoInternet()
                    suppressLoading = false
                }
            }
        }
    }

    private fun dismissDialog(
        dialog: DialogInterface, which: Int
    ) {
        dialog.dismiss()
    }

    /**
     * A null turn or a missing context shows nothing. The cached turn is cleared on every dismiss
     * and on the success callback. If the reward animation ran, dismissing also turns auto sign-in
     * off and updates the coin balance with true passed to NewWelfareUtils.
     */
    private fun showSignInDialog(dto: CurrentTurnSignInDto?, type: Int) {
        dto ?: return
        context ?: return
        SignInDialog(context, dto).apply {
            setEntrySource(type)
            show()
            setOnDismissListener {
                if (isRewardAnimated) {
                    this@NewWelfareFragment.autoSignInEnabled = false
                    lifecycleScope.launch {
                        updateGameCoin(this, true)
                    }
                }
                WelfareManager.getInstance().clearCurrentSignIn()
            }
            setCallback {
                WelfareManager.getInstance().clearCurrentSignIn()                 //签到成功
            }
        }
    }

    private fun requestNewWelfareData() {
        // The network check runs inside the launched coroutine. Without network it shows the
        // no-network layout and skips both refreshes.
        lifecycleScope.launch {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                setPageState(PageState.NO_NETWORK)
                return@launch
            }
            presenter?.refreshCards()             //刷新游戏列表
            refreshGameCoinAndTopTip(NewWelfareSpUtils.isGameCoinConvertComplete) //刷新游戏币余额
        }
    }

    /**
     * Called on the main thread for each coin event. Any running rotation is stopped and the
     * expiry list is replaced before a layout is chosen, so showSuccessState sees the new lines.
     * States 1 to 4 show the error layout, and every other state shows the balance.
     */
    private fun renderGameCoinByState(data: WelfareGameCoinData) {
        val binding = newHeaderBinding
        val context = binding.root.context

        stopUpdateGameCoinExpireDesc()
        expireDescList.clear()
        data.expires?.let { expireDescList.addAll(it) }
        when (data.state) {
            1, 2, 3, 4 -> showErrorState(binding, context)
            else -> showSuccessState(binding, data, context)
        }
        binding.contentLayout.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = ScreenUtils.dipToPx(context, 12f)
        }
    }

    /**
     * Shows the subtitle and hides the balance, description and expiry switcher. The title, icon,
     * divider and subtitle open the detail page, and the action button opens the coin page.
     * numberText keeps the parent-bottom anchor with 16dp even while hidden.
     */
    private fun showErrorState(
        binding: NewFragmentWelfareHeaderLayoutBinding,
        context: Context
    ) {
        binding.subtitleText.apply {
            visibility = View.VISIBLE
            clickAndStartH5DetailPage(this)
        }

        binding.numberText.visibility = View.GONE
        binding.descriptionText.visibility = View.GONE
        binding.switchTextSwitcher.visibility = View.GONE

        val clickViews = arrayOf(binding.titleText, binding.iconImage, binding.dividerView)
        clickViews.setupClickViews()
        binding.dividerView.run {
            CornerUtil.setCorner(this, ScreenUtils.dipToPx(context, 14f), false)
        }

        clickAndStartH5Page(binding.actionButton)

        binding.numberText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = ScreenUtils.dipToPx(context, 16f)
        }
    }

    /**
     * Shows the banner and the raw balance, then a description that reads the balance as
     * hundredths, with the number bolded and tinted inside the formatted string.
     */
    private fun showSuccessState(
        binding: NewFragmentWelfareHeaderLayoutBinding,
        data: WelfareGameCoinData,
        context: Context
    ) {
        binding.subtitleText.visibility = View.GONE

        binding.bannerImage.apply {
            visibility = View.VISIBLE
            clickAndStartH5DetailPage(this)
        }

        val lightCoinNum = data.gameCoin ?: 0L

        binding.numberText.apply {
            visibility = View.VISIBLE
            setNumber(lightCoinNum)
            clickAndStartH5DetailPage(this)
        }

        if (lightCoinNum > 0) {
            // Trailing zeros are dropped: 1200 gives "12", 150 gives "1.5", 1234 gives "12.34" and
            // 5 gives "0.05".
            val coinNum = if (lightCoinNum % 100L == 0L) {
                (lightCoinNum / 100L).toString()
            } else {
                if (lightCoinNum % 10 == 0L) {
                    (lightCoinNum / 100L).toString() + "." + lightCoinNum % 100L / 10L
                } else {
                    // %02d keeps the leading zero of the remainder, so 1205 becomes "12.05".
                    String.format("%d.%02d", lightCoinNum / 100L, lightCoinNum % 100)
                }
            }

            val fullText = resources.getString(StringResIds.coin_value_approx, coinNum)
            val spannable = SpannableString(fullText)
            // The span covers the first place the number appears in the formatted text, so the
            // resource text must contain it.
            val startIndex = fullText.indexOf(coinNum)
            val endIndex = startIndex + coinNum.length
            val tintColor = ContextCompat.getColor(context, WelfareColors.coin_value_highlight)

            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(tintColor),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.descriptionText.text = spannable
            binding.descriptionText.visibility = View.VISIBLE
        } else {
            binding.descriptionText.text = ""
            binding.descriptionText.visibility = View.GONE
        }

        // The switcher is shown only when there are expiry lines, and the rotation starts only in
        // that case, so it never runs with an empty list.
        binding.switchTextSwitcher.visibility = if (expireDescList.isEmpty()) View.GONE else View.VISIBLE
        if (binding.switchTextSwitcher.isVisible) {
            startUpdateGameCoinExpireDesc()
        }

        // With no expiry lines the number is anchored to the parent bottom with 16dp. Otherwise it
        // sits directly above the switcher with no margin.
        binding.numberText.updateLayoutParams<ConstraintLayout.LayoutParams> {
            if (expireDescList.isEmpty()) {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                bottomMargin = ScreenUtils.dipToPx(context, 16f)
            } else {
                bottomToTop = ResourceIds.headerSwitchTextSwitcher
                bottomMargin = 0
            }
        }

        val clickViews = arrayOf(binding.titleText, binding.iconImage, binding.dividerView)
        clickViews.setupClickViews()
        CornerUtil.setCorner(binding.dividerView, ScreenUtils.dipToPx(context, 14f), false)

        clickAndStartH5Page(binding.actionButton)
    }

    private fun Array<out View>.setupClickViews() {
        forEach { clickAndStartH5DetailPage(it) }
    }

    /**
     * A single line is shown without animation and no job is started. With two or more lines, any
     * old job is cancelled and the loop shows each line for 3 seconds starting from index 0,
     * wrapping around, so three lines go 0, 1, 2, 0.
     */
    private fun startUpdateGameCoinExpireDesc() {
        if (expireDescList.size == 1) {
            newHeaderBinding.switchTextSwitcher.disableAnimation()
            newHeaderBinding.switchTextSwitcher.setText(expireDescList[0])
            return
        }
        expireDescJob?.cancel()
        var index = 0
        newHeaderBinding.switchTextSwitcher.displayedChild = 0
        expireDescJob = lifecycleScope.launch {
            while (isActive) {
                index = updateGameCoinExpireDesc(index, expireDescList.size)
                delay(3000L)
            }
        }
    }

    private fun stopUpdateGameCoinExpireDesc() {
        expireDescJob?.cancel()
        expireDescJob = null
    }

    // Shows the description at the given index and returns the index of the next one.
    private suspend fun updateGameCoinExpireDesc(index: Int, size: Int): Int {
        withContext(Dispatchers.Main) {
            newHeaderBinding.switchTextSwitcher.setText(expireDescList[index])
        }
        // For example, index 2 with size 3 returns 0.
        return (index + 1) % size
    }

    /**
     * The autoSignInEnabled parameter only reaches the coin update. Whether auto sign-in starts
     * depends on the field of the same name, and then only when a sign-in is pending or the source
     * is "tab". With showDialog true, the notification dialog is shown instead and auto sign-in is
     * skipped.
     */
    suspend fun refreshWelfareData(
        scope: CoroutineScope,
        lightCoinNum: Long? = null,
        autoSignInEnabled: Boolean = false,
        showDialog: Boolean = false
    ) {
        updateGameCoin(scope, autoSignInEnabled)
        if (showDialog) {
            safeShowOfflineDialog(lightCoinNum)
        } else if (this.autoSignInEnabled && (WelfareManager.getInstance().getSignInPending() || "tab" == WelfareManager.getInstance().getSource())) {
            autoSignIn()
        }
    }

    /**
     * Returns at once; the update runs on IO as a child of the given scope and is cancelled with
     * it.
     */
    private fun updateGameCoin(
        scope: CoroutineScope, autoSignInEnabled: Boolean
    ) {
        scope.launch(Dispatchers.IO) {
            NewWelfareUtils.updateGameCoin(autoSignInEnabled)
        }
    }

    /**
     * Every header click goes through handleClickAction, so the login and low-memory checks come
     * before the page opens.
     */
    private fun clickAndStartH5DetailPage(view: View) {
        bindClick(view) {
            NewWelfareUtils.openGameCoinDetailH5(view.context)
        }
    }

    private fun clickAndStartH5Page(view: View) {
        bindClick(view) {
            NewWelfareUtils.openGameCoinH5(view.context)
        }
    }

    private fun bindClick(view: View, clickAction: () -> Unit) {
        view.setOnClickListener { itView ->
            handleClickAction(clickAction, itView)
        }
    }

    /**
     * Runs on the main thread. It shows nothing when the fragment is detached, the activity is
     * missing, finishing or destroyed, or the fragment manager has saved its state.
     */
    private suspend fun safeShowOfflineDialog(lightCoinNum: Long?) {
        withContext(Dispatchers.Main) {
            val fragmentManager = parentFragmentManager
            val activity = activity ?: return@withContext
            if (isAdded && !activity.isFinishing) {
                if (activity.isDestroyed || fragmentManager.isStateSaved) return@withContext
                NewWelfareUtils.showNewWelfareNotificationDialog(
                    context, 17, lightCoinNum
                )
            }
        }
    }

    private fun View.updateVisibility(visibility: Int) {
        // In dark mode the view is always hidden, whatever visibility is asked for.
        this.visibility = if (DarkModeUtils.isDarkMode(context)) View.GONE else visibility
    }

    private fun handleClickAction(
        clickAction: (() -> Unit)?, view: View
    ) {
        // Passes the view to FastClickProofUtil before any check. A logged-out user gets the login
        // screen and low-memory mode gets the basic-mode dialog, in place of the action.
        FastClickProofUtil.proof(view)
        if (!LoginHelper.isUserLoggedIn()) {
            AccountHelper2.showLogin()
        } else if (BaseApp.getApp().isLowMemory()) {
            LoginHelper.showBasicModeDialog(true)
        } else {
            clickAction?.invoke()
        }
    }

    /**
     * Left empty; reloads in this class start from the login observer, retry clicks and the event
     * observers.
     */
    override fun initData() {}

}
