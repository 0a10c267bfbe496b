/*
 * Loads the user's favorited games and publishes the outcome as a shared UI state, and deletes
 * single favorites over the network. loadCollectionData sets Loading, suspends in
 * requestCollectionList until the FavoriteManager callback answers, then emits Empty, Success or
 * Error. Each network call wraps a callback API in suspendCancellableCoroutine, so callers simply
 * suspend until a result arrives. Because getInstance always hands out one instance, every
 * collector of pages sees the same state.
 */
package com.nearme.play.module.mygame.ui.collect

import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.usergame.request.FavoriteDelReq
import com.heytap.instant.game.web.proto.usergame.response.FavoritePageRsp
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.collection.FavoriteManager
import com.nearme.play.module.mygame.manager.MyGameSubtitleHelper
import com.dalreren.perftest.trace.TraceWeaver
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import net.ralrero.UrlParams
import app.account.LoginHelper
import app.ralnelia.stat.RalneLiaStatReporter
import app.net.response.ResponseError
import logging.Logger2
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Tag used for every log line written by this repository.
 */
private const val LOG_TAG = "MyCollectionRepository"
/**
 * Function names put in front of log messages so each request's lines can be grouped together.
 */
private const val FUNC_DELETE_COLLECTION = "deleteCollectionGame"
private const val FUNC_REQUEST_COLLECTION_LIST = "requestCollectionList"

/**
 * 我的收藏数据仓库 - 单例版本
 * 处理数据请求、删除操作和状态管理
 *
 * 调用 clear() 时只取消所有协程，不销毁单例实例
 */
class MyCollectionRepository private constructor() {

    companion object {
        /**
         * Volatile makes a finished INSTANCE visible to the unlocked read in getInstance on other
         * threads.
         */
        @Volatile
        private var INSTANCE: MyCollectionRepository? = null
        
        /**
         * 获取 Repository 的单例实例
         * 双重检查锁定确保线程安全
         */
        fun getInstance(): MyCollectionRepository {
            TraceWeaver.i(110276)
            // The first read skips the lock once an instance exists; the second check inside
            // synchronized stops two threads that both saw null from each creating an instance.
            val result = INSTANCE ?: synchronized(this) {
                INSTANCE ?: MyCollectionRepository().also { INSTANCE = it }
            }
            TraceWeaver.o(110276)
            return result
        }
    }

    /**
     * UI 状态定义
     */
    sealed class UiState {
        object Loading : UiState()
        /**
         * games is nullable in the type, but loadCollectionData emits Success only with a
         * non-empty list.
         */
        data class Success(val games: List<GameDto>?, val traceId: String?) : UiState()
        object Empty : UiState()
        data class Error(val message: String?) : UiState()
    }

    /**
     * 收藏页返回数据包装
     */
    data class CollectionResponse(
        val games: List<GameDto>?,
        val traceId: String?
    )

    /**
     * Starts as Loading, so a collector that arrives before any load sees Loading.
     */
    private val state = MutableStateFlow<UiState>(UiState.Loading)
    val pages: StateFlow<UiState> = state.asStateFlow()

