/*
 * Shows the user's collected games in a four-column grid, driven by the states that a shared
 * MyCollectionRepository emits. initContent binds the views and the error helper, starts
 * collecting repository.pages, and then triggers a load. Each Loading, Success, Empty or Error
 * state switches between the list and a placeholder handled by LoadErrorViewHelper. Adapter
 * callbacks send item clicks to MiniProgramLauncher and deletions to the repository, while the
 * package names of deleted games are gathered and handed back to the caller as the activity result
 * on back press. A scroll listener fades a divider under the title in once the list leaves its top
 * and out again when it returns.
 */
package com.nearme.play.module.mygame.ui.collect

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.mygame.util.GridSpacingItemDecoration
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView
import dialog.StatusBarUtil
import launcher.MiniProgramLauncher
import app.view3.GameNavigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import logging.Logger2
import pagestat.PageStatInfo
import app.stat2.StatCache

/**
 * 我的收藏页面。
 *
 * 页面负责：
 * 1. 收集 [MyCollectionRepository] 中的 UI 状态
 * 2. 根据 [MyCollectionRepository.UiState] 刷新列表区、错误占位和空态占位。
 * 3. 转发 RecyclerView 点击/删除请求给 Repository 或游戏启动器。
 */
class MyCollectionActivity : BaseStatActivity() {
    /**
     * The repository comes from getInstance, so its state is shared beyond this screen until
     * onDestroy calls clear on it.
     */
    private val repository: MyCollectionRepository = MyCollectionRepository.getInstance()
    /**
     * Package names deleted on this screen, kept free of duplicates by onDeleteGame and returned
     * to the caller only by onBackPressed.
     */
    private val deletedPackageNames = mutableListOf<String>()
    private lateinit var recyclerListView: QgRecyclerView
    private lateinit var titleDivider: View
    private lateinit var deleteZone: View
    private var adapter: MyCollectionAdapter? = null
    /**
     * Created in initErrorViewHelper, which runs after initView, so every use goes through a safe
     * call.
     */
    private var errorViewHelper: LoadErrorViewHelper? = null
    /**
     * Updated from each Success state, including one whose game list is null or empty.
     */
    private var traceId: String? = null

