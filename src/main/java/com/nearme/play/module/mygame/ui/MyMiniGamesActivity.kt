/*
 * Shows the user's recently played and collected mini games in one RecyclerView through
 * MyMiniGamesAdapter, fed by MyMiniGamesRepository's uiState flow. initContent builds the views
 * and adapter, reads the intent extras, starts collecting uiState and then asks the repository to
 * load. Each emitted UiState either fills the adapter or hides the list and shows a loading, empty
 * or error view through LoadErrorViewHelper. Adapter callbacks launch repository writes on a scope
 * of the activity's own. Two result launchers open the track and collection pages and patch the
 * adapter in place, and they set needsRefreshOnResume when a returned package is missing, so
 * onResume reloads once.
 */
package com.nearme.play.module.mygame.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.heytap.instant.game.web.proto.card.EndIconAttrDto
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.mygame.manager.MyMiniGamesRepository
import com.nearme.play.module.mygame.ui.collect.MyCollectionActivity
import com.nearme.play.module.mygame.ui.track.GameTrackActivity
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger
import app.state2.UiState
import app.view3.GameNavigator
import app.ralnelia.stat.RalneLiaStatReporter
import launcher.MiniProgramLauncher
import dialog.StatusBarUtil

/**
 * 我的小游戏 Activity
 *
 * 页面结构：
 * - 最近玩过
 * - 我的收藏
 * - 底部删除区域
 */
class MyMiniGamesActivity : BaseAppCompatActivity() {

    companion object {
        private const val TAG = "MyMiniGamesActivity"

        init {
            TraceWeaver.i(109599)
            TraceWeaver.o(109599)
        }
    }

    /** RecyclerView 列表 */
    private lateinit var recyclerListView: QgRecyclerView

    /** 适配器 */
    private lateinit var adapter: MyMiniGamesAdapter

    /** 错误视图辅助类 */
    private lateinit var loadErrorViewHelper: LoadErrorViewHelper

    /** 底部删除区域 */
    private lateinit var deleteZone: View

    /** 数据仓库 */
    private lateinit var repository: MyMiniGamesRepository

    /** 内容ID */
    private var contentId: String? = null

    /** 最近玩过规则 */
    private var recentRule: String? = null

    /** 当前包名 */
    private var pkgName: String? = null

    /** 页面标题 */
    private var title: String? = null

    /** 页面副标题 */
    private var subTitle: String? = null

    /** 上一页面模块ID */
    private var preModuleId: String? = null

    /** 上一页面ID */
    private var prePageId: String? = null

    /** 标记：返回结果中有未找到的游戏，需要在 onResume 时重新加载数据 */
    private var needsRefreshOnResume = false

