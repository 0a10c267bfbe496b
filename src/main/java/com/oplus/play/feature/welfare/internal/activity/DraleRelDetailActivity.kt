/*
 * Shows one K-coin voucher, passed in the intent by start, above a list of games it can be used
 * on. The list lives in adapterItems: a level-1 voucher entry, then either one level-3 group
 * holding the voucher's single game when scopeType is 1, or level-2 groups that
 * DraleRelDetailPresenter fetches by configId. A failed fetch shows the no-internet or
 * request-error view from LoadErrorViewHelper, and its retry action runs retryLoad to fetch again.
 * Tapping a game's play button launches the game and reports the click with the presenter's srcKey
 * and traceId and the previous module and page ids.
 */
package com.oplus.play.feature.welfare.internal.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager

import app.instance.ServiceHolder

import dralerel.CoinDetailCallback
import dralerel.DraleRelDetailPresenter

import com.nearme.play.model.data.entity.GameInfo
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.feature.welfare.internal.adapter.CoinDetailAdapter
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2

import dialog.StatusBarUtil
import callback3.GameItemClickListener
import pagestat.PageStatInfo
import app.view.GameLauncherService
import res.R
import app.stat5.GameStatReporter
import welfare.GameGroup
import welfare.WelfareEntry

class DraleRelDetailActivity : BaseStatActivity() {
    /**
     * The view is inflated from the application context when the activity is constructed, before
     * onCreate, so the views below can be looked up as plain fields.
     */
    private val rootView: View = LayoutInflater.from(
        BaseApp.getSharedBaseApp()).inflate(R.layout.activity_coin_ticket_detail, null, false)

    /**
     * The `!!` throws during construction if the layout lacks this id.
     */
    private val detailList: RecyclerListSwitchView2 = rootView.findViewById<RecyclerListSwitchView2>(R.id.ry_detail_list)!!

    private val errorView: ViewGroup = rootView.findViewById<ViewGroup>(R.id.common_error_view)!!

    /**
     * Created on first use around the error view's parent, and its retry callback runs retryLoad.
     */
    private val loadErrorViewHelper by lazy {
        LoadErrorViewHelper(errorView.parent as ViewGroup) {
            retryLoad()
        }
    }
    /**
     * The cast fails if the extra is absent, so the activity must be opened with this extra, as
     * start does.
     */
    private val extraEntity: KebiVoucherEntity by lazy {
        intent.getSerializableExtra("parameter_voucher_entity") as KebiVoucherEntity
    }

    /**
     * These ids stay null unless the caller sets them, and the click report then sends empty
     * strings.
     */
    val preModuleId: String? by lazy { intent.getStringExtra("pre_module_id") }
    val prePageId: String? by lazy { intent.getStringExtra("pre_page_id") }

    private val detailDataLoader: DraleRelDetailPresenter = DraleRelDetailPresenter()

    /**
     * 详情页的试玩功能适配器
     */
    private val playGameAdapter: CoinDetailAdapter by lazy {
        CoinDetailAdapter(activity,
            object : GameItemClickListener {
                override fun onGameSelected(gameInfo: GameInfo, position: Int) {
                    //点击试玩按钮后上报点击行为数据
                    gameProvider?.launchGame(this@DraleRelDetailActivity, gameInfo)
                    val positionInList = position.toString()
                    val clickPosKey = detailDataLoader.srcKey
                    val traceId = detailDataLoader.traceId
                    val appId = gameInfo.appid.toString()
                    val vid = gameInfo.vid.toString()
                    // A voucher without a configId is reported as 0.
                    val configId = extraEntity.configId ?: 0L
                    val pkg = gameInfo.pkgName
                    val modId = preModuleId ?: ""
                    val pageId = prePageId ?: ""
                    GameStatReporter.reportPlayClick(
                        positionInList,
                        clickPosKey,
                        traceId,
                        appId,
                        vid,
                        configId,
                        1,
                        pkg,
                        modId,
                        pageId
                    )
                }
            }
        )
    }
    /**
     * A single shared list: initContent adds the voucher header first, onSuccess appends fetched
     * groups after it, and the whole list is handed to the adapter each time.
     */
    private val adapterItems = ArrayList<WelfareEntry>()

