/*
 * Loads the user's recent-games list from the server and publishes it as a StateFlow that moves
 * between Loading, Success, Empty and Error. Each callback-based network call is wrapped in
 * suspendCancellableCoroutine so that loading and deleting can be written as plain suspend
 * functions. Loading and deleting share _gameTrackState: a delete edits the current list locally,
 * but only when a load has already left it in Success. Adding a favourite is separate: it is
 * fire-and-forget and never touches the state. One shared instance comes from getInstance.
 */
package com.nearme.play.module.mygame.ui.track

import com.heytap.instant.game.web.proto.card.MyGameSubPageDto
import com.heytap.instant.game.web.proto.card.MyGameSubPageReq
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.usergame.request.FavoriteAddReq
import com.nearme.play.card.impl.R
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.mygame.manager.MyGameSubtitleHelper
import com.oplus.play.middleware.comp.common.net.NetworkClientUtil
import com.oplus.play.middleware.comp.common.net.PlayApiUrls
import com.oplus.play.middleware.comp.common.net.ResponseCallback
import com.oplus.play.middleware.comp.common.util.CardGameConverter
import com.oplus.play.middleware.comp.common.util.PreferenceHelper
import app.account.LoginHelper
import app.net.response.ResponseError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger2
import net.ralrero.UrlParams
import app.ralnelia.stat.RalneLiaStatReporter
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import com.heytap.instant.game.web.proto.card.GameDto as CardGameDto

/**
 * The constructor is private, so the only instance is the one getInstance creates lazily and keeps
 * for the life of the process.
 */
class GameTrackRepository private constructor() {

    /**
     * Starts as Loading. Only loadGameTrackData and deleteGameTrack ever write to it.
     */
    private val _gameTrackState = MutableStateFlow<GameTrackState>(GameTrackState.Loading)
    val gameTrackState: StateFlow<GameTrackState> = _gameTrackState.asStateFlow()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. clear() cancels this scope,
     * and because the singleton is kept, any coroutine launched in it afterwards is cancelled at
     * once.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Asks the server to remove the package from the game track; null or false means it failed
    private suspend fun deleteGameTrackOnServer(pkgName: String): Boolean? =
        suspendCancellableCoroutine { continuation ->
            val builder = UrlParams.Builder()
                .putString("token", LoginHelper.getPlatformToken2())
                .putString("pkgName", pkgName)
            // GET carrying the login token and package name. Its trailing argument 3 differs from
            // the -1 passed by the post in requestGameFoot.
            NetworkClientUtil.sendGetRequest(
                PlayApiUrls.deleteRecentRecordUrl(),
                builder.build(),
                Response::class.java,
                object : ResponseCallback<Response<*>>() {
                    override fun onSuccess(response: Response<*>?) {
                        // A body whose data is not a Boolean resumes with null, and a missing
                        // response or data resumes with false. deleteGameTrack treats both as
                        // failure because it accepts only true.
                        if (response != null && response.data != null) {
                            continuation.resume(response.data as? Boolean)
                            return
                        }
                        continuation.resume(false)
                    }

                    // A network failure resumes with false rather than throwing, so it never
                    // reaches deleteGameTrack's exception handler.
                    override fun onFailure(error: ResponseError?) {
                        continuation.resume(false)
                    }
                },
                3
            )
        }