    /**
     * GameTrackActivity 的结果启动器
     * 从 GameTrackActivity 返回时，会收到删除或收藏的包名列表
     * 如果有未找到的游戏，会在 onResume 时触发重新加载
     */
    private val gameTrackLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        TraceWeaver.i(109575)
        Logger.d(TAG, "gameTrackLauncher result: resultCode=${result.resultCode}")
        // Only RESULT_OK is handled, so a cancelled or back-pressed GameTrackActivity leaves both
        // lists and the refresh flag unchanged.
        if (result.resultCode == RESULT_OK) {
            handleGameTrackResult(result.data)
        }
        TraceWeaver.o(109575)
    }

    /**
     * 处理 GameTrackActivity 返回的结果
     *
     * @param data 结果数据
     */
    private fun handleGameTrackResult(data: Intent?) {
        TraceWeaver.i(109519)
        // Without a result Intent there is nothing to apply, so the lists stay as they are and no
        // reload is scheduled.
        if (data == null) {
            Logger.d(TAG, "handleGameTrackResult: data is null")
            TraceWeaver.o(109519)
            return
        }

        // action_type picks which package-name extra is read; a null or unrecognised value falls
        // through to the else branch and only logs.
        val actionType = data.getStringExtra("action_type")
        Logger.d(TAG, "handleGameTrackResult: actionType=$actionType")

        when (actionType) {
            "delete" -> {
                // 删除操作
                val deletedPackageNames = data.getStringArrayListExtra("deleted_package_names")
                // A null or empty list is a no-op: nothing is removed and needsRefreshOnResume
                // keeps its earlier value.
                if (deletedPackageNames != null && deletedPackageNames.isNotEmpty()) {
                    Logger.d(
                        TAG,
                        "handleGameTrackResult[delete]: 收到 ${deletedPackageNames.size} 个删除的游戏，列表=$deletedPackageNames"
                    )
                    var successCount = 0
                    var failCount = 0
                    // Each returned name is matched against the adapter's current recent list by
                    // package name, and the first match is removed. Example: returned [a, b, c]
                    // with a and c present gives successCount 2 and failCount 1, so a reload is
                    // scheduled.
                    deletedPackageNames.forEach { pkgName ->
                        val game = adapter.getRecentGames().find { it.gameInfo?.pkgName == pkgName }
                        if (game != null) {
                            adapter.removeFromRecent(game)
                            successCount++
                            Logger.d(TAG, "handleGameTrackResult[delete]: 成功删除 $pkgName")
                        } else {
                            failCount++
                            Logger.w(TAG, "handleGameTrackResult[delete]: 未找到游戏 $pkgName")
                        }
                    }
                    Logger.d(TAG, "handleGameTrackResult[delete]: 删除完成，成功=$successCount, 失败=$failCount")
                    // 如果有未找到的游戏（说明数据不同步），标记需要刷新
                    if (failCount > 0) {
                        // The flag is read in onResume, which Android runs after the activity
                        // result has been delivered, so the full reload happens as soon as this
                        // page returns to the foreground.
                        needsRefreshOnResume = true
                    }
                }
            }
            "collect" -> {
                // 收藏操作：将选中的游戏添加到我的收藏区
                val collectPackageNames = data.getStringArrayListExtra("collect_package_names")
                Logger.d(TAG, "handleGameTrackResult[collect]: collectPackageNames=$collectPackageNames")
                // Unlike delete, this branch removes nothing from the recent list; each matched
                // game is handed to adapter.addToCollection.
                if (collectPackageNames != null && collectPackageNames.isNotEmpty()) {
                    var notFoundCount = 0
                    collectPackageNames.forEach { pkgName ->
                        val game = adapter.getRecentGames().find { it.gameInfo.pkgName == pkgName }
                        if (game != null) {
                            adapter.addToCollection(game, false)
                        } else {
                            notFoundCount++
                        }
                    }
                    // Same rule as the delete branch: any package missing from the adapter's
                    // recent list means the adapter has drifted from the data, so a full reload is
                    // scheduled.
                    if (notFoundCount > 0) {
                        needsRefreshOnResume = true
                    }
                }
            }
            else -> {
                Logger.w(TAG, "handleGameTrackResult: 未知的操作类型 $actionType")
            }
        }
        TraceWeaver.o(109519)
    }

    /**
     * MyCollectionActivity 的结果启动器
     * 当从 MyCollectionActivity 删除游戏成功时，会收到删除的包名列表
     */
    private val myCollectionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        TraceWeaver.i(109579)
        Logger.d(TAG, "myCollectionLauncher result: resultCode=${result.resultCode}")
        // As with the track launcher, only RESULT_OK results change the lists.
        if (result.resultCode == RESULT_OK) {
            handleMyCollectionResult(result.data)
        }
        TraceWeaver.o(109579)
    }

    /**
     * 处理 MyCollectionActivity 返回的结果
     *
     * @param data 结果数据
     */
    private fun handleMyCollectionResult(data: Intent?) {
        TraceWeaver.i(109543)
        if (data == null) {
            Logger.d(TAG, "handleMyCollectionResult: data is null")
            TraceWeaver.o(109543)
            return
        }

        val actionType = data.getStringExtra("action_type")
        // The deleted list is read before the action is checked, so it also appears in the log for
        // unknown actions.
        val deletedPackageNames = data.getStringArrayListExtra("deleted_package_names")
        Logger.d(TAG, "handleMyCollectionResult: actionType=$actionType, pkgName=$deletedPackageNames")

        // Only "delete" is handled here, and matching is against the collection list, not the
        // recent list.
        when (actionType) {
            "delete" -> {
                // 删除操作
                if (deletedPackageNames != null && deletedPackageNames.isNotEmpty()) {
                    Logger.d(
                        TAG,
                        "handleMyCollectionResult[delete]: 收到 ${deletedPackageNames.size} 个删除的游戏，列表=$deletedPackageNames"
                    )
                    var successCount = 0
                    var failCount = 0
                    // Example: returned [x, y] with only y in the collection removes y, counts one
                    // failure and schedules a reload on resume.
                    deletedPackageNames.forEach { pkgName ->
                        val game = adapter.getCollectionGames().find { it.gameInfo?.pkgName == pkgName }
                        if (game != null) {
                            adapter.removeFromCollection(game)
                            successCount++
                            Logger.d(TAG, "handleMyCollectionResult[delete]: 成功删除 $pkgName")
                        } else {
                            failCount++
                            Logger.w(TAG, "handleMyCollectionResult[delete]: 未找到游戏 $pkgName")
                        }
                    }
                    Logger.d(TAG, "handleMyCollectionResult[delete]: 删除完成，成功=$successCount, 失败=$failCount")
                    if (failCount > 0) {
                        needsRefreshOnResume = true
                    }
                }
            }
            else -> {
                Logger.w(TAG, "handleMyCollectionResult: 未知的操作类型 $actionType")
            }
        }
        TraceWeaver.o(109543)
    }

    /** 协程作用域，使用 SupervisorJob 确保子协程失败不影响其他协程 */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The order matters: initView assigns the lateinit views, adapter and helper that
     * handleUiState touches; readIntentExtras sets contentId and recentRule before loadListData
     * reads them; and collection starts before loading so the states the load emits reach
     * handleUiState.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(109431)
        setContentView(R.layout.activity_my_mini_games)
        setTitle(R.string.my_mini_games)

        // 初始化 Repository
        repository = MyMiniGamesRepository()

        // 设置标题栏与内容区背景色
        setBackgroundColorFromTheme(appBarLayout, R.color.white)
        setBackgroundColorFromTheme(findViewById(R.id.main_content), R.color.white)

        // 初始化标题栏
        initToolbar()

        // 初始化视图
        initView()

        // 应用状态栏
        StatusBarUtil.applyStatusBarPadding(this)

        // 读取 Intent 参数
        readIntentExtras()

        // 观察 UI 状态
        observeUiState()

        // 加载数据
        loadListData()
        TraceWeaver.o(109431)
    }

    /**
     * 初始化视图组件
     */
    private fun initView() {
        TraceWeaver.i(109447)
        // 主内容视图
        val mainContentView = findViewById<View>(R.id.main_content)!!

        // 列表视图
        recyclerListView = findViewById<QgRecyclerView>(R.id.recycler_list_view)!!

        // 删除区域
        deleteZone = findViewById<View>(R.id.delete_zone)!!
        GameNavigator.setHeightWithInset(deleteZone)
        // 标题栏背景
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)!!
        // The app bar is given a white background here as well as through
        // setBackgroundColorFromTheme in initContent.
        appBarLayout.setBackgroundResource(R.color.white)

        // 初始化适配器
        adapter = MyMiniGamesAdapter(this, deleteZone).apply {
            // 设置最近玩过更多点击监听
            setRecentMoreListener {
                TraceWeaver.i(109428)
                Logger.d(TAG, "onRecentMoreClick")
                // 跳转到最近玩过和收藏的小游戏页面，使用 registerForActivityResult
                val intent = Intent(this@MyMiniGamesActivity.activity, GameTrackActivity::class.java)
                // Launching through gameTrackLauncher instead of startActivity is what routes the
                // returned delete or collect lists into handleGameTrackResult.
                gameTrackLauncher.launch(intent)
                TraceWeaver.o(109428)
            }

            // 设置收藏更多点击监听
            setCollectionMoreListener {
                TraceWeaver.i(109405)
                Logger.d(TAG, "onCollectionMoreClick")
                val intent = Intent(this@MyMiniGamesActivity.activity, MyCollectionActivity::class.java)
                // The result from MyCollectionActivity is delivered to handleMyCollectionResult
                // through myCollectionLauncher.
                myCollectionLauncher.launch(intent)
                TraceWeaver.o(109405)
            }
            // 设置游戏点击监听
            setGameClickListener { game, position ->
                TraceWeaver.i(109440)
                // The adapter position is forwarded only for logging; launching uses the game data
                // alone.
                onGameItemClick(game, position)
                TraceWeaver.o(109440)
            }

            // 设置收藏区域添加监听
            setCollectionAddListener { game ->
                TraceWeaver.i(109474)
                // The adapter has already been told about the new collection entry; persistence
                // runs in the background and is not awaited.
                Logger.d(TAG, "onAddToCollection: ${game.gameInfo?.pkgName}")
                // 保存收藏信息
                coroutineScope.launch {
                    TraceWeaver.i(109478)
                    // The app id is sent as text; when gameInfo or its app id is null, an empty
                    // string is passed instead.
                    repository.addFavorite(
                        if (game.gameInfo != null && game?.gameInfo?.getAppid() != null) {
                            game.gameInfo?.appid.toString()
                        } else {
                            ""
                        }
                    )
                    TraceWeaver.o(109478)
                }
                TraceWeaver.o(109474)
            }
            //删除最近玩过列表数据
            setRecentRemoveListener { game ->
                TraceWeaver.i(109508)
                Logger.d(TAG, "onDeleteRecentGame: ${game.gameInfo?.pkgName}")
                coroutineScope.launch {
                    TraceWeaver.i(109523)
                    // The package name falls back to an empty string when gameInfo is null, and
                    // the app id is formatted into a string template before being passed.
                    repository.deleteCollectionGameByPkg(game.gameInfo?.getPkgName() ?: "", "${game.gameInfo?.appid}")
                    TraceWeaver.o(109523)
                }
                TraceWeaver.o(109508)
            }
            //取消收藏
            setCollectionRemoveListener { appId ->
                TraceWeaver.i(109520)
                coroutineScope.launch {
                    TraceWeaver.i(109534)
                    // The adapter supplies the app id directly, so no lookup by package name
                    // happens here.
                    repository.deleteCollectionGame(appId)
                    TraceWeaver.o(109534)
                }
                TraceWeaver.o(109520)
            }
        }

        // 设置 RecyclerView
        recyclerListView.layoutManager = LinearLayoutManager(this)
        // A single vertical adapter holds both the recent and collection sections.
        recyclerListView.adapter = adapter

        // 初始化错误视图帮助类
        val container = mainContentView.parent as ViewGroup
        // The helper is attached to the parent of main_content so its loading and error views can
        // replace the list area.
        loadErrorViewHelper = LoadErrorViewHelper(container) {
            TraceWeaver.i(109584)
            // Only the no-internet and request-error views trigger a retry; taps in any other
            // status, such as no data, are ignored.
            when (loadErrorViewHelper.errorStatus) {
                LoadErrorViewHelper.ErrorStatus.NO_INTERNET,
                LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR -> {
                    loadErrorViewHelper.clearStatus()
                    // The network is checked first so that retrying while offline shows the
                    // no-internet view again instead of a spinner for a request that cannot
                    // succeed.
                    if (!NetworkStateManager.isNetworkAvailable(activity)) {
                        loadErrorViewHelper.showNoInternet()
                        TraceWeaver.o(109584)
                        return@LoadErrorViewHelper
                    }
                    // Loading is shown at once, before the repository emits its own Loading state.
                    loadErrorViewHelper.showLoading()
                    // 重新加载数据
                    loadListData()
                }

                else -> {}
            }
            TraceWeaver.o(109584)
        }
        TraceWeaver.o(109447)
    }

    /**
     * 读取 Intent 参数
     */
    private fun readIntentExtras() {
        TraceWeaver.i(109438)
        // Every extra is optional; an absent key leaves the field null, and the defaults are
        // applied later in loadListData.
        intent?.let {
            contentId = it.getStringExtra("contentId")
            recentRule = it.getStringExtra("recentRule")
            title = it.getStringExtra("title")
            subTitle = it.getStringExtra("subTitle")
            preModuleId = it.getStringExtra("pre_module_id")
            prePageId = it.getStringExtra("pre_page_id")

            // 判断是否有指定包名
            if (it.hasExtra("pkgName")) {
                pkgName = it.getStringExtra("pkgName")
            }
        }
        TraceWeaver.o(109438)
    }

    /**
     * 加载列表数据
     */
    private fun loadListData() {
        TraceWeaver.i(109458)
        Logger.d(TAG, "loadListData contentId=$contentId, recentRule=$recentRule")

        // Current connectivity is passed through, and the repository chooses which UiState to emit
        // from it.
        val isNetworkAvailable = NetworkStateManager.isNetworkAvailable(this)
        // Missing extras fall back to "1"; for example, an intent with only recentRule set still
        // loads with contentId "1".
        val finalContentId = contentId ?: "1"
        val finalRecentRule = recentRule ?: "1"

        // 调用 Repository 加载数据
        repository.loadMyMiniGamesData(isNetworkAvailable, finalRecentRule, finalContentId)
        TraceWeaver.o(109458)
    }

    /**
     * 观察 UI 状态
     */
    private fun observeUiState() {
        TraceWeaver.i(109466)
        Logger.d(TAG, "observeUiState")

        // Collection runs in lifecycleScope and so stops when the activity is destroyed, apart
        // from the coroutineScope used for writes.
        lifecycleScope.launch {
            TraceWeaver.i(109540)
            // collectLatest would cancel an unfinished block when a newer state arrives, but
            // handleUiState does not suspend, so each state is applied fully in turn.
            repository.uiState.collectLatest { state ->
                TraceWeaver.i(109577)
                Logger.d(TAG, "UI状态变化: $state")
                handleUiState(state)
                TraceWeaver.o(109577)
            }
            TraceWeaver.o(109540)
        }
        TraceWeaver.o(109466)
    }

    /**
     * 处理 UI 状态
     *
     * @param state UI 状态
     */
    private fun handleUiState(state: UiState) {
        TraceWeaver.i(109473)
        // Every UiState subtype maps to exactly one view state; note that Idle is shown as the
        // no-internet view.
        when (state) {
            is UiState.Loading -> {
                // 显示加载状态，不应该展示列表
                showLoadingState()
            }

            is UiState.Success -> {
                // 成功状态，构造标题对象并只显示列表
                val endIconAttrDto = EndIconAttrDto().apply {
                    // The page title and subtitle come from the intent extras and may be null when
                    // the launcher did not supply them.
                    jumpTitle = this@MyMiniGamesActivity.title
                    jumpSubTitle = this@MyMiniGamesActivity.subTitle
                }
                showSuccessState(state.recentPlayGames, state.collectionGames, endIconAttrDto)
            }

            is UiState.Empty -> {
                // 空数据状态，显示空数据兜底
                showEmptyState()
            }

            is UiState.Idle -> {
                // 无网络状态，显示无网络兜底
                showNetworkErrorState()
            }

            is UiState.ServerError -> {
                // 服务错误状态，显示错误兜底
                showServerErrorState(state.errorMsg)
            }

            is UiState.CacheData -> {
                // 缓存数据状态，显示缓存数据
                val endIconAttrDto = EndIconAttrDto().apply {
                    jumpTitle = this@MyMiniGamesActivity.title
                    jumpSubTitle = this@MyMiniGamesActivity.subTitle
                }
                // Cached data fills the list the same way as Success but does not report page-show
                // statistics.
                showCacheDataState(state.recentPlayGames, state.collectionGames, endIconAttrDto)
            }
        }
        TraceWeaver.o(109473)
    }

    /**
     * 显示成功状态（只显示列表）
     *
     * @param recentGames 最近玩过的游戏数据列表
     * @param collectionGames 我的收藏的游戏数据列表
     * @param endIconAttrDto 标题数据
     */
    private fun showSuccessState(
        recentGames: List<GameDto>,
        collectionGames: List<GameDto>,
        endIconAttrDto: EndIconAttrDto?
    ) {
        TraceWeaver.i(109491)
        // Example: two recent and zero collected games log recent=2, collection=0 and still show
        // the list, because emptiness is signalled by UiState.Empty, not by this method.
        Logger.d(TAG, "showSuccessState recent=${recentGames.size}, collection=${collectionGames.size}, title=${endIconAttrDto?.title}")
        // 只显示列表，不显示loading
        recyclerListView.visibility = View.VISIBLE
        // 清除所有错误状态
        loadErrorViewHelper.clearStatus()
        // 更新最近玩过标题
        adapter.updateRecentTitle(endIconAttrDto)
        // The title is updated before the lists here, while showCacheDataState sets the lists
        // first and the title last.
        adapter.setRecentGames(recentGames)
        adapter.setCollectionGames(collectionGames)

        // 上报页面展示数据统计
        RalneLiaStatReporter.reportPageShowData(preModuleId, prePageId)
        TraceWeaver.o(109491)
    }

    /**
     * 显示缓存数据状态（无网络+缓存数据）
     *
     * @param recentGames 最近玩过的游戏数据列表
     * @param collectionGames 我的收藏的游戏数据列表
     * @param endIconAttrDto 标题数据
     */
    private fun showCacheDataState(
        recentGames: List<GameDto>,
        collectionGames: List<GameDto>,
        endIconAttrDto: EndIconAttrDto
    ) {
        TraceWeaver.i(109510)
        Logger.d(TAG, "showCacheDataState 显示缓存数据 recent=${recentGames.size}, collection=${collectionGames.size}, title=${endIconAttrDto.title}")
        // 设置RecyclerView可见
        recyclerListView.visibility = View.VISIBLE
        // 清除所有错误状态
        loadErrorViewHelper.clearStatus()
        // 调用 adapter 的方法设置数据
        adapter.setRecentGames(recentGames)
        adapter.setCollectionGames(collectionGames)
        adapter.updateRecentTitle(endIconAttrDto)
        TraceWeaver.o(109510)
    }

    /**
     * 显示空数据状态
     */
    private fun showEmptyState() {
        TraceWeaver.i(109499)
        Logger.d(TAG, "showEmptyState 显示空数据兜底")
        // The list is hidden so the helper's no-data view is the only content shown.
        recyclerListView.visibility = View.GONE
        loadErrorViewHelper.showNoData()
        TraceWeaver.o(109499)
    }

    /**
     * 显示 Loading 状态
     */
    private fun showLoadingState() {
        TraceWeaver.i(109483)
        Logger.d(TAG, "showLoadingState 显示loading")
        // 显示loading时，隐藏列表
        recyclerListView.visibility = View.GONE
        // Any list already on screen is hidden while loading, even during a reload.
        loadErrorViewHelper.showLoading()
        TraceWeaver.o(109483)
    }

    /**
     * 显示无网络错误状态
     */
    private fun showNetworkErrorState() {
        TraceWeaver.i(109501)
        Logger.d(TAG, "showNetworkErrorState 显示无网络兜底")
        recyclerListView.visibility = View.GONE
        // Reached for UiState.Idle; tapping this view goes through the retry callback set up in
        // initView.
        loadErrorViewHelper.showNoInternet()
        TraceWeaver.o(109501)
    }

    /**
     * 显示服务错误状态
     *
     * @param errorMsg 错误信息
     */
    private fun showServerErrorState(errorMsg: String?) {
        TraceWeaver.i(109506)
        Logger.d(TAG, "showServerErrorState 显示错误兜底: $errorMsg")
        // The error view is shown before the list is hidden, but the final visible state matches
        // the other error states.
        loadErrorViewHelper.showRequestError()
        recyclerListView.visibility = View.GONE
        TraceWeaver.o(109506)
    }

    /**
     * 游戏点击事件处理
     * @param game 游戏数据
     * @param position 位置
     */
    private fun onGameItemClick(game: GameDto, position: Int) {
        TraceWeaver.i(109513)
        Logger.d(TAG, "onGameItemClick: ${game.gameInfo.pkgName}, position=$position")
        // 使用现有的方法打开小游戏
        MiniProgramLauncher.launch(game.gameInfo)
        TraceWeaver.o(109513)
    }

    override fun shouldFinishWhenSystemNotSetup(): Boolean {
        TraceWeaver.i(109554)
        TraceWeaver.o(109554)
        // Always answers false to the base activity's check.
        return false
    }

    override fun onDestroy() {
        TraceWeaver.i(109551)
        super.onDestroy()
        Logger.d(TAG, "onDestroy")
        // 清理 Repository 的订阅
        if (::repository.isInitialized) {
            repository.clear()
        }
        // 取消协程
        coroutineScope.cancel()
        TraceWeaver.o(109551)
    }

    override fun onResume() {
        TraceWeaver.i(109548)
        super.onResume()
        // 如果有未找到的游戏，在 onResume 时重新加载数据
        if (needsRefreshOnResume) {
            Logger.d(TAG, "onResume: needsRefreshOnResume=true, 重新加载数据")
            loadListData()
            // Clearing it after the reload makes later resumes skip reloading until another
            // mismatch is recorded.
            needsRefreshOnResume = false
        }
        TraceWeaver.o(109548)
    }

    override fun onPause() {
        TraceWeaver.i(109557)
        super.onPause()
        // Leave is reported on every pause, so it pairs with the show report made when the window
        // regains focus.
        RalneLiaStatReporter.reportPageLeave(preModuleId, prePageId)
        TraceWeaver.o(109557)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        TraceWeaver.i(109564)
        super.onWindowFocusChanged(hasFocus)
        // Window focus can come back without a pause, for example after a dialog closes, so a show
        // can be reported without a leave in between.
        if (hasFocus) {
            RalneLiaStatReporter.reportPageShow(preModuleId, prePageId)
        }
        TraceWeaver.activityAt(this, hasFocus)
        TraceWeaver.o(109564)
    }
}
