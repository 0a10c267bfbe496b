/*
 * Shows the user's recently played games as a timeline grouped by day, with exposure reporting as
 * the list scrolls. initContent builds the error/loading view, then the list, then calls
 * requestView, which launches a coroutine that suspends in requestGameFoot until GameFootCallback
 * resumes it with rows built by buildTimelineItems. A null or empty result shows a network-error
 * or empty status, and the error view's retry runs requestView again. Once rows are shown, a
 * scroll listener calls collectVisibleGames, which uses the shared exposedGames set so each game
 * is reported at most once. The callback sets responseExtra before it resumes, so the value is
 * ready when the adapter receives the rows.
 */
package com.nearme.play.module.main.mine

import app.account.LoginHelper
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.heytap.instant.game.web.proto.card.PageDto
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.databinding.ActivityMineGameFootBinding
import com.nearme.play.log.QGLog
import com.nearme.play.module.recentplay.RecentPlayItem
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.NetworkStateManager
import com.oplus.play.core.util.ScreenUtils
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.DateUtils2
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper
import com.oplus.play.standalone.stat.constant.StatConstant
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import app.net.response.ResponseError
import org.json.JSONException
import org.json.JSONObject
import app.model.AppSession
import app.stat2.PageStatReporter
import app.stat2.StatContext
import app.stat2.StatPositionData
import dialog.StatusBarUtil
import net.ralrero.UrlParams
import java.util.Calendar
import java.util.HashSet

class MineGameFootActivity : BaseAppCompatActivity() {

