/*
 * Shows the detail screen for one voucher passed in the launching Intent: a header row, then the
 * games it can be used on. Game clicks start the game through the game provider and are reported.
 * Rows collect in dataList and are pushed to CoinDetailAdapter, with row type 1 for the header, 3
 * for a single designated game and 2 for each entity fetched from the server. When scopeType is 1
 * the list comes from the voucher itself. Otherwise CoinTicketDetailPresenter fetches it while
 * LoadErrorViewHelper shows loading, error or no-network states, and a retry from that helper goes
 * through refreshIfNeeded.
 */
package com.oplus.play.feature.welfare.internel.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.feature.welfare.R
import com.oplus.play.feature.welfare.internel.adapter.CoinDetailAdapter
import com.oplus.play.middleware.comp.common.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import com.oplus.play.core.util.NetworkUtils
import app.instance.ServiceHolder
import callback.CoinActionCallback
import pagestat.StatPageInfo
import model.CoinDetailItem
import model.CoinEntity
import ui.ScreenUtils
import presenter.CoinGameListCallback
import presenter.CoinTicketDetailPresenter
import stat.CoinStatHelper
import provider.IGameProviderBusiness

/**
 * 用户使用的金币券详情
 */
class DraleRelDetailActivity : com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity() {
    /**
     * 跳转启动器
     */
    companion object Launcher {
        /**
         * The extra key must match the one voucherEntity reads back with getSerializableExtra.
         */
        fun start(context: Context, entity: KebiVoucherEntity) {
            Intent(context, DraleRelDetailActivity::class.java).apply {
                putExtra("parameter_voucher_entity", entity)
            }.let { context.startActivity(it) }
        }
    }

    /**
     * Inflated from the application context when the activity object is constructed, before
     * onSafeCreate, so the fields below can find child views at construction time; setContentView
     * attaches it later.
     */
    private val rootView = LayoutInflater.from(BaseApp.getSharedBaseApp()).inflate(R.layout.activity_coin_ticket_detail, null, false)
    private val recyclerView = rootView.findViewById<RecyclerListSwitchView2>(R.id.ry_detail_list)
    /**
     * Its parent is the container that LoadErrorViewHelper switches between loading, error and
     * content.
     */
    private val errorView = rootView.findViewById<ViewGroup>(R.id.common_error_view)

    private val loadErrorViewHelper: LoadErrorViewHelper by lazy {
        // Retry switches the view to loading or no-network and, with a connection, calls
        // loadTicketDetail again.
        LoadErrorViewHelper(errorView.parent as ViewGroup, {
            refreshIfNeeded()
        })
    }

    //用于上报
    val preModuleId: String? by lazy { intent.getStringExtra("pre_module_id") }
    /**
     * start does not put pre_module_id or pre_page_id, so an activity opened through it gets null
     * for both; the click report replaces null with an empty string.
     */
    val prePageId: String? by lazy { intent.getStringExtra("pre_page_id") }

    //金币券实体
    private val voucherEntity: KebiVoucherEntity by lazy {
        // A missing extra makes this cast throw on first access, which happens in onSafeCreate.
        intent.getSerializableExtra("parameter_voucher_entity") as KebiVoucherEntity
    }

    //数据上报
    private val statReporter = CoinTicketDetailPresenter()

    /**
     * Created on first use in onSafeCreate. Each click starts the game and reports the position,
     * the presenter's module and page ids, the voucher's configId (0 when null) and the
     * previous-page ids.
     */
    private val playGameAdapter by lazy {
        CoinDetailAdapter(getContext(), object : CoinActionCallback {
            override fun onGameClick(gameInfo: GameInfo, position: Int) {
                gameProvider?.playGame(gameInfo)
                CoinStatHelper.reportGameClick(
                    (position).toString(),
                    statReporter.getModuleId(),
                    statReporter.getPageId(),
                    gameInfo.appid.toString(),
                    gameInfo.vid.toString(),
                    voucherEntity.configId ?: 0L,
                    1, gameInfo.pkgName,
                    preModuleId ?: "", prePageId ?: ""
                )

            }

        })
    }

    //数据
    private val dataList = arrayListOf<CoinDetailItem>()

    /**
     * Looked up once when the activity is constructed; the private setter keeps replacement inside
     * this class.
     */
    var gameProvider: IGameProviderBusiness = ServiceHolder.getInstance(IGameProviderBusiness::class.java)
        private set

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(rootView)
        ScreenUtils.setupWindow(this)

        setBackBtn()
        // The presenter receives the previous-page ids before onGamesShown or requestGameList run
        // below.
        statReporter.setStatInfo(preModuleId, prePageId)

        setTitle(getString(R.string.voucher_detail_title))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = playGameAdapter

        //添加头部数据
        dataList.add(CoinDetailItem(type = 1, voucherEntity))
        // With scopeType 1 the designated game becomes a single type 3 row and the adapter is
        // filled at once, with no request. If gameInfo is null, only the header is shown.
        if (voucherEntity.scopeType == 1) {
            //指定可用游戏的情况，直接使用数据
            val gameInfo = voucherEntity.gameInfo
            if (gameInfo != null) {
                val gameList = listOf(gameInfo)
                val coinEntity = CoinEntity(
                    getString(R.string.str_use_game),
                    gameList
                )
                dataList.add(CoinDetailItem(type = 3, null, coinEntity))
                statReporter.onGamesShown(gameList)
            }
            playGameAdapter.setDataList(dataList)
        } else {
            //无指定可用游戏的情况，去获取详情
            loadErrorViewHelper.showLoading()
            // With no network the no-internet view replaces the loading view, yet the request
            // below is still issued, and its failure callback shows no-internet again.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                loadErrorViewHelper.showNoInternet()
            }
            // A null configId is sent as 0.
            loadTicketDetail(voucherEntity.configId ?: 0L)
        }


    }

    override fun onCreateStatPageInfo(): StatPageInfo? {
        return StatPageInfo("50", "5038").apply {
            setPreModuleId(preModuleId)
            setPrePageId(prePageId)
        }
    }

    private fun refreshIfNeeded() {
        // Only the no-internet and request-error states trigger a reload; in any other state, such
        // as loading or content, a retry does nothing.
        if (loadErrorViewHelper.getErrorStatus() == LoadErrorViewHelper.ErrorStatus.NO_INTERNET
            || loadErrorViewHelper.getErrorStatus() == LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR
        ) {
            if (NetworkUtils.isNetworkAvailable(context)) {
                loadErrorViewHelper.showLoading()
                loadTicketDetail(voucherEntity.configId ?: 0L)
            } else {
                loadErrorViewHelper.showNoInternet()
            }
        }
    }

    /**
     * 网络获取用户金币券详情
     */
    private fun loadTicketDetail(configId: Long) {
        statReporter.requestGameList(configId, object : CoinGameListCallback {
            override fun onSuccess(entities: List<CoinEntity>) {
                // Each fetched entity becomes a type 2 row appended after what dataList already
                // holds, so the header row stays first.
                entities.forEach { entity ->
                    dataList.add(CoinDetailItem(type = 2, null, entity))
                }
                //刷新数据
                playGameAdapter.setDataList(dataList)
                loadErrorViewHelper.showContent()
            }

            // Failure shows the error or no-network view, so the retry path in refreshIfNeeded can
            // reload.
            override fun onFailure() {
                // Which view is shown depends on connectivity at the moment the request fails.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadErrorViewHelper.showRequestError()
                } else {
                    loadErrorViewHelper.showNoInternet()
                }
            }
        })

    }

}