    val gameProvider: GameLauncherService = ServiceHolder.getInstance(
        GameLauncherService::class.java
    )
    /**
     * Only acts while the error view shows no-internet or request-error, and rechecks the network
     * so an offline retry stays on the no-internet view.
     */
    private fun retryLoad() {
        if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET == loadErrorViewHelper.errorStatus
            || LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR == loadErrorViewHelper.errorStatus
        ) {
            if (!NetworkStateManager.isNetworkAvailable(activity)) {
                loadErrorViewHelper.showNoInternet()
                return
            }
            loadErrorViewHelper.showLoading()
            loadCoinDetails(extraEntity.configId ?: 0)
        }
    }

    private fun loadCoinDetails(configId: Long) {
        detailDataLoader.requestGameList(
            configId,
            object : CoinDetailCallback {
                override fun onSuccess(dataList: List<GameGroup>) {
                    // Each group is appended as a level-2 entry after what is already there, so a
                    // header plus two fetched groups gives three items.
                    dataList.forEach {
                        adapterItems.add(
                            WelfareEntry(
                                level = 2,
                                group = it
                            )
                        )
                    }
                    playGameAdapter.setDataList(adapterItems)
                    // Clears the loading or error view once the list is filled.
                    loadErrorViewHelper.clearStatus()
                }

                // Failure shows the error or no-network view, so retryLoad can reload.
                override fun onFailure() {
                    if (NetworkStateManager.isNetworkAvailable(activity)) {
                        loadErrorViewHelper.showRequestError()
                    } else {
                        loadErrorViewHelper.showNoInternet()
                    }
                }
            }
        )
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun initContent(bundle: Bundle?) {
        TraceWeaver.i(86335)
        // The root view must be set before the toolbar and status bar are set up, since they act
        // on the content view.
        setContentView(rootView)
        StatusBarUtil.setupStatusBar(this)
        initToolbar()
        // Page info is set before any request or report, so the presenter has the previous ids.
        detailDataLoader.setPageInfo(preModuleId, prePageId)
        title = getString(id.R.string.str_coin_ticket_detail)
        //recycler 布局
        detailList.layoutManager = LinearLayoutManager(activity)
        //recycler数据填充
        detailList.adapter = playGameAdapter
        // Added first, so the voucher always sits at the top of the list.
        adapterItems.add(
            WelfareEntry(
                level = 1,
                voucher = extraEntity
            )
        )
        //只展示券指定的游戏
        if (extraEntity.scopeType == 1) {
            // With no gameInfo, only the voucher header is shown.
            val gameInfo = extraEntity.gameInfo
            if (gameInfo != null) {
                val gameInfoList = mutableListOf<GameInfo>()
                gameInfoList.add(gameInfo)
                adapterItems.add(
                    WelfareEntry(
                        level = 3,
                        group = GameGroup(
                            getString(id.R.string.str_use_game),
                            gameInfoList
                        )
                    )
                )
                // Reports the one shown game to the presenter. No request is made in this branch.
                detailDataLoader.reportGameList(gameInfoList)
            }
            playGameAdapter.setDataList(adapterItems)
        } else {
            // Loading is shown first. When offline, the no-internet view replaces it, but the
            // request is still sent and its callback sets the final view.
            loadErrorViewHelper.showLoading()
            //无网按钮展示
            if (!NetworkStateManager.isNetworkAvailable(activity)) {
                loadErrorViewHelper.showNoInternet()
            }
            loadCoinDetails(extraEntity.configId ?: 0)
        }
        TraceWeaver.o(86335)
    }

    /**
     * Builds a new PageStatInfo on each call from fixed ids plus the previous module and page ids
     * from the intent.
     */
    override fun getTracker(): PageStatInfo {
        TraceWeaver.i(86350)
        val pageInfo = PageStatInfo(
            "50",
            "5038"
        )
        pageInfo.preModuleId = preModuleId
        pageInfo.prePageId = prePageId
        TraceWeaver.o(86350)
        return pageInfo
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    companion object {
        /**
         * 跳转到券详情页面
         */
        fun start(context: Context, entity: KebiVoucherEntity) {
            TraceWeaver.i(86036)
            // Puts the entity under the key that extraEntity reads back. The previous module and
            // page ids are not set here, so they read as null.
            val start = Intent(context, DraleRelDetailActivity::class.java)
            start.putExtra("parameter_voucher_entity", entity)
            context.startActivity(start)
            TraceWeaver.o(86036)
        }
    }

}
