/*
 * Loads the user's recently played and favorited mini games from the server and publishes the page
 * state through a StateFlow. It also adds or removes favorites and recent-play records.
 * loadMyMiniGamesData sets Idle when there is no network. Otherwise fetchDataFromNetwork sets
 * Loading, suspends on the page request inside repositoryScope and passes the reply to
 * handleNetworkResult, which turns it into Success or Empty. Callback-based network calls are
 * wrapped with suspendCancellableCoroutine so callers get back a value, null or false. The
 * pending-delete list and the page cache live in preferences keyed by the current user id, and
 * clear() cancels the shared scope that both launches in this class run in.
 */
package com.nearme.play.module.mygame.manager

import app.account.LoginHelper
import app.ralnelia.stat.RalneLiaStatReporter
import app.net.response.ResponseError
import app.state2.UiState
import com.google.gson.reflect.TypeToken
import com.heytap.instant.game.web.proto.card.MyGameSubPageDto
import com.heytap.instant.game.web.proto.card.MyGameSubPageReq
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq
import com.nearme.play.app.App
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.core.util.JsonHelper
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Logger2
import net.ralrero.UrlParams

/**
 * 我的小游戏 Repository
 * 负责管理页面状态和数据加载
 */
class MyMiniGamesRepository {

    // ========== Ⅰ. 状态管理 ==========

    /**
     * 私有可变状态流
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)

    /**
     * 公开只读状态流
     * 外部只能观察状态变化，不能直接修改
     */
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * 协程作用域
     * 使用SupervisorJob + Dispatchers.Default
     * 确保子任务失败不影响其他任务
     */
    private var repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // ========== Ⅱ. 数据加载入口 ==========

    /**
     * 加载我的小游戏数据
     * @param hasNetwork 是否有网络连接
     * @param recentRule 最近使用规则
     * @param contentId 请求contentId
     */
    fun loadMyMiniGamesData(hasNetwork: Boolean, recentRule: String, contentId: String) {
        // Every TraceWeaver.i in this class is closed by a TraceWeaver.o with the same number.
        // Methods with early returns call o themselves before returning so the pair stays
        // balanced.
        TraceWeaver.i(109237)
        Logger2.info("MyMiniGamesRepository", "loadMyMiniGamesData hasNetwork=$hasNetwork")

        // hasNetwork comes from the caller and is not checked here. False makes no request and
        // sets Idle, replacing any earlier state such as a previous Success.
        if (hasNetwork) {
            // 有网络时，发起网络请求获取数据
            fetchDataFromNetwork(recentRule, contentId)
        } else {
            // 无网络时，切换到 Idle 状态
            _uiState.value = UiState.Idle
        }
        TraceWeaver.o(109237)
    }

    /**
     * 从网络获取数据
     * 
     * 流程：
     * 1. 调用接口获取最近爱玩和我的收藏
     * 2. 处理结果
     */
    private fun fetchDataFromNetwork(recentRule: String, contentId: String) {
        TraceWeaver.i(109246)
        Logger2.info("MyMiniGamesRepository", "fetchDataFromNetwork 请求接口")
        Logger2.info("MyMiniGamesRepository", "fetchDataFromNetwork repositoryScope.isActive=${repositoryScope.isActive}")
        // Loading is set synchronously on the caller's thread before the coroutine starts, so
        // observers see it at once. The coroutine later overwrites it with Success or Empty.
        _uiState.value = UiState.Loading

        // Dispatchers.Default is the same dispatcher the scope already carries. Because the scope
        // uses a SupervisorJob, a failure here would not cancel other work in it, though
        // exceptions are caught below anyway.
        repositoryScope.launch(Dispatchers.Default) {
            TraceWeaver.i(109253)
            Logger2.info("MyMiniGamesRepository", "fetchDataFromNetwork 协程已启动，线程=${Thread.currentThread().name}")
            try {
                // 调用接口获取最近爱玩和我的收藏
                Logger2.info("MyMiniGamesRepository", "fetchDataFromNetwork 准备调用fetchRecentAndCollectPlayGames")
                // Suspends until the network callback resumes. It gets a MyGameResult on a SUCCESS
                // code, null on any other code or on transport failure, or an exception if
                // building or sending the request throws.
                val result = fetchRecentAndCollectPlayGames(recentRule, contentId)
                Logger2.info("MyMiniGamesRepository", "fetchDataFromNetwork traceId=${result?.traceId}")
                // A null result is not treated as an error here; handleNetworkResult maps it to
                // two empty lists and so to Empty.
                handleNetworkResult(result)
            } catch (e: Exception) {
                Logger2.error("MyMiniGamesRepository", "fetchDataFromNetwork error: ${e.message}")
                // Reached when request setup rethrows or handleNetworkResult throws; the page then
                // shows Empty, the same state as a successful reply with no games.
                _uiState.value = UiState.Empty
            }
            TraceWeaver.o(109253)
        }
        TraceWeaver.o(109246)
    }