    /**
     * Null until initRecyclerView runs; it receives the timeline rows and supplies per-position
     * stat data for exposure reporting.
     */
    private var adapter: NewGameFootPrintAdapter? = null
    /**
     * Created in initErrorView; its own retry lambda reads this field, so the lambda only runs
     * after the assignment has completed.
     */
    private var errorViewHelper: LoadErrorViewHelper? = null
    /**
     * Written by GameFootCallback just before it resumes the request, then passed to the adapter
     * together with the rows.
     */
    private var responseExtra: String? = null
    /**
     * Added to the launch context in requestView, so uncaught failures in that coroutine reach
     * this handler.
     */
    private val exceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler)
    /**
     * Lives as long as the activity, so an item reported once is never reported again, however
     * often it scrolls back into view; equality of StatPositionData decides what counts as a
     * repeat.
     */
    private val exposedGames: HashSet<StatPositionData> = HashSet()

    /**
     * Order matters: initErrorView must run before initRecyclerView because the adapter is
     * constructed with errorViewHelper, and the request starts last, once both exist.
     */
    override fun initContent(savedInstanceState: Bundle?) {
        TraceWeaver.i(108015)
        val binding = ActivityMineGameFootBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        setTitle(R.string.mine_tab_hot_foot)
        StatusBarUtil.initStatusBar(this)
        StatusBarUtil.setStatusBarPadding(this, shouldUseTransparentStatus())

        initErrorView(binding)
        initRecyclerView(binding)
        requestView(binding)
        TraceWeaver.o(108015)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        TraceWeaver.activityAt(this, hasFocus)
    }

    /**
     * 统计游戏是否曝光
     */
    private fun collectVisibleGames(binding: ActivityMineGameFootBinding): List<StatPositionData> {
        // Walks every visible adapter position and returns only the items not collected before,
        // adding them to exposedGames; e.g. if positions 0..3 were already reported and 2..5 are
        // visible now, only 4 and 5 are returned.
        TraceWeaver.i(108100)
        val list = mutableListOf<StatPositionData>()
        val layoutManager = binding.recyclerView.layoutManager
        // Without a LinearLayoutManager there is no way to find the visible range, so nothing is
        // reported.
        if (layoutManager !is LinearLayoutManager) {
            TraceWeaver.o(108100)
            return list
        }
        var firstPosition = layoutManager.findFirstVisibleItemPosition()
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // Either end is -1 when no item is laid out, for example while the list is still empty.
        if (firstPosition == -1 || lastPosition == -1) {
            TraceWeaver.o(108100)
            return list
        }
        QGLog.d(TAG, "开始统计,第一个元素的位置：$firstPosition")
        while (firstPosition <= lastPosition) {
            // Positions for which the adapter returns no stat data are skipped and never stored.
            adapter?.createStatData(firstPosition)?.let {
                if (!exposedGames.contains(it)) {
                    exposedGames.add(it)
                    list.add(it)
                }
            }
            firstPosition++
        }
        QGLog.d(TAG, "结束统计,最后一个元素的位置：$lastPosition")
        TraceWeaver.o(108100)
        return list
    }

    private fun initRecyclerView(binding: ActivityMineGameFootBinding) {
        TraceWeaver.i(108023)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = NewGameFootPrintAdapter(activity, errorViewHelper)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                TraceWeaver.i(108001)
                // Only the last adapter item gets 24dp of bottom space; with 12 items, only
                // position 11 does. NO_POSITION is checked first because a view being removed has
                // no adapter position.
                val position = parent.getChildAdapterPosition(view)
                if (position != RecyclerView.NO_POSITION
                    && parent.adapter != null
                    && position == parent.adapter!!.itemCount - 1
                ) {
                    outRect.bottom = ScreenUtils.dpToPx(activity, 24f)
                }
                TraceWeaver.o(108001)
            }
        })
        TraceWeaver.o(108023)
    }

    private fun initErrorView(binding: ActivityMineGameFootBinding) {
        TraceWeaver.i(108090)
        // The helper wraps the parent of the shared error view. Its retry action clears the
        // current state, shows the network error and stops when offline, and otherwise sends a
        // fresh request.
        errorViewHelper = LoadErrorViewHelper(binding.root.findViewById<View>(R.id.common_error_view).parent as ViewGroup) {
            TraceWeaver.i(108114)
            errorViewHelper?.reset()
            if (!NetworkStateManager.isNetworkAvailable(activity)) {
                errorViewHelper?.showNetworkError()
                TraceWeaver.o(108114)
                return@LoadErrorViewHelper
            }
            requestView(binding)
            TraceWeaver.o(108114)
        }
        TraceWeaver.o(108090)
    }

    private suspend fun requestGameFoot(): List<RecentPlayItem>? {
        // Suspends until GameFootCallback resumes the continuation. The request asks for
        // contentKey 1 and 30 items with the platform token and no recommendation fields. The
        // result is null on failure or when the response has no game card.
        TraceWeaver.i(108042)
        val result = suspendCancellableCoroutine<List<RecentPlayItem>?> { continuation ->
            NetworkClientUtil.getRequestWithHeaders(
                    PlayApiUrls.GameListApi.listGameUrl(),
                    buildRequest(1, 30, LoginHelper.getPlatformToken2(), false, null).build(), Response::class.java,
                    GameFootCallback(continuation, activity = this@MineGameFootActivity)
            )
        }
        TraceWeaver.o(108042)
        return result
    }

    private fun requestView(binding: ActivityMineGameFootBinding) {
        TraceWeaver.i(108032)
        // The loading state is shown right away, before the coroutine starts.
        errorViewHelper?.showLoading()
        // The work runs on IO because the request suspends on a network callback. All view updates
        // switch back to Main. The lifecycle scope's own SupervisorJob and the handler keep a
        // failure here from cancelling the scope, and the failure is only logged.
        lifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            TraceWeaver.i(108022)
            val timelineItems = requestGameFoot()
            // A failed request (null) and an empty timeline take the same path; connectivity is
            // checked again here to choose between the network error and the no-footprint status.
            if (timelineItems.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    TraceWeaver.i(108030)
                    withContext(Dispatchers.Main) {
                        TraceWeaver.i(108065)
                        val helper = errorViewHelper
                        if (!NetworkStateManager.isNetworkAvailable(activity)) {
                            helper?.showNetworkError()
                        } else {
                            helper?.showStatus(LoadErrorViewHelper.ErrorStatus.NO_GAME_FOOT)
                        }
                        TraceWeaver.o(108065)
                    }
                    TraceWeaver.o(108030)
                }
            } else {
                withContext(Dispatchers.Main) {
                    TraceWeaver.i(108069)
                    errorViewHelper?.reset()
                    // responseExtra was already written by the callback before the coroutine
                    // resumed, so the adapter gets the value from the same response.
                    adapter?.setData(timelineItems, responseExtra)
                    // 添加滚动监听，用于统计曝光
                    binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        // RecyclerView also calls onScrolled with dx and dy of zero after a layout
                        // that changes the visible range, so the first screen is reported without
                        // any user scroll.
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            TraceWeaver.i(108092)
                            super.onScrolled(recyclerView, dx, dy)
                            // 滚动时获取可见项并统计
                            val optObj = PageStatReporter.buildExposureLogExt(
                                collectVisibleGames(binding)
                            )
                            QGLog.d(TAG, "statExpose: $optObj")
                            // An empty payload means no new item became visible, so no event is
                            // sent.
                            if (!TextUtils.isEmpty(optObj)) {
                                StatContext.getInstance()
                                    .createEvent(StatConstant.StatEvent.EXPOSE_APP, StatContext.getDefaultType(true))
                                    .addParam("page_id", "500")
                                    .addParam("module_id", "50")
                                    .addParam("opt_obj", optObj)
                                    .send()
                            }
                            TraceWeaver.o(108092)
                        }
                    })
                    TraceWeaver.o(108069)
                }
            }
            TraceWeaver.o(108022)
        }
        TraceWeaver.o(108032)
    }

    /**
     * Connects the callback-based network client to the suspended coroutine: each path below calls
     * resume once, with rows or with null.
     */
    private class GameFootCallback(
        private val cont: CancellableContinuation<List<RecentPlayItem>?>,
        private val activity: MineGameFootActivity
    ) : ResponseCallback<Response<*>>() {
        override fun onSuccess(response: Response<*>?) {
            TraceWeaver.i(108099)
            QGLog.d(TAG, "requestGameFoot rsp code=${response?.code}")
            val data = response?.data
            val pageDto = data as? PageDto
            // Only a PageDto with at least one card is accepted; anything else ends the request
            // with null.
            if (pageDto == null || pageDto.cardDtos.isNullOrEmpty()) {
                cont.resume(null)
                TraceWeaver.o(108099)
                return
            }
            // Only the first card is used, and it must be a game card.
            val cardDto = pageDto.cardDtos[0]
            if (cardDto !is GameCardDto) {
                cont.resume(null)
                TraceWeaver.o(108099)
                return
            }
            // Stored before resume so requestView can read it as soon as it continues.
            activity.responseExtra = getResponseExtra().extra
            cont.resume(activity.buildTimelineItems(cardDto))
            TraceWeaver.o(108099)
        }

        override fun onFailure(responseError: ResponseError?) {
            TraceWeaver.i(108106)
            QGLog.e(TAG, "requestRecentPlayCard fail :${responseError?.message}")
            // Resuming with null instead of never resuming lets the caller leave the loading state
            // and show an error status.
            cont.resume(null)
            TraceWeaver.o(108106)
        }
    }

    /**
     * Groups up to 30 games by their formatted update date in server order, then adds games with
     * no usable time under an "early" heading, then a final HeaderItem. E.g. A (today), B (earlier
     * this year), C (no time), D (today) gives: today text, A, D, B's date text, B, early text, C,
     * HeaderItem.
     */
    private fun buildTimelineItems(cardDto: GameCardDto): List<RecentPlayItem> {
        TraceWeaver.i(108053)
        val outList = mutableListOf<RecentPlayItem>()
        val earlyGames = mutableListOf<RecentPlayItem>()
        val dateMap = linkedMapOf<String, MutableList<RecentPlayItem>>()

        val games = cardDto.games
        val now = System.currentTimeMillis()

        // 按时间分组游戏
        for (i in 0 until 30.coerceAtMost(games.size)) {
            val game = games[i]
            // Games with no play record, or a time of zero or less, cannot be dated and go to the
            // early group.
            if (game.userGaming == null
                || game.userGaming.updateTime == null
                || game.userGaming.updateTime.toLong() <= 0L
            ) {
                earlyGames.add(RecentPlayItem.GameItem2(game, false))
                continue
            }

            val updateMillis = game.userGaming.updateTime.toLong()
            val dateStr = DateUtils2.formatWithPattern(updateMillis, "yyyy年MM月dd日")
            // linkedMapOf keeps insertion order, so date groups appear in the order their first
            // game arrived from the server.
            if (dateMap.containsKey(dateStr)) {
                dateMap[dateStr]?.add(RecentPlayItem.GameItem2(game, false))
            } else {
                dateMap[dateStr] = mutableListOf<RecentPlayItem>().apply {
                    add(RecentPlayItem.GameItem2(game, false))
                }
            }
        }

        // 构建按日期分组的列表
        if (dateMap.isNotEmpty()) {
            dateMap.forEach { (date, items) ->
                val todayStr = DateUtils2.formatWithPattern(now, "yyyy年MM月dd日")
                // The date key is compared as text, so "today" follows the same formatting as the
                // keys.
                if (todayStr == date) {
                    outList.add(
                        RecentPlayItem.TextItem(
                            App.getSharedApp().getString(R.string.time_line_today)
                        )
                    )
                } else if (!isThisYear(date)) {
                    outList.add(RecentPlayItem.TextItem("${date}在玩"))
                } else {
                    outList.add(RecentPlayItem.TextItem("${date.substringAfter("年")}在玩"))
                }
                items.let { outList.addAll(it) }
            }
        }

        // 添加更早的游戏
        if (earlyGames.isNotEmpty()) {
            outList.add(
                RecentPlayItem.TextItem(
                    App.getSharedApp().getString(R.string.time_line_early)
                )
            )
            outList.addAll(earlyGames)
        }
        // This item is always added, so a game card with no games still yields a one-item list and
        // requestView takes the data branch, not the empty status.
        outList.add(RecentPlayItem.HeaderItem())
        TraceWeaver.o(108053)
        return outList
    }

    private fun buildRequest(
        contentKey: Int,
        size: Int,
        token: String?,
        requestRecommend: Boolean,
        contentId: String?
    ): UrlParams.Builder {
        TraceWeaver.i(108082)
        // pageNo is always 0, a null token is sent as an empty string, and contentId is added only
        // when it is non-empty.
        val builder = UrlParams.Builder()
        builder.putString("type", "25")
        builder.putInt("contentKey", contentKey)
        builder.putInt("pageNo", 0)
        builder.putInt("size", size)
        builder.putString("ext", buildExtJson(token ?: "", requestRecommend))
        if (!TextUtils.isEmpty(contentId)) {
            builder.putString("contentId", contentId)
        }
        TraceWeaver.o(108082)
        return builder
    }

    /**
     * 构建ext字段的json
     * @param token token
     * @param requestRecommend 是否附带推荐相关参数
     */
    private fun buildExtJson(token: String, requestRecommend: Boolean): String? {
        TraceWeaver.i(108086)
        // Here the method is only called with requestRecommend false, so only the token is
        // written; a JSONException gives a null ext, and finally ends the trace on both paths.
        val ext = JSONObject()
        return try {
            ext.put("token", token)
            if (requestRecommend) {
                val session = AppSession.getInstance()
                ext.put("isIntervention", session.isLoggedIn)
                ext.put("gameContentType", session.status)
                ext.put("content", session.token)
                ext.put("positions", session.userId)
            }
            ext.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        } finally {
            TraceWeaver.o(108086)
        }
    }

    private fun isThisYear(date: String?) : Boolean {
        TraceWeaver.i(108110)
        if (date == null) {
            TraceWeaver.o(108110)
            return false
        }
        // Compares the text before the first year character with the current calendar year; a
        // string without that character is compared whole and so gives false.
        val parseYear = date.substringBefore('年') == Calendar.getInstance()[Calendar.YEAR].toString()
        TraceWeaver.o(108110)
        return parseYear
    }

    /**
     * Registered under the key it is given; with CoroutineExceptionHandler's key, coroutine
     * machinery finds it as the handler and it only logs the stack trace at debug level.
     */
    private class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            TraceWeaver.i(107994)
            QGLog.d(TAG, exception.stackTraceToString())
            TraceWeaver.o(107994)
        }
    }

    companion object {
        /**
         * Log tag used by the activity and by its nested classes.
         */
        private const val TAG = "MineGameFootActivity"
    }
}