    /**
     * Resolves to null on a non-success code, an empty game list or a network failure. It throws
     * only if building or sending the request throws synchronously.
     */
    private suspend fun requestGameFoot(): GameTrackResponse? =
        suspendCancellableCoroutine { continuation ->
            Logger2.d(TAG, "requestGameFoot")
            try {
                val req = MyGameSubPageReq()
                req.setToken(LoginHelper.getPlatformToken2())
                req.setRecentRule("1")
                // The requested size comes from MyGameSubtitleHelper.getItemWidth().
                req.setSize(MyGameSubtitleHelper.getItemWidth())
                req.setSupportWeiXin(true)
                val request = UrlParams.Builder().setTag(req).build()
                val url = PlayApiUrls.GameListApi.myGameUrl()
                Logger2.d(TAG, "fetchRecentAndCollectPlayGames url=$url, request=$req")
                NetworkClientUtil.sendPostRequest(
                    url,
                    request,
                    Response::class.java,
                    object : ResponseCallback<Response<MyGameSubPageDto>>() {
                        override fun onSuccess(response: Response<MyGameSubPageDto>?) {
                            Logger2.d(TAG, "fetchRecentAndCollectPlayGames onSuccess: games=$response")
                            // Any code other than SUCCESS skips parsing and resumes with null.
                            if (response?.code == ResponseCode.SUCCESS.code) {
                                val data = response?.data
                                if (data != null && !data.games.isNullOrEmpty()) {
                                    // The same traceId is copied onto every item and into the
                                    // GameTrackResponse, so a later delete can keep it.
                                    val traceId = responseExtra?.traceId
                                    Logger2.d(TAG, "requestGameFoot success: traceId=$traceId, games=${data.games}")
                                    val list = ArrayList<GameDto>()
                                    // The list index becomes the item's position: the first game
                                    // gets "0" and the third gets "2".
                                    data.games?.forEachIndexed { index, gameDto: CardGameDto ->
                                        val dto = GameDto()
                                        dto.setGameInfo(CardGameConverter.toGameInfo(gameDto))
                                        dto.setPosInCard(index.toString())
                                        // A missing recommend flag is stored as false.
                                        dto.setRecommend(if (gameDto.isRecommend != null) gameDto.isRecommend else false)
                                        dto.setTraceId(traceId)
                                        list.add(dto)
                                    }
                                    val result = GameTrackResponse(list, traceId)
                                    // The isActive checks skip resuming when the caller has
                                    // already been cancelled.
                                    if (continuation.isActive) {
                                        continuation.resume(result)
                                    }
                                    return
                                }
                                Logger2.d(TAG, "requestGameFoot data is empty")
                                if (continuation.isActive) {
                                    continuation.resume(null)
                                }
                                return
                            }
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }

                        override fun onFailure(error: ResponseError?) {
                            Logger2.e(TAG, "fetchRecentAndCollectPlayGames onFailure: ${error?.message}")
                            if (continuation.isActive) {
                                continuation.resume(null)
                            }
                        }
                    },
                    -1
                )
            } catch (e: Exception) {
                // The exception is passed to the caller, where loadGameTrackData turns it into
                // GameTrackState.Error.
                Logger2.e(TAG, "fetchRecentAndCollectPlayGames exception: ${e.message}")
                if (continuation.isActive) {
                    continuation.resumeWithException(e)
                }
            }
        }