    /**
     * 删除本地待删除的游戏
     * 删除完成后清除待删除列表
     */
    private suspend fun deleteCollectPendingGamesIfNeeded() {
        TraceWeaver.i(109280)
        try {
            // Null means either nothing is stored or the stored value could not be parsed, and
            // both are treated like an empty list.
            val deleteGameList = CollectDeleteGamesListData()
            if (deleteGameList.isNullOrEmpty()) {
                Logger2.info("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 待删除游戏列表为空")
                TraceWeaver.o(109280)
                return
            }

            Logger2.info("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 待删除游戏数量: ${deleteGameList.size}")

            // Ids are deleted one at a time in list order, each suspending until its own request
            // completes, so n ids make n sequential requests. A failing id is logged and the loop
            // moves on. After the loop the stored list is overwritten with an empty string
            // whatever each call returned, so ids that failed are not kept for a later attempt.
            deleteGameList.forEach { gameId ->
                try {
                    Logger2.info("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 开始删除游戏: $gameId")
                    val isDelete = deleteCollectionGame(gameId)
                    if (isDelete) {
                        Logger2.info("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 删除游戏成功: $gameId")
                    } else {
                        Logger2.error("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 删除游戏失败: $gameId")
                    }
                } catch (e: Exception) {
                    Logger2.error("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 删除游戏异常: $gameId, error: ${e.message}")
                }
            }

            // 清除待删除列表
            PreferenceHelper.setCollectDeleteGameList(
                App.getSharedApp().applicationContext, 
                LoginHelper.getUserId(), 
                ""
            )
            Logger2.info("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded 已清除待删除收藏游戏列表")
        } catch (e: Exception) {
            // Catches failures while reading the list or writing the cleared value; a throw from a
            // single deletion is already caught inside the loop and does not skip the remaining
            // ids.
            Logger2.error("MyMiniGamesRepository", "deleteCollectPendingGamesIfNeeded error: ${e.message}")
        }
        TraceWeaver.o(109280)
    }

    // ========== Ⅲ. 数据请求 ==========

