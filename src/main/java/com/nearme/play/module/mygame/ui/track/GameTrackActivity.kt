/*
 * Shows the user's game history as a four-column grid and lets them open, collect or delete
 * entries, with all data coming from a shared GameTrackRepository. initContent builds the views
 * and the error helper, starts collecting the repository's state flow, then asks the repository to
 * load, so the collector is already running when the load begins. Each emitted state switches the
 * page between the list, the empty page and the loading or error page. Adapter callbacks route
 * collect, delete and click actions back here, and the package names touched are returned to the
 * caller in the result Intent when the user presses back.
 */
package com.nearme.play.module.mygame.ui.track

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.mygame.ui.track.GameTrackRepository.GameTrackState
import com.nearme.play.module.mygame.util.GridSpacingItemDecoration
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.uiwidget.recyclerview.QgRecyclerView
import app.stat2.StatCache
import app.view3.GameNavigator
import launcher.MiniProgramLauncher
import dialog.StatusBarUtil
import logging.Logger2
import pagestat.PageStatInfo
import util.DensityUtil
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameTrackActivity : BaseStatActivity() {
    private lateinit var recyclerListView: QgRecyclerView
    private var adapter: GameTrackAdapter? = null
    private lateinit var titleDivider: View
    private lateinit var manageRegionContainer: LinearLayout
    private lateinit var collectZone: View
    private lateinit var deleteZone: View

    private var errorHelper: LoadErrorViewHelper? = null
    private var traceId: String? = null

    /**
     * Obtained through getInstance, so it may be shared beyond this screen; onDestroy clears it.
     */
    private val repository = GameTrackRepository.getInstance()

    /**
     * True from the start of a delete until 800 ms after deleteGameTrack returns; its value is
     * handed to the adapter with every non-empty Success list.
     */
    private var isDeletingGame = false
    /**
     * Holds each deleted package name at most once, in order of deletion; it becomes the result
     * extra in onBackPressed.
     */
    private val deletedPackageNames = mutableListOf<String>()
    /**
     * Same rule as deletedPackageNames, but for collected games.
     */
    private val collectedPackageNames = mutableListOf<String>()

    companion object {
        private const val TAG = "GameTrackActivity"
    }
    
    /**
     * Writes the same module and page codes into the shared StatCache before returning them as
     * this page's stat info.
     */
    override fun getTracker(): PageStatInfo {
        StatCache.getInstance().setModule("50")
        StatCache.getInstance().setPage("5069")
        return PageStatInfo("50", "5069")
    }

    /**
     * The order matters: loadData and the state handlers use recyclerListView and errorHelper, so
     * both must exist before observeUiState and loadData run.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_game_track)
        setTitle(resources.getString(R.string.my_mini_games_track_title_text))
        setBackgroundColorFromTheme(appBarLayout, R.color.nx_page_bg_color)
        // The !! throws at once if the layout lacks this view, rather than failing later.
        val commonErrorView = findViewById<View>(R.id.common_error_view)!!
        setBackgroundColorFromTheme(commonErrorView, R.color.nx_page_bg_color)
        initToolbar()
        initView()
        initErrorView()

        StatusBarUtil.applyStatusBarPadding(this)

        observeUiState()
        loadData()

        Logger2.debug(TAG, "GameTrackActivity created")
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes every focus change of this activity to TraceWeaver.
        TraceWeaver.activityAt(this, hasFocus)

    }

    private fun initView() {
        recyclerListView = findViewById<QgRecyclerView>(R.id.recycler_list_view)!!
        titleDivider = findViewById<View>(R.id.title_divider)!!
        manageRegionContainer = findViewById<LinearLayout>(R.id.manage_region_container)!!
        collectZone = manageRegionContainer.findViewById<View>(R.id.collect_zone)!!
        deleteZone = manageRegionContainer.findViewById<View>(R.id.delete_zone)!!
        GameNavigator.setHeightWithInset(manageRegionContainer)

        findViewById<AppBarLayout>(R.id.appBarLayout)!!.setBackgroundResource(R.color.nx_page_bg_color)

        // Items whose view type is 1 fill a whole row of 4, and all other items take one cell. For
        // example, type 1 followed by 5 games gives a full row, then a row of 4, then a row of 1.
        // While the adapter is still null, every position gets span 1.
        val layoutManager = GridLayoutManager(this, 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (this@GameTrackActivity.adapter?.getItemViewType(position) == 1) {
                        4
                    } else {
                        1
                    }
                }
            }
        }
        recyclerListView.setLayoutManager(layoutManager)
        recyclerListView.addItemDecoration(
            GridSpacingItemDecoration(
                4,
                ScreenUtils.dipToPx(activity, 18f),
                ScreenUtils.dipToPx(activity, 16f),
                false
            )
        )

        // The adapter receives the management region and both of its zones, so it can control them
        // from item interactions.
        adapter = GameTrackAdapter(this, manageRegionContainer, collectZone, deleteZone)
        recyclerListView.adapter = adapter
        adapter?.setOnCollectListener { dto -> onCollectGame(dto) }

        adapter?.setOnDeleteListener { dto -> onDeleteGame(dto) }
        adapter?.setOnItemClickListener { dto, position -> onGameClick(dto, position) }

        // Bottom padding equals the system bar inset plus 24dp once the adapter reports
        // isMaxReached, and plus 72dp otherwise. For example, a 48px bar at density 3 with
        // isMaxReached false gives 48 + 216 = 264px. handleSuccessState re-requests insets so this
        // is recomputed after new data arrives.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerListView) { view, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomInset = systemBarsInsets.bottom
            // 当 adapter?.isMaxReached() 为 true 时使用 24dp；否则使用 72dp
            val bottomPadding = if (adapter?.isMaxReached() == true) {
                DensityUtil.dpToPx(view.context, 24f)
            } else {
                DensityUtil.dpToPx(view.context, 72f)
            }
            view.setPadding(0, 0, 0, bottomInset + bottomPadding)
            insets
        }

        addScrollListener()
    }

    /**
     * The helper is attached to the error view's parent. On retry it clears the current status,
     * then shows the no-internet page if the device is still offline, or reloads otherwise.
     */
    private fun initErrorView() {
        val commonErrorView = findViewById<View>(R.id.common_error_view)!!
        val errorViewParent = commonErrorView.parent as ViewGroup
        errorHelper = LoadErrorViewHelper(
            errorViewParent
        ) {
            errorHelper?.clearStatus()
            if (!NetworkStateManager.isNetworkAvailable(activity)) {
                errorHelper?.showNoInternet()
            } else {
                loadData()
            }
        }

    }

    /**
     * When the device is offline, the list is hidden and the no-internet page is shown without
     * calling the repository at all.
     */
    private fun loadData() {
        if (!NetworkStateManager.isNetworkAvailable(App.getSharedApp())) {
            recyclerListView.setVisibility(View.GONE)
            errorHelper?.showNoInternet()
            return
        }


        // An exception thrown out of loadGameTrackData is only logged here, so the page changes
        // only through states the repository emits.
        lifecycleScope.launch {
            try {
                Logger2.debug(TAG, "loadData 开始加载游戏足迹数据...")
                errorHelper?.showLoading()
                repository.loadGameTrackData()
            } catch (e: Exception) {
                Logger2.error(TAG, "loadData 加载失败: ${e.message}")
            }
        }
    }

    /**
     * The collector runs in lifecycleScope and stops with the activity. collectLatest cancels the
     * handling of a state when a newer one arrives, although every handler here returns without
     * suspending.
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            repository.gameTrackState.collectLatest { state ->
                Logger2.debug(TAG, "observeUiState state=$state")
                when (state) {
                    is GameTrackState.Loading -> handleLoadingState()
                    is GameTrackState.Success -> handleSuccessState(state)
                    is GameTrackState.Empty -> handleEmptyState()
                    is GameTrackState.Error -> handleErrorState(state.message)
                }
            }
        }
    }

    /**
     * Only hides the list; the loading indicator itself was already shown by loadData through
     * errorHelper.
     */
    private fun handleLoadingState() {
        recyclerListView.visibility = View.GONE
        Logger2.debug(TAG, "handleLoadingState 显示加载中...")
    }

    private fun handleSuccessState(successState: GameTrackState.Success) {
        Logger2.debug(TAG, "handleSuccessState traceId=${successState.traceId}, games=${successState.gameDtos?.size}")
        errorHelper?.clearStatus()
        recyclerListView.visibility = View.VISIBLE

        traceId = successState.traceId

        val games = successState.gameDtos
        // A Success with a null or empty list is shown as the empty page, the same as
        // GameTrackState.Empty.
        if (games.isNullOrEmpty()) {
            handleEmptyState()
        } else {
            // The list is passed together with the current deleting flag, so a refresh that lands
            // during a delete or its 800 ms tail tells the adapter so.
            adapter?.setDataList(games, successState.traceId, isDeletingGame)
            // 数据加载完成后，重新应用 insets 以更新 bottom padding
            ViewCompat.requestApplyInsets(recyclerListView)
            Logger2.debug(TAG, "handleSuccessState 游戏数量: ${games.size}, isDeletingGame=$isDeletingGame")
        }
    }

    private fun handleEmptyState() {
        Logger2.debug(TAG, "handleEmptyState 显示空数据页面")
        recyclerListView.visibility = View.GONE
        errorHelper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_GAME_FOOT)
    }

    /**
     * Connectivity is checked again when the error arrives, so an offline device gets the
     * no-internet page instead of the generic request error.
     */
    private fun handleErrorState(errorMsg: String?) {
        Logger2.error(TAG, "handleErrorState errorMsg=$errorMsg")
        recyclerListView.visibility = View.GONE

        if (!NetworkStateManager.isNetworkAvailable(activity)) {
            errorHelper?.showNoInternet()
        } else {
            errorHelper?.showRequestError()
        }
    }

    /**
     * The repository is told by appid, while the result list records the package name once, even
     * if the same game is collected again.
     */
    private fun onCollectGame(dto: GameDto) {
        Logger2.debug(TAG, "onCollectGame game=${dto.gameInfo?.displayName}")
        repository.addLikedGame(dto.gameInfo.appid.toString())
        if (!collectedPackageNames.contains(dto.gameInfo.pkgName)) {
            collectedPackageNames.add(dto.gameInfo.pkgName)
        }
        Logger2.debug(TAG, "onCollectGame: 已设置返回结果")
    }

    /**
     * The flag is reset only after deleteGameTrack returns and a further 800 ms passes on the main
     * looper. A null package name is still sent to the repository but is never added to the result
     * list.
     */
    private fun onDeleteGame(dto: GameDto) {
        lifecycleScope.launch {
            val packageName = dto.gameInfo?.pkgName
            Logger2.debug(TAG, "onDeleteGame packageName=$packageName")
            val appId = dto.gameInfo?.appid

            isDeletingGame = true
            Logger2.debug(TAG, "onDeleteGame: 设置isDeletingGame=true")

            val appIdStr = appId?.toString()
            repository.deleteGameTrack(packageName, appIdStr)
            if (!deletedPackageNames.contains(packageName)) {
                packageName?.let { deletedPackageNames.add(it) }
                Logger2.debug(TAG, "onDeleteGame: 已添加到删除列表，当前列表=$deletedPackageNames")
            }
            Logger2.debug(TAG, "onDeleteGame: 已设置返回结果")

            Handler(Looper.getMainLooper()).postDelayed({
                isDeletingGame = false
                Logger2.debug(TAG, "onDeleteGame: 延迟后重置isDeletingGame=false")
            }, 800)
        }
    }

    private fun onGameClick(dto: GameDto, position: Int) {
        Logger2.debug(TAG, "onGameClick game=${dto.gameInfo?.displayName}, position=$position")
        // Opens the game from its gameInfo; position is used only for logging.
        MiniProgramLauncher.startGame(dto.gameInfo)
    }

    private fun addScrollListener() {
        recyclerListView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(-1) is true whenever the list is not at its top. The divider
                // therefore appears as soon as content scrolls under the title and fades once the
                // list is back at the top.
                if (recyclerView.canScrollVertically(-1)) {

                    showTitleDivider()
                } else {
                    fadeOutTitleDivider()
                }
            }
        })
    }

    private fun showTitleDivider() {
        // The visibility guard keeps repeated scroll events from restarting the fade-in. Alpha is
        // animated back to 1 because a previous fade-out leaves it at 0.
        if (titleDivider.visibility != View.VISIBLE) {
            titleDivider.visibility = View.VISIBLE
            titleDivider.animate().alpha(1f).setDuration(150).start()
        }
    }

    private fun fadeOutTitleDivider() {
        if (titleDivider.visibility == View.VISIBLE) {
            // The view becomes GONE only at the end of the 150 ms fade, so it stays VISIBLE during
            // the animation.
            titleDivider.animate().alpha(0f).setDuration(150).withEndAction {
                titleDivider.visibility = View.GONE
            }.start()
        }
    }

    override fun onBackPressed() {
        Logger2.debug(TAG, "onBackPressed: 准备返回，已删除游戏数量=${deletedPackageNames.size}, 列表=$deletedPackageNames")
        val resultIntent = Intent()
        
        // If games were both deleted and collected, the second putExtra replaces action_type with
        // "collect", while both package lists stay in the intent.
        if (deletedPackageNames.isNotEmpty()) {
            resultIntent.putExtra("action_type", "delete")
            resultIntent.putStringArrayListExtra("deleted_package_names", ArrayList(deletedPackageNames))
            Logger2.debug(TAG, "onBackPressed: 已设置返回结果，删除的游戏数量=${deletedPackageNames.size}")
        }
        
        if (collectedPackageNames.isNotEmpty()) {
            resultIntent.putExtra("action_type", "collect")
            resultIntent.putStringArrayListExtra("collect_package_names", ArrayList(collectedPackageNames))
            Logger2.debug(TAG, "onBackPressed: 已设置返回结果，收藏的游戏数量=${collectedPackageNames.size}")
        }
        
        // RESULT_OK is set on every back press, even when neither list has entries and the intent
        // carries no extras.
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared repository after the activity is torn down, so the next open of this
        // screen starts from a fresh load.
        repository.clear()
        Logger2.debug(TAG, "GameTrackActivity destroyed")
    }
}