    /**
     * Converts dp with the current display metrics and truncates toward zero, so 18dp at a density
     * of 2.625 gives 47.25 and becomes 47 pixels.
     */
    private fun dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics,
        ).toInt()
    }

    /** UI 状态：收藏列表为空。 */
    private fun showEmptyState() {
        Logger2.debug("MyCollectionActivity", "handleEmptyState 空数据")

        recyclerListView.visibility = View.GONE

        // The list is hidden first, so only the no-favorites placeholder remains visible.
        errorViewHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FAVORITES)
    }

    private fun showErrorState(error: MyCollectionRepository.UiState.Error) {
        Logger2.error("MyCollectionActivity", "handleErrorState message=${error.message}")

        recyclerListView.visibility = View.GONE

        // The network is checked when the error is displayed, not when it happened, so the same
        // Error state can show either the offline or the request-failed placeholder.
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            errorViewHelper?.showNoInternet()
        } else {
            errorViewHelper?.showRequestError()
        }
    }

    private fun showLoadingState() {
        Logger2.debug("MyCollectionActivity", "handleLoadingState 显示加载中...")

        // 隐藏列表
        recyclerListView.visibility = View.GONE

        // 显示加载占位

        errorViewHelper?.showLoading()
    }

    private fun showSuccessState(success: MyCollectionRepository.UiState.Success) {
        Logger2.debug("MyCollectionActivity", "handleSuccessState traceId=${success.traceId}, games=${success.games?.size}")

        // The list is made visible before the empty check, and for a null or empty list
        // showEmptyState hides it again straight away.
        recyclerListView.visibility = View.VISIBLE
        traceId = success.traceId

        val games = success.games
        if (games.isNullOrEmpty()) {
            showEmptyState()
            return
        }

        // 更新 Adapter 数据,同时传入 traceId
        adapter?.setDataList(games, success.traceId)

        // 隐藏错误占位
        errorViewHelper?.clearStatus()

        Logger2.debug("MyCollectionActivity", "handleSuccessState 游戏数量: ${games.size}")
    }

    private fun hideTitleDivider() {
        // A divider that is already gone is left alone; otherwise alpha fades to 0 over 150 ms and
        // the view becomes GONE only in the end action.
        if (titleDivider.visibility != View.VISIBLE) return
        titleDivider.animate()
            .alpha(0f)
            .setDuration(150)
            .withEndAction { hideTitleDividerAfterAnimation() }
            .start()
    }

    private fun hideTitleDividerAfterAnimation() {
        // 隐藏
        titleDivider.visibility = View.GONE
    }

    private fun initErrorViewHelper() {
        // The helper gets the parent of fl_content as its container, and its retry button calls
        // onRetryClick.
        val contentView = findViewById<android.view.View>(R.id.fl_content)!!
        errorViewHelper =
            LoadErrorViewHelper(contentView.parent as ViewGroup) { view ->
                onRetryClick(view)
            }
    }

    private fun onRetryClick(view: View) {
        // The placeholder is cleared first; while still offline the no-internet one is shown again
        // at once, otherwise loadData repeats its own network check and starts a new load.
        errorViewHelper?.clearStatus()
        if (!NetworkStateManager.isNetworkAvailable(this)) {
            errorViewHelper?.showNoInternet()
            return
        }
        this.loadData()
    }

    private fun initView() {
        recyclerListView = findViewById<QgRecyclerView>(R.id.recycler_list_view)!!
        titleDivider = findViewById<View>(R.id.title_divider)!!
        deleteZone = findViewById<View>(R.id.delete_zone)!!

        // 按系统栏 inset 设置 deleteZone 高度
        GameNavigator.setHeightWithInset(deleteZone)

        val appBarLayout = findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appBarLayout)!!

        // Uses the same resource id that initContent also applies as the theme background of the
        // app bar and the content frame.
        appBarLayout.setBackgroundResource(2131102323)

        // Four columns, kept equal to the span count passed to GridSpacingItemDecoration below,
        // with 18dp horizontal and 16dp vertical gaps.
        recyclerListView.layoutManager = GridLayoutManager(this, 4)

        val spacing = dpToPx(18f)

        val verticalSpacing = dpToPx(16f)

        recyclerListView.addItemDecoration(GridSpacingItemDecoration(4, spacing, verticalSpacing, false))

        adapter =
            MyCollectionAdapter(
                context = this,
                deleteZone = deleteZone,
            )
        recyclerListView.adapter = adapter
        // The adapter reports deletions, a list emptied by deletions, and item clicks through
        // these three callbacks; its empty callback is separate from the repository's Empty state.
        adapter?.setDeleteListener { game ->
            onDeleteGame(game)
        }
        adapter?.setEmptyListener {
            showListEmptyState()
        }
        adapter?.setItemClickListener { game, position ->
            onGameClick(game, position)
        }

        addScrollListener()
    }

    private fun loadData() {
        // The application context is used for this check, while the error and retry paths use the
        // activity.
        val networkAvailable = NetworkStateManager.isNetworkAvailable(App.getSharedApp())

        if (!networkAvailable) {
            recyclerListView.visibility = View.GONE
            errorViewHelper?.showNoInternet()
            return
        }

        // The load runs in lifecycleScope and is cancelled with the activity; its outcome reaches
        // the screen only through the states collected in observeUiState.
        this@MyCollectionActivity.lifecycleScope.launch {
            repository.loadCollectionData()
        }
    }

    /** 订阅 Repository 的 UI 状态，并按状态刷新页面。 */
    private fun observeUiState() {
        this@MyCollectionActivity.lifecycleScope.launch {
            // collectLatest drops work on an older state when a newer one arrives; none of the
            // handlers suspend, so each state is applied in full.
            repository.pages.collectLatest { state ->
                Logger2.debug("MyCollectionActivity", "observeUiState state=$state")
                // The when has no else branch, so any other state leaves the screen unchanged.
                when {
                    state is MyCollectionRepository.UiState.Loading -> {
                        showLoadingState()
                    }

                    state is MyCollectionRepository.UiState.Success -> {
                        showSuccessState(state)
                    }

                    state is MyCollectionRepository.UiState.Empty -> {
                        showEmptyState()
                    }

                    state is MyCollectionRepository.UiState.Error -> {
                        showErrorState(state)
                    }
                }
            }
        }
    }

    private fun onDeleteGame(game: GameDto) {
        // With no package name or app id the text is "null", because string templates render null
        // that way.
        val packageName = "${game.gameInfo?.pkgName}"
        Logger2.debug("MyCollectionActivity", "onDeleteGame packageName=$packageName")

        // 调用 Repository 删除游戏
        this@MyCollectionActivity.lifecycleScope.launch {
            // 记录已删除的游戏包名，返回时回传给上一页
            if (!deletedPackageNames.contains(packageName)) {
                deletedPackageNames.add(packageName)

                Logger2.debug("MyCollectionActivity", "onDeleteGame: 已添加到删除列表，当前列表=$deletedPackageNames")
            }

            // The delete request is keyed by appid, while the list returned to the caller holds
            // pkgName; the name is recorded before this suspending call, so it is reported even if
            // the deletion throws.
            repository.deleteCollectionGame("${game.gameInfo?.appid}")
        }
    }

    private fun onGameClick(
        game: GameDto,
        position: Int,
    ) {
        // The position is only logged; the launch uses game.gameInfo alone, which may be null.
        Logger2.debug("MyCollectionActivity", "onGameClick game=${game.gameInfo?.pkgName}, position=$position")

        // 启动游戏
        MiniProgramLauncher.launchGame(game.gameInfo)
    }

    /** 收藏列表被删空时，Adapter 回调此处显示兜底页面 */
    private fun showListEmptyState() {
        // The adapter calls this when deletions empty the list, so the placeholder appears without
        // waiting for a new repository state.
        Logger2.debug("MyCollectionActivity", "onListEmpty: 收藏列表已空，显示兜底页面")
        // 隐藏 RecyclerView
        recyclerListView.visibility = View.GONE

        // 显示空状态界面
        errorViewHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_FAVORITES)
    }

    private fun addScrollListener() {
        recyclerListView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                ) {
                    // canScrollVertically(-1) is true while the list can still move up, that is,
                    // while its first row is scrolled away from the top.
                    super.onScrolled(recyclerView, dx, dy)

                    // 已经滚动了，显示分割线
                    if (recyclerView.canScrollVertically(-1)) {
                        showTitleDivider()
                    } else {
                        // 已经回到顶部，隐藏分割线
                        hideTitleDivider()
                    }
                }
            },
        )
    }

    private fun showTitleDivider() {
        // This only acts when the divider is not already fully shown, so a fade-out still in
        // progress is replaced by the fade-in and its end action is cancelled.
        if (titleDivider.visibility != View.VISIBLE || titleDivider.alpha < 1f) {
            titleDivider.visibility = View.VISIBLE
            titleDivider.animate()
                .alpha(1f)
                .setDuration(150)
                .start()
        }
    }

    /** 用户返回时，如果有删除操作，把删除结果回传给上一页 */
    override fun onBackPressed() {
        Logger2.debug(
            "MyCollectionActivity",
            "onBackPressed: 准备返回，已删除游戏数量=${deletedPackageNames.size}, 列表=$deletedPackageNames",
        )

        // 如果有删除操作，设置返回结果
        if (deletedPackageNames.isNotEmpty()) {
            // With no deletions no result is set, and the caller gets the default canceled result;
            // the result has to be set before super.onBackPressed finishes the activity.
            val resultIntent = Intent()
            resultIntent.putExtra("action_type", "delete")
            // Copied into an ArrayList because the extra requires that type.
            resultIntent.putStringArrayListExtra("deleted_package_names", ArrayList(deletedPackageNames))
            setResult(android.app.Activity.RESULT_OK, resultIntent)

            Logger2.debug("MyCollectionActivity", "onBackPressed: 已设置返回结果，删除的游戏数量=${deletedPackageNames.size}")
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        // This is the only place the screen releases the shared repository instance.
        repository.clear()

        Logger2.debug("MyCollectionActivity", "MyCollectionActivity destroyed")
    }

    /**
     * Besides returning the page info, every call also writes the same module and page codes into
     * the StatCache singleton.
     */
    override fun getTracker(): PageStatInfo {
        //设置模块名
        StatCache.getInstance().setModule("50")
        StatCache
            .getInstance()
            .setPage("5070")
        return PageStatInfo("50", "5070")
    }

    companion object {}

    override fun initContent(savedInstanceState: Bundle?) {
        // The order below matters: views are bound before the error helper exists, and the state
        // collector starts before loadData triggers a load.
        setContentView(R.layout.my_collection_layout)
        setTitle(R.string.my_likes)
        // 标题栏和内容区使用同一背景色
        setBackgroundColorFromTheme(getAppBarLayout(), 2131102323)
        // The content frame gets the same themed color as the app bar.
        setBackgroundColorFromTheme(findViewById<View>(R.id.fl_content)!!, 2131102323)
        initToolbar()
        initView()
        initErrorViewHelper()
        // 设置状态栏样式
        StatusBarUtil.applyStatusBarPadding(this)

        // 观察 Repository 状态
        observeUiState()

        // 加载收藏列表
        loadData()

        Logger2.debug("MyCollectionActivity", "MyCollectionActivity created")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Each focus change of this activity is passed on to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus)
    }
}