    /**
     * 获取最近爱玩与我的收藏游戏数据
     * 接口: PlayApiUrls.GameListApi.myGameUrl()
     * 
     * @param recentRule 最近使用规则
     * @param contentId 请求contentId
     * @return MyGameResult 包含数据和traceId，null表示失败
     */
    private suspend fun fetchRecentAndCollectPlayGames(recentRule: String, contentId: String): MyGameResult? {
        TraceWeaver.i(109319)
        Logger2.info("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames 请求最近爱玩与我的收藏接口")
        return suspendCancellableCoroutine { continuation ->
            try {
                val request = MyGameSubPageReq()
                request.setToken(LoginHelper.getPlatformToken2())
                request.setRecentRule(recentRule)
                request.setContentId(contentId)
                request.setSize(MyGameSubtitleHelper.getItemWidth())

                // The request object is passed as the UrlParams tag rather than as key/value
                // pairs, unlike deleteCollectionGameByPkg, which puts token and pkgName in as
                // strings.
                val urlParams = UrlParams.Builder().setTag(request).build()
                val url = PlayApiUrls.GameListApi.myGameUrl()
                
                Logger2.info("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames url=$url, request=$request")

                NetworkClientUtil.sendPostRequest(url, urlParams, Response::class.java, object : ResponseCallback<Response<MyGameSubPageDto>>() {
                    override fun onSuccess(response: Response<MyGameSubPageDto>?) {
                        TraceWeaver.i(109323)
                        Logger2.info("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames onSuccess: games=$response")
                        // Only ResponseCode.SUCCESS yields a result. A null response or any other
                        // code resumes with null, which the caller cannot tell apart from a
                        // transport failure.
                        if (response?.getCode() == ResponseCode.SUCCESS.code) {
                            val data = response.data
                            // traceId is copied onto the result so handleNetworkResult can stamp
                            // it on every GameDto built from this reply.
                            val result = MyGameResult(data = data, traceId = getResponseExtra().getTraceId())
                            // isActive is false once the continuation was cancelled or already
                            // resumed, so a late or repeated callback does nothing.
                            if (continuation.isActive) {
                                continuation.resume(result)
                            }
                        } else {
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                        TraceWeaver.o(109323)
                    }

                    override fun onFailure(responseError: ResponseError?) {
                        TraceWeaver.i(109331)
                        Logger2.error("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames onFailure: ${responseError?.message}")
                        Logger2.info("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames 使用假数据")
                        // Transport failures resume with null rather than an exception, so
                        // fetchDataFromNetwork reaches handleNetworkResult and shows Empty instead
                        // of entering its catch block.
                        if (continuation.isActive) {
                            continuation.resume(null)
                        }
                        TraceWeaver.o(109331)
                    }
                }, -1)
            } catch (e: Exception) {
                Logger2.error("MyMiniGamesRepository", "fetchRecentAndCollectPlayGames exception: ${e.message}")
                if (continuation.isActive) {
                    // Only exceptions thrown while building or sending the request reach the
                    // suspended caller, where fetchDataFromNetwork's catch sets Empty.
                    continuation.resumeWithException(e)
                }
            }
        }.also {
            TraceWeaver.o(109319)
        }
    }

    // ========== Ⅳ. 辅助方法 ==========

    /**
     * 获取待删除的收藏游戏列表
     */
    private fun CollectDeleteGamesListData(): List<String>? {
        TraceWeaver.i(109265)
        // The list is stored per user id as one JSON string; a missing or empty string returns
        // null without any attempt to parse it.
        val deleteGameList = PreferenceHelper.getCollectDeleteGameList(
            App.getSharedApp().applicationContext,
            LoginHelper.getUserId()
        )
        if (deleteGameList.isNullOrEmpty()) {
            Logger2.info("MyMiniGamesRepository", "CollectDeleteGamesListData 无待删除游戏")
            TraceWeaver.o(109265)
            return null
        }
        return try {
            val type = object : TypeToken<List<String>>() {}.type
            // Parse errors are caught and give null, so a corrupt stored value behaves like no
            // pending deletes, and deleteCollectPendingGamesIfNeeded then returns without clearing
            // it.
            JsonHelper.fromJsonType<List<String>>(deleteGameList, type)
        } catch (e: Exception) {
            Logger2.error("MyMiniGamesRepository", "CollectDeleteGamesListData 解析待删除游戏列表失败: ${e.message}")
            null
        }.also {
            TraceWeaver.o(109265)
        }
    }

    /**
     * 将页面数据序列化后写入本地缓存
     *
     * @param data 我的小游戏页面数据
     */
    private fun saveToSPCache(data: MyGameSubPageDto?) {
        // The write runs in repositoryScope on Dispatchers.Default, so the caller returns before
        // the data is stored, and nothing is written once clear() has cancelled the scope.
        repositoryScope.launch {
            TraceWeaver.i(109322)
            // Null data or null lists are logged as 0, and JsonHelper.toJsonDefault then receives
            // data as it is, including null.
            Logger2.info("MyMiniGamesRepository", "saveToSPCache games=${data?.games?.size ?: 0}, favorites=${data?.favoriteList?.size ?: 0}")
            PreferenceHelper.setMyGamesListData(
                App.getSharedApp(),
                LoginHelper.getUserId(),
                JsonHelper.toJsonDefault(data)
            )
            TraceWeaver.o(109322)
        }
    }

    /**
     * 处理网络请求结果
     * 将 DTO 转换为 GameDto，更新 UI 状态
     * 
     * @param result 网络请求结果，null表示失败
     */
    private fun handleNetworkResult(result: MyGameResult?) {
        TraceWeaver.i(109328)
        Logger2.info("MyMiniGamesRepository", "handleNetworkResult data=$result")

        // With a null result, pageData is null, both forEachIndexed calls are skipped and the
        // state becomes Empty.
        val pageData = result?.data
        val endIconDto = pageData?.endIconAttrDto
        
        // 最近爱玩列表
        val recentItems = mutableListOf<GameDto>()
        pageData?.games?.forEachIndexed { index, gameDtoDto ->
            val gameDto = GameDto().apply {
                gameInfo = CardGameConverter.toGameInfo(gameDtoDto)
                // posInCard is the index inside its own list, so both lists count from "0". For
                // example, games [a, b] and favorites [c] give a="0", b="1", c="0".
                posInCard = index.toString()
                // isRecommend is compared to true so that a null flag counts as not recommended.
                setRecommend(gameDtoDto.isRecommend == true)
                setTraceId(result?.traceId)
            }
            recentItems.add(gameDto)
        }

        // 收藏列表
        val collectItems = mutableListOf<GameDto>()
        pageData?.favoriteList?.forEachIndexed { index, myGameFavoriteDto ->
            val gameDto = GameDto().apply {
                // Favorites wrap their game in a game field, unlike recent entries, which are
                // converted directly; no recommend flag is set for favorites.
                gameInfo = CardGameConverter.toGameInfo(myGameFavoriteDto.game)
                posInCard = index.toString()
                setTraceId(result?.traceId)
            }
            collectItems.add(gameDto)
        }

        // 判断是否为空状态（两个列表都为空）
        if (recentItems.isEmpty() && collectItems.isEmpty()) {
            _uiState.value = UiState.Empty
        } else {
            _uiState.value = UiState.Success(
                recentPlayGames = recentItems,
                collectionGames = collectItems,
                titleData = endIconDto
            )
        }
        TraceWeaver.o(109328)
    }

    // ========== Ⅴ. 收藏功能 ==========

    /**
     * 添加游戏到收藏
     * 异步请求，无需等待结果
     * 
     * @param gameId 游戏ID
     */
    fun addFavorite(gameId: String) {
        TraceWeaver.i(109368)
        // The method returns right after queuing the request, and the outcome only affects the
        // stored toast id and the stat report.
        val request = FavoriteAddReq().apply {
            setToken(LoginHelper.getPlatformToken2())
            setAppId(gameId)
        }

        val urlParams = UrlParams.Builder().setTag(request)
        NetworkClientUtil.postRequest(PlayApiUrls.FavoriteApi.addUrl(), urlParams.build(), Response::class.java, object : ResponseCallback<Response<*>>() {
            override fun onSuccess(response: Response<*>?) {
                TraceWeaver.i(109361)
                Logger2.info("MyMiniGamesRepository", "addLikedGame: ${response?.msg}")
                val rspCode = response?.code
                val rspMsg = response?.msg
                // Each response code selects a string resource id saved through
                // PreferenceHelper.saveInt; only SUCCESS also reports the collect click. A null
                // response has a null code and falls through to the generic error id.
                if (rspCode == ResponseCode.SUCCESS.code) {
                    Logger2.info("MyMiniGamesRepository", "addLikedGame: 收藏成功")
                    PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_success)
                    RalneLiaStatReporter.reportCollectClickPage5068(gameId)
                } else if (rspCode == ResponseCode.DUPLICATE_REQUEST.code) {
                    PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_exist_game)
                } else if (rspCode == ResponseCode.FAVORITE_LIMIT.code) {
                    PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_exceed_upper_limit)
                } else {
                    Logger2.error("MyMiniGamesRepository", "addLikedGame error: $rspMsg")
                    PreferenceHelper.saveInt(R.string.my_mini_games_collect_error_toast)
                }
                TraceWeaver.o(109361)
            }

            // Transport failures only log and save no toast id, unlike the non-success codes
            // above.
            override fun onFailure(responseError: ResponseError?) {
                TraceWeaver.i(109373)
                Logger2.error("MyMiniGamesRepository", "addLikedGame error: $responseError")
                TraceWeaver.o(109373)
            }
        })
        TraceWeaver.o(109368)
    }

    /**
     * 取消收藏游戏
     * 
     * @param gameId 游戏ID
     * @return true=取消收藏成功, false=取消收藏失败
     */
    suspend fun deleteCollectionGame(gameId: String): Boolean {
        TraceWeaver.i(109363)
        // Every path resumes with a Boolean. It is true only when the code matches
        // Response.success().code, and false for other codes, transport failures or exceptions
        // while sending, so callers never see an exception from the request itself.
        return suspendCancellableCoroutine { continuation ->
            try {
                val request = FavoriteDelReq().apply {
                    setToken(LoginHelper.getPlatformToken2())
                    setAppId(gameId)
                }

                val urlParams = UrlParams.Builder().setTag(request).build()
                val url = PlayApiUrls.FavoriteApi.delUrl()
                
                Logger2.info("MyMiniGamesRepository", "deleteCollectionGame url=$url, gameId=$gameId")

                NetworkClientUtil.sendPostRequest(url, urlParams, Response::class.java, object : ResponseCallback<Response<*>>() {
                    override fun onSuccess(response: Response<*>?) {
                        TraceWeaver.i(109349)
                        val rspCode = response?.code
                        val rspMsg = response?.msg
                        Logger2.info("MyMiniGamesRepository", "deleteCollectionGame onSuccess: rspCode=$rspCode, rspMsg=$rspMsg")
                        
                        // Success is judged against the code of a freshly built Response.success()
                        // rather than the ResponseCode.SUCCESS used by the other requests.
                        val success = (rspCode == Response.success<Any>().code)
                        if (success) {
                            // 显示删除成功提示
                            PreferenceHelper.saveInt(R.string.my_mini_games_delete_success_toast)
                            RalneLiaStatReporter.reportDeleteClickPage5068(gameId)
                        }
                        if (continuation.isActive) {
                            continuation.resume(success)
                        }
                        TraceWeaver.o(109349)
                    }

                    override fun onFailure(responseError: ResponseError?) {
                        TraceWeaver.i(109358)
                        Logger2.error("MyMiniGamesRepository", "deleteCollectionGame onFailure: ${responseError?.message}")
                        if (continuation.isActive) {
                            continuation.resume(false)
                        }
                        TraceWeaver.o(109358)
                    }
                }, -1)
            } catch (e: Exception) {
                Logger2.error("MyMiniGamesRepository", "deleteCollectionGame exception: gameId=$gameId, error=${e.message}")
                if (continuation.isActive) {
                    continuation.resume(false)
                }
            }
        }.also {
            TraceWeaver.o(109363)
        }
    }

    /**
     * 删除最近爱玩游戏记录（按包名）
     * 
     * @param pkgName 游戏包名
     * @param gameId 游戏ID
     * @return true=删除成功, false=删除失败
     */
    suspend fun deleteCollectionGameByPkg(pkgName: String, gameId: String): Boolean? {
        TraceWeaver.i(109359)
        // Unlike deleteCollectionGame, this sends a GET with token and pkgName as plain
        // parameters; gameId is used only for the stat report and is not sent.
        return suspendCancellableCoroutine { continuation ->
            val builder = UrlParams.Builder()
                .putString("token", LoginHelper.getPlatformToken2())
                .putString("pkgName", pkgName)
            NetworkClientUtil.sendGetRequest(PlayApiUrls.deleteRecentRecordUrl(), builder.build(),
                Response::class.java, object : ResponseCallback<Response<*>>() {
                    override fun onSuccess(response: Response<*>?) {
                        TraceWeaver.i(109337)
                        // The result has three values: true when data is true, false when data is
                        // null or the request fails, and null when data is present but not a
                        // Boolean. For example, a string "true" shows no toast and resumes with
                        // null.
                        if (response?.data != null) {
                            if (response.data == true) {
                                PreferenceHelper.saveInt(R.string.my_mini_games_delete_success_toast)
                                RalneLiaStatReporter.reportDeleteClickPage5068(gameId)
                            }
                            continuation.resume(response.getData() as? Boolean)
                        } else {
                            continuation.resume(false)
                        }
                        TraceWeaver.o(109337)
                    }

                    override fun onFailure(responseError: ResponseError?) {
                        TraceWeaver.i(109339)
                        continuation.resume(false)
                        TraceWeaver.o(109339)
                    }
                }, 3)
        }.also {
            TraceWeaver.o(109359)
        }
    }

    // ========== Ⅵ. 生命周期管理 ==========

    /**
     * 清理资源
     * 取消当前协程作用域
     */
    fun clear() {
        TraceWeaver.i(109372)
        Logger2.info("MyMiniGamesRepository", "clear: 取消当前协程作用域")
        // Cancels the scope's SupervisorJob, which cancels a running page fetch or cache write.
        // repositoryScope is not recreated here, so launches made on it afterwards do not run.
        repositoryScope.cancel()
        TraceWeaver.o(109372)
    }

    companion object

}