    /**
     * Repository 自身的协程作用域，由 clear() 取消
     * SupervisorJob 保证单个协程失败不会影响其他协程
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * 加载收藏数据
     */
    suspend fun loadCollectionData() {
        TraceWeaver.i(110191)
        try {
            // Reset to Loading before every request so collectors can show a reload even after an
            // earlier Success.
            state.value = UiState.Loading

            val response = requestCollectionList()
            when {
                // A failed query (null response) and an empty list both become Empty, so a
                // callback failure is never shown as Error; Error comes only from a thrown
                // exception.
                response == null || response.games.isNullOrEmpty() -> {
                    state.value = UiState.Empty
                }
                else -> {
                    state.value = UiState.Success(response.games, response.traceId)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation reaches the caller instead of being caught below and turned
            // into an Error state.
            throw e
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "loadCollectionData error: ${e.message}")
            state.value = UiState.Error(e.message)
        }
        TraceWeaver.o(110191)
    }

    /**
     * 删除收藏游戏
     */
    suspend fun deleteCollectionGame(gameId: String): Boolean {
        TraceWeaver.i(110215)
        // Suspends until one of the callbacks or the catch block resumes the continuation; the
        // isActive checks stop a second resume or a resume after cancellation.
        val result = suspendCancellableCoroutine<Boolean> { continuation ->
            try {
                val parameter = FavoriteDelReq().apply {
                    // The request carries the platform token from LoginHelper and sends the given
                    // gameId as appId.
                    token = LoginHelper.getPlatformToken2()
                    appId = gameId
                }
                // The delete request object is attached to the URL params as their tag.
                val urlParams = UrlParams.Builder()
                    .setTag(parameter)
                    .build()
                val requestUrl: String = PlayApiUrls.FavoriteApi.delUrl()
                Logger2.info(LOG_TAG, "$FUNC_DELETE_COLLECTION url=$requestUrl, gameId=$gameId")

                NetworkClientUtil.sendPostRequest(
                    requestUrl,
                    urlParams,
                    Response::class.java,
                    object : ResponseCallback<Response<*>>() {
                        override fun onSuccess(response: Response<*>?) {
                            TraceWeaver.i(110236)
                            val rspCode = response?.code
                            Logger2.info(
                                LOG_TAG,
                                "$FUNC_DELETE_COLLECTION onSuccess: rspCode=$rspCode, rspMsg=${response?.msg}"
                            )
                            // Success means the response code equals the code of Response.success;
                            // a null response gives a null rspCode, so isSuccess is false.
                            val successCode = Response.success<Any>().getCode()
                            val isSuccess = rspCode == successCode
                            
                            if (isSuccess) {
                                // The toast string id is stored and the delete is reported only
                                // when the server confirmed success.
                                PreferenceHelper.saveInt(R.string.my_mini_games_delete_success_toast)
                                RalneLiaStatReporter.reportDeleteClickPage5070(gameId)
                            }

                            if (continuation.isActive) {
                                continuation.resume(isSuccess)
                            }
                            TraceWeaver.o(110236)
                        }

                        override fun onFailure(error: ResponseError?) {
                            TraceWeaver.i(110246)
                            Logger2.error(LOG_TAG, "$FUNC_DELETE_COLLECTION onFailure: ${error?.message}")
                            if (continuation.isActive) {
                                // Transport failures resolve to false instead of throwing, so
                                // callers only need to check the Boolean.
                                continuation.resume(false)
                            }

                            TraceWeaver.o(110246)
                        }
                    },
                    -1
                )
            } catch (e: Exception) {
                // An exception while building or sending the request also resolves to false, so
                // deleteCollectionGame does not throw from here.
                Logger2.error(LOG_TAG, "$FUNC_DELETE_COLLECTION exception: gameId=$gameId, error=${e.message}")
                if (continuation.isActive) {
                    continuation.resume(false)
                }

            }
        }
        TraceWeaver.o(110215)
        return result
    }

    /**
     * 请求收藏列表
     */
    private suspend fun requestCollectionList(): CollectionResponse? {
        TraceWeaver.i(110183)
        val result = suspendCancellableCoroutine<CollectionResponse?> { continuation ->
            val pageSize = 80
            // The item height from MyGameSubtitleHelper is passed to queryFavoritePage next to the
            // literal 0.
            val subtitleHeight: Int = MyGameSubtitleHelper.getItemHeight()
            Logger2.info(LOG_TAG, "$FUNC_REQUEST_COLLECTION_LIST pageSize=$pageSize")

            FavoriteManager.getInstance().queryFavoritePage(
                0,
                subtitleHeight,
                object : FavoriteManager.FavoritePageCallback {
                    override fun onPageLoaded(rsp: FavoritePageRsp?, traceId: String?) {
                        TraceWeaver.i(110178)
                        Logger2.info(
                            LOG_TAG,
                            "$FUNC_REQUEST_COLLECTION_LIST success: traceId=$traceId, games=${rsp?.favoriteList?.size}"
                        )
                        val games = ArrayList<GameDto>()
                        // A null or empty favoriteList leaves games empty, which
                        // loadCollectionData turns into the Empty state.
                        rsp?.favoriteList?.takeIf { it.isNotEmpty() }?.forEachIndexed { index, item ->
                            val game = GameDto()
                            game.gameInfo = CardGameConverter.toGameInfo(item.game)
                            // The position is the zero-based index as text, so the third favorite
                            // gets "2".
                            game.posInCard = index.toString()
                            // Every converted game carries the traceId of the page it came from.
                            game.traceId = traceId
                            games.add(game)
                        }

                        if (continuation.isActive) {
                            // An empty result is still returned as a CollectionResponse, not null;
                            // only onLoadFailed resumes with null.
                            continuation.resume(CollectionResponse(games, traceId))
                        }
                        TraceWeaver.o(110178)
                    }

                    override fun onLoadFailed() {
                        TraceWeaver.i(110200)
                        Logger2.error(LOG_TAG, "$FUNC_REQUEST_COLLECTION_LIST error")
                        if (continuation.isActive) {
                            // null here leads loadCollectionData to emit Empty.
                            continuation.resume(null)
                        }
                        TraceWeaver.o(110200)
                    }
                }
            )
        }
        TraceWeaver.o(110183)
        return result
    }

    /**
     * 清理资源：取消作用域内的所有协程，单例实例保留
     */
    fun clear() {
        TraceWeaver.i(110228)
        // Cancels the SupervisorJob behind scope, which also stops scope from starting any new
        // coroutine later; pages and the single instance are left as they are.
        scope.cancel()
        Logger2.info(LOG_TAG, "Repository cleared, all coroutines cancelled")
        TraceWeaver.o(110228)
    }
}