    /**
     * This call does not suspend. The outcome is reported only through toasts and, on success,
     * through the stat report.
     */
    fun addLikedGame(gameId: String) {
        val req = FavoriteAddReq()
        req.setToken(LoginHelper.getPlatformToken2())
        req.setAppId(gameId)
        val builder = UrlParams.Builder().setTag(req)
        // Unlike the other two calls, no trailing numeric argument is passed. Nothing is returned
        // to the caller.
        NetworkClientUtil.postRequest(
            PlayApiUrls.FavoriteApi.addUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseCallback<Response<*>>() {
                override fun onSuccess(response: Response<*>?) {
                    Logger2.d(TAG, "addLikedGame: ${response?.msg}")
                    val code = response?.code
                    val msg = response?.msg
                    // Only a successful add is reported. Duplicate and over-limit
                    // codes get their own toasts, and every other code gets a generic error toast.
                    if (code == ResponseCode.SUCCESS.code) {
                        Logger2.d(TAG, "addLikedGame: \u6536\u85cf\u6210\u529f")
                        // Each branch passes a different string resource id to
                        // PreferenceHelper.saveInt. Only this success branch also sends the stat
                        // report with gameId.
                        PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_success)
                        RalneLiaStatReporter.reportCollectClickPage5069(gameId)
                    } else if (code == ResponseCode.DUPLICATE_REQUEST.code) {
                        PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_exist_game)
                    } else if (code == ResponseCode.FAVORITE_LIMIT.code) {
                        PreferenceHelper.saveInt(R.string.my_mini_games_page_add_collect_exceed_upper_limit)
                    } else {
                        Logger2.e(TAG, "addLikedGame error: $msg")
                        PreferenceHelper.saveInt(R.string.my_mini_games_collect_error_toast)
                    }
                }

                // A transport failure is only logged: no resource id is saved and no stat is
                // reported.
                override fun onFailure(error: ResponseError?) {
                    Logger2.e(TAG, "addLikedGame error: $error")
                }
            }
        )
    }

    /**
     * Cancels only the coroutines in scope. Calls already suspended in loadGameTrackData or
     * deleteGameTrack run in their callers' scopes and are not affected.
     */
    fun clear() {
        scope.cancel()
        Logger2.d(TAG, "Repository cleared, all coroutines cancelled")
    }

    /**
     * A null packageName returns before any request is sent. gameId is used only for the stat
     * report and may be null.
     */
    suspend fun deleteGameTrack(packageName: String?, gameId: String?) {
        Logger2.d(TAG, "deleteGameTrack packageName=$packageName")
        if (packageName == null) {
            return
        }
        try {
            val result = deleteGameTrackOnServer(packageName)
            Logger2.d(TAG, "deleteGameTrack \u670d\u52a1\u7aef\u5220\u9664\u7ed3\u679c=$result")
            // Both false and null stop here, leaving the state unchanged and reporting nothing.
            if (result != true) {
                Logger2.e(TAG, "deleteGameTrack \u670d\u52a1\u7aef\u5220\u9664\u5931\u8d25")
                return
            }
            RalneLiaStatReporter.reportDeleteClickPage5069(gameId)
            PreferenceHelper.saveInt(R.string.my_mini_games_delete_success_toast)
            // Only a Success state is edited. If the state is Loading, Empty or Error, the server
            // delete still happens, but the screen shows it only after the next load.
            val value = _gameTrackState.value
            if (value is GameTrackState.Success) {
                // Drop the deleted package from the list currently shown
                val remaining = value.gameDtos?.filter { it.gameInfo?.pkgName != packageName }
                Logger2.d(
                    TAG,
                    "deleteGameTrack \u5220\u9664\u524d=${value.gameDtos?.size}, \u5220\u9664\u540e=${remaining?.size}"
                )
                // Deleting the last remaining item switches the state to Empty rather than an
                // empty Success.
                if (remaining.isNullOrEmpty()) {
                    _gameTrackState.value = GameTrackState.Empty
                } else {
                    // The traceId is kept, and the survivors keep their old positions: in the
                    // example, a stays "0" and c stays "2".
                    _gameTrackState.value = GameTrackState.Success(remaining, value.traceId)
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation reaches the caller instead of being logged as an
            // ordinary error below.
            throw e
        } catch (e: Exception) {
            Logger2.e(TAG, "deleteGameTrack \u5f02\u5e38: ${e.message}")
        }
    }

    suspend fun loadGameTrackData() {
        try {
            // Set first so collectors see Loading again on every reload, not only the first.
            _gameTrackState.value = GameTrackState.Loading
            val response = requestGameFoot()
            // A null response also lands here, so a failed request or a non-success code shows
            // Empty. Error comes only from a thrown exception.
            if (response?.gameDtos.isNullOrEmpty()) {
                _gameTrackState.value = GameTrackState.Empty
            } else {
                _gameTrackState.value = GameTrackState.Success(response?.gameDtos, response?.traceId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.e(TAG, "loadGameTrackData error: ${e.message}")
            _gameTrackState.value = GameTrackState.Error(e.message)
        }
    }

    /**
     * The four states a collector of gameTrackState can observe.
     */
    sealed class GameTrackState {
        object Loading : GameTrackState()

        data class Success(val gameDtos: List<GameDto>?, val traceId: String?) : GameTrackState()

        object Empty : GameTrackState()

        data class Error(val message: String?) : GameTrackState()
    }

    /**
     * What requestGameFoot produces; loadGameTrackData copies both fields into Success.
     */
    data class GameTrackResponse(val gameDtos: List<GameDto>?, val traceId: String?)

    companion object {
        private const val TAG = "GameTrackRepository"

        @Volatile
        private var instance: GameTrackRepository? = null

        fun getInstance(): GameTrackRepository {
            return instance ?: synchronized(this) {
                instance ?: GameTrackRepository().also { instance = it }
            }
        }
    }
}
